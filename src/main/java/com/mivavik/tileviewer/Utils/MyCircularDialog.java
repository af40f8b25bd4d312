/*
 * A progress dialog with no title, no dimming and a transparent window, showing a close icon.
 * Tapping the icon dismisses the dialog first and then reports the cancel to the listener given
 * through setOnCancel.
 */
package com.mivavik.tileviewer.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivavik.tileviewer.R;

public class MyCircularDialog extends Dialog {

    private ImageView ivCancel;

    public MyCircularDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.arc_progress_dialog_tile);

        Window window = getWindow();
        // getWindow can return null, in which case the window styling is skipped.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        ivCancel = findViewById(R.id.ivClose);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCircularDialog.this.dismiss();
                onCancelListener.onCancel();
            }
        });
    }

    /**
     * description : set visibility of CANCEL button.
     *
     */
    public void setVisibilityStatus(boolean isVisible) {
        // GONE removes the icon from the layout, not only from view, so the dialog's content
        // reflows without it.
        if (isVisible) {
            ivCancel.setVisibility(View.VISIBLE);
        } else {
            ivCancel.setVisibility(View.GONE);
        }
    }

    private OnCancelListener onCancelListener;

    public void setOnCancel(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Receives the cancel after the dialog is already dismissed.
     */
    public interface OnCancelListener {
        public void onCancel();
    }

}
