/*
 * Builds a borderless, non-cancelable progress dialog from an inflated layout and lets any thread
 * change its message. The constructor sets up the window and looks up the views once.
 * progressString then posts each update to the Handler's thread.
 */
package com.mivavik.framework.utils;

import network.ResIdHolderThree;
import network.ResIdHolderTwo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.util.Log;

public class ARCProgressDialog extends Dialog {
    Context context;
    Handler handler;
    TextView tv_progress;
    RelativeLayout rl_status;

    public ARCProgressDialog(Context context) {
        super(context);
        this.context = context;
        // Handler() binds to the Looper of the thread that builds the dialog, so the dialog must
        // be built on a Looper thread, normally the main one, for posted updates to run there.
        handler = new Handler();

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(ResIdHolderThree.firstResId, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // Clearing the dim and making the window background transparent leaves the screen
            // behind fully visible around the layout.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_progress = view.findViewById(ResIdHolderTwo.secondResId);
        rl_status = view.findViewById(ResIdHolderTwo.firstResId);

        // Tablets get 16sp text and other devices get 12sp.
        if (FrameworkUtil.isTablet(context)) {
            tv_progress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tv_progress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void progressString(final String progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("Threads", progress);
                // The status container is shown on the first update and stays visible after that.
                rl_status.setVisibility(View.VISIBLE);
                tv_progress.setText(progress);
            }
        });
    }

}
