/*
 * Shows a non-cancelable single-button dialog as soon as it is constructed. A flag chooses between
 * two message strings. The context must be a LoginOrForgotPwdActivity, because its layout inflater
 * is taken through a cast.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;

/**
 * This is a custom class to show AlertDialog
 *
 */
public class SSOLoginAlert {

    private AlertDialog alertDialog;
    private String message = "";

    /**
     * This constructor is used for showing Alert
     * @param context Context
     * @param isMismatch boolean
     */
    public SSOLoginAlert(Context context , boolean isMismatch) {

        alertDialog = null;
        // True selects the credential-mismatch text; false selects the general single-sign-on
        // alert text.
        if( isMismatch )
            message = context.getResources().getString(R.string.ssologin_alert_credential_mismatch);

        else
            message = context.getResources().getString(R.string.ssologin_alert);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.sso_sialog);
        // Any other kind of context throws ClassCastException at this cast.
        LayoutInflater inflater = ((LoginOrForgotPwdActivity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.ssologin_dialog, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        // Back and outside taps do not close the dialog, so the OK view is the only way to dismiss
        // it.
        alertDialog.setCancelable(false);

        ((TextView) dialogView.findViewById(R.id.txt_alert)).setText( message);
        ((TextView) dialogView.findViewById(R.id.txt_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The window size of 600 by 275 pixels is set after show(), once the dialog window exists,
        // and does not adapt to screen density.
        alertDialog.getWindow().setLayout(600, 275);
    }

}
