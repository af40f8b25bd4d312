/*
 * Stand-in for the showcase tutorial library (com.sbw.showcase), which no registry here serves:
 * a tutorial of several steps, shown one after the other with the configured pause between them.
 * Dismissing a step tells the dismiss listener which step it was and shows the next; skipping
 * ends the tutorial and tells the skip listener.
 */
package com.sbw.showcase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseSequence {

    /** Told when a step is shown. */
    public interface OnSequenceItemShownListener {
        default void onShow(ShowcaseView itemView, int position) {
        }
    }

    /** Told when the user dismisses a step, with the step's place in the sequence. */
    public interface OnSequenceItemDismissedListener {
        void onDismiss(ShowcaseView itemView, int position);
    }

    /** Told when the user skips the rest of the tutorial. */
    public interface OnSkipListener {
        void onSkip();
    }

    public interface OnItemShownListener extends OnSequenceItemShownListener {
    }

    public interface OnStepListener extends OnSequenceItemShownListener {
    }

    public interface ShowcaseStepListener extends OnSequenceItemShownListener {
    }

    public interface OnShowcaseEventListener extends OnSequenceItemShownListener {
    }

    public interface OnItemDismissedListener extends OnSequenceItemDismissedListener {
    }

    public interface OnDismissListener extends OnSequenceItemDismissedListener {
    }

    public interface ShowcaseDismissListener extends OnSequenceItemDismissedListener {
    }

    public interface OnShowcaseDismissListener extends OnSequenceItemDismissedListener {
    }

    public interface SequenceListener extends OnSequenceItemDismissedListener {
    }

    public interface OnSequenceListener extends OnSequenceItemDismissedListener {
    }

    public interface ShowcaseListener extends OnSequenceItemDismissedListener {
    }

    public interface OnShowcaseListener extends OnSequenceItemDismissedListener {
    }

    public interface Listener extends OnSequenceItemDismissedListener {
    }

    public interface SkipListener extends OnSkipListener {
    }

    public interface ShowcaseCallback extends OnSkipListener {
    }

    public interface OnShowcaseActionListener extends OnSkipListener {
    }

    public interface Callback extends OnSkipListener {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private OnSequenceItemShownListener shownListener;
    private OnSequenceItemDismissedListener dismissedListener;
    private OnSkipListener skipListener;
    /** The step on the screen, or the next one to show. */
    private int position;
    private boolean running;

    private Activity activity;

    public ShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public ShowcaseSequence addSequenceItem(ShowcaseView item) {
        items.add(item);
        return this;
    }

    /** A step that points at the target with the text and the dismiss and skip labels. */
    public ShowcaseSequence addSequenceItem(android.view.View target, String content, String dismissText, String skipText) {
        return addSequenceItem(new ShowcaseView.Builder(activity).setTarget(target).setContentText(content)
                .setDismissText(dismissText).setSkipText(skipText).build());
    }

    public ShowcaseSequence addItem(ShowcaseView item) {
        return addSequenceItem(item);
    }

    public ShowcaseSequence addShowcase(ShowcaseView item) {
        return addSequenceItem(item);
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.shownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.dismissedListener = listener;
    }

    public void setListener(OnSequenceItemDismissedListener listener) {
        setOnItemDismissedListener(listener);
    }

    public void setSequenceListener(OnSequenceItemDismissedListener listener) {
        setOnItemDismissedListener(listener);
    }

    public void setOnSkipListener(OnSkipListener listener) {
        this.skipListener = listener;
    }

    public void start() {
        running = true;
        showCurrent();
    }

    /** Shows again the step that stop took off the screen. */
    public void resume() {
        if (!running) {
            start();
        }
    }

    /** Takes the current step off the screen; resume shows it again. */
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (position < items.size()) {
            items.get(position).hide();
        }
    }

    /** Ends the tutorial: no further step is shown. */
    public void cancel() {
        stop();
        position = items.size();
    }

    public void dismiss() {
        cancel();
    }

    private void showCurrent() {
        if (!running || position >= items.size()) {
            running = false;
            return;
        }
        final ShowcaseView item = items.get(position);
        item.show(() -> {
            int dismissed = position++;
            if (dismissedListener != null) {
                dismissedListener.onDismiss(item, dismissed);
            }
            long delay = config == null ? 0 : config.getDelay();
            handler.postDelayed(this::showCurrent, delay);
        }, () -> {
            cancel();
            if (skipListener != null) {
                skipListener.onSkip();
            }
        });
        if (shownListener != null) {
            shownListener.onShow(item, position);
        }
    }
}
