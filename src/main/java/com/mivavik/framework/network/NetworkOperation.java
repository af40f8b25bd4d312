/*
 * Sends HTTPS requests and packs each outcome into a ServerResponse, which holds a CustomResponse
 * (headers, body text, path of a file holding the body) and a CustomError (HTTP status, server
 * error code and message). The general and markup-saving methods send an optional JSON body. On
 * 200 they stream the body into a file chosen by FrameworkUtil; on any other status they read the
 * error stream and broadcast "BroadcastExpiredSession" when the server error code is 1. The two
 * job methods stream a 200 or 206 body into a file the caller names. The timeout field is shared
 * state: setTimeout changes the next networkCommunication or networkCommunicationToSaveMarkup
 * call, and their finally blocks set it back to 60000.
 */
package com.mivavik.framework.network;

import android.content.Context;
import android.content.Intent;

import com.mivavik.framework.job.CreateJobCallBack;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.logger.ARCLoggerFile;
import com.mivavik.framework.utils.FrameworkUtil;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import trace.DownloadTrace;

/**
 * Each instance has its own timeout and intent, so a timeout set with setTimeout only reaches
 * calls made on that same instance.
 */
public final class NetworkOperation {
    private static String TAG = "NetworkOperation";
    /**
     * Reassigned by every getInstance call to the instance that call just built.
     */
    private static NetworkOperation networkOperation;
    private Context mContext;
    /**
     * Status codes the job download methods accept as success, checked only with containsKey; the
     * string values are labels that no method reads. Because 206 is listed, a partial-content body
     * is written to the file just like a 200 body.
     */
    HashMap<Integer,String> httpOkCodes = new HashMap<Integer,String>();
    /**
     * Connect and read timeout in milliseconds (60000 is one minute), used only by
     * networkCommunication and networkCommunicationToSaveMarkup; both job methods hard-code 60000
     * instead.
     */
    int timeout = 60000;
    /**
     * One intent reused for every session broadcast from this instance; its "msg" extra is
     * overwritten before each send.
     */
    Intent mIntent;
    public NetworkOperation(Context application ){
        mContext = application;
        httpOkCodes.put(200,"OKAY");
        httpOkCodes.put(206,"Partial Content");
        mIntent=new Intent("BroadcastExpiredSession");
    }



    /**
     * Builds a new instance on each call instead of returning an earlier one, so every returned
     * object starts with timeout 60000. Passing the application context means the instance holds
     * no reference to the caller's Activity.
     */
    public static NetworkOperation getInstance(Context context){
        return networkOperation = new NetworkOperation(context.getApplicationContext());
    }


    /**
     * Expects the error body to be a JSON object with an integer ErrorCode and a string
     * ErrorMessage; a missing key or a non-JSON body throws JSONException to the caller. Example:
     * body {"ErrorCode":1,"ErrorMessage":"x"} with status 401 yields code 1, message "x" and
     * status 401, which makes the caller send the session broadcast.
     */
    private CustomError makeCustomNetworkResponseError(String responseStr,int httpResponseCode) throws JSONException
    {
        CustomError customError = new CustomError();
        JSONObject responseObj=new JSONObject(responseStr);
        int errorCode = responseObj.getInt("ErrorCode");
        String errorMessage = responseObj.getString("ErrorMessage");
        customError.setmCustomErrorCode(errorCode);
        customError.setmCustomErrorMsg(errorMessage);
        customError.setHttpStatusCode(httpResponseCode);
        return customError;
    }

    /**
     * Visits every value of every header, keeping only the listed names. When a header has several
     * values, later values overwrite earlier ones, so the last value wins. If no header matches,
     * the result is an empty map, not null.
     */
    private HashMap<String,String> makeResponseHeader(Map<String, List<String>> httpResponseHeaders)
    {
        HashMap<String, String> responseHeader = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : httpResponseHeaders.entrySet()) {
            for(String val : entry.getValue())
            {
                // HttpURLConnection reports the status line under a null key, and calling
                // equalsIgnoreCase on it would throw, so that entry is skipped.
                if(entry.getKey()==null)
                    continue;
                String key = entry.getKey();
                // Known headers are stored under their canonical spelling
                if (key.equalsIgnoreCase("LastSyncContext"))
                    responseHeader.put("LastSyncContext", val);
                else if (key.equalsIgnoreCase("LastLatestDrawingSyncContext"))
                    responseHeader.put("LastLatestDrawingSyncContext", val);
                else if (key.equalsIgnoreCase("LastProjectSyncContext"))
                    responseHeader.put("LastProjectSyncContext", val);
                else if (key.equalsIgnoreCase("Content-Range"))
                    responseHeader.put("Content-Range", val);
                else if (key.equalsIgnoreCase("Previous-Page"))
                    responseHeader.put("Previous-Page", val);
                else if (key.equalsIgnoreCase("Next-Page"))
                    responseHeader.put("Next-Page", val);
                else if (key.equalsIgnoreCase("Max-Page"))
                    responseHeader.put("Max-Page", val);
                else if (key.equalsIgnoreCase("Tokenkey"))
                    responseHeader.put("Tokenkey", val);
                else if (key.equalsIgnoreCase("Location"))
                    responseHeader.put("Location", val);
                else if (key.equalsIgnoreCase("ZipName"))
                    responseHeader.put("ZipName", val);
                else if (key.equalsIgnoreCase("Failed"))
                    responseHeader.put("Failed", val);
                else if (key.equalsIgnoreCase("IsTwoStepEnabled"))
                    responseHeader.put("IsTwoStepEnabled", val);
                else if (key.equalsIgnoreCase("RemainingPINAttemptCount"))
                    responseHeader.put("RemainingPINAttemptCount", val);
                else if (key.equalsIgnoreCase("RemainingLoginAttemptCount"))
                    responseHeader.put("RemainingLoginAttemptCount", val);
                else if (key.equalsIgnoreCase("AuthSecurityMode"))
                    responseHeader.put("AuthSecurityMode", val);
            }
        }
        return responseHeader;
    }

    /**
     * Builds a TLS context from the platform's default trust managers and installs its socket
     * factory as the default for every HttpsURLConnection opened afterwards in the process. Any
     * failure is only printed, and the previous default factory stays in place.
     */
    private void trustEveryone() {
        try {
            // Uses the platform's default trust managers for HTTPS connections
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the system's default certificate
            // store.
            trustManagerFactory.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read while each connection is set up, so a value passed to setTimeout must be in place
     * before the call starts.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Generic request method. On success the response body is written to a temporary file via
     * FrameworkUtil.writeStreamToFile. To write the response body to a particular file, use
     * method : "networkCommunicationForJob"
     */
    public final ServerResponse networkCommunication(String requestUrl, HashMap<String, String> headerParams, final JSONObject requestParams, final JSONArray requestJSONArrayParams, final boolean isResponseHeadersRequired, final boolean isPostRequest)
    {
        ServerResponse serverResponse =new ServerResponse();
        CustomResponse serverResponseString=new CustomResponse();
        HashMap<String,String> headers=new HashMap<String, String>();
        DownloadTrace downloadTrace = new DownloadTrace();
        // Created before the try so that every catch block can return it with whatever HTTP status
        // had been recorded before the failure.
        CustomError customError = new CustomError();
        HttpMetric metric;
        // Only URLs containing a query are passed through FrameworkUtil.getProperUrlWithOutEncode;
        // other URLs are used as given, and the rewritten URL is what the metric and the trace
        // record.
        if(requestUrl.contains("?"))
            requestUrl=FrameworkUtil.getProperUrlWithOutEncode(requestUrl);

        HttpsURLConnection urlConnection = null;
        try {

            // The metric is named by URL and method and is started before the connection opens, so
            // its timing includes connecting.
            metric = FirebasePerformance.getInstance().newHttpMetric(requestUrl, isPostRequest ?  "POST" : "GET");
            long startTime = System.currentTimeMillis();
            downloadTrace.setDate(new Date().toString());
            downloadTrace.setStartTime(startTime);
            downloadTrace.setUrl(requestUrl);
            URL url = new URL(requestUrl);
            metric.start();
            // The cast requires an https URL; a plain http URL throws ClassCastException, which
            // the last catch turns into an error response.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(isPostRequest);
            urlConnection.setRequestMethod(isPostRequest ? "POST" : "GET");
            urlConnection.setUseCaches(false);
            // Set before the caller's headers are applied, so a caller-supplied Content-Type
            // replaces this value, because setRequestProperty overwrites.
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setConnectTimeout(getTimeout());
            urlConnection.setReadTimeout(getTimeout());

            // headerParams must not be null; a null map throws inside the try and the call returns
            // an error response.
            if (headerParams.size() > 0) {
                for (String key : headerParams.keySet())
                    urlConnection.setRequestProperty(key, headerParams.get(key));
            }
            // The JSON object is sent when it is non-empty, otherwise the array when it is
            // non-empty, otherwise no body; if both have content, only the object is sent. Neither
            // argument may be null.
            StringBuilder requestParamStr = null;
            if (requestParams.length() > 0) {
                requestParamStr = new StringBuilder();
                requestParamStr.append(requestParams.toString());
            } else if (requestJSONArrayParams.length() > 0) {
                requestParamStr = new StringBuilder();
                requestParamStr.append(requestJSONArrayParams.toString());
            }

            String result = "";
            // With no body, nothing is written and no Content-length is set, even when the method
            // is POST.
            if (requestParamStr != null && requestParamStr.toString().getBytes().length > 0) {
                urlConnection.setRequestProperty("Content-length", "" + requestParamStr.toString().getBytes().length);
                DataOutputStream wr = new DataOutputStream(
                        urlConnection.getOutputStream());

                wr.write(requestParamStr.toString().getBytes(StandardCharsets.UTF_8));
                wr.flush();
                // The output stream has to be closed before getResponseCode, which sends the
                // request and waits for the status.
                wr.close();
            }

            int httpResponseCode = urlConnection.getResponseCode();
            // Duration runs up to the arrival of the status line, so the time spent reading the
            // body is not included.
            downloadTrace.setDuration(System.currentTimeMillis()-startTime);
            downloadTrace.setResponseCode((long) httpResponseCode);
            customError.setHttpStatusCode(httpResponseCode);
            // Only 200 counts as success here; 206 or any other 2xx goes to the error branch and
            // is read as text.
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                InputStream is;
                // A body the server marks as gzip-encoded is decompressed while being read, so the
                // file holds the plain content.
                if ("gzip".equals(urlConnection.getContentEncoding()))
                    is = new GZIPInputStream(urlConnection.getInputStream());
                else
                    is = new BufferedInputStream(urlConnection.getInputStream());

                // The body goes to a file and not into memory, so the body text stays "" on
                // success.
                serverResponseString.setNetworkStreamFilePath(FrameworkUtil.writeStreamToFile(is));
                if(urlConnection.getHeaderField("Tokenkey")!=null)
                {
                    String tokenValue = urlConnection.getHeaderField("Tokenkey");
                    // A blank Tokenkey is ignored, so an empty header cannot overwrite a stored
                    // token.
                    if (tokenValue.trim().length() > 0) {
                        FrameworkUtil.saveParam("Tokenkey",tokenValue,"UserDtsPrefFile",0,mContext);
                    }
                }
                // On success, headers are parsed only on request; otherwise an empty map is
                // returned.
                if (isResponseHeadersRequired) {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
            } else {
                // On failure the error stream is read fully as text and returned as the body
                // string.
                InputStream is = urlConnection.getErrorStream();
                result = FrameworkUtil.readInputStream(is);
                // Headers on 401 and 404 are always parsed, whatever isResponseHeadersRequired
                // says, so values such as RemainingLoginAttemptCount reach the caller.
                if(httpResponseCode == 401)
                {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
                else if(httpResponseCode == 404)
                {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
                // A blank error body skips parsing, and the returned CustomError then carries only
                // the HTTP status set earlier.
                if (result.trim().length() > 0) {
                    try {
                        // This replaces the CustomError made earlier; the new one also gets the
                        // status, because it is passed in.
                        customError = makeCustomNetworkResponseError(result, httpResponseCode);
                    }catch (JSONException jsonEx){
                        // A non-JSON error body marks the response as an error but does not stop
                        // the method; the raw text is still returned as the body.
                        serverResponse.setError(true);
                    }

                }
                // A server error code of 1 makes the method send the shared intent, with the
                // server message, through LocalBroadcastManager to receivers in this app.
                if (customError.getmCustomErrorCode() == 1) {
                    mIntent.putExtra("msg", customError.getmCustomErrorMsg());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                }
            }
            // These setters run for success and failure alike, so callers always get a non-null
            // CustomResponse and CustomError.
            serverResponse.setCustError(customError);
            serverResponseString.setmHeaderInfo(headers);
            serverResponseString.setmBodyInfo(result);
            serverResponse.setServerResponseStr(serverResponseString);

            // Payload size and response code are recorded, and the metric stopped, only for
            // requests that carried a body. Calling getResponseCode again returns the status
            // already received.
            if (requestParamStr != null) {
                metric.setRequestPayloadSize(requestParamStr.toString().getBytes(StandardCharsets.UTF_8).length);
                metric.setHttpResponseCode(urlConnection.getResponseCode());
                urlConnection.disconnect();
                metric.stop();
            }

        } catch (UnsupportedEncodingException e) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (IOException IOE) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (Exception ex) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        }
        finally {
            if (urlConnection != null)
                urlConnection.disconnect();
            // Runs after success or failure, so a value from setTimeout applies to one request
            // only.
            timeout = 60000;// need to reset to default value
        }
        // The trace is filled after the finally block, so a failed request is traced too, with the
        // inputs and the serialized response.
        downloadTrace.setRequestHeaders(headerParams);
        downloadTrace.setRequestObject(requestParams);
        downloadTrace.setRequestArray(requestJSONArrayParams);
        downloadTrace.setErrorMessage(customError.getmCustomErrorMsg());
        downloadTrace.setResponse(FrameworkUtil.getJsonData(serverResponse));
        // The trace is written to the log file only when FrameworkUtil.getClickCount() returns 3.
        if (FrameworkUtil.getClickCount() == 3)
            ARCLoggerFile.writeLog(downloadTrace);
        return serverResponse;
    }

    /**
     * Method for performing the GET request to download a file
     */
    public ServerResponse networkCommunicationForJob(String requestURL, String callbackFilePath) {
        // Plain GET download with no caller headers, no Content-Type and a fixed one-minute
        // timeout; the body goes to callbackFilePath.
        ServerResponse serverResponse = new ServerResponse();
        CustomResponse serverResponseString = new CustomResponse();
        HashMap<String, String> headers = new HashMap<String, String>();

        CustomError customError = new CustomError();
        HttpsURLConnection urlConnection = null;
        try {

            URL url = new URL(requestURL);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setRequestMethod("GET");
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);


            int httpResponseCode = urlConnection.getResponseCode();

            customError.setHttpStatusCode(httpResponseCode);
            // Accepts 200 and 206. For example, a 206 response is written to the file, and if the
            // write succeeds the status is reported as 200.
            if (httpOkCodes.containsKey(httpResponseCode)) {
                InputStream is;
                if ("gzip".equals(urlConnection.getContentEncoding()))
                    is = new GZIPInputStream(urlConnection.getInputStream());
                else
                    is = new BufferedInputStream(urlConnection.getInputStream());
                // The result of the file write decides the final status: 200 when it succeeds,
                // 1000 when it fails, whatever the server sent.
                boolean bResult = FrameworkUtil.writeStreamToFile(is, callbackFilePath);
                // The path is recorded even if the write failed, so callers must check the status
                // and not just the path.
                serverResponseString.setNetworkStreamFilePath(callbackFilePath);
                if (bResult) {
                    customError.setHttpStatusCode(HttpsURLConnection.HTTP_OK);
                } else {//Error occured while writing response to the file
                    customError.setHttpStatusCode(1000);
                }
                if(urlConnection.getHeaderField("Tokenkey")!=null)
                {
                    String tokenValue = urlConnection.getHeaderField("Tokenkey");
                    if (tokenValue.trim().length() > 0) {
                        FrameworkUtil.saveParam("Tokenkey",tokenValue,"UserDtsPrefFile",0,mContext);
                    }
                }
            } else {
                // For any other status, the error body is not read; callers get code -1 and
                // "DownloadFailed", and the real HTTP status from the earlier line.
                customError.setmCustomErrorCode(-1);
                customError.setmCustomErrorMsg("DownloadFailed");
            }
            serverResponse.setCustError(customError);
            serverResponseString.setmHeaderInfo(headers);
            // Headers and body text are always empty in this overload; the content exists only in
            // the file.
            serverResponseString.setmBodyInfo("");
            serverResponse.setServerResponseStr(serverResponseString);


        } catch (UnsupportedEncodingException e) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (IOException IOE) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (Exception ex) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return serverResponse;
    }


    /**
     * Download variant that takes headers, an optional JSON body and a POST flag. Unlike
     * networkCommunication, it sets no Content-Type and ignores the timeout field.
     */
    public ServerResponse networkCommunicationForJob(String requestUrl, HashMap<String, String> headerParams,
                                                     final JSONObject requestParams, final JSONArray requestJSONArrayParams,
                                                     final boolean isResponseHeadersRequired, final boolean isPostRequest,
                                                     String callbackFilePath, DownloadInfo downloadInfo, CreateJobCallBack callBack) {
        ServerResponse serverResponse = new ServerResponse();
        CustomResponse serverResponseString = new CustomResponse();
        HashMap<String, String> headers = new HashMap<String, String>();

        CustomError customError = new CustomError();
        HttpsURLConnection urlConnection = null;
        try {

            URL url = new URL(requestUrl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(isPostRequest);
            urlConnection.setRequestMethod(isPostRequest ? "POST" : "GET");
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);

            // As in networkCommunication, headerParams, requestParams and requestJSONArrayParams
            // must be non-null, and the object takes precedence over the array.
            if (headerParams.size() > 0) {
                for (String key : headerParams.keySet())
                    urlConnection.setRequestProperty(key, headerParams.get(key));
            }
            StringBuilder requestParamStr = null;
            if (requestParams.length() > 0) {
                requestParamStr = new StringBuilder();
                requestParamStr.append(requestParams.toString());
            } else if (requestJSONArrayParams.length() > 0) {
                requestParamStr = new StringBuilder();
                requestParamStr.append(requestJSONArrayParams.toString());
            }

            if (requestParamStr != null && requestParamStr.toString().getBytes().length > 0) {
                urlConnection.setRequestProperty("Content-length", "" + requestParamStr.toString().getBytes().length);
                DataOutputStream wr = new DataOutputStream(
                        urlConnection.getOutputStream());

                wr.write(requestParamStr.toString().getBytes(StandardCharsets.UTF_8));
                wr.flush();
                wr.close();
            }

            // getResponseCode sends the request, including any body written above, and waits for
            // the status.
            int httpResponseCode = urlConnection.getResponseCode();
            // Content length as the server declared it, or -1 when unknown; it is passed to the
            // progress-aware writer as the expected size.
            int responseSize = urlConnection.getContentLength();

            customError.setHttpStatusCode(httpResponseCode);
            if (httpOkCodes.containsKey(httpResponseCode)) {
                InputStream is;
                boolean bResult;
                // The progress-reporting writer is used when either downloadInfo or callBack is
                // non-null; otherwise the body is copied with the plain writer.
                if (downloadInfo != null || callBack != null) {
                    if ("gzip".equals(urlConnection.getContentEncoding()))
                        is = new GZIPInputStream(urlConnection.getInputStream());
                    else
                        is = new BufferedInputStream(urlConnection.getInputStream());

                    bResult = FrameworkUtil.writeStreamToFile(is, callbackFilePath, downloadInfo, callBack, responseSize,false);
                } else {
                    if ("gzip".equals(urlConnection.getContentEncoding()))
                        is = new GZIPInputStream(urlConnection.getInputStream());
                    else
                        is = new BufferedInputStream(urlConnection.getInputStream());
                    bResult = FrameworkUtil.writeStreamToFile(is, callbackFilePath);
                }

                serverResponseString.setNetworkStreamFilePath(callbackFilePath);
                // As in the simpler overload, 200 means the file was written and 1000 means the
                // write failed, so a 206 response also ends up as 200.
                if (bResult) {
                    customError.setHttpStatusCode(HttpsURLConnection.HTTP_OK);
                } else {//Error occured while writing response to the file
                    customError.setHttpStatusCode(1000);
                }
                if(urlConnection.getHeaderField("Tokenkey")!=null)
                {
                    String tokenValue = urlConnection.getHeaderField("Tokenkey");
                    if (tokenValue.trim().length() > 0) {
                        FrameworkUtil.saveParam("Tokenkey",tokenValue,"UserDtsPrefFile",0,mContext);
                    }
                }
                // Headers are parsed only for an actual 200, so a 206 response returns an empty
                // header map even when headers were requested.
                if (isResponseHeadersRequired && httpResponseCode == HttpsURLConnection.HTTP_OK) {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
            } else {
                // A status outside 200 and 206 gives -1 and "DownloadFailed", and the error body
                // is not read.
                customError.setmCustomErrorCode(-1);
                customError.setmCustomErrorMsg("DownloadFailed");
            }
            serverResponse.setCustError(customError);
            serverResponseString.setmHeaderInfo(headers);
            serverResponseString.setmBodyInfo("");
            serverResponse.setServerResponseStr(serverResponseString);



        } catch (UnsupportedEncodingException e) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (IOException IOE) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (Exception ex) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return serverResponse;
    }

    /**
     * Affects only the next networkCommunication or networkCommunicationToSaveMarkup call on this
     * instance, because both reset the field in finally; the job methods never read it.
     */
    public void setTimeout(int timeout) {
        this.timeout=timeout;
    }

    /**
     * This method is used for saving markup. It uses the currently configured timeout,
     * which is reset to the default (1 min) afterwards.
     */
    public ServerResponse networkCommunicationToSaveMarkup(String requestUrl, HashMap<String, String> headerParams, final JSONObject requestParams, final JSONArray requestJSONArrayParams, final boolean isResponseHeadersRequired, final boolean isPostRequest)
    {
        ServerResponse serverResponse =new ServerResponse();
        CustomResponse serverResponseString=new CustomResponse();
        HashMap<String,String> headers=new HashMap<String, String>();

        CustomError customError = new CustomError();

        // Same URL rewriting as networkCommunication for URLs that contain a query.
        if(requestUrl.contains("?"))
            requestUrl=FrameworkUtil.getProperUrlWithOutEncode(requestUrl);

        HttpsURLConnection urlConnection = null;
        try {

            URL url = new URL(requestUrl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(isPostRequest);
            urlConnection.setRequestMethod(isPostRequest ? "POST" : "GET");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setConnectTimeout(getTimeout());
            urlConnection.setReadTimeout(getTimeout());

            if (headerParams.size() > 0) {
                for (String key : headerParams.keySet())
                    urlConnection.setRequestProperty(key, headerParams.get(key));
            }
            StringBuilder requestParamStr = null;
            if (requestParams.length() > 0) {
                requestParamStr = new StringBuilder();
                // A non-empty JSON object is sent with a leading "=": {"a":1} goes out as
                // ={"a":1}, and the byte count in Content-length includes that character. A JSON
                // array is sent without the prefix.
                requestParamStr.append("=");
                requestParamStr.append(requestParams.toString());
            } else if (requestJSONArrayParams.length() > 0) {
                requestParamStr = new StringBuilder();
                requestParamStr.append(requestJSONArrayParams.toString());
            }

            String result = "";
            if (requestParamStr != null && requestParamStr.toString().getBytes().length > 0) {
                urlConnection.setRequestProperty("Content-length", "" + requestParamStr.toString().getBytes().length);
                DataOutputStream wr = new DataOutputStream(
                        urlConnection.getOutputStream());

                wr.write(requestParamStr.toString().getBytes(StandardCharsets.UTF_8));
                wr.flush();
                wr.close();
            }

            int httpResponseCode = urlConnection.getResponseCode();
            customError.setHttpStatusCode(httpResponseCode);
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                InputStream is;
                if ("gzip".equals(urlConnection.getContentEncoding()))
                    is = new GZIPInputStream(urlConnection.getInputStream());
                else
                    is = new BufferedInputStream(urlConnection.getInputStream());
                // As in networkCommunication, the success body is stored in a file whose path
                // FrameworkUtil chooses, and the body text stays "".
                serverResponseString.setNetworkStreamFilePath(FrameworkUtil.writeStreamToFile(is));
                if(urlConnection.getHeaderField("Tokenkey")!=null)
                {
                    String tokenValue = urlConnection.getHeaderField("Tokenkey");
                    if (tokenValue.trim().length() > 0) {
                        FrameworkUtil.saveParam("Tokenkey",tokenValue,"UserDtsPrefFile",0,mContext);
                    }
                }
                if (isResponseHeadersRequired && httpResponseCode == HttpsURLConnection.HTTP_OK) {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
            } else {
                InputStream is = urlConnection.getErrorStream();
                result = FrameworkUtil.readInputStream(is);
                // As in networkCommunication, 401 and 404 responses always return the parsed
                // headers.
                if(httpResponseCode == 401)
                {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
                else if(httpResponseCode == 404)
                {
                    Map<String, List<String>> map = urlConnection.getHeaderFields();
                    headers = makeResponseHeader(map);
                }
                if (result.trim().length() > 0) {
                    try {
                        customError = makeCustomNetworkResponseError(result, httpResponseCode);
                    }catch (JSONException jsonEx){
                        serverResponse.setError(true);
                    }
                }
                // Same expired-session broadcast as networkCommunication, sent when the parsed
                // server error code is 1.
                if (customError.getmCustomErrorCode() == 1) {
                    mIntent.putExtra("msg", customError.getmCustomErrorMsg());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                }
            }
            serverResponse.setCustError(customError);
            serverResponseString.setmHeaderInfo(headers);
            serverResponseString.setmBodyInfo(result);
            serverResponse.setServerResponseStr(serverResponseString);




        } catch (UnsupportedEncodingException e) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (IOException IOE) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        } catch (Exception ex) {
            serverResponse.setError(true);
            serverResponse.setServerResponseStr(serverResponseString);
            serverResponse.setCustError(customError);
        }
        finally {
            // Puts the timeout back before disconnecting, on every path. Unlike
            // networkCommunication, this method records no performance metric and writes no trace.
            timeout = 60000;// need to reset to default value
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return serverResponse;
    }
}
