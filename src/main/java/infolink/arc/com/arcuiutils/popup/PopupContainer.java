/*
 * A RelativeLayout that holds one popup's content view and, when the options request it, an arrow
 * positioned at the popup's arrow-head point. The main constructor copies the border width from
 * PopupOptions into both border slots, builds the arrow from PopupDetails, and starts an empty set
 * of toggle views; the anchor overload then adds its anchor to that set. addPopupView offsets the
 * content by the borders, leaving a border-wide band that the arrow's thickness is sized to. The
 * rest stores state for a PopupDialog, such as details, options, listeners and extra info.
 * resetArrow rebuilds the arrow after the details change.
 */
package infolink.arc.com.arcuiutils.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.Collection;
import java.util.HashSet;

import infolink.arc.com.arcuiutils.R;

public class PopupContainer extends RelativeLayout {

  private Context context;
  private PopupDetails popupDetails;
  /**
   * Slot 0 is the horizontal border, used by LEFT and RIGHT arrows. Slot 1 is the vertical border,
   * used by TOP and BOT arrows.
   */
  private int[] borders = new int[2];
  private float[] layoutWdHt;
  private float[] originalRect;
  private View anchorView;
  private PopupOptions popupOptions;
  private Object additionalInfo;
  private RelativeLayout arrowView;
  private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
  /**
   * A HashSet, so adding the same view twice keeps one entry.
   */
  private HashSet<View> toggleViews;
  private PopupDialog popupDialog;
  private PopupDialog.PopupOrientationChangeListener popupOrientationChangeListener;

  /**
   * The anchor is added only after delegating, because the other constructor creates toggleViews
   * as its last step.
   */
  public PopupContainer(Context context, PopupDetails popupDetails, float[] layoutWdHt,
      PopupOptions popupOptions, View anchorView) {
    this(context, popupDetails, layoutWdHt, popupOptions);

    this.anchorView = anchorView;
    addToggleView(anchorView);
  }

  public PopupContainer(Context context, PopupDetails popupDetails, float[] layoutWdHt,
      PopupOptions popupOptions) {
    super(context);
    this.context = context;
    this.popupDetails = popupDetails;
    this.borders[0] = popupOptions.getBorder();
    this.borders[1] = popupOptions.getBorder();
    this.layoutWdHt = layoutWdHt;
    this.popupOptions = popupOptions;
    if (popupOptions.isArrowPresent()) {
      addArrow(popupDetails);
    }
    this.popupDialogCancelSuccessListener = null;
    this.popupOrientationChangeListener = null;
    this.toggleViews = new HashSet<>();
  }

  /**
   * This overload keeps a raw rectangle instead of an anchor view, so anchorView is left null.
   */
  public PopupContainer(Context context, PopupDetails popupDetails, float[] originalRect,
      float[] layoutWdHt, PopupOptions popupOptions) {
    this(context, popupDetails, layoutWdHt, popupOptions);
    this.originalRect = originalRect;
    this.anchorView = null;
  }

  /**
   * Tints the arrow drawable for its direction and sizes it so its thickness equals the border. It
   * then places the tip at the arrow-head point, relative to the popup rectangle's top-left.
   */
  private void addArrow(PopupDetails popupDetails) {
    arrowView = new RelativeLayout(getContext());
    Drawable drawable = getArrowDrawable(popupDetails);
    // A four-entry color array gives each direction its own color, indexed by the direction's
    // code. Otherwise the single arrow color is used.
    if (popupOptions.getArrowColorArray() != null && popupOptions.getArrowColorArray().length == 4) {
      int color = popupOptions.getArrowColorArray()[popupDetails.getArrowDirection().getCode()];
      if (drawable != null) {
        // The tint is set as opaque RGB and the alpha is applied separately, so a translucent
        // color's transparency is kept.
        drawable.setTint(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        drawable.setAlpha(Color.alpha(color));
      }
    } else {
      int color = popupOptions.getArrowColor();
      if (drawable != null) {
        drawable.setTint(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        drawable.setAlpha(Color.alpha(color));
      }
    }
    arrowView.setBackground(drawable);
    int wd, ht;
    wd = drawable.getIntrinsicWidth();
    ht = drawable.getIntrinsicHeight();
    int[] wdHt = new int[] { wd, ht };
    int[] borderWdHt = new int[] { 0, 0 };
    int[] xy = new int[] { 0, 0 };
    switch (popupDetails.getArrowDirection()) {
      case LEFT:
        borderWdHt[0] = borders[0];
        // Integer scaling keeps the drawable's aspect ratio. With border 20 and a 30x60 drawable,
        // the arrow is 20 wide and 20*60/30 = 40 tall.
        borderWdHt[1] = borders[0] * wdHt[1] / wdHt[0];
        // A LEFT arrow starts at the head point and is centred on it vertically. With head y at
        // 100 from the top and height 40, the top is at 80.
        xy[0] = (int) (popupDetails.getArrowHeadPoint().x - popupDetails.getPopupRect().left);
        xy[1] = (int) (popupDetails.getArrowHeadPoint().y - popupDetails.getPopupRect().top
            - borderWdHt[1] / 2.0f);
        break;
      case RIGHT:
        borderWdHt[0] = borders[0];
        borderWdHt[1] = borders[0] * wdHt[1] / wdHt[0];
        // A RIGHT arrow is shifted left by its width so its right edge lands on the head point.
        xy[0] = (int) (popupDetails.getArrowHeadPoint().x - popupDetails.getPopupRect().left
            - borderWdHt[0]);
        xy[1] = (int) (popupDetails.getArrowHeadPoint().y - popupDetails.getPopupRect().top
            - borderWdHt[1] / 2.0f);
        break;
      case TOP:
        // TOP and BOT use the vertical border as the height and scale the width. They are centred
        // horizontally on the head point, and BOT is shifted up by its height.
        borderWdHt[0] = borders[1] * wdHt[0] / wdHt[1];
        borderWdHt[1] = borders[1];
        xy[0] = (int) (popupDetails.getArrowHeadPoint().x - popupDetails.getPopupRect().left
            - borderWdHt[0] / 2.0f);
        xy[1] = (int) (popupDetails.getArrowHeadPoint().y - popupDetails.getPopupRect().top);
        break;
      case BOT:
        borderWdHt[0] = borders[1] * wdHt[0] / wdHt[1];
        borderWdHt[1] = borders[1];
        xy[0] = (int) (popupDetails.getArrowHeadPoint().x - popupDetails.getPopupRect().left
            - borderWdHt[0] / 2.0f);
        xy[1] = (int) (popupDetails.getArrowHeadPoint().y - popupDetails.getPopupRect().top
            - borderWdHt[1]);
        break;
    }
    RectF arrowRect = new RectF(xy[0], xy[1], xy[0] + borderWdHt[0], xy[1] + borderWdHt[1]);
    PopupDesignUtils.setRectInParent(arrowRect,
        new float[] { popupDetails.getPopupRect().width(), popupDetails.getPopupRect().height() });
    RectF alteredPopupDetails = new RectF(popupDetails.getPopupRect());
    // Shrinking the rectangle by 1 px on each side means the arrow is added only when the head
    // point lies on or beyond the popup's edge. For a 0..100 rectangle, x = 0 gets an arrow but
    // (50, 50) does not.
    alteredPopupDetails.inset(1.0f, 1.0f);
    if (!(alteredPopupDetails.contains(popupDetails.getArrowHeadPoint().x,
        popupDetails.getArrowHeadPoint().y))) {
      RelativeLayout.LayoutParams params = new LayoutParams((int) arrowRect.width(),
          (int) arrowRect.height());
      params.setMargins((int) arrowRect.left, (int) arrowRect.top, 0, 0);
      arrowView.setElevation(getPopupOptions().getArrowElevation());
      addView(arrowView, params);
    }
  }

  private Drawable getArrowDrawable(PopupDetails popupDetails) {
    Resources resources;
    int drawableId;
    switch (popupDetails.getArrowDirection()) {
      case LEFT:
        resources = getResources();
        drawableId = R.drawable.arrow_left;
        break;
      case RIGHT:
        resources = getResources();
        drawableId = R.drawable.arrow_right;
        break;
      case TOP:
        resources = getResources();
        drawableId = R.drawable.arrow_top;
        break;
      case BOT:
        resources = getResources();
        drawableId = R.drawable.arrow_bottom;
        break;
      default:
        return null;
    }
    // Any direction other than the four above gets no drawable.
    return resources.getDrawable(drawableId);
  }

  /**
   * Walks the whole view tree depth-first and clears focus from every EditText, so none of them
   * keeps focus after content is added.
   */
  private void removeFocusEditText(View v) {
    if (v instanceof EditText) {
      v.clearFocus();
    }
    if (v instanceof ViewGroup) {
      ViewGroup vGroup = (ViewGroup) v;
      for (int i = 0; i < vGroup.getChildCount(); ++i) {
        View child = vGroup.getChildAt(i);
        removeFocusEditText(child);
      }
    }
  }

  public void addPopupView(View popupViewExact, int wdDipExactPopup, int htDipExactPopup, int x,
      int y) {
    RelativeLayout.LayoutParams params;
    // The layout option chooses which dimensions stretch to the container. Any other option uses
    // the exact width and height given.
    switch (popupOptions.getLayoutOption()) {
      case MATCH_HEIGHT:
        params = new LayoutParams(wdDipExactPopup, ViewGroup.LayoutParams.MATCH_PARENT);
        break;
      case MATCH_WIDTH:
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, htDipExactPopup);
        break;
      case MATCH_BOTH:
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        break;
      default:
        params = new LayoutParams(wdDipExactPopup, htDipExactPopup);
    }
    // The borders are added to the margins. With x = 10 and a border of 20, the content starts 30
    // px from the left.
    params.setMargins(x + borders[0], y + borders[1], 0, 0);
    addView(popupViewExact, params);

    removeFocusEditText(this);
  }

  public void addToggleView(View view) {
    toggleViews.add(view);
  }

  public void addToggleViews(Collection<? extends View> views) {
    toggleViews.addAll(views);
  }

  public void cleatToggleViews() {
    toggleViews.clear();
  }

  public Object getAdditionalInfo() {
    return additionalInfo;
  }

  public View getAnchorView() {
    return anchorView;
  }

  /**
   * Returns the array itself, so a caller's changes affect later arrow and content placement.
   */
  public int[] getBorders() {
    return borders;
  }

  public float[] getLayoutWdHt() {
    return layoutWdHt;
  }

  public float[] getOriginalRect() {
    return originalRect;
  }

  public PopupDetails getPopupDetails() {
    return popupDetails;
  }

  public PopupDialog getPopupDialog() {
    return popupDialog;
  }

  public PopupDialogCancelSuccessListener getPopupDialogCancelSuccessListener() {
    return popupDialogCancelSuccessListener;
  }

  public PopupOptions getPopupOptions() {
    return popupOptions;
  }

  public PopupDialog.PopupOrientationChangeListener getPopupOrientationChangeListener() {
    return popupOrientationChangeListener;
  }

  /**
   * Returns the live set, not a copy.
   */
  public HashSet<View> getToggleViews() {
    return toggleViews;
  }

  /**
   * x and y must be in the same coordinate space as the popup rectangle in PopupDetails.
   */
  public boolean isPointInPopup(float x, float y) {
    return popupDetails.getPopupRect().contains(x, y);
  }

  /**
   * Nothing happens unless a cancel listener has been set, because the constructors leave it null.
   */
  public void notifyPopupRemove() {
    if (popupDialogCancelSuccessListener != null) {
      popupDialogCancelSuccessListener.onCancel(this);
    }
  }

  // Always consume touches so they do not reach views beneath the popup
  @Override public boolean onTouchEvent(MotionEvent motionEvent) {
    super.onTouchEvent(motionEvent);
    return true;
  }


  public void removeToggleView(View view) {
    toggleViews.remove(view);
  }

  /**
   * Removes the current arrow and builds a new one from the current details and options. Call it
   * after setPopupDetails or setPopupOptions, since those setters do not redraw.
   */
  public void resetArrow() {
    removeView(arrowView);
    if (getPopupOptions().isArrowPresent()) {
      addArrow(getPopupDetails());
    }
  }

  public void setAdditionalInfo(Object additionalInfo) {
    this.additionalInfo = additionalInfo;
  }

  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
  }

  /**
   * Replaces both border values but does not rebuild the arrow or move content that has already
   * been added.
   */
  public void setBorders(int[] borders) {
    this.borders = borders;
  }

  public void setLayoutWdHt(float[] layoutWdHt) {
    this.layoutWdHt = layoutWdHt;
  }

  public void setOriginalRect(float[] originalRect) {
    this.originalRect = originalRect;
  }

  public void setPopupDetails(PopupDetails popupDetails) {
    this.popupDetails = popupDetails;
  }

  public void setPopupDialog(PopupDialog popupDialog) {
    this.popupDialog = popupDialog;
  }

  public void setPopupDialogCancelSuccessListener(
      PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
    this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
  }

  public void setPopupOptions(PopupOptions popupOptions) {
    this.popupOptions = popupOptions;
  }

  public void setPopupOrientationChangeListener(
      PopupDialog.PopupOrientationChangeListener popupOrientationChangeListener) {
    this.popupOrientationChangeListener = popupOrientationChangeListener;
  }
}
