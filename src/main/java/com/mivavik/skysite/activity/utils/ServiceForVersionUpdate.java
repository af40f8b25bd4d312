/*
 * Checks the server for app versions once an hour while the service exists. onCreate starts a
 * static Timer whose task posts to a handler; the handler launches hitserver, which records the
 * check time and calls readWebPage. readWebPage POSTs the installed version name as JSON, saves
 * the response to a file, then streams it as an array of version records. It clears the stored
 * version table and inserts each record whose version code is at least the installed one.
 * onHandleWork is empty, so enqueued work does nothing, and the timer runs until cancelTimer is
 * called.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.JsonReader;

import androidx.core.app.JobIntentService;

import com.mivavik.businessobject.models.VersionInfo;
import com.mivavik.framework.db.DbForVersionUpdateCheck;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.JsonObject;

import android.util.Log;

public class ServiceForVersionUpdate extends JobIntentService {

    Timer mTimerForVersion;
    Handler mhandler;
    /**
     * Static so that cancelTimer can stop it without a service instance; each onCreate assigns a
     * new Timer here.
     */
    static Timer timer;
    private static final String ACTION_STRING_ACTIVITY = "ToActivity";
    private static final String ACTION_STRING_SERVICE = "ToService";

    public ServiceForVersionUpdate() {
        mTimerForVersion = null;
        mhandler = new Handler();

    }

    /**
     * Does nothing if onCreate has not yet run; otherwise stops the timer and any further hourly
     * checks.
     */
    public static void cancelTimer() {

        if (timer != null) {
            timer.cancel();

        }

    }

    /**
     * Binding is not supported, so any bind call throws UnsupportedOperationException.
     */
    @Override
    public IBinder onBind(Intent intent) {

        Log.v("tag", "onBind");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Log.v("tag", "onCreate");
        timer = new Timer();

        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread hands off to the handler created in the constructor, so the
                // AsyncTask is started on that handler's thread. Any exception while starting it
                // is swallowed.
                mhandler.post(new Runnable() {
								public void run() {
                                    try {

                                        hitserver appo = new hitserver();
                                        appo.execute();

                                    } catch (Exception e) {
                                    }
                                }
				});
            }
        };
        // 1000*60*60 one hr
        timer.schedule(doAsynchronousTask, 0, 1000 * 60 * 60);

    }

    @Override
    protected void onHandleWork(Intent intent) {

    }

    /**
     * The check time is recorded before the request, so it is updated even when the request fails.
     */
    public class hitserver extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            long millSec=System.currentTimeMillis();
            FrameworkUtil.setLastUpdateCheckContext(millSec);
            readWebPage();
            return null;
        }

    }

    public void readWebPage() {
        Log.d("cxcxc","inside");
        try {
            URL url = new URL(WebApi.getInstance().getDomainName() + "/AppVersion/GetAppVersion");
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setDoInput(true);

            con.setDoOutput(true);

            con.setRequestMethod("POST");

            con.setUseCaches(false);

            con.setRequestProperty("Content-Type", "application/json");
            // Both the connect and read timeouts are 50,000 ms, that is 50 seconds.
            con.setConnectTimeout(50000);
            con.setReadTimeout(50000);
            con.setRequestProperty("Content-Type", "application/json");

            // These fallback values are used only if the package lookup below fails.
            String versionName = "3.0";
            String versionCode = "22";

            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                versionName = pInfo.versionName;
                versionCode = String.valueOf(pInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // The body sent is {"OSType":2,"PCModuleID":"2","AppVersionName":"<installed name>"},
            // with OSType as a number and PCModuleID as a string.
            JsonObject jsonRequest = new JsonObject();
            jsonRequest.addProperty("OSType", 2);
            jsonRequest.addProperty("PCModuleID", "2");
            jsonRequest.addProperty("AppVersionName", versionName);

            StringBuilder stringBuilder = null;

            if (jsonRequest.toString().length() > 0) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(jsonRequest.toString());
            }

            DataOutputStream wr = null;
            String response = "";
            if (stringBuilder != null && stringBuilder.toString().getBytes().length > 0) {
                // The body is written and the stream closed before getResponseCode, which
                // completes the request and waits for the reply.
                con.setRequestProperty("Content-length", "" + stringBuilder.toString().getBytes().length);

                wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(stringBuilder.toString());
                wr.flush();
                wr.close();

            }
            int statusCode = con.getResponseCode();
            JsonReader jsonReader =null;

            // On any status other than 200, response stays empty, opening it at 639 throws
            // FileNotFoundException, and the stored version table is left untouched.
            if (statusCode == HttpsURLConnection.HTTP_OK) {
                InputStream inputStream;
                // uncompress the gzip stream if necessary
                if ("gzip".equals(con.getContentEncoding()))
                    inputStream = new GZIPInputStream(con.getInputStream());
                else
                    inputStream = new BufferedInputStream(con.getInputStream());
                // The returned string is used as a file path when the saved response is read back
                // below.
                response = FrameworkUtil.writeStreamToFile(inputStream);

            }


            try {

                FileInputStream streamAddNewTemp = new FileInputStream(response);
                jsonReader = new JsonReader(new InputStreamReader(streamAddNewTemp, "UTF-8"));
                Log.d("cxcxc","inside "+jsonReader.toString());
                // Existing rows are deleted before parsing, so if parsing fails partway the table
                // keeps only the records inserted so far.
                DbForVersionUpdateCheck.deleteVersionInfo();

                // begin of Array
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    VersionInfo modelForAddNewTemp=new VersionInfo();
                    while (jsonReader.hasNext()) {
                        // AppVersionID, OSType and PCModuleID are only logged. Unknown keys are
                        // skipped so the reader stays aligned on the next name. nextString also
                        // accepts number tokens and returns them as text.
                        switch (jsonReader.nextName()) {
                            case "AppVersionID":
                                Log.d("AppVersionID",jsonReader.nextString());
                                break;
                            case "OSType":
                                Log.d("OSType",jsonReader.nextString());
                                break;
                            case "AppVersionCode":
                                modelForAddNewTemp.setVersionCode(jsonReader.nextString());
                                break;
                            case "AppVersionName":
                                modelForAddNewTemp.setVersionName(jsonReader.nextString());
                                break;
                            case "OSMinVersion":
                                modelForAddNewTemp.setOSMinVersion(jsonReader.nextString());
                                break;
                            case "UpdateType":
                                // A non-numeric UpdateType or IsActive throws
                                // NumberFormatException, which the outer catch handles, ending the
                                // whole parse.
                                modelForAddNewTemp.setUpdateType(Integer.parseInt(jsonReader.nextString()));
                                break;
                            case "UpdateMessage":
                                modelForAddNewTemp.setUpdateMessage(jsonReader.nextString());
                                break;
                            case "CreateDate":
                                modelForAddNewTemp.setCreateDate(jsonReader.nextString());
                                break;
                            case "PCModuleID":
                                Log.d("CreateDate", jsonReader.nextString());

                                break;
                            case "IsActive":
                               modelForAddNewTemp.setIsActive(Integer.parseInt(jsonReader.nextString()));
                                break;
                            default:
                                jsonReader.skipValue();
                                break;
                        }
                    }

                    jsonReader.endObject();
                    // With an installed code of 22, a server record with code "23" or "22" is
                    // inserted and "21" is skipped.
                    int currentVesionCode=Integer.parseInt(versionCode);
                    int serverVersionCode=Integer.parseInt(modelForAddNewTemp.getVersionCode());

                    if(currentVesionCode<=serverVersionCode){

                        DbForVersionUpdateCheck.insertVersionInfo(modelForAddNewTemp.getVersionName(), modelForAddNewTemp.getVersionCode(),
                               modelForAddNewTemp.getOSMinVersion(), modelForAddNewTemp.getOSMaxVersion(), modelForAddNewTemp.getUpdateType(),
                                modelForAddNewTemp.getUpdateMessage(), modelForAddNewTemp.getCreateDate(), modelForAddNewTemp.getIsActive());

                    }



                }

                // Closes the top-level array once every record has been read.
                jsonReader.endArray();
            } catch (FileNotFoundException e) {
                Log.d("cxcxc","inside "+e.getMessage());

                e.printStackTrace();
            }


        } catch (Exception e) {

            Log.d("cxcxc","inside "+e.getMessage());

            e.printStackTrace();
        }

    }

    /**
     * Calls readWebPage directly on the thread of whatever Timer schedules it, without the handler
     * or AsyncTask and without recording the check time.
     */
    public class TimerTaskForVerSionUpdate extends TimerTask {

        @Override
        public void run() {

            readWebPage();
        }
    }

}//end of service class
