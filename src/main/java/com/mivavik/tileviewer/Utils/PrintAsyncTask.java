package com.mivavik.tileviewer.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import androidx.print.PrintHelper;

import com.mivavik.tileviewer.print_utils.PrintUtils;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;

/**
 * Prints a screenshot of the layout at a fit-to-display scale, then restores the user's scale.
 */
public class PrintAsyncTask extends AsyncTask<String, String, String> {
    private String resp;
    PrintUtils printUtils = new PrintUtils();
    private LinearLayout mLinearLayout;
    Bitmap bitmap = null;
    private Activity activity;
    private TileView mTileView;
    float mScale = 0;
    private int mDisplayX;
    private int mDisplayY;
    public PrintAsyncTask(Activity activity, LinearLayout linearLayout, TileView tileView,int x,int y) {
        this.activity = activity;
        mLinearLayout = linearLayout;
        mTileView = tileView;
        mDisplayX = x;
        mDisplayY = y;
    }

    @Override
    protected String doInBackground(String... params) {
        // Give the view time to redraw at the new scale before taking the screenshot
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return resp;
    }

    @Override
    protected void onPostExecute(String result) {
        // Print a screenshot of the layout, then restore the previous scale
        bitmap = printUtils.takeScreenshot(mLinearLayout);
        PrintHelper printHelper = new PrintHelper(activity);
        // SCALE_MODE_FIT is PrintHelper's fit mode, which scales the whole bitmap onto the page.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap("sfa Document", bitmap);
        // The scale is restored only after the screenshot has been taken and printing has started.
        mTileView.setScale(mScale);
    }

    @Override
    protected void onPreExecute() {

            // The current scale is saved here so onPostExecute can restore it after the
            // screenshot.
            mScale = mTileView.getScale();

        mTileView.setScale(MathHelp.getViewPort(mDisplayX, mDisplayY, mTileView.getBaseWidth(), mTileView.getBaseHeight()));
    }


}
