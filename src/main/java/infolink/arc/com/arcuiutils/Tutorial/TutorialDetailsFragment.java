/*
 * Shows one page of an in-app tutorial: a heading, a sub-heading and an SVG picture loaded from
 * the app assets into a WebView. The page is chosen by two integers read from the fragment
 * arguments in onCreate; onCreateView then inflates the layout, and init finds the views, applies
 * a font from assets and calls setViews, which picks the texts and the asset path. The asset path
 * depends on a tablet flag copied from TutorialDialogFragment and on the orientation that
 * getScreenOrientation works out from the display rotation and size. A nested WebViewClient
 * subclass shows the progress bar while the picture loads and hides it when loading ends.
 */
package infolink.arc.com.arcuiutils.Tutorial;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import infolink.arc.com.arcuiutils.R;

import android.util.Log;

public class TutorialDetailsFragment extends Fragment {
    /**
     * Screen and page indexes taken from the arguments in onCreate; together they select one case
     * of the nested switch in setViews.
     */
    private int screenID, pageNo;
    private TextView heading, heading_sub;
    private ImageView tutorialImage;
    private WebView tutorialImagedemo;
    private View view;
    private ProgressBar progressBar;
    /**
     * Copy of TutorialDialogFragment.isTab taken in init, so a later change to that static flag
     * does not affect a page whose views are already set.
     */
    private boolean isTab;


    /**
     * Runs before onCreateView, so screenID and pageNo are already set when init calls setViews
     * from there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a non-null arguments Bundle; Bundle.getInt returns 0 for a missing key, so an
        // absent "SCREENID" or "page_no" falls back to 0.
        screenID = getArguments().getInt("SCREENID");
        pageNo = getArguments().getInt("page_no");
    }

    /**
     * Must run on the freshly inflated view, because every field below comes from findViewById on
     * it and setViews writes to those fields.
     */
    private void init(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tutorialImage = view.findViewById(R.id.tutorialImage);
        heading = (TextView) view.findViewById(R.id.heading);
        heading_sub = (TextView) view.findViewById(R.id.heading_sub);
        tutorialImagedemo = (WebView) view.findViewById(R.id.tutorialImagedemo);
        // The font is loaded from the activity's assets on every call, so the fragment must be
        // attached to an activity here; both headings share the one Typeface.
        Typeface m_typeFace = Typeface.createFromAsset(getActivity().getAssets(),"Ubuntu-R.ttf");
        heading.setTypeface(m_typeFace);
        heading_sub.setTypeface(m_typeFace);
        isTab=TutorialDialogFragment.isTab;
        // The client has to be set before setViews calls loadUrl, otherwise the first load would
        // not reach onPageStarted and the progress bar would not be shown.
        tutorialImagedemo.setWebViewClient(new myWebClient());
        setViews(screenID, pageNo);
    }

    /**
     * Sets the heading, the sub-heading and the picture for one tutorial page. A screenID and
     * pageNo pair with no matching case sets no text and loads no URL, so the layout's own content
     * stays. Screen 1 has pages 0 to 7, screens 2 and 3 share pages 0 to 4, and screen 4 has pages
     * 0 to 5.
     */
    private void setViews(int screenID, int pageNo) {
        // Holds an ActivityInfo constant, not a Surface rotation: SCREEN_ORIENTATION_LANDSCAPE is
        // 0 and SCREEN_ORIENTATION_PORTRAIT is 1.
        int rotation = this.getScreenOrientation();
        switch (screenID) {
            case 1:

                switch (pageNo) {
                    case 0:
                        heading.setText("Project offline mode");
                        heading_sub.setText("Tap here to sync to the device. Synced files are available even when the device is offline, and are automatically updated whenever SKYSITE is connected to the internet");
                        // Tablets take the first path when the value is 0 (landscape) and phones
                        // take the first path when it is 1 (portrait), so the two ternaries test
                        // opposite values. For example, a phone held upright gives 1 and loads
                        // ic_pl0.svg, while a tablet held upright also gives 1 but loads
                        // ic_port_tpl0.svg. Every page below follows the same pattern.
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tpl0.svg" : "file:///android_asset/ic_port_tpl0.svg");
                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_pl0.svg" : "file:///android_asset/ic_land_pl0.svg");

                        break;
                    case 1:

                        heading.setText("Start file");
                        heading_sub.setText("This icon changes if a facility has a start file assigned.When entering a facility with a start file,you will be taken directly to the start file,in the viewer.");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/start_file_tab_land.svg" : "file:///android_asset/start_file_tab_port.svg");
                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/start_file_mob_port.svg" : "file:///android_asset/start_file_mob_land.svg");

                        break;
                    case 2:

                        heading.setText("Project Information");
                        heading_sub.setText("Tap here to access settings & additional information");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/information_settings_tab_land.svg" : "file:///android_asset/information_settings_tab_port.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_pl2.svg" : "file:///android_asset/ic_land_pl2.svg");
                        break;
                    case 3:

                        heading.setText("Favorite project");
                        heading_sub.setText("This star indicates a favorite");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/favorite_project_tab_land.svg" : "file:///android_asset/favorite_project_tab_port.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/favorite_mob_port.svg" : "file:///android_asset/favorite_mob_land.svg");
                        break;
                    case 4:

                        heading.setText("Unfavorite project");
                        heading_sub.setText("This star indicates a unfavorite");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/unfavorite_project_tab_land.svg" : "file:///android_asset/unfavorite_project_tab_port.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/unfavorite_mob_port.svg" : "file:///android_asset/unfavorite_mob_land.svg");

                        break;
                    case 5:

                        heading.setText("All, favorite & pending invitation");
                        heading_sub.setText("Tap these buttons to change the view from Favorites, to All, or to see pending invitations");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tpl3.svg" : "file:///android_asset/ic_port_tpl3.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_pl3.svg" : "file:///android_asset/ic_land_pl3.svg");
                        break;
                    case 6:

                        heading.setText("Main menu");
                        heading_sub.setText("Touch the main menu to see your profile, to return to the facility list or to access application information.");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tpl5.svg" : "file:///android_asset/ic_port_tpl5.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_pl5.svg" : "file:///android_asset/ic_land_pl5.svg");

                        break;
                    case 7:

                        heading.setText("Search anything");
                        heading_sub.setText("Use search to find files, folders or information within a file");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tpl4.svg" : "file:///android_asset/ic_port_tpl4.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_pl4.svg" : "file:///android_asset/ic_land_pl4.svg");

                        break;

                }
                // Ends the outer switch case; without this break screen 1 would fall through into
                // the case shared by screens 2 and 3.
                break;

            // Screens 2 and 3 fall into the same inner switch, so both show identical pages.
            case 2:
            case 3:
                switch (pageNo) {
                    case 0:

                        heading.setText("Rename folder");
                        heading_sub.setText("Long press to rename the folder");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tff0.svg" : "file:///android_asset/ic_port_tff0.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_ff0.svg" : "file:///android_asset/ic_land_ff0.svg");

                        break;

                    case 1:

                        heading.setText("Offline file sync");
                        heading_sub.setText("Tap here to toggle offline file sync. Synced files are available even when the device is offline, and are automatically updated whenever SKYSITE is connected to the internet");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tff1.svg" : "file:///android_asset/ic_port_tff1.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_ff1.svg" : "file:///android_asset/ic_land_ff1.svg");

                        break;
                    case 2:

                        heading.setText("Remove offline");
                        heading_sub.setText("Tap here to remove the offline file");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tff2.svg" : "file:///android_asset/ic_port_tff2.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_ff2.svg" : "file:///android_asset/ic_land_ff2.svg");

                        break;
                    case 3:

                        heading.setText("Markup document");
                        heading_sub.setText("This icon indicates the file has markup layers");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tff3.svg" : "file:///android_asset/ic_port_tff3.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_ff3.svg" : "file:///android_asset/ic_land_ff3.svg");

                        break;
                    case 4:

                        heading.setText("File revision history");
                        heading_sub.setText("Tap to view file revision history");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tff4.svg" : "file:///android_asset/ic_port_tff4.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_ff4.svg" : "file:///android_asset/ic_land_ff4.svg");

                        break;

                }
                break;

            // The viewer pages; page 1 has its own asset names, unlike pages 0, 2, 3 and 4.
            case 4:

                switch (pageNo) {
                    case 0:

                        heading.setText("Markup tool");
                        heading_sub.setText("Use these buttons to draw and markup and Tap to view other shapes");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tviewr0.svg" : "file:///android_asset/ic_port_tviewr0.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_viewer0.svg" : "file:///android_asset/ic_land_viewer0.svg");

                        break;
                    case 1:

                        heading.setText("Markup delete");
                        heading_sub.setText("Swipe left to delete a markup.");

                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/markup_delete_tab_land.svg" : "file:///android_asset/markup_delete_tab_port.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/markup_delete_mob_port.svg" : "file:///android_asset/markup_delete_mob_land.svg");

                        break;
                    case 2:

                        heading.setText("Lock the tool");
                        heading_sub.setText("Double tap on any tool to lock it on tool bar");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tviewr1.svg" : "file:///android_asset/ic_port_tviewr1.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_viewer1.svg" : "file:///android_asset/ic_land_viewer1.svg");

                        break;
                    case 3:

                        heading.setText("Change files");
                        heading_sub.setText("Swipe left/right to view other files in this folder");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tviewr2.svg" : "file:///android_asset/ic_port_tviewr2.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_viewer2.svg" : "file:///android_asset/ic_land_viewer2.svg");

                        break;
                    case 4:

                        heading.setText("Change pages");
                        heading_sub.setText("Swipe up/down to change pages in multipage files");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/ic_tviewr3.svg" : "file:///android_asset/ic_port_tviewr3.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/ic_viewer3.svg" : "file:///android_asset/ic_land_viewer3.svg");

                        break;
                    case 5:

                        heading.setText("Recent view");
                        heading_sub.setText("Tap here to see last 10 recently viewed files .");
                        if (isTab)
                            tutorialImagedemo.loadUrl(rotation == 0 ? "file:///android_asset/recently_viewed_tab_land.svg" : "file:///android_asset/recently_viewed_tab_port.svg");

                        else
                            tutorialImagedemo.loadUrl(rotation == 1 ? "file:///android_asset/recently_viewed_mob_port.svg" : "file:///android_asset/recently_viewed_mob_land.svg");


                        break;


                }
                break;

        }
    }


    /**
     * Maps the display's current rotation to SCREEN_ORIENTATION_PORTRAIT or
     * SCREEN_ORIENTATION_LANDSCAPE. The rotation alone only says how far the display is turned
     * from its natural position, so the window size is used to tell whether that natural position
     * is portrait or landscape.
     */
    private int getScreenOrientation() {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display size in pixels at the current rotation, so width and height
        // already swap when the device is turned.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Set on every path of both switches below. The natural-portrait test passes when an
        // unturned display (0 or 180) is taller than wide, or a turned one (90 or 270) is wider
        // than tall. Example: a 1080x1920 phone at ROTATION_0 passes because 1920 is greater than
        // 1080, giving portrait; the same phone at ROTATION_90 reports 1920x1080, passes again and
        // gives landscape.
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // For a naturally portrait display, 0 and 180 mean upright or upside-down, which is
            // portrait, and 90 and 270 mean turned sideways, which is landscape.
            switch (rotation) {
                case Surface.ROTATION_0: //por
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90: //land
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180: //por
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_270: //land
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    // Logs under the "ContentValues" tag so an unexpected rotation value is
                    // visible while the method still returns a usable value.
                    Log.d("ContentValues", "Unknown screen orientation. Defaulting to " +
                            "portrait.");
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Reached by naturally landscape displays and by square ones, since neither strict
            // comparison above holds when width equals height. Example: a 2560x1600 display at
            // ROTATION_0 fails the test and gives landscape; at ROTATION_90 it reports 1600x2560,
            // also fails, and gives portrait.
            switch (rotation) {
                case Surface.ROTATION_0: //land
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90: //por
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180: //land
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_270: //por
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    Log.d("ContentValues", "Unknown screen orientation. Defaulting to " +
                            "landscape.");
                    break;
            }
        }
        // The caller compares this result with 0 and 1 directly, so it must stay one of the two
        // ActivityInfo constants chosen above.
        return orientation;
    }

    /**
     * Inflates the page layout and fills it right away, so the returned view already has its texts
     * set and its picture load started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.tutorial_details_layout, container, false);
        // The inflated view is passed on explicitly; the view field has just been assigned the
        // same object.
        init(view);

        return view;
    }

    /**
     * Inner, not static, so its callbacks can reach the enclosing fragment's progressBar field.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown when the WebView starts loading an asset URL, which covers each page's single
            // picture load.
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden, not just made invisible, once loading ends, so the bar no longer takes up
            // space in the layout.
            progressBar.setVisibility(View.GONE);
        }

    }
}
