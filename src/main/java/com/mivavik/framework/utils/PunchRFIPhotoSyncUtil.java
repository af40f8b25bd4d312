/*
 * Builds the JSON payloads sent when syncing photo, punch and RFI annotations, filling in file
 * names, rotation, page size and coordinates looked up in the local database. Each add method
 * fetches the annotation's document row, and the punch and RFI ones also its page row, through the
 * get query helpers. Those helpers match on the annotation's document revision ID, the project ID
 * from FrameworkUtil and, for pages, the page number. Punch frames and RFI centers are then
 * rescaled from stored coordinates using the page's original width and height.
 */
package com.mivavik.framework.utils;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.SQLOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PunchRFIPhotoSyncUtil {
	
	/**
	 * Builds the extra JSON for a photo annotation, one entry per linked photo including deleted
	 * ones, flagged through isDeleted.
	 */
	public static JSONObject addAdditionalDataToPhotoAnnot(PhotoAnnot photoAnnot) throws JSONException {
		JSONObject additionalData = new JSONObject();
		DocumentSkysite documentSkysite = getDocumentFromPhotoAnnot(photoAnnot);
		additionalData.put("fileName", documentSkysite.getOriginalFileName());
		additionalData.put("source", "Android");
		additionalData.put("entityPhotoCount", photoAnnot.getPhotoCount());
		
		JSONArray photos = new JSONArray();
		for (PhotoAnnotLink photoAnnotLink : photoAnnot.getPhotoAnnotLinks()) {
			JSONObject photo = new JSONObject();
			photo.put("photoID", photoAnnotLink.getServerImageID());
			photo.put("isPhoto", 1);
			photo.put("isDeleted", photoAnnotLink.getIsDeleted());
			photos.put(photo);
		}
		// On a key not yet present, accumulate stores the array under "photos"; calling it again
		// on the same object would combine the values instead of replacing them.
		additionalData.accumulate("photos", photos);
		
		// This put replaces the "Android" value set above, so the payload carries "mobile" as its
		// source.
		additionalData.put("source", "mobile");
		additionalData.put("RotationAngle", photoAnnot.getRotationAngle());
		JSONArray centerCoord = new JSONArray();
		// The center is sent in the annotation's stored coordinates, without the page-size scaling
		// that punch frames and RFI centers get.
		centerCoord.put((photoAnnot.getCenterX()));
		centerCoord.put((photoAnnot.getCenterY()));
		additionalData.accumulate("start", centerCoord);
		return additionalData;
	}
	
	/**
	 * Adds punch fields to a JSON object the caller already built, and same-named keys are
	 * overwritten. The page row supplies both the reported size and the frame scaling, so a page
	 * row must exist for the punch's revision, project and page number.
	 */
	public static void addDetailsToPunchAnnotationJSON(PunchAnnot punchAnnot, JSONObject punchJSON) throws JSONException {
		DocumentSkysite punchDocument = getDocumentFromPunchAnnot(punchAnnot);
		punchJSON.put("color", "#FF0000");
		punchJSON.put("source", "Android");
		punchJSON.put("entityName", "PunchList");
		punchJSON.put("fileName", punchDocument.getOriginalFileName());
		punchJSON.put("type", "punch");
		punchJSON.put("RotationAngle", punchAnnot.getRotationAngle());
		// get page info for punch annot
		PageInfo punchPageInfo = getPageInfoForPunchAnnot(punchAnnot);
		punchJSON.put("height", punchPageInfo.getOriginalHeight());
		punchJSON.put("width", punchPageInfo.getOriginalWidth());
		punchJSON.put("frame", createPunchAnnotFrame(punchAnnot, punchPageInfo.getOriginalWidth(), punchPageInfo.getOriginalHeight()));
	}
	
	public static void addDetailsToRfiAnnotationJSON(RfiAnnot rfiAnnot, JSONObject rfiJSON) throws JSONException {
		DocumentSkysite rfiDocument = getDocumentFromRfiAnnot(rfiAnnot);
		// Here "uid" takes the original file name and "fileName" takes the document name, whereas
		// the punch payload puts the original file name under "fileName".
		rfiJSON.put("uid", rfiDocument.getOriginalFileName());
		rfiJSON.put("source", "Android");
		rfiJSON.put("fileName", rfiDocument.getDocumentName());
		rfiJSON.put("type", "rfi");
		rfiJSON.put("RotationAngle", rfiAnnot.getRotationAngle());
		// get page info for rfi annot
		PageInfo punchPageInfo = getPageInfoForRfiAnnot(rfiAnnot);
		rfiJSON.put("height", punchPageInfo.getOriginalHeight());
		rfiJSON.put("width", punchPageInfo.getOriginalWidth());
		rfiJSON.accumulate("start", createRfiAnnotCenter(rfiAnnot, punchPageInfo.getOriginalWidth(), punchPageInfo.getOriginalHeight()));
	}
	
    /**
     * Divides each edge by 8192 / (10 × the longer page side), which multiplies it by 10 × longer
     * side / 8192. For a 1024 × 768 page the factor is 8192 / 10240 = 0.8, so a left edge of 80
     * becomes 100. The array order is left, top, right, bottom.
     */
    public static JSONArray createPunchAnnotFrame(PunchAnnot punchAnnot,float pageInfoWidth, float pageInfoHeight) throws JSONException {
        JSONArray ints = new JSONArray();
        // With both sizes 0, as pages built by createPageInfoArrayFromDocument start out, float
        // division makes the factor infinite and each finite coordinate comes out as 0.
        float scalingFactor = 8192 / (10 * (Math.max(pageInfoWidth, pageInfoHeight)));
        
    	ints.put(0, (punchAnnot.getLeft() / scalingFactor));
        ints.put(1, (punchAnnot.getTop() / scalingFactor));
        ints.put(2, (punchAnnot.getRight() / scalingFactor));
        ints.put(3, (punchAnnot.getBottom() / scalingFactor));
        
    	return ints;
    }
    
    
    /**
     * Applies the same scaling as the punch frame to the RFI center, giving [x, y].
     */
    static JSONArray createRfiAnnotCenter(RfiAnnot rfiAnnot,float pageInfoWidth, float pageInfoHeight) throws JSONException {
        JSONArray ints = new JSONArray();
        float scalingFactor = 8192 / (10 * (Math.max(pageInfoWidth, pageInfoHeight)));
        
    	ints.put(0, (rfiAnnot.getCenterX() / scalingFactor));
        ints.put(1, (rfiAnnot.getCenterY() / scalingFactor));
        
    	return ints;
    }
	
    /**
     * Returns the first matching document row, so the query must match at least one row for the
     * annotation's revision in the current project.
     */
    public static DocumentSkysite getDocumentFromPhotoAnnot(PhotoAnnot photoAnnot) {
    	String documentQuery = "Select * FROM " + DBTables.DOCUMENT_SKY + " WHERE DocumentRevisionID = ? AND PINProjectID = ?";
	    String[] args = new String[] {photoAnnot.getDocumentRevisionID().toString(), String.valueOf(FrameworkUtil.getPINProjectId())};
	    return ((ArrayList<DocumentSkysite>)SQLOperation.select(DocumentSkysite.class, documentQuery, args)).get(0);
    }

    public static DocumentSkysite getDocumentFromPunchAnnot(PunchAnnot punchAnnot) {
    	String documentQuery = "Select * FROM " + DBTables.DOCUMENT_SKY + " WHERE DocumentRevisionID = ? AND PINProjectID = ?";
	    String[] args = new String[] {punchAnnot.getDocumentRevisionID().toString(), String.valueOf(FrameworkUtil.getPINProjectId())};
	    return ((ArrayList<DocumentSkysite>)SQLOperation.select(DocumentSkysite.class, documentQuery, args)).get(0);
    }
    
    public static DocumentSkysite getDocumentFromRfiAnnot(RfiAnnot rfiAnnot) {
    	String documentQuery = "Select * FROM " + DBTables.DOCUMENT_SKY + " WHERE DocumentRevisionID = ? AND PINProjectID = ?";
	    String[] args = new String[] {rfiAnnot.getDocumentRevisionID().toString(), String.valueOf(FrameworkUtil.getPINProjectId())};
	    return ((ArrayList<DocumentSkysite>)SQLOperation.select(DocumentSkysite.class, documentQuery, args)).get(0);
    }
    
    /**
     * The page number and project ID are turned into strings with toString, so both must be
     * non-null here; the first matching page row is returned.
     */
    public static PageInfo getPageInfoForPhotoAnnot(PhotoAnnot photoAnnot) {
    	String pageInfoQuery = "Select * FROM " + DBTables.PAGE_INFO + " WHERE DocumentRevisionID = ? AND PINProjectID = ? AND PageNumber = ?";
	    String[] args = new String[] {photoAnnot.getDocumentRevisionID().toString(), FrameworkUtil.getPINProjectId().toString(),
	    		photoAnnot.getPageNo().toString()};
	    return ((ArrayList<PageInfo>)SQLOperation.select(PageInfo.class, pageInfoQuery, args)).get(0);
    }
    
    public static PageInfo getPageInfoForPunchAnnot(PunchAnnot punchAnnot) {
    	String pageInfoQuery = "Select * FROM " + DBTables.PAGE_INFO + " WHERE DocumentRevisionID = ? AND PINProjectID = ? AND PageNumber = ?";
	    String[] args = new String[] {punchAnnot.getDocumentRevisionID().toString(), FrameworkUtil.getPINProjectId().toString(),
	    		punchAnnot.getPageNo().toString()};
	    return ((ArrayList<PageInfo>)SQLOperation.select(PageInfo.class, pageInfoQuery, args)).get(0);
    }
    
    public static PageInfo getPageInfoForRfiAnnot(RfiAnnot rfiAnnot) {
    	String pageInfoQuery = "Select * FROM " + DBTables.PAGE_INFO + " WHERE DocumentRevisionID = ? AND PINProjectID = ? AND PageNumber = ?";
	    String[] args = new String[] {rfiAnnot.getDocumentRevisionID().toString(), FrameworkUtil.getPINProjectId().toString(),
	    		rfiAnnot.getPageNo().toString()};
	    return ((ArrayList<PageInfo>)SQLOperation.select(PageInfo.class, pageInfoQuery, args)).get(0);
    }
    
}
