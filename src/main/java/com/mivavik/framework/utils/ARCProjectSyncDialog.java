/*
 * Shows a non-cancelable sync dialog with one text line, whose content progressString can set from
 * any thread by posting to the Handler created in the constructor.
 */
package com.mivavik.framework.utils;

import network.ResIdHolderThree;
import network.ResIdHolderTwo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import android.util.Log;

public class ARCProjectSyncDialog extends Dialog {
    Handler handler;
    TextView tv_progress;

    public ARCProjectSyncDialog(Context context) {
        super(context);
        handler = new Handler();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(ResIdHolderThree.secondResId, null);
        setContentView(view);

        // Unlike ARCProgressDialog, this dialog keeps the default dim behind the window; only the
        // background becomes transparent.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog, so its owner must call
        // dismiss.
        setCancelable(false);

        tv_progress = view.findViewById(ResIdHolderTwo.secondResId);
        // Text is 18sp on tablets and 14sp on other devices.
        if (FrameworkUtil.isTablet(context)) {
            tv_progress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            tv_progress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

    }

    public void progressString(final String progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("Threads", progress);
                tv_progress.setText(progress);
            }
        });
    }

}
