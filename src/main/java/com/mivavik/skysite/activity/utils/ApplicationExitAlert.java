/*
 * Builds and shows a custom confirmation dialog for leaving the app. Confirming exports the local
 * database into a "ProjectsDB" folder and finishes the activity; cancelling only closes the
 * dialog. showAlertForExitApp just calls createViewerAlert.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;

public class ApplicationExitAlert {

    private Activity mActivity = null;
	private int screenWidth = 0;
	private int screenHeight = 0;
	

	public ApplicationExitAlert(Activity activity, int scrWidth, int scrHeight) {
    	this.mActivity = activity;
    	screenWidth = scrWidth;
    	screenHeight = scrHeight;
    }

	/**
	 * Shows a confirmation dialog for exiting the app.
	 */
	public void createViewerAlert() {
		// Adjusting alert to both portrait mode and landscape mode

		if(screenWidth < screenHeight){
			// Swaps the two values without a temporary so that screenWidth holds the larger side.
			// Width 720 and height 1280 become 2000/1280, then 2000/720, then 1280/720. The fields
			// themselves change, so later calls see the swapped values.
			screenWidth = screenHeight + screenWidth;
			screenHeight = screenWidth - screenHeight;
			screenWidth = screenWidth - screenHeight;			
		}		

		final LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vwdlogin;
		
		vwdlogin = inflater.inflate(R.layout.custom_alert, null);

		final AlertDialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(mActivity, android.R.style.Theme_Translucent_NoTitleBar))
				.create();
		dialog.setView(vwdlogin, 0, 0, 0, 0);
		// Touches outside the dialog do not close it; it ends through one of its two buttons or
		// the Back key.
		dialog.setCanceledOnTouchOutside(false);

		Button buttonNo = (Button) vwdlogin.findViewById(R.id.cancel);
		buttonNo.setText(mActivity.getString(R.string.cancel));
		buttonNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button buttonYes = (Button) vwdlogin.findViewById(R.id.ok);
		buttonYes.setText(mActivity.getString(R.string.confirm));
		TextView mTxtMsg = (TextView) vwdlogin.findViewById(R.id.alert_text);
		mTxtMsg.setText(mActivity.getString(R.string.exit_app_msg));
		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // The export runs before dismiss and finish, so the activity closes only after
                // exportDB has returned.
                DbUtils.getInstance().exportDB(FrameworkUtil.createNewFolder("ProjectsDB", mActivity));
				dialog.dismiss();
				mActivity.finish();
			}
		});
		
		dialog.show();
	}
	
	public void showAlertForExitApp() {
		createViewerAlert();
		
	}
	
}
