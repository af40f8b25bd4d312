/*
 * Tells single from double clicks by timing. Each onClick compares the time since the previous
 * click with a span (200 ms unless the constructor gets another) and calls onDoubleClick when the
 * gap is shorter, otherwise onSingleClick.
 */
package com.mivavik.skysite.activity.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

  private static final long DEFAULT_QUALIFICATION_SPAN = 200;
  private long doubleClickQualificationSpanInMillis;
  private long timestampLastClick;

  public DoubleClickListener() {
    doubleClickQualificationSpanInMillis = DEFAULT_QUALIFICATION_SPAN;
    timestampLastClick = 0;
  }

  public DoubleClickListener(long doubleClickQualificationSpanInMillis) {
    this.doubleClickQualificationSpanInMillis = doubleClickQualificationSpanInMillis;
    timestampLastClick = 0;
  }

  @Override public void onClick(View v) {
    if ((SystemClock.elapsedRealtime() - timestampLastClick) < doubleClickQualificationSpanInMillis) {
      onDoubleClick();
    } else {
      onSingleClick();
    }
    // The time is stamped after every click. So the first click of a pair has already fired
    // onSingleClick, and a third quick click counts as another double.
    timestampLastClick = SystemClock.elapsedRealtime();
  }

  public abstract void onSingleClick();

  public abstract void onDoubleClick();
}
