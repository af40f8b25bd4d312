/*
 * Downloads a project's document markups and their punch, RFI and photo annotations as a zip,
 * unzips it and writes the parsed rows into the local database. There are two entry points: a
 * single-request download that parses the four JSON files on parallel threads, and a paged
 * download that fetches pages through downloadNewMarkupApi and hands each page to saveAllAnnot.
 * Both append the stored markup sync time to the URL, so only changes since then are requested,
 * and both store a new sync time read from the unzipped data. Each parsing method reads one JSON
 * file from the project folder under the unzip location, turns it into model objects with Gson and
 * passes them to an insert method that writes one row per object, logging and skipping any object
 * that fails. Punch, photo and RFI parsing is skipped when the project is partially shared, and
 * punch and RFI rows need their master rows to exist already.
 */
package com.mivavik.projectmanagement.dataSyncer;

import network.NetworkMonitor;
import android.util.Log;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the only field is the log tag; each call reads the current project,
 * user and token from FrameworkUtil rather than from arguments.
 */
public class AnnotSync {


	/**
	 * Log tag for the parse and insert messages and the single-zip timing; the paged download logs
	 * its timings under other tags.
	 */
	private static final String TAG = "FirstTimeSync";


	/**
	 * Fetches one page of the paged markup API into the given file and returns the raw response,
	 * leaving unzip and parsing to the caller. Pages start at 1, and the page number travels in a
	 * header rather than in the URL.
	 */
	public static ServerResponse downloadNewMarkupApi(String apiUrl, int pageNum, File file, Activity activity) {
		// Updates the shared sync dialog's text on each call, so the same message is shown again
		// for every page.
		GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading document markups.");
		HashMap<String, String> headerInfo = populateHeaderInfoNewMarkUP(pageNum);
		// The file's absolute path is passed as the download target; saveAllAnnot later unzips
		// from that same path.
		ServerResponse serverResponse =
				NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(apiUrl, headerInfo, new JSONObject(),
						new JSONArray(), true, false, file.getAbsolutePath(),
						null, null);
		return serverResponse;
	}

	/**
	 * Single-request variant: downloads everything changed since the last markup sync as one zip,
	 * stores the new sync time, then parses and inserts all four data sets. The result reflects
	 * only the HTTP status, except that an interrupted join returns false.
	 */
	public static boolean downloadPunchRfiPhotoAnnotZip() {
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
		HashMap<String, String> headerInfo = new HashMap<>();
		File file = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId), "punch_rfi_photo_annot.zip");
		// The URL ends with an empty LastSynchdatetime parameter, so the stored sync time, when
		// present, is appended directly as its value; with no stored time the parameter stays
		// empty.
		String apiUrl = WebApi.getInstance().getMarkUpDownloadDomainNamePWP() +
				"&pinProjectId=" + pinProjectId + "&documentRevisionId=0&LastSynchdatetime=";

		Enums.ModuleType moduleType = Enums.ModuleType.MARKUP;
		String lastSyncTime = PunchRFISubmittalSync.getLastSycnTimeByModuleType(moduleType.getCode(),
				pinProjectId);

		if (lastSyncTime != null && !lastSyncTime.trim().isEmpty()) {
			apiUrl += lastSyncTime;
		}
		headerInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		headerInfo.put("ModuleId", "PWP");
		headerInfo.put("IsNewJason", "true");
		ServerResponse serverResponse =
				NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(apiUrl, headerInfo, new JSONObject(),
						new JSONArray(), true, false, file.getAbsolutePath(),
						null, null);
		if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
			// When the zip sits in a folder named after the project id, e.g.
			// /d/markup/42/punch_rfi_photo_annot.zip, this leaves /d/markup/, and the parsers then
			// add "42" back to reach the extracted JSON files.
			final String unzipLocation = file.getAbsolutePath().replace(pinProjectId + "/punch_rfi_photo_annot.zip", "");
			boolean zipSts = FrameworkUtil.unzipDocument(file.getAbsolutePath(), unzipLocation);
			if (zipSts) {
				//insert sync entry for markups


				final String syncTime = PunchRfiSubmittalUtils.parsingSyncTimeMarkUp(unzipLocation);
				SyncContext syncContext = new SyncContext();
				syncContext.setPINProjectID(FrameworkUtil.getPINProjectId());
				syncContext.setPWUserID(FrameworkUtil.getUserId());
				syncContext.setPWPProjectModuleType((long) moduleType.getCode());
				syncContext.setLastSynchdatetime(syncTime);
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContext);

				// A partially shared project gets only the markup master data; its punch, photo
				// and RFI files are not parsed.
				boolean isPartialShare = PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());
				Long startTime = System.currentTimeMillis();


				try {
					// The markup master parse always runs, alongside the three annotation parsers
					// when they run. The four threads share no in-memory state and meet only in
					// the database.
					Thread markUpMaster = new Thread(new Runnable() {
						@Override
						public void run() {
							parsingMarkUpMasterData(unzipLocation);
						}
					});
					markUpMaster.start();

					if (!isPartialShare) {


						Thread punch = new Thread(new Runnable() {
							@Override
							public void run() {
								parsingPunchAnnotData(unzipLocation);
							}
						});

						Thread photo = new Thread(new Runnable() {
							@Override
							public void run() {
								parsingPhotoAnnotData(unzipLocation);
							}
						});
						Thread rfi = new Thread(new Runnable() {
							@Override
							public void run() {
								parsingRfiAnnotData(unzipLocation);
							}
						});


						punch.start();
						photo.start();
						rfi.start();

						// Every started thread is joined before the zip is deleted below, so
						// deletion never races with parsing.
						punch.join();
						rfi.join();
						photo.join();

					}
					markUpMaster.join();

				} catch (InterruptedException e) {
					// An interrupted wait abandons the remaining work and skips the zip deletion,
					// reporting failure even though the HTTP call succeeded.
					return false;
				}
				Long finishTime = System.currentTimeMillis();
				Log.i(TAG, "MarkUp Zip : " + (finishTime - startTime));


			}
			// Runs whenever the status was 200, even if unzipping failed; only the zip is removed,
			// and the extracted JSON files stay in place.
			FrameworkUtil.deleteFile(file.getAbsolutePath());

		}
		return serverResponse.getCustError().getmHttpStatusCode() == 200;
	}

	/**
	 * Paged variant: downloads page 1, then as many further pages as the Max-Page response header
	 * announces, saving each page before requesting the next. It returns whether the last request
	 * made succeeded, so a page that fails twice makes the whole call return false.
	 */
	public static boolean downloadPunchRfiPhotoAnnotZipPaginationWise(Activity acytivity) {
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
		HashMap<String, String> headerInfo = new HashMap<>();
		File file = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId), "punch_rfi_photo_annot.zip");

		String apiUrl = WebApi.getInstance().getMarkUpDownloadDomainNamePWPNewApi() +
				"pinProjectId=" + pinProjectId + "&ForDevice=" + 185 + "&documentRevisionId=0&LastSynchdatetime=";

		Enums.ModuleType moduleType = Enums.ModuleType.MARKUP;
		String lastSyncTime = PunchRFISubmittalSync.getLastSycnTimeByModuleType(moduleType.getCode(),
				pinProjectId);


		if (lastSyncTime != null && !lastSyncTime.trim().isEmpty()) {
			apiUrl += lastSyncTime;
		}

		long startTimeForEachPage = System.currentTimeMillis();
		long startTimeForMakupTotal = System.currentTimeMillis();
		long endTimeForEachPage = System.currentTimeMillis();
		ServerResponse serverResponse = downloadNewMarkupApi(apiUrl, 1, file, acytivity);
		if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
			// Page 1 counts as the last page when there is no Max-Page header or it is 1 or less,
			// so a single-page result still stores its sync time.
			saveAllAnnot(serverResponse, file, !serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")
					|| Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page")) <= 1);
			endTimeForEachPage = System.currentTimeMillis();
			Log.d("Time", "Time stat ->" + (endTimeForEachPage - startTimeForEachPage));

			if (!serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty() && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {




				// maxPage is used as a countdown of pages left. With Max-Page 3: the loop fetches
				// page 2 with maxPage now 2 (not last), then page 3 with maxPage now 1 (last, so
				// the sync time is saved), and stops.
				Integer maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
				int nextPage = 1;

				while (maxPage > 1) {
					startTimeForEachPage = System.currentTimeMillis();
					nextPage++;
					maxPage--;
					boolean signal = false;
					// Try each page at most twice
					for (int i = 0; i < 2; i++) {

						serverResponse = downloadNewMarkupApi(apiUrl, nextPage, file, acytivity);
						if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
							signal = true;
							break;
						}
					}
					if (signal) {
						saveAllAnnot(serverResponse, file, maxPage == 1);
						Log.d("FolderFileInfo", "STATUS ->" + signal + " Page->" + nextPage + " Max Page->" + maxPage);
						endTimeForEachPage = System.currentTimeMillis();
						Log.d("Time", "Time stat ->" + (endTimeForEachPage - startTimeForEachPage));
					} else {
						// A page that failed both tries stops the loop; later pages are not
						// fetched. Because the last page is never saved, no new sync time is
						// stored and the next sync starts again from the old one.
						break;
					}
				}
				long endTimeForMakupTotal = System.currentTimeMillis();
				Log.d("Markup Download", "Total time ->" + (endTimeForMakupTotal - startTimeForMakupTotal));


			}

		}
		return serverResponse.getCustError().getmHttpStatusCode() == 200;

	}


	/**
	 * Builds the link row tying a photo annotation to one local image. ServerImageID holds the
	 * photo's id from the JSON, ImageID the local image id, and the client id comes from the
	 * annotation row inserted just before.
	 */
	private static PhotoAnnotLink getNewPhotoAnnotLink(PhotoAnnot photoAnnot, PhotoAnnot.Photo photo, Long skysiteImageID) {
		PhotoAnnotLink link = new PhotoAnnotLink();
		link.setIsPresentInServer(1);
		link.setIsSynced(2);
		link.setIsSaved(1);
		link.setServerImageID(photo.getPhotoID());
		link.setImageID(skysiteImageID);
		link.setPINProjectID(photoAnnot.getPINProjectID());
		link.setPWUserID(photoAnnot.getPWUserID());
		link.setPhotoAnnotClientID(photoAnnot.getPhotoAnnotClientID());
		link.setIsDeleted(0);
		return link;
	}


	/**
	 * Looks up the local client id of the punch master row matching the annotation's object id,
	 * project and user. A missing master raises an exception, which insertPunchAnnot catches to
	 * skip that annotation.
	 */
	private static Long getPunchClientID(PunchAnnot punchAnnot) {
		String query = "SELECT " + "PunchClientID" + " FROM " + DBTables.PUNCH_MASTER
				+ " WHERE " + "PunchID = ?" + " AND " + "PINProjectID = ?" + " AND " + "PWUserID = ?";
		String args[] = {punchAnnot.getObjectID().toString(), punchAnnot.getPINProjectID().toString(), punchAnnot.getPWUserID().toString()};

		Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, args);
		if (cursor.moveToFirst()) {
			Long id = cursor.getLong(0);
			cursor.close();
			return id;
		} else {
			throw new NullPointerException("Cannot find Master for PunchID: " + punchAnnot.getObjectID());
		}
	}


	/**
	 * Same lookup as getPunchClientID, against the RFI master table; a missing master makes
	 * insertRfiAnnot skip the annotation.
	 */
	private static Long getRfiClientID(RfiAnnot rfiAnnot) {
		String query = "SELECT " + "RFIClientID" + " FROM " + DBTables.RFI_MASTER
				+ " WHERE " + "RfiID = ?" + " AND " + "PINProjectID = ?" + " AND " + "PWUserID = ?";
		String args[] = {rfiAnnot.getObjectID().toString(), rfiAnnot.getPINProjectID().toString(), rfiAnnot.getPWUserID().toString()};

		Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, args);
		if (cursor.moveToFirst()) {
			Long id = cursor.getLong(0);
			cursor.close();
			return id;
		} else {
			throw new NullPointerException("Cannot find Master for RfiID: " + rfiAnnot.getObjectID());
		}
	}


	/**
	 * Inserts one row per markup that is not marked deleted, then records the new row id on the
	 * object and flags its document as having markups. Deleted entries are skipped without
	 * touching the database, and a failing entry is logged and the loop moves on.
	 */
	private static void insertMarkUpMaster(ArrayList<MarkUp> markUpArrayList, String folderPath) {


		// Column values added to every inserted row in place of, or alongside, the values read
		// from the object.
		HashMap<String, Object> constantValue = new HashMap<>();
		constantValue.put("IsSynced", 2);
		constantValue.put("InProcess", 2);


		// Reflection is done once on an empty instance, and the getter list is reused for every
		// row in the loop.
		ArrayList<Method> methods = SQLOperationDataField.getMethodsForInsert(new MarkUp());
		for (MarkUp markUp : markUpArrayList) {

			try {
				markUp.setPWUserID(FrameworkUtil.getUserId());
				// The client id is reset to 0 before insert, so a value carried in the JSON is not
				// written.
				markUp.setClientMarkUpId(0l);

				if (!markUp.getIsDeleted()) {
					// The path points to the markup's JSON inside the unzipped data, e.g.
					// <folder>/42/<FileGUID>/<MarkupName>.json.
					markUp.setMarkUpPath(folderPath + File.separator + markUp.getPINProjectID() + File.separator + markUp.getFileGUID() + File.separator + markUp.getMarkupName() + ".json");

					Long id = SQLOperationDataField.insert(markUp, constantValue, methods);
					markUp.setMarkUpId(id);

					// Flag the document as having markups
					FrameworkUtil.updateMarkupExists(markUp);
				}
			} catch (Exception e) {
				Log.d(TAG, "Markup Master Error for ID: " + markUp.getServerMarkUpId() + " message " + e.getMessage());
			}
		}

		// The count logged is the size of the input list, not the number of rows actually
		// inserted.
		Log.i(TAG, "MarkUps Inserted : " + markUpArrayList.size());
	}


	/**
	 * For each photo annotation, inserts the annotation row and then one link row per photo that
	 * exists locally. The photo list is rebuilt for each annotation, so links never mix photos
	 * from two annotations.
	 */
	private static void insertPhotoAnnot(ArrayList<PhotoAnnot> photoAnnotArrayList) {

		HashMap<String, Object> constantValue = new HashMap<>();
		constantValue.put("InProcess", 2);
		constantValue.put("IsSynced", 2);
		ArrayList<Method> photoAnnotMethods = SQLOperationDataField.getMethodsForInsert(new PhotoAnnot());
		ArrayList<Method> photoAnnotLinkMethods = SQLOperationDataField.getMethodsForInsert(new PhotoAnnotLink());

		Comparator<PhotoAnnot.Photo> photoComparator = new Comparator<PhotoAnnot.Photo>() {
			@Override
			public int compare(PhotoAnnot.Photo o1, PhotoAnnot.Photo o2) {
				if (o1.getPhotoID() > o2.getPhotoID())
					return 1;
				else if (o1.getPhotoID() < o2.getPhotoID())
					return -1;
				else
					return 0;
			}
		};

		ArrayList<PhotoAnnot.Photo> photoArrayList = new ArrayList<PhotoAnnot.Photo>();
		for (PhotoAnnot photoAnnot : photoAnnotArrayList) {
			try {
				// An annotation with no photos is rejected before anything is inserted for it;
				// whether it was deleted is only written to the log.
				if (photoAnnot.getAnnotationJson().getPhotos().size() <= 0) {
					throw new IllegalArgumentException("No photo in json, Annot Delete Status = " + photoAnnot.getIsDeleted());
				}
				photoAnnot.setPWUserID(FrameworkUtil.getUserId());
				photoAnnot.setDataFromJson();
				Long id = SQLOperationDataField.insert(photoAnnot, constantValue, photoAnnotMethods);
				// The new row id is needed before the links are built, because each link stores it
				// as its PhotoAnnotClientID.
				photoAnnot.setPhotoAnnotClientID(id);
				photoArrayList.addAll(photoAnnot.getAnnotationJson().getPhotos());
				// Sorting by PhotoID ascending lines this list up with the SQL result ordered by
				// PWPProjectAlbumImageID.
				Collections.sort(photoArrayList, photoComparator);
				insertPhotoAnnotLink(photoAnnot, photoArrayList, photoAnnotLinkMethods);
				photoArrayList.clear();
			} catch (Exception e) {
				// Clearing here as well keeps a failed annotation's photos from leaking into the
				// next one's list.
				photoArrayList.clear();
				Log.d(TAG, "Photo Annot Error for ID: " + photoAnnot.getObjectID() + " message " + e.getLocalizedMessage());
			}
		}
		Log.i(TAG, "PhotoAnnots Inserted : " + photoAnnotArrayList.size());
	}

	/**
	 * Each returned imageid is paired with the photo whose id matches its PWPProjectAlbumImageID;
	 * if none match, the annotation row is already inserted but gets no links.
	 */
	private static void insertPhotoAnnotLink(PhotoAnnot photoAnnot, ArrayList<PhotoAnnot.Photo> photoArrayList, ArrayList<Method> photoAnnotLinkMethods) {
		// Builds an IN list from the photo ids, e.g. photos 5 and 9 give "... IN (5,9)ORDER BY
		// PWPProjectAlbumImageID ASC". The caller guarantees at least one photo.
		StringBuilder imageIdSelectQuery = new StringBuilder("SELECT imageid, PWPProjectAlbumImageID FROM ");
		imageIdSelectQuery.append(DBTables.SKYSITE_PHOTO).append(" WHERE PWPProjectAlbumImageID IN (");
		for (PhotoAnnot.Photo photo : photoArrayList) {
			imageIdSelectQuery.append(String.valueOf(photo.getPhotoID())).append(",");
		}

		// Removes the comma left after the last id.
		imageIdSelectQuery.deleteCharAt(imageIdSelectQuery.length() - 1);
		imageIdSelectQuery.append(")").append("ORDER BY PWPProjectAlbumImageID ASC");

		Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(imageIdSelectQuery.toString(), new String[0]);

		if (cursor.moveToFirst()) {
			do {
				long serverImageId = cursor.getLong(1);
				for (PhotoAnnot.Photo photo : photoArrayList) {
					// A server image id with no matching photo in the list gets no link.
					if (photo.getPhotoID() == serverImageId) {
						SQLOperationDataField.insert(getNewPhotoAnnotLink(photoAnnot, photo, cursor.getLong(0)), null, photoAnnotLinkMethods);
						break;
					}
				}
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			// This exception reaches insertPhotoAnnot's catch, which logs it; the annotation row
			// inserted before stays.
			throw new IllegalArgumentException("Cannot find linked photo in DB");
		}
	}

	/**
	 * Inserts punch annotations after taking their frame from the annotation JSON and resolving
	 * the local punch client id. An annotation whose master is missing or whose insert fails is
	 * logged and skipped.
	 */
	private static void insertPunchAnnot(ArrayList<PunchAnnot> punchAnnotArrayList) {
		HashMap<String, Object> constantValue = new HashMap<>();
		constantValue.put("InProcess", 2);
		constantValue.put("IsSynced", 2);
		ArrayList<Method> methods = SQLOperationDataField.getMethodsForInsert(new PunchAnnot());
		for (PunchAnnot punchAnnot : punchAnnotArrayList) {

			try {
				punchAnnot.setPWUserID(FrameworkUtil.getUserId());
				punchAnnot.setFrameFromAnnotationJson(punchAnnot.getAnnotationJson());
				punchAnnot.setPunchClientID(getPunchClientID(punchAnnot));
				SQLOperationDataField.insert(punchAnnot, constantValue, methods);
			} catch (Exception e) {
				Log.d(TAG, "Punch Annot Error for ID: " + punchAnnot.getDocumentAnnotationID() + " message " + e.getMessage());
			}
		}

		Log.i(TAG, "PunchAnnots Inserted : " + punchAnnotArrayList.size());
	}

	/**
	 * Inserts RFI annotations and also copies each annotation's DocumentRevisionID onto its RFI
	 * master row. The master update comes first, so if it matches no row the annotation is not
	 * inserted; if the insert then fails, the master keeps the new revision id.
	 */
	private static void insertRfiAnnot(ArrayList<RfiAnnot> rfiAnnotArrayList) {
		HashMap<String, Object> constantValue = new HashMap<>();
		constantValue.put("InProcess", 2);
		constantValue.put("IsSynced", 2);
		ArrayList<Method> methods = SQLOperationDataField.getMethodsForInsert(new RfiAnnot());
		for (RfiAnnot rfiAnnot : rfiAnnotArrayList) {
			try {
				rfiAnnot.setPWUserID(FrameworkUtil.getUserId());
				rfiAnnot.setCenterFromJson(rfiAnnot.getAnnotationJson());
				rfiAnnot.setRFIClientID(getRfiClientID(rfiAnnot));

				ContentValues contentValues = new ContentValues();
				contentValues.put("DocumentRevisionID", rfiAnnot.getDocumentRevisionID());
				String whereClause = "RFIClientID = ?" + " AND " + "PINProjectID = ?" + " AND " + "PWUserID = ?";
				String[] whereArgs = {String.valueOf(rfiAnnot.getRFIClientID()), String.valueOf(rfiAnnot.getPINProjectID()), String.valueOf(rfiAnnot.getPWUserID())};

				// The update matches on the client id just looked up, plus project and user, so it
				// changes only the master found by getRfiClientID.
				long affectedRows = DbUtils.getInstance().getDBInstance().update(DBTables
						.RFI_MASTER, contentValues, whereClause, whereArgs);
				if (affectedRows <= 0) {
					throw new IllegalArgumentException("Cannot update Master for RFIID : " + rfiAnnot.getObjectID());
				}

				SQLOperationDataField.insert(rfiAnnot, constantValue, methods);
			} catch (Exception e) {
				Log.d(TAG, "Rfi Annot Error for ID: " + rfiAnnot.getObjectID() + " message " + e.getMessage());
			}
		}
		Log.i(TAG, "RfiAnnots Inserted : " + rfiAnnotArrayList.size());
	}

	/**
	 * Reads MetaData.json from the project folder under the download path and inserts its markups.
	 * A missing file gives a null reader and nothing happens; any other failure is printed and
	 * swallowed, so a worker thread running this ends quietly.
	 */
	public static void parsingMarkUpMasterData(final String downloadPath) {
		ArrayList<MarkUp> markUps = new ArrayList<>();
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());

		try {
			InputStreamReader fileReader = ProjectsUtils.getInputStreamReaderFromFile(new File(downloadPath + pinProjectId, "MetaData.json").getAbsolutePath());
			if (fileReader != null) {
				Type listType = new TypeToken<List<MarkUp>>() {
				}.getType();
				// Gson builds an ArrayList for a List type, which lets the result go into the
				// ArrayList variable.
				markUps = ProjectsUtils.getGsonInstance().fromJson(fileReader, listType);
				insertMarkUpMaster(markUps, downloadPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as parsingMarkUpMasterData, reading Photo.json and handing the list to
	 * insertPhotoAnnot.
	 */
	private static void parsingPhotoAnnotData(final String downloadPath) {
		ArrayList<PhotoAnnot> punchAnnots = new ArrayList<>();
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
		try {
			InputStreamReader fileReader = ProjectsUtils.getInputStreamReaderFromFile(new File(downloadPath + pinProjectId, "Photo.json").getAbsolutePath());
			if (fileReader != null) {
				Type listType = new TypeToken<List<PhotoAnnot>>() {
				}.getType();
				punchAnnots = ProjectsUtils.getGsonInstance().fromJson(fileReader, listType);
				insertPhotoAnnot(punchAnnots);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern, reading Punch.json and handing the list to insertPunchAnnot.
	 */
	private static void parsingPunchAnnotData(final String downloadPath) {
		ArrayList<PunchAnnot> punchAnnots = new ArrayList<>();
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());

		try {
			InputStreamReader fileReader = ProjectsUtils.getInputStreamReaderFromFile(new File(downloadPath + pinProjectId, "Punch.json").getAbsolutePath());
			if (fileReader != null) {
				Type listType = new TypeToken<List<PunchAnnot>>() {
				}.getType();
				punchAnnots = ProjectsUtils.getGsonInstance().fromJson(fileReader, listType);
				insertPunchAnnot(punchAnnots);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern, reading RFI.json and handing the list to insertRfiAnnot.
	 */
	private static void parsingRfiAnnotData(final String downloadPath) {
		ArrayList<RfiAnnot> rfiAnnots = new ArrayList<>();
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());

		try {
			InputStreamReader fileReader = ProjectsUtils.getInputStreamReaderFromFile(new File(downloadPath + pinProjectId, "RFI.json").getAbsolutePath());
			if (fileReader != null) {
				Type listType = new TypeToken<List<RfiAnnot>>() {
				}.getType();
				rfiAnnots = ProjectsUtils.getGsonInstance().fromJson(fileReader, listType);
				insertRfiAnnot(rfiAnnots);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Headers for one page request: the token, the page number and a page size of 5000 entries,
	 * plus the same ModuleId and IsNewJason values the single-request download sends.
	 */
	private static HashMap<String, String> populateHeaderInfoNewMarkUP(int pageNum) {
		HashMap<String, String> headerInfo = new HashMap<>();
		headerInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		headerInfo.put("Accept-Language", "en-US");
		headerInfo.put("Content-Type", "application/json");
		headerInfo.put("Page", String.valueOf(pageNum));
		headerInfo.put("ModuleId", "PWP");
		headerInfo.put("PerPage", "5000");
		headerInfo.put("IsNewJason", "true");
		return headerInfo;
	}

	/**
	 * Unzips one downloaded page, stores the sync time if it is the last page, and parses the four
	 * data sets in order on one background thread. The zip is deleted on every path except an
	 * interrupted return, and the result repeats the page's HTTP status unless parsing was
	 * interrupted.
	 */
	public static boolean saveAllAnnot(ServerResponse serverResponse, File file, boolean isLastPage) {
		// Strips "<projectId>/punch_rfi_photo_annot.zip" the same way as the single-request
		// download, so the parsers find this page's files under <location>/<projectId>.
		final String unzipLocation = file.getAbsolutePath().replace(FrameworkUtil.getPINProjectId()+"/punch_rfi_photo_annot.zip", "");
		boolean zipSts = FrameworkUtil.unzipDocument(file.getAbsolutePath(), unzipLocation);
		//now parse the data and insert in DB
		if (zipSts) {
			// The markup sync time is only stored with the last page
			if (isLastPage) {
				final String syncTime = PunchRfiSubmittalUtils.parsingSyncTimeMarkUp(unzipLocation);
				SyncContext syncContext = new SyncContext();
				syncContext.setPINProjectID(FrameworkUtil.getPINProjectId());
				syncContext.setPWUserID(FrameworkUtil.getUserId());
				syncContext.setPWPProjectModuleType((long) Enums.ModuleType.MARKUP.getCode());
				syncContext.setLastSynchdatetime(syncTime);
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContext);

			}


			boolean isPartialShare = PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());

			Long startTime = System.currentTimeMillis();
			try {
				// The parse runs on a background thread that is joined before this method
				// returns, so the rows are inserted before the next page is unzipped.
				Thread markUpMaster = new Thread(new Runnable() {
					@Override
					public void run() {
						parsingMarkUpMasterData(unzipLocation);
						// Here the four parsers run one after another on a single thread, unlike
						// the four parallel threads of the single-request download.
						if (!isPartialShare) {
							parsingPunchAnnotData(unzipLocation);
							parsingPhotoAnnotData(unzipLocation);
							parsingRfiAnnotData(unzipLocation);
						}

					}
				});
				markUpMaster.start();
				markUpMaster.join();
			} catch (Exception e) {
				// Only an interrupted join lands here; the page is reported as failed after its
				// zip is removed.
				FrameworkUtil.deleteFile(file.getAbsolutePath());
				return false;
			}


		}
		// Also runs when unzipping failed, in which case nothing was parsed but the HTTP status
		// still decides the result.
		FrameworkUtil.deleteFile(file.getAbsolutePath());

		return serverResponse.getCustError().getmHttpStatusCode() == 200;
	}

}
