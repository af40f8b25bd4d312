/*
 * Dialog that asks the user to rate the app, with three choices. Each choice writes an AppRating
 * code under the key "APP_RATING" in the private "AppCredPrefFile" preferences and then closes the
 * dialog. "Rate now" also opens the app's store page, first with the market: scheme and otherwise
 * with the web URL. The window is resized on resume and on each configuration change, and phones
 * get a full-screen style.
 */
package com.mivavik.skysite.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.ResizeDialogUtils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.Utils;

public class AppRatingDialog extends DialogFragment implements View.OnClickListener {

    private Button later;
    private Button rate_now;
    private TextView no_thanks;

    private void initId(View view) {
        later = (Button) view.findViewById(R.id.later);
        rate_now = (Button) view.findViewById(R.id.rate_now);
        no_thanks = (TextView) view.findViewById(R.id.no_thanks);
    }

    /**
     * Records the user's choice and closes the dialog. Only Later and NO_Thanks go through here;
     * Rate_Now is saved in rateNow.
     */
    private void rateAction(Enums.AppRating rating) {
        Utils.saveParam("APP_RATING", rating.getCode(), "AppCredPrefFile", Context.MODE_PRIVATE);
        dismiss();
    }

    private void rateNow(Activity activity) {

        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store page as a separate task and document that stays out of this
        // app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } finally {
            Utils.saveParam("APP_RATING", Enums.AppRating.Rate_Now.getCode(), "AppCredPrefFile", Context.MODE_PRIVATE);
            dismiss();
        }

    }

    /**
     * Needs initId to have run first, since it uses the button fields that initId assigns.
     */
    private void setEvent() {
        later.setOnClickListener(this);
        rate_now.setOnClickListener(this);
        no_thanks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.later:
                rateAction(Enums.AppRating.Later);
                break;

            case R.id.rate_now:
                rateNow(getActivity());
                break;

            case R.id.no_thanks:
                rateAction(Enums.AppRating.NO_Thanks);

                break;

            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout can change size or orientation, so the dialog is resized each time.
        ResizeDialogUtils.getInsance().resizeAppRatingDialog(getActivity(), getDialog());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On phones the full-screen style is set here, before the dialog is created, so getTheme()
        // in onCreateDialog returns it.
        if (!FrameworkUtil.isTablet(getActivity()))
            this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!FrameworkUtil.isTablet(getActivity()))
            this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        // A transparent window background lets the inflated layout draw its own shape. Together
        // with the next line, the dialog stays open when the user taps outside it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(final DialogInterface dialog) {

            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to a parent, then resolves the buttons before
        // wiring their listeners.
        View mView = inflater.inflate(R.layout.app_rating_layout,
                container, false);
        initId(mView);
        setEvent();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ResizeDialogUtils.getInsance().resizeAppRatingDialog(getActivity(), getDialog());
    }

}
