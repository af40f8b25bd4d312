/*
 * Turns a downloaded markup's JSON file into the metadata object used for posting, saves that
 * object under a Temp folder beside the download, then records the markup's publish state in the
 * database. createMarkUpMetaJson builds the object, and updateMarkUP reads the file and feeds it
 * in. The file is written before the database update, so a failure while saving skips the update.
 */
package com.mivavik.tileviewer.Viewer.ui;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.ReadWriteJson;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.database.ViewerDBHelper;
import com.mivavik.tileviewer.markup.MarkUpPost;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TileViewerMarkupUtil {

	/**
	 * Keys are added to a new object, so accumulate stores each once as a plain value. annot must
	 * hold an "annotations" array.
	 */
	public JSONObject createMarkUpMetaJson(JSONObject annot, String name,
                                           String markUpTitle, int projectId, int projectDocumentId,
                                           int docRevId, long clientRefId, boolean isPublic, int docMarkupId, int pageNumber) {
		JSONObject object = new JSONObject();
		// If getJSONArray fails, the exception is swallowed and the object is returned holding
		// only the keys added before annotations.
		try {
			// A value of zero or below leaves DocumentMarkupID out of the object entirely.
			if (docMarkupId > 0) {
				object.accumulate("DocumentMarkupID", docMarkupId);
			}
			object.accumulate("DocumentRevisionID", docRevId);
			object.accumulate("ProjectDocumentID", projectDocumentId);
			object.accumulate("PINProjectID", projectId);
			object.accumulate("MarkupTitle", markUpTitle);
			object.accumulate("annotations", annot.getJSONArray("annotations"));
			object.accumulate("OriginalFileName", name);
			object.accumulate("ClientRefID", clientRefId);
			// The flag is sent as 1 or 0 rather than a JSON boolean.
			object.accumulate("IsPublic", (isPublic) ? 1 : 0);
			object.accumulate("pageNo", pageNumber);
			object.accumulate("source", "mobile");
		} catch (Exception e) {
		}

		return object;

	}

	/**
	 * Reads <markupName>.json, writes its metadata form to Temp/<markupName>.json, then updates
	 * the markup's publish status in the database. Returns false when this failed.
	 */
	public boolean updateMarkUP(StorageFile sFile, String markupName,
			long clientrefId, int pDocId, boolean isPubilc, int docId, int pageNumber) {
		try {
			File root = FrameworkUtil.geMarkUpDownloadPath(sFile.getGUID(),
					sFile.getProjectId());
			File file = new File(root, markupName + ".json");
			JSONObject annot;
			// The file may hold either an object with "annotations" or a bare array. On a parse
			// failure it is read again and wrapped as {"annotations": [...]}, and if that also
			// fails the outer catch returns false.
			try {
				annot = new JSONObject(new ReadWriteJson()
						.readJsonFromFile(file.toString()));
			} catch (JSONException e) {
				annot = new JSONObject();
				annot.put("annotations", new JSONArray(
						new ReadWriteJson().readJsonFromFile(file.toString())));
			}
			MarkUpPost post = new MarkUpPost();
			File localFile = new File(root, "Temp");
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            localFile = new File(localFile,markupName+".json");
			// parseInt on the project, file and revision ids throws NumberFormatException for
			// non-numeric values, which ends in the outer catch and returns false before any
			// database change.
			post.saveMarkUpJsonInLocal(
                    localFile.getAbsolutePath(),
					createMarkUpMetaJson(annot, sFile.getGUID(), markupName,
							Integer.parseInt(sFile.getProjectId()),
							Integer.parseInt(sFile.getFileId()), Integer
									.parseInt(sFile.getDocumentRevisionId()),
							clientrefId, isPubilc, pDocId, pageNumber));

			// The two values tied to pDocId are 1 and pDocId when it is positive, else 0 and 0.
			// docId and clientrefId are each passed in two places, and the angle comes from the
			// static TileViewerActivity.viewerAngle.
			MarkUp singleMarkup = new MarkUp(Long.parseLong(sFile.getProjectId()),
					sFile.getGUID(), markupName, null, Long.valueOf(0),
					((pDocId > 0) ? 1 : 0),
					Long.parseLong(String.valueOf(docId)),
					((pDocId > 0) ? Long.parseLong(String.valueOf(pDocId)) : 0),
					Long.parseLong(String.valueOf(clientrefId)),
					Long.parseLong(String.valueOf(docId)),
					(isPubilc ? 1 : 0),
					clientrefId,
					Long.parseLong(sFile.getDocumentRevisionId()),
					Long.parseLong(sFile.getFileId()),
					Long.parseLong(String.valueOf(sFile.getRevisionNo())),
					Long.parseLong(String.valueOf(pageNumber)),
					1L, 1L, "", TileViewerActivity.viewerAngle);

			 // Runs only after the Temp file was written, so true means both the file save and the
			 // database update completed without throwing.
			 ViewerDBHelper.updateMarkUpPublishstatus(singleMarkup);
			return true;

		} catch (Exception e) {
			// Failures are logged, and false tells the caller that the save or update did not
			// happen.
			e.printStackTrace();
			return false;
		}

	}

}
