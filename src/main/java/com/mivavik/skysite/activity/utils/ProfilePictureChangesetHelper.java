/*
 * Holds the local steps for profile picture changes. The static updateProfilePicture writes a new
 * image URL into the projects-user row of the signed-in user, identified by the PWUserID
 * preference. downloadProfileImage fetches the image on a background thread, rounds its corners
 * and saves it as a PNG in that user's download folder.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ProfilePictureChangesetHelper {

    private Context mContext;

    public ProfilePictureChangesetHelper(Context mContext) {

        this.mContext = mContext;
    }

    /**
     * A null or empty URL leaves the table untouched.
     */
    public static void updateProfilePicture(String profileImageURL) {
        if (!TextUtils.isEmpty(profileImageURL)){
            HashMap<Object, Object> fieldAndValues = new HashMap<>();
            fieldAndValues.put(1, profileImageURL);
            fieldAndValues.put(2, FrameworkUtil.getPrefLong("PWUserID"));
            String tableName = DBTables.PROJECTS_USER;
            // Keys are the positions of the query's two placeholders: the URL, then the user.
            String updateQuery = "UPDATE" + tableName + " SET ProfileImageUrl = ? WHERE PWUserID =? ";
            JobOperationSQL.getInstance().updateTable(updateQuery, fieldAndValues);
        }
    }

    public void downloadProfileImage(String profileImageURL, long userId) {

        // The AsyncTask returns at once. Success or failure is not reported to the caller, and
        // errors are only printed.
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                URL url;
                try {
                    url = new URL(profileImageURL);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // The whole response body is decoded into one bitmap in memory.
                    Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);

                    myBitmap = RounderBitmap.getRoundedCornerBitmap(myBitmap, 100);
                    String fileName = "profile.png";
                    File saveDirectory = FrameworkUtil.getDownloadPath("", String.valueOf(userId));
                    try {
                        // The fixed file name means each download overwrites that user's earlier
                        // picture.
                        File saveFile = new File(saveDirectory, fileName);
                        OutputStream result = new FileOutputStream(saveFile);
                        // PNG is lossless, so the quality argument of 100 has no effect; PNG also
                        // keeps transparency outside the rounded corners.
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, result);
                        result.flush();
                        result.close();
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    public int getProfilePictureActivity(Changeset changeset) {

        int action = changeset.getActivityType();


        return 0;

    }
}
