/*
 * Sizes dialogs and shifts popups to fit the current screen. On tablets each resize method sets
 * fixed fractions of the passed screen width and height, and on phones it fills the window. Tablet
 * mode comes from FrameworkUtil.isTablet in resizeAudioDialog and from the R.bool.isTab resource
 * elsewhere. Callers get the shared instance through getInsance and can feed it the width and
 * height pair from getScreenWidthHeight. The private navigation bar helpers read platform
 * resources by name and serve setPopUpButtonPosition, which also depends on isFromTilesViewer.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;

public class ResizeDialog {

	/**
	 * Shared instance, created on the first getInsance call and reused afterwards.
	 */
	private static ResizeDialog resizeDialogUtils;
	/**
	 * Gate for setPopUpButtonPosition; while it is false that method leaves the popup where it is.
	 */
	private boolean isFromTilesViewer;

	private ResizeDialog() {
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static ResizeDialog getInsance() {
		if (resizeDialogUtils == null)
			resizeDialogUtils = new ResizeDialog();
		return resizeDialogUtils;
	}

	/**
	 * Looks up the platform's navigation bar height by resource name; getIdentifier returns 0 when
	 * no such resource exists, and the height is then reported as 0 pixels.
	 */
	private int getNavigationBarSize(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * True only when the platform defines config_showNavigationBar and it is set; a missing
	 * resource counts as no bar.
	 */
	private boolean hasNavigationBar(Context context) {
		int id = context.getResources().getIdentifier(
				"config_showNavigationBar", "bool", "android");
		return id > 0 && context.getResources().getBoolean(id);
	}

	public int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns a two-element array read from the activity's default display, with the width in
	 * pixels at index 0 and the height at index 1, the same order as the screenWidth and
	 * screenHeight parameters of the resize methods.
	 */
	public int[] getScreenWidthHeight(Activity context) {
		int h = 0;
		int w = 0;

		int[] widthHeight = new int[2];
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		w = metrics.widthPixels;
		h = metrics.heightPixels;
		widthHeight[0] = w;
		widthHeight[1] = h;
		return widthHeight;
	}

	/**
	 * Audio dialog for tab layout
	 * */
	public void resizeAudioDialog(Activity context, Configuration newConfig,
			Dialog dialog, int screenWidth, int screenHeight) {

		// method to used for resizing the dialog based on the width of the
		// screen
		// to make the adaptable ui for tablet
		if (FrameworkUtil.isTablet(context)) {
			// A tablet in landscape gets 60% of the width and 80% of the height, so 2560x1600
			// gives 1536x1280; portrait swaps the fractions. A dialog that is not showing, or an
			// undefined orientation, is left unchanged.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (dialog != null && dialog.isShowing()) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.60f),
							(int) (screenHeight * 0.80f));
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (dialog != null && dialog.isShowing()) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.80f),
							(int) (screenHeight * 0.60f));
				}
			}
		} else if (dialog != null) {
			// Phones get a full-screen dialog with its window background cleared; this branch does
			// not check isShowing.
			dialog.getWindow().setBackgroundDrawable(null);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setAttributes(lp);

		}
	}

	/**
	 * Resize dialog
	 */
	public void resizeDialog(Dialog dialog, int screenWidth, int screenHeight) {
		// method to resize dialog r-w-t screen height and width
		if (null != dialog) {
			if ((dialog.getContext().getResources()
					.getBoolean(R.bool.isTab))) {
				// Orientation is inferred from the passed sizes. Portrait gives 90% width by 60%
				// height, so 1600x2560 gives 1440x1536, and landscape gives 70% by 90%. Equal
				// sizes match neither branch and keep the current layout.
				if (screenWidth < screenHeight) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.90f),
							(int) (screenHeight * 0.60f));
				} else if (screenWidth > screenHeight) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.70f),
							(int) (screenHeight * 0.90f));
				}

			} else {
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);
			}
		}
	}

	/**
	 * on configuration change of the screen
	 * */
	public void resizeDialogOnConfigurationChanged(Configuration newConfig,
			Dialog dialog, int screenWidth, int screenHeight) {

		// Uses the same fractions as resizeDialog, but picks them from the new configuration's
		// orientation and applies them only to a showing dialog; dialog must be non-null because
		// it is dereferenced at once.
		if (dialog.getContext().getResources().getBoolean(R.bool.isTab)) {

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (dialog.isShowing()) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.70f),
							(int) (screenHeight * 0.90f));
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (dialog.isShowing()) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.90f),
							(int) (screenHeight * 0.60f));
				}
			}

		} else {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Resize Export dialog
	 */
	public void resizeExportDialog(Dialog dialog, int screenWidth,
			int screenHeight) {

		// method to resize dialog r-w-t screen height and width
		if (null != dialog) {
			// Applies on tablets and phones alike: 60% by 60% in portrait, 70% width by 80% height
			// in landscape; equal sizes leave the dialog unchanged.
			if (screenWidth < screenHeight) {

				dialog.getWindow().setLayout((int) (screenWidth * 0.60f),
						(int) (screenHeight * 0.60f));
			} else if (screenWidth > screenHeight) {
				dialog.getWindow().setLayout((int) (screenWidth * 0.70f),
						(int) (screenHeight * 0.80f));
			}
		}
	}

	/**
	 * Resizing dialog while manage stamp on change on orientation
	 */
	public void resizeManageStampDialog(Configuration newConfig, Dialog dialog,
			int screenWidth, int screenHeight) {

		// Follows the same sizing rules as resizeDialogOnConfigurationChanged.
		if (dialog.getContext().getResources().getBoolean(R.bool.isTab)) {

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (dialog.isShowing()) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.70f),
							(int) (screenHeight * 0.90f));
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (dialog.isShowing()) {
					dialog.getWindow().setLayout((int) (screenWidth * 0.90f),
							(int) (screenHeight * 0.60f));
				}
			}

		} else {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Set button position to avoid hiding below navigation bar
	 */
	public void setPopUpButtonPosition(Object object, Context context) {
		// object must be a PopupWindow or the casts below throw ClassCastException; passing -1 as
		// width or height to update keeps the current size.
		if (hasNavigationBar(context) && isFromTilesViewer) {
			int screenHeight = getDisplayHeight(context);
			int screeWidth = getDisplayWidth(context);
			// Portrait moves the popup down by the navigation bar height. Landscape shifts it left
			// by half that height and stretches it to the display width, so a 96-pixel bar gives
			// an x offset of -48.
			if (screenHeight > screeWidth) {
				((PopupWindow) object).update(0,
						getNavigationBarSize(context), -1, -1);
			} else {
				((PopupWindow) object).update(
						-(getNavigationBarSize(context) / 2), 0,
						getDisplayWidth(context), -1);
			}
		}
	}

}
