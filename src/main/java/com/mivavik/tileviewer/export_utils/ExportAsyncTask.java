/*
 * Builds an export-by-mail request off the UI thread, posts it, and reports the outcome with a
 * toast. doInBackground calls requestForJson, which packs the ExportDocumentDetails mail fields,
 * the user, account and project ids, and the document's ids into one JSON object. It adds
 * annotation XML strings chosen by export_type and sends the object through NetworkOperation to
 * the export endpoint. With export_type 1 the XML comes from makeFinalOutputForJasonArray, which
 * serializes XmlParser's per-page burning map and then the current page's live annotations. The
 * string "success" or "faild" picks the toast in onPostExecute.
 */
package com.mivavik.tileviewer.export_utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import android.util.Log;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class ExportAsyncTask extends AsyncTask<String, String, String> {

    private Activity activity;
    private String mUrl = WebApi.getInstance().getDomainName();
    private String resp = "";
    private XmlParser xmlParser;
    private TileViewerUtil tileViewerUtil;
    private ExportDocumentDetails exportDoc;
    /**
     * 1 sends per-page annotation XML, 2 sends one fixed XML document with an empty object list,
     * and any other value sends an empty Annotations array.
     */
    private int export_type;

    public ExportAsyncTask(Activity context, ExportDocumentDetails exportDoc, TileViewerUtil tileViewerUtil, int export_type) {
        this.activity = context;
        // Replaces the domain-name default given to mUrl in its declaration, so every request from
        // this task goes to the export endpoint.
        mUrl = WebApi.getInstance().exportDocument();
        this.exportDoc = exportDoc;
        this.tileViewerUtil = tileViewerUtil;
        xmlParser = new XmlParser(tileViewerUtil, context);
        this.export_type = export_type;
    }

    @Override
    protected void onPreExecute() {


    }

    /**
     * Returns true only when the reply's status code is HTTP 200; any exception while building or
     * sending is logged and gives false.
     */
    private boolean requestForJson() {
        boolean resp = false;

        try {


            JSONObject obj = new JSONObject();

            obj.put("UserToken", FrameworkUtil.getTokenKey());
            obj.put("ObjectID", tileViewerUtil.getStorageFile().getFolderId());
            // The dialog's body text goes out as Comments and its document field as Subject.
            obj.put("Comments", exportDoc.getCompose_mail());
            obj.put("AccountID", FrameworkUtil.getAccountId());
            obj.put("Subject", exportDoc.getDocument());
            obj.put("ProjectID", String.valueOf(FrameworkUtil.getPINProjectId()));
            obj.put("MergeType", 1);
            obj.put("ToRecipients", exportDoc.getMail_to());
            obj.put("CcRecipients", exportDoc.getMail_cc());
            obj.put("UserID", FrameworkUtil.getUserId());
            obj.put("MergeSrcOriginatorType", 1);
            obj.put("MergeRequestType", 1);


            JSONObject fileDetails = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            if (export_type == 1) {
                jsonArray = makeFinalOutputForJasonArray( xmlParser.processBurningMap());
            }else if(export_type == 2){
                // One container for page 0 with an empty Objects element, so the request still
                // carries one annotation document with nothing to draw.
                jsonArray.put("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><Annotations><Version>1</Version><Container><PageNumber>0</PageNumber><Size><Width>1024</Width><Height>731</Height></Size><Objects/></Container></Annotations>");
            }

            fileDetails.put("Annotations", jsonArray);
            fileDetails.put("RevisionID", tileViewerUtil.getStorageFile().getDocumentRevisionId());
            fileDetails.put("DocumentID", tileViewerUtil.getStorageFile().getFileId());
            fileDetails.put("IsLatest", false);

            obj.put("FileDetails", fileDetails);

            // the user token is left out of the logged request
            JSONObject loggedObj = new JSONObject(obj.toString());
            loggedObj.remove("UserToken");
            Log.d("mCriteria", loggedObj.toString());

            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            // The token is sent twice, in the JSON body as UserToken and here as the TokenKey
            // header.
            headers.put("ModuleId", "PWP");
            headers.put("TokenKey", FrameworkUtil.getTokenKey());

            ServerResponse serverResponse = NetworkOperation.getInstance(activity).networkCommunication(mUrl, headers, obj, new JSONArray(), true, true);

            Log.d("serverResponse", serverResponse.toString());
            // Only the status code decides success; the response body is logged but not read.
            if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                resp = true;
            }

        } catch (Exception e) {
            Log.e("fgh", e.toString());
            resp = false;
        }
        return resp;
    }

    @Override
    protected String doInBackground(String... arg0) {
        // Runs on the background thread; the returned string is handed to onPostExecute on the UI
        // thread.
        boolean isUploaded = requestForJson();
        if (isUploaded) {
            return "success";
        } else {
            return "faild";
        }

    }


    /**
     * Returns one XML string for each page in the map that has a non-empty list and a non-empty
     * endTAG result, in the map's key order, followed by one more for the page in view. Example:
     * pages 2 and 5 with objects and page 3 with an empty list give three entries: page 2, page 5,
     * then the current page.
     */
    public JSONArray makeFinalOutputForJasonArray(Map<Integer, List<AnnotationBurning>> mapPannotationObject) throws IOException {
        XmlSerializer xmls = null;
        JSONArray jArray = new JSONArray();
        Set<Integer> keys = mapPannotationObject.keySet();

        for (int annotPageNo : keys) {
            List<AnnotationBurning> annotationBurnings = mapPannotationObject.get(annotPageNo);
            xmls = xmlParser.getStartag(annotPageNo);
            if (!annotationBurnings.isEmpty()) {
                Iterator<AnnotationBurning> iter = annotationBurnings.iterator();
                while (iter.hasNext()) {
                    AnnotationBurning annotBurn = iter.next();
                    Object object = annotBurn.annotObject;
                    // Picks the XmlParser writer by runtime class; objects of any other class add
                    // nothing to the page.
                    if (object instanceof AnnotObject) {
                        AnnotObject annotObj = (AnnotObject) object;
                        xmls = xmlParser.getAnnotation(xmls, annotObj, annotPageNo);
                    } else if (object instanceof PunchAnnot) {
                        xmls = xmlParser.getPunch(xmls, (PunchAnnot) object, annotPageNo);
                    } else if (object instanceof PhotoAnnot) {
                        xmls = xmlParser.getPhoto(xmls, (PhotoAnnot) object, annotPageNo);
                    } else if (object instanceof RfiAnnot) {
                        xmls = xmlParser.getRFI(xmls, (RfiAnnot) object, annotPageNo);
                    }
                }

                // A page whose endTAG result is the empty string is left out of the array.
                String annotationXml = xmlParser.endTAG(xmls);
                if (!annotationXml.equals("")) {
                    jArray.put(annotationXml);
                }

            }

        }
        // Adds one more document for the page in view, built from the activity's live annotation
        // lists rather than from the burning map.
        xmls = xmlParser.getStartag(tileViewerUtil.getIndexInPageArray() + 1);
        // A copy of the activity's list, so adding the mark objects leaves the activity's own
        // list as it was.
        ArrayList<AnnotObject> mAnnotList = new ArrayList<>(((TileViewerActivity) activity).getArryObj());
        // Mark objects come after the regular ones, so they are written after them in the XML.
        mAnnotList.addAll(((TileViewerActivity) activity).getMarkArrayObj());
        for (AnnotObject annotObj : mAnnotList) {
            // Unsaved annotations are always written; a saved one is written only when it is a
            // photo whose PhotoAnnot has a null client id, and every other saved annotation is
            // skipped.
            if (annotObj.isSaved() == false) {
                xmls = xmlParser.getAnnotation(xmls, annotObj, tileViewerUtil.getIndexInPageArray());
            } else if (annotObj.isSaved() == true && annotObj.getAnnotType() == AnnotationType.PHOTO
                    && annotObj.getProjectManagementTool() instanceof PhotoAnnot) {
                PhotoAnnot phtAnnt=(PhotoAnnot)annotObj.getProjectManagementTool();
                if(phtAnnt.getPhotoAnnotClientID()==null){
                    xmls = xmlParser.getPhoto(xmls, (PhotoAnnot) annotObj.getProjectManagementTool(), tileViewerUtil.getIndexInPageArray());
                }

            }

        }
        // Unlike the per-page entries, this last one is added even when endTAG returns an empty
        // string.
        jArray.put(xmlParser.endTAG(xmls));
        return jArray;
    }


    @Override
    protected void onPostExecute(String result) {

        // Any result other than "success", compared without case, shows the failure toast.
        if (result.equalsIgnoreCase("success")) {
            Toast.makeText(activity, "Your mail has been sent successfully", Toast.LENGTH_LONG).show();

        } else {

            Toast.makeText(activity, "Mail send Faild", Toast.LENGTH_LONG).show();
        }


    }

}
