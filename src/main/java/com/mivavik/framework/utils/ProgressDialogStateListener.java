package com.mivavik.framework.utils;

/**
 * <p>
 * Description:- 
 * Listener for the state of a progress dialog.
 * </p>
 */
public interface ProgressDialogStateListener {

	public boolean isShowing();

	/**
	 * true shows the progress indicator and false hides it.
	 */
	public void showOrHide(boolean showProgress);

	public boolean isProgressBarDialogCancelled();

	/**
	 * This records whether the user cancelled the dialog, so long-running work can check the flag
	 * and stop.
	 */
	public void setProgressBarDialogCancelled(boolean t);

	public void showProgress();

	public void dismissProgress();
}
