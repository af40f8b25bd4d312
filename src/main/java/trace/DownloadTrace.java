/*
 * A mutable record filled field by field through setters while a web service call runs, then
 * turned into one log line by toString. No field is required: any field never set prints as null,
 * or as 0 for the two long times. setDateTime and setResponseTime are second names that write the
 * date and duration fields.
 */
package trace;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What one call to the web service sent and got back, and how long it took; its text form is the
 * line that the framework's log file keeps for the call.
 */
public class DownloadTrace {

    private String date;
    private long startTime;
    private long duration;
    private String url;
    /**
     * Boxed, so it stays null until set and then prints as null rather than 0.
     */
    private Long responseCode;
    private Map<String, String> requestHeaders;
    /**
     * A request body is kept either as an object or as an array; toString prints both, with the
     * one not set shown as null.
     */
    private JSONObject requestObject;
    private JSONArray requestArray;
    private String errorMessage;
    private String response;
    private String responseMessage;

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResponseCode(Long responseCode) {
        this.responseCode = responseCode;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setRequestObject(JSONObject requestObject) {
        this.requestObject = requestObject;
    }

    public void setRequestArray(JSONArray requestArray) {
        this.requestArray = requestArray;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setDateTime(String dateTime) {
        setDate(dateTime);
    }

    /** The time from the start of the call to its response. */
    public void setResponseTime(long responseTime) {
        setDuration(responseTime);
    }

    /** The HTTP status line's message. */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    @Override
    public String toString() {
        // The fields are joined in a fixed order and the duration gets an ms suffix, so a duration
        // of 250 prints as duration=250 ms. The headers map prints through its own toString.
        return "date=" + date + ", url=" + url + ", startTime=" + startTime + ", duration=" + duration + " ms"
                + ", responseCode=" + responseCode + ", requestHeaders=" + requestHeaders
                + ", requestObject=" + requestObject + ", requestArray=" + requestArray
                + ", errorMessage=" + errorMessage + ", responseMessage=" + responseMessage + ", response=" + response;
    }
}
