/*
 * Prints a screenshot of a layout as a bitmap. `onPreExecute` saves the `TileView`'s scale and
 * sets it to the fit scale `MathHelp.getViewPort` gives for the display size and the view's base
 * size. `doInBackground` only waits 500 ms. `onPostExecute` then captures the layout through
 * `PrintUtils`, sends the image to `PrintHelper` scaled to fill the page, and restores the saved
 * scale.
 */
package com.mivavik.tileviewer.print_utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import androidx.print.PrintHelper;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;

public class PrintAsyncTask extends AsyncTask<String, String, String> {
    private String resp;
    private TileView mTileView;
    private Activity activity;
    private LinearLayout mLinearLayout;
    private int mDisplayX;
    private int mDisplayY;
    PrintUtils printUtils = new PrintUtils();
    Bitmap bitmap = null;
    float mScale = 0;

    public PrintAsyncTask(Activity activity, LinearLayout mLinearLayout, TileView mTileView, int width, int height) {
        this.activity = activity;
        this.mLinearLayout = mLinearLayout;
        this.mTileView = mTileView;
        mDisplayX = width;
        mDisplayY = height;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Gives the UI thread time to redraw the tile view at its new scale before
            // `onPostExecute` captures it.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }

        return resp;
    }


    @Override
    protected void onPostExecute(String result) {

        bitmap = printUtils.takeScreenshot(mLinearLayout);
        PrintHelper bp = new PrintHelper(activity);
        bp.setScaleMode(PrintHelper.SCALE_MODE_FILL);
        bp.printBitmap("sfa Document", bitmap);
        // Puts back the scale saved in `onPreExecute`, after the screenshot has been taken.
        mTileView.setScale(mScale);
    }


    @Override
    protected void onPreExecute() {
        mScale = mTileView.getScale();
        mTileView.setScale(MathHelp.getViewPort(mDisplayX, mDisplayY, mTileView.getBaseWidth(), mTileView.getBaseHeight()));
    }
}
