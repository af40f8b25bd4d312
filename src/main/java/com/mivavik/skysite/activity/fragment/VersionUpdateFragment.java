/*
 * Shows a non-cancelable update dialog when locally stored version rows call for one. SHOW
 * measures the screen diagonal to choose the tablet or phone layout, scans the rows from
 * DbForVersionUpdateCheck into static flags and messages, and shows an instance only when the
 * shared static FragmentManager is null or destroyed. The lifecycle then reads those statics:
 * onCreateView binds views into fields, some of them static, and onActivityCreated picks the
 * panel, buttons and note from the flags. Button handlers delete stored rows and clear fm so that
 * a later SHOW can open the dialog again, and onAttach and onDetach also set and clear fm.
 */
package com.mivavik.skysite.activity.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivavik.businessobject.models.VersionInfo;
import com.mivavik.framework.db.DbForVersionUpdateCheck;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectApplication;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

public class VersionUpdateFragment extends DialogFragment {
    /**
     * Static view references are shared by every instance; onCreateView sets them, onDestroyView
     * clears them, and the click handlers reach them through these fields.
     */
    static LinearLayout force_update_update_skip_layout, force_update_info_layout;
    /**
     * Messages and version names are copied by SHOW from the last matching row of each update type
     * in list order; packageName is replaced by the installed package name when the package lookup
     * succeeds.
     */
    static String mForcedUpdateMessage = "", mForcedUpdateVersionName = "", mSoftUpdateVersionName = "",
            mSoftUpdateMessage = "", mInfoMessage = "", mInfoVersionName = "", packageName = "com.mivavik.skysite.activity";
    /**
     * Flags set by SHOW and read during view setup; isTab is true when the diagonal is at least
     * 6.5 inches.
     */
    static boolean isForcedUpdate, isSoftUpdate, isInfoUpdate, isTab;
    /**
     * While fm is non-null and not destroyed, SHOW treats a dialog as already attached and shows
     * no second one, which is why the handlers null it after dismissing.
     */
    static FragmentManager fm;
    static TextView update_btn_info, update_btn_skip, update_btn_update;
    ImageView appLogoUpdate;
    LinearLayout img_box;
    TextView update_txt_info, update_txt_version;
    WebView update_txt_note;

    /**
     * Builds the decision state and shows the dialog, but does nothing at all unless
     * ProjectApplication.ServiceForVersionUpdateRunning is set.
     */
    public static void SHOW(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Size in inches is pixels divided by dpi; for example 1080x1920 at 420 dpi gives about
        // 2.57 by 4.57 inches and a diagonal of about 5.2, so the phone layout is used.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if (screenInches < 6.5) {
            isTab = false;
        } else {
            isTab = true;
        }
        if (ProjectApplication.ServiceForVersionUpdateRunning) {
            List<VersionInfo> versionInfos = new ArrayList<>();
            // If the package lookup or the database read throws, the exception is swallowed,
            // versionInfos stays empty and no dialog is shown.
            int versionCodeInt = -1;
            String versionName = "";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
                versionCodeInt = pInfo.versionCode;
                packageName = pInfo.packageName;
                versionInfos = DbForVersionUpdateCheck.getVersionInfo();
            } catch (Exception ignored) {
            }

            // lastIndex is the last row; it is compared with the installed version below.
            int lastIndex = versionInfos.size() - 1;
            // The static flags are reset on every call so that results from an earlier check do
            // not carry over.
            isForcedUpdate = isSoftUpdate = isInfoUpdate = false;
            for (int j = 0; j < versionInfos.size(); j++) {
                // Force and soft rows count only when their version code, parsed as an integer,
                // exceeds the installed code; with installed code 41, a type-1 row with code 42
                // sets isForcedUpdate. A non-numeric code throws NumberFormatException out of
                // SHOW.
                if (versionInfos.get(j).getUpdateType() == UpdateType.UPDATE_FORCE &&
                        Integer.valueOf(versionInfos.get(j).getVersionCode()) > Integer
                                .valueOf(versionCodeInt)) {
                    isForcedUpdate = true;
                    mForcedUpdateMessage = versionInfos.get(j).getUpdateMessage();
                    mForcedUpdateVersionName = versionInfos.get(j).getVersionName();
                }
                if (versionInfos.get(j).getUpdateType() == UpdateType.UPDATE_SOFT &&
                        Integer.valueOf(versionInfos.get(j).getVersionCode()) > Integer
                                .valueOf(versionCodeInt)) {
                    isSoftUpdate = true;
                    mSoftUpdateMessage = versionInfos.get(j).getUpdateMessage();
                    mSoftUpdateVersionName = versionInfos.get(j).getVersionName();
                }
                // Info rows ignore version codes and count only when isActive equals 1.
                if (versionInfos.get(j).getUpdateType() == UpdateType.UPDATE_INFO
                        && versionInfos.get(j).getIsActive() == 1) {
                    isInfoUpdate = true;
                    mInfoMessage = versionInfos.get(j).getUpdateMessage();
                    mInfoVersionName = versionInfos.get(j).getVersionName();
                }
            }

            // If the last row carries exactly the installed version name and code, nothing is
            // shown, even when earlier rows matched.
            boolean isVersionIsSame = false;
            if (versionInfos.size() > 0) {
                if ((versionInfos.get(lastIndex).getVersionName().equals(versionName))
                        && (versionInfos.get(lastIndex).getVersionCode().equals(versionCodeInt + ""))) {
                    isVersionIsSame = true;
                }
            }
            if (versionInfos.size() > 0) {
                if ((isForcedUpdate || isSoftUpdate || isInfoUpdate) && !isVersionIsSame) {
                    if (fm == null || fm.isDestroyed()) {
                        fm = context.getFragmentManager();
                        DialogFragment dialogFragment = new VersionUpdateFragment();
                        // Retained so the instance survives activity recreation; phones get a
                        // full-screen theme with no title bar.
                        dialogFragment.setRetainInstance(true);
                        if (!isTab) {
                            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
                                    android.R.style.Theme_Black_NoTitleBar);
                        }
                        dialogFragment.show(fm, "VersionUpdateFragmentTAG");
                    }
                }
            }
        }
    }

    private int _getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        force_update_update_skip_layout = null;
        force_update_info_layout = null;
        update_btn_info = null;
        update_btn_skip = null;
        update_btn_update = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fm = getFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fm = null;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        appLogoUpdate.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_app));

        // Info update layout
        if (isInfoUpdate) {
            force_update_info_layout.setVisibility(View.VISIBLE);
            force_update_update_skip_layout.setVisibility(View.GONE);
            update_txt_info.setText(mInfoMessage);
        }
        if (!isInfoUpdate) {
            force_update_info_layout.setVisibility(View.GONE);
            force_update_update_skip_layout.setVisibility(View.VISIBLE);
        }

        // A forced update hides Skip so that Update is the only way out; a soft update shows both,
        // and a forced row wins when both exist.
        if (isForcedUpdate) {
            update_btn_skip.setVisibility(View.GONE);
            update_btn_update.setVisibility(View.VISIBLE);

            update_txt_version.setText("Version:  " + mForcedUpdateVersionName);
            update_txt_note.loadData("<p><strong>What's new" + "</strong></p><p>"
                    + mForcedUpdateMessage + "</p>", "text/html", "UTF-8");
        }
        if (isSoftUpdate && !isForcedUpdate) {
            update_btn_skip.setVisibility(View.VISIBLE);
            update_btn_update.setVisibility(View.VISIBLE);

            update_txt_version.setText("Version:  " + mSoftUpdateVersionName);
            update_txt_note.loadData("<p><strong>What's new" + "</strong></p><p>"
                    + mSoftUpdateMessage + "</p>", "text/html", "UTF-8");
        }
        // The info note is loaded last, so it replaces any update note loaded above.
        if (isInfoUpdate) {
            update_txt_note.loadData(
                    "<p><strong>What's new" + "</strong></p><p>"
                            + mInfoMessage + "</p>",
                    "text/html", "UTF-8");
        }

        // Skip deletes all stored rows, so the next SHOW finds none until new ones are stored; it
        // then flushes the pending dismissal and clears fm.
        update_btn_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                getDialog().dismiss();
                DbForVersionUpdateCheck.deleteVersionInfo();
                fm.executePendingTransactions();
                fm = null;
            }
        });

        update_btn_update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Rows are deleted only when Skip is visible (a soft update); for a forced update
                // they stay, so the next SHOW can prompt again.
                if (update_btn_skip.getVisibility() == View.VISIBLE) {
                    DbForVersionUpdateCheck.deleteVersionInfo();
                }
                String appPackageName = getContext().getPackageName();
                // Tries the store app through the market: scheme first and falls back to the web
                // page when no activity handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
                }
                getDialog().cancel();
                fm.executePendingTransactions();
                fm = null;
            }
        });

        update_btn_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // With an update also pending, acknowledging the info removes only the rows for
                // mInfoVersionName and swaps to the update panel; otherwise the dialog closes and
                // all rows are deleted.
                if (isSoftUpdate || isForcedUpdate) {
                    isInfoUpdate = false;
                    DbForVersionUpdateCheck
                            .deleteVersionInfoWithAppVersionName(mInfoVersionName);
                    force_update_info_layout.setVisibility(View.GONE);
                    force_update_update_skip_layout.setVisibility(View.VISIBLE);
                } else {
                    getDialog().dismiss();
                    DbForVersionUpdateCheck.deleteVersionInfo();
                    fm.executePendingTransactions();
                    fm = null;
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged", "xcvxcv");
        try {
            // Detaching and reattaching the tagged fragment rebuilds its view; a fresh instance
            // is shown under the same tag only when none was found; any failure, including a
            // null fm, is only logged.
            Fragment fragment = fm.findFragmentByTag("VersionUpdateFragmentTAG");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();

            if (fragment == null) {
            DialogFragment dialogFragment = new VersionUpdateFragment();
            dialogFragment.setRetainInstance(true);
            if (!isTab) {
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
                        android.R.style.Theme_Black_NoTitleBar);
            }
            dialogFragment.show(fm, "VersionUpdateFragmentTAG");
            }
        } catch (Exception e) {
            Log.d("Error ", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (isTab) {
            view = inflater.inflate(R.layout.version_update_layout, container, false);
        } else {
            view = inflater.inflate(R.layout.version_update_layout_mobile, container, false);
            setStyle(DialogFragment.STYLE_NORMAL,
                    android.R.style.Theme_Black_NoTitleBar);
        }
        img_box = (LinearLayout) view.findViewById(R.id.img_box);
        update_btn_update = (TextView) view.findViewById(R.id.update_btn_update);
        update_btn_skip = (TextView) view.findViewById(R.id.update_btn_skip);
        update_txt_version = (TextView) view.findViewById(R.id.update_txt_version);
        update_txt_note = (WebView) view.findViewById(R.id.update_txt_note);
        update_txt_info = (TextView) view.findViewById(R.id.update_txt_info);
        force_update_info_layout = (LinearLayout) view
                .findViewById(R.id.force_update_info_layout);
        force_update_update_skip_layout = (LinearLayout) view
                .findViewById(R.id.force_update_update_skip_layout);
        update_btn_info = (TextView) view.findViewById(R.id.update_btn_info);
        appLogoUpdate = (ImageView) view.findViewById(R.id.app_logo_update);


        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done here during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed by returning true, so the dialog stays open; other keys fall
                // through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().setCancelable(false); // Disable back button

                    return true;
                }
                return false;
            }
        });

        // Returning false makes links load inside the note WebView rather than an outside app, and
        // consuming long presses suppresses the default long-press behavior such as text
        // selection.
        update_txt_note.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        update_txt_note.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return view;
    }

    /**
     * Codes compared with VersionInfo.getUpdateType in SHOW.
     */
    interface UpdateType {
        int UPDATE_FORCE = 1;
        int UPDATE_SOFT = 2;
        int UPDATE_INFO = 3;
    }

}
