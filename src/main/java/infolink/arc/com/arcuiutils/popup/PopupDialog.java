package infolink.arc.com.arcuiutils.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * This class lets you create a popup style dialog
 */
public class PopupDialog extends DialogFragment {
  private PopupContainer popupContainer;
  private boolean manualDismiss;

  /**
   * Expands all views
   *
   * @param width  space
   * @param height space
   */
  private void expandAllViews(int width, int height) {
    // Stretches every direct child of the container to the given pixel size. Each child must
    // already have layout params.
    for (int i = 0; i < popupContainer.getChildCount(); i++) {
      View view = popupContainer.getChildAt(i);
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

      layoutParams.width = width;
      layoutParams.height = height;

      view.invalidate();
    }
  }

  /**
   * Creates new instance of popup dialog
   *
   * @param popupContainer PopupContainer containing props for popup
   * @return PopupDialog instance in working mode
   */

  public static PopupDialog newInstance(PopupContainer popupContainer) {
    PopupDialog popupDialog = new PopupDialog();

    popupContainer.setPopupDialog(popupDialog);
    popupDialog.setPopupContainer(popupContainer);
    // Cleared so that only dismiss() calls count as manual; system dismissals still notify the
    // container.
    popupDialog.manualDismiss = false;

    return popupDialog;
  }

  /**
   * Manually dismisses this popup
   */

  @Override
  public void dismiss() {
    manualDismiss = true;
    super.dismiss();
  }

  public PopupContainer getPopupContainer() {
    return popupContainer;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    // The listener runs before the super call and before the children are resized to the new
    // screen size.
    if (popupContainer.getPopupOrientationChangeListener() != null) {
      popupContainer.getPopupOrientationChangeListener().
          onOrientationChanged();
    }

    super.onConfigurationChanged(configuration);

    DisplayMetrics displayMetrics = new DisplayMetrics();
    Activity activity = getActivity();
    // Needs an attached activity; getActivity() returns null after detach.
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;

    if (popupContainer.getChildCount() > 0) {
      expandAllViews(width, height);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Touches outside do not cancel the dialog; the container covers the whole window instead.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The same container view is returned on each call, so it must not already have a parent.
    return getPopupContainer();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    // Only dismissals that did not go through dismiss(), such as back press, notify the container
    // about removal.
    if (!this.manualDismiss) {
      getPopupContainer().notifyPopupRemove();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // A popup that the system recreated has no container to show, so it is closed.
    if (popupContainer == null) {
      dismiss();
      return;
    }

    Dialog dialog = getDialog();

    DisplayMetrics displayMetrics = new DisplayMetrics();
    Activity activity = getActivity();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;

    if (dialog != null) {
      // The window fills the screen and the container's options supply the background colour.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(popupContainer.getPopupOptions()
          .getFullscreenBackgroundColor()));
    }

    if (popupContainer.getChildCount() > 0) {
      expandAllViews(width, height);
    }

  }

  /**
   * Sets popup container
   *
   * @param popupContainer popupContainer viewgroup producing popup
   */

  public void setPopupContainer(PopupContainer popupContainer) {
    this.popupContainer = popupContainer;
  }

  /**
   * Listener notified when the orientation changes, so ui references can be synchronized
   * with the changed layout.
   */
  public interface PopupOrientationChangeListener {
    /**
     * Called before any dimens calculating.
     */
    void onOrientationChanged();
  }
}
