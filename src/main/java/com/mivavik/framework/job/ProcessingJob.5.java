package com.mivavik.framework.job;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUpInfo;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.error.ErrorInfo;
import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.framework.network.AmazonS3;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import broadcast.BroadcastRegistry;
import logging.AppLogger;
import network.NetworkMonitor;

public class ProcessingJob<T> {

	private CreateJob createtedJob;
	private DownloadInfo downloadInfo;
	private CreateJobCallBack<T> callback;
	private static final String TAG = ProcessingJob.class.getSimpleName();
	
	/**
	 * Runs the job in createtedJob once, dispatching on its job type, and records the outcome on
	 * downloadInfo. Status 2 marks success and 100 marks failure. Most network steps get two
	 * attempts, and the photo annotation upload gets five. Casting callback to ArcJobAsyncTask
	 * throws ClassCastException when the callback is another CreateJobCallBack, so every branch
	 * that reports progress needs that type.
	 */
	public void processingRunningJobExecutor()
	{
			ServerResponse response = null;
			new HashMap<String, String>();
			// This header map is shared by all download branches and is sent empty.
			HashMap<String, String> header = new HashMap<String, String>();
			// job status codes: 2 = success, 100 = failed
			switch (createtedJob.getJopType()) {
			case 2: // document upload
				Document document = (Document) createtedJob.getJobObject();
				AmazonS3 s3 = new AmazonS3(downloadInfo,callback);
				boolean s3FileUpLoadStatus = false;
				// Two attempts. An exception from uploadFileToS3 is not caught in this branch and
				// leaves the method with no status set, unlike the photo and attachment uploads.
				for(int i = 0; i < 2; i++)
				{
					int s3response = s3.uploadFileToS3();
					if(s3response == 1)
					{
						s3FileUpLoadStatus = true;
						break;
					}
				}
				// The metadata is sent only after the file is on S3, so the server never gets a
				// record for a missing file.
				if(s3FileUpLoadStatus == true)
				{
					if(documentMetaDataUploadToApplicationServer(downloadInfo,document) == false)
					{
						downloadInfo.setJobStatus(100);
					}
					else
					{
						downloadInfo.setJobStatus(2);
					}
				}
				else
				{
					downloadInfo.setJobStatus(100);
				}
				AppLogger.info(TAG,"File upload->"+downloadInfo.getFileName()+(s3FileUpLoadStatus?" success":"failed"));
				break;
			case 6: // photo upload
				SkysitePhoto photo = (SkysitePhoto) createtedJob.getJobObject();
				photo.setPWPProjectAlbumID(photo.getPWPProjectAlbumID());
				// The uploader gets the callback, so S3 progress reaches the caller.
				AmazonS3 s3p = new AmazonS3(downloadInfo,callback);
				boolean s3Status = false;
				for(int i = 0; i < 2; i++)
				{
					// An exception counts as one failed attempt, and the loop moves on to the
					// second.
					try
					{
					  int s3response = s3p.uploadFileToS3();
					  if(s3response == 1)
					  {
						  s3Status = true;
						  break;
					  }
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				if(s3Status == true)
				{
					if(imageMetaDataUploadToApplicationServer(downloadInfo,photo) == false)
					{
						downloadInfo.setJobStatus(100);
					}
					else
					{
						downloadInfo.setJobStatus(2);
					}
				}
				else
				{
					downloadInfo.setJobStatus(100);
				}
				AppLogger.debug(TAG,"Image upload->"+downloadInfo.getFileName()+(s3Status?" success":"failed"));
				break;
			case 4: // page file download
				PageInfo pageInfo = (PageInfo) createtedJob.getJobObject();
				// If both attempts fail, response holds the second result.
				for(int i = 0; i < 2; i++) {
					 response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == 200){
						break;
					}
				}
				// On success, the next step is left to afterSuccessProcessingDecision instead of
				// setting status 2 here. On failure the partial file is kept, unlike the document,
				// attachment and merge downloads.
				if (response.getCustError().getmHttpStatusCode() == 200) {
					afterSuccessProcessingDecision(createtedJob.getJopType());
				}else{
					downloadInfo.setJobStatus(100);
				}
				break;
			case 30: // attachment download
				// The cast only checks the type. The download below is the same for punch and RFI
				// attachments.
				if(createtedJob.getJobObject() instanceof PunchAttachment){
					PunchAttachment punchAttachment = (PunchAttachment) createtedJob.getJobObject();
				}else if(createtedJob.getJobObject() instanceof RFIAttachment){
					RFIAttachment rfiAttachment = (RFIAttachment) createtedJob.getJobObject();
				}
				for(int i = 0; i < 2; i++) {
					 response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == 200){
						break;
					}
				}
				if (response.getCustError().getmHttpStatusCode() == 200) {
					downloadInfo.setJobStatus(2);
				}else{
					// The partial file is removed so a failed download does not leave a truncated
					// attachment on disk.
					FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
					downloadInfo.setJobStatus(100);
				}
				AppLogger.debug(TAG,"Attachment download->"+downloadInfo.getFileName()+(response.getCustError().getmHttpStatusCode() == 200? " success" :" failed"));
				break;
			case 29: // punch attachment upload
				PunchAttachment pAttachment = (PunchAttachment) createtedJob.getJobObject();
				// A draft punch is not on the server yet, so its attachment has nowhere to attach.
				if(isDraftPunch(pAttachment.getPunchClientID()) == false){
				AmazonS3 am3Upload = new AmazonS3(downloadInfo,callback);
				boolean s3FileUploadStatus = false;
				for(int i = 0; i < 2; i++){
					try
					{
						int s3response = am3Upload.uploadFileToS3();
						if(s3response == 1)
						{
							s3FileUploadStatus = true;
							break;
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				if(s3FileUploadStatus == true)
				{
					downloadInfo.setJobStatus(2);
				}
				else
				{
					downloadInfo.setJobStatus(100);
				}
				AppLogger.info(TAG,"Punch attchment upload->"+downloadInfo.getFileName()+(s3FileUploadStatus?" success":"failed"));
				}else{
					 // Draft punch: skip uploading the punch attachment.
					downloadInfo.setResponseServerId(pAttachment.getPunchID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					AppLogger.info(TAG,"Punch attchment upload->"+downloadInfo.getFileName()+"failed");
				}
				break;
			case 33: // RFI attachment upload
				RFIAttachment rfiAttachment = (RFIAttachment) createtedJob.getJobObject();
				// Same rule as punch attachments: the attachment waits until its RFI exists on the
				// server.
				if(isDraftRFI(rfiAttachment.getRFIClientID()) == false){
					AmazonS3 rfiAttch = new AmazonS3(downloadInfo,callback);
					boolean rfiAttachmentUploadStatus = false;
					for(int i = 0; i < 2; i++){
						try
						{
						  int s3response = rfiAttch.uploadFileToS3();
						  if(s3response == 1)
						  {
							  rfiAttachmentUploadStatus = true;
							  break;
						  }
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					if(rfiAttachmentUploadStatus == true)
					{
						downloadInfo.setJobStatus(2);
					}
					else
					{
						downloadInfo.setJobStatus(100);
					}
					AppLogger.info(TAG,"RFI attachment upload->"+downloadInfo.getFileName()+(rfiAttachmentUploadStatus?" success":"failed"));
				
				}else{
					/* Skip uploading the attachment data: the RFI is not on the server yet,
					   waiting to sync the draft object */
					downloadInfo.setResponseServerId(rfiAttachment.getRFIID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					AppLogger.info(TAG,"RFI attachment upload->"+downloadInfo.getFileName()+"failed");
				}
				break;
			case 0: // document file download
				DocumentSkysite documentSkysite = (DocumentSkysite) createtedJob.getJobObject();
				for(int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == 200){
						break;
					}
				}
				if (response.getCustError().getmHttpStatusCode() == 200) {
					// As with page files, a successful document download goes through
					// afterSuccessProcessingDecision. Only a failure deletes the file.
					afterSuccessProcessingDecision(createtedJob.getJopType());
				}else{
					FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
					downloadInfo.setJobStatus(100);
				}
				AppLogger.debug(TAG,"File download->"+downloadInfo.getFileName()+(response.getCustError().getmHttpStatusCode() == 200? " success" :" failed"));
				break;
			case 12: // document thumbnail download
				DocumentSkysite documentThumbnail = (DocumentSkysite) createtedJob.getJobObject();
				boolean docThumbnailSuccess = false;
				for(int i = 0; i < 2; i++) {
					// Passing null for downloadInfo and callback gives a thumbnail download no
					// progress reporting.
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),null,null);
					if(response.getCustError().getmHttpStatusCode() == 200){
						docThumbnailSuccess = true;
						break;
					}
				}
				downloadInfo.setJobStatus(docThumbnailSuccess ? 2 : 100);
				AppLogger.debug(TAG,"docThumbnail download->"+downloadInfo.getFileName()+(docThumbnailSuccess ? " success" :" failed"));
				break;
			case 32: // photo attribute upload
				SkysitePhoto sitePhoto = (SkysitePhoto) createtedJob.getJobObject();
				// An unsynced photo makes the method return without setting any job status. The
				// job state is left as it was, possibly to be retried later.
				if(isPhotoSynced(sitePhoto) == false){
					return;
				}
				 
				// Progress is set to 80 before the request because the photo file itself is
				// already uploaded.
				downloadInfo.setJobProgress(80);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				boolean success = false;
				for (int i = 0; i < 2; i++) {
					ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePhotoAttributeCreateHeaderInfo(sitePhoto), createPhotoAttributeJson(sitePhoto), new JSONArray(), false, true);
					if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
						success = true;
						break;
					}
				}
				downloadInfo.setJobStatus(success ? 2 : 100);
				AppLogger.debug(TAG,"photo attribute upload->"+(success ? " success" :" failed"));
				break;
			case 5: // image download
				SkysitePhoto skysitePhotoDowanload = (SkysitePhoto) createtedJob.getJobObject();
				// The full image path is kept before downloadInfo's file path is switched to the
				// thumbnail path below. This saved path is used to build a local thumbnail.
				String filePath = downloadInfo.getJobFilePath();
				boolean downLoadSuccess = false;
				for(int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(),header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo ,callback);
					// Only a 200 counts as a downloaded image for thumbnail generation. The null
					// check guards the loop, but the status check after it does not repeat it.
					if((response != null) && (response.getCustError().getmHttpStatusCode() == 200)){
						downLoadSuccess = true;
						break;
					}
				}
				// HTTP 416 (range not satisfiable) also counts as success for the job status,
				// though not for downLoadSuccess. So a 416 sets status 2 but does not allow a
				// local thumbnail to be made.
				if (response.getCustError().getmHttpStatusCode() == 200|| response.getCustError().getmHttpStatusCode() == 416) {
					downloadInfo.setJobStatus(2);
				} else {
					downloadInfo.setJobStatus(100);
				}

				// Thumbnail image download
				File file = new File(downloadInfo.getThumbNailPath());
				boolean fileDownload = false;
				if(file.exists() == false)
				{
					// From here on, downloadInfo points to the thumbnail file, not the full image.
					downloadInfo.setJobFilePath(downloadInfo.getThumbNailPath());
					for(int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getPresignedThumbUrl(),	header, new JSONObject(), new JSONArray(), false, false,downloadInfo.getThumbNailPath().toString(),null,null);
						if((response != null) && (response.getCustError().getmHttpStatusCode() == 200)){
							fileDownload = true;
							break;
						}
					}
					// If the server thumbnail cannot be fetched but the full image arrived, a
					// thumbnail is built from the local image.
					if(fileDownload == false && downLoadSuccess)
					{
						FrameworkUtil.createPhotoThumbNail(BitmapFactory.decodeFile(filePath, new BitmapFactory.Options()), downloadInfo.getJobDescDisplay());
					}
				}
				AppLogger.debug(TAG,"Image download->"+downloadInfo.getFileName()+(downLoadSuccess?" success":"failed"));
				break;
			case 15: // image thumbnail download
				SkysitePhoto photoThumbnail = (SkysitePhoto) createtedJob.getJobObject();
				boolean photoThumbnailSuccess = false;
				for(int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),null,null);
					if(response.getCustError().getmHttpStatusCode() == 200){
						photoThumbnailSuccess = true;
						break;
					}
				}
				downloadInfo.setJobStatus(photoThumbnailSuccess ? 2 : 100);
				AppLogger.info(TAG,"Image thumbnail download->"+downloadInfo.getFileName()+(photoThumbnailSuccess ? " success" :"failed"));
				break;
				case 37: // outlook attachment download
					OutlookAttachment outlookAttachment = (OutlookAttachment) createtedJob.getJobObject();
					// Two attempts, written as a retry only when the first response is not 200.
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == 200) {
					} else {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					}
					if (response.getCustError().getmHttpStatusCode() == 200) {
						downloadInfo.setJobStatus(2);
					}else{
						FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
						downloadInfo.setJobStatus(100);
					}
					// The log reads the status just stored rather than the last response.
					AppLogger.info(TAG,"Outlook attachment download->"+((downloadInfo.getJobStatus() != 2) ? " failed" :" success"));
				break;
				case 36: // submittal attachment merge download
					SubmittalAttachmentMerges submittalAttachmentmerge = (SubmittalAttachmentMerges) createtedJob.getJobObject();
					for(int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
						if(response.getCustError().getmHttpStatusCode() == 200){
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == 200) {
						downloadInfo.setJobStatus(2);
					}else{
						FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
						downloadInfo.setJobStatus(100);
					}
					AppLogger.info(TAG,"Submittal attachmentmerge download->"+(response.getCustError().getmHttpStatusCode() == 200? " success" :" failed"));
				break;
			case 7: // markup upload
				MarkUpInfo markupInfo = (MarkUpInfo) createtedJob.getJobObject();
				// Progress goes to 20 before reading the file, 50 after (even if reading failed,
				// because of the finally block), and 100 only once the database update succeeds.
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				JSONObject markupJson = null;
				try
				{
					// The markup body comes from the JSON file at the job path. A read or parse
					// failure leaves markupJson null, and the request is still sent.
					markupJson = new JSONObject(readMarkJsonFromFile(downloadInfo.getJobFilePath()));
				}
				catch(Exception ex){
					// an unreadable markup file is sent with a null body
				}
				finally
				{
					downloadInfo.setJobProgress(50);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				}

				response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationToSaveMarkup(downloadInfo.getJobURL(), populateMarkupHeaderInfo(markupInfo.getPINProjectID()), markupJson, new JSONArray(), false, true);
				if (response.getCustError().getmHttpStatusCode() == 200) {
				} else {
					// Single retry on a non-200 first response.
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationToSaveMarkup(downloadInfo.getJobURL(), populateMarkupHeaderInfo(markupInfo.getPINProjectID()), markupJson, new JSONArray(), false, true);
				}

				if (response.getCustError().getmHttpStatusCode() == 200) {
					// A 200 from the server is not enough on its own. The job succeeds only if the
					// local markup record is updated too, otherwise the status is 100.
					boolean updateMarkup = updateMarkupDb(response,markupInfo,downloadInfo.getJobFilePath());
					if(updateMarkup){
						downloadInfo.setJobStatus(2);
						downloadInfo.setJobProgress(100);
						AppLogger.info(TAG,"Markup upload "+markupInfo.getMarkUpName()+" success");
						((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					}else{
						downloadInfo.setJobStatus(100);
					}
				}else{
					downloadInfo.setJobStatus(100);
					AppLogger.info(TAG,"Markup upload "+markupInfo.getMarkUpName()+" failed");
				}
				break;
			case 21: // punch upload
				PunchMaster punch = (PunchMaster) createtedJob.getJobObject();
				// A punch the database says cannot proceed is failed with operation type 1 and the
				// method returns at once, skipping the log at the end of the branch.
				if(JobOperationSQL.getInstance().canProceedPunchUpload(punch) == false){
//					Out of Sync Object not allowed to proceed for server upload.
					downloadInfo.setResponseServerId(punch.getPunchID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					AppLogger.info(TAG,"Punch upload->"+" failed");
					return;
				}
				JSONArray punchAnnotationArray = new JSONArray();
				// uploadPunch fills punchAnnotationArray and also gets downloadInfo. A false
				// result means nothing to send, handled like a blocked punch.
				boolean isAnnotationExists = uploadPunch(punch, punchAnnotationArray,downloadInfo);
				if (isAnnotationExists) {
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), punchAnnotationArray, true, true);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == 200) {
						PunchMaster parseServerResponsePunchMaster = parseServerResponseOfPunchCreation(response);
						// The server reply has no client id, so the local one is copied back to
						// match the local row.
						parseServerResponsePunchMaster.setPunchClientID(punch.getPunchClientID());
						
						// Server track ids and dates are matched to local track entries by
						// position. This needs the server list in the same order and at least as
						// long, or get throws IndexOutOfBoundsException. indexOf uses equals, so
						// equal entries map to the first match.
						ArrayList<PunchTrackList> parseStuff = (ArrayList<PunchTrackList>)punch.getPunchTrackList();
						ArrayList<PunchTrackList> parseTracklist = (ArrayList<PunchTrackList>)parseServerResponsePunchMaster.getPunchTrackList();
						for(PunchTrackList p: parseStuff){
							p.setPunchTrackID(parseTracklist.get(parseStuff.indexOf(p)).getPunchTrackID());
							p.setCreateDate(parseTracklist.get(parseStuff.indexOf(p)).getCreateDate());
						}
						downloadInfo.setResponseServerId(parseServerResponsePunchMaster.getPunchID());
						downloadInfo.setJobStatus(2);
						// The local track list, now carrying server ids, replaces the parsed one
						// before the database update.
						parseServerResponsePunchMaster.setPunchTrackList(parseStuff);
						UpdateParseResponseOfPunchCreation(parseServerResponsePunchMaster);
						
						// The broadcast with the new server punch id is sent only after the
						// database is updated, so receivers read synced data.
						Intent intent = new Intent("PunchSynced");
						intent.putExtra("PunchID", parseServerResponsePunchMaster.getPunchID());
						BroadcastRegistry.getInstance(FrameworkUtil.getRunningActivity()).sendBroadcast(intent);
					}else{
						downloadInfo.setJobStatus(100);
						isAnnotationExists = false;
					}
				}  else {
					downloadInfo.setResponseServerId(punch.getPunchID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					isAnnotationExists = false;
				}
				AppLogger.info(TAG,"Punch upload->"+(isAnnotationExists ? " success" :" failed"));
			break;
			case 24: // punch comment upload
				// Progress is set to 90 before the upload attempt and is reported only when a
				// comment exists.
				downloadInfo.setJobProgress(90);
				PunchTrackList punchTrackList = (PunchTrackList) createtedJob.getJobObject();
				JSONArray updatePunch = new JSONArray();
				boolean isCommentExits = uploadComment(punchTrackList, updatePunch);
				if (isCommentExits) {
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), updatePunch, false, true);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == 200) {
						PunchTrackList newPunchTrackList = parseServerResponseOfPunchCommentsCreation(response);
						// Attachments returned with the comment take project and user ids from the
						// local track entry, because the reply does not supply them here.
						if (newPunchTrackList.getPunchAttachments() != null) {
							for (PunchAttachment punchAttachment : newPunchTrackList.getPunchAttachments()) {
								punchAttachment.setPINProjectID(punchTrackList.getPINProjectID());
								punchAttachment.setPWUserID(punchTrackList.getPWUserID());
								updateServerResponseOfPunchAttachment(punchAttachment);
							}
						}
						// The client track id is copied onto the server reply so the update finds
						// the local row.
						newPunchTrackList.setPunchClientTrackID(punchTrackList.getPunchClientTrackID());
						updatePunchIDToPunchTracklist(newPunchTrackList);
						downloadInfo.setResponseServerId(newPunchTrackList.getPunchTrackID());
						downloadInfo.setJobStatus(2);
					}else{
						downloadInfo.setJobStatus(100);
						isCommentExits = false;
						// Only these two delete error codes raise the ReassignOrForward broadcast.
						// Other failures just set status 100.
						if(response.getCustError().getmCustomErrorCode() == Enums.PunchDeleteErrorCode.unableToDelete.getCode()
								|| response.getCustError().getmCustomErrorCode() == Enums.PunchDeleteErrorCode.alreadyDeleted.getCode()){
							Intent intent = new Intent("ReassignOrForward");
							intent.putExtra("PunchDeleteError",true);
							intent.putExtra("CustomError", response.getCustError());
							BroadcastRegistry.getInstance(FrameworkUtil.getRunningActivity()).sendBroadcast(intent);
						}
					}
				}  else {
					downloadInfo.setResponseServerId(punchTrackList.getPunchID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					isCommentExits = false;
				}
				AppLogger.info(TAG,"Punch comment upload->"+(isCommentExits ? " success" :" failed"));
			break;
			case 22: // punch title
				PunchTitleList punchTitle = (PunchTitleList) createtedJob.getJobObject();
				// Operation type 0 or 1 creates a title, 2 updates it, and 3 deletes it. Any other
				// value leaves the job status unchanged.
				switch (punchTitle.getOperationType().intValue()) {
				case 0:
				case 1:
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					boolean updateStatus = false;
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), punchTitleCreation(punchTitle), false, true);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							updateStatus = true;
							break;
						}
					}
					if (updateStatus) {
						ErrorInfo errorInfo = getErrorInfo(response);
						PunchTitleList parseServerResponseOfPunchTile = parseServerResponseOfPunchTileCreation(response);
						// An HTTP 200 whose error message is "AlreadyExists" is still recorded as
						// failure. The server title id is kept as the response id, and punches are
						// not updated.
						if (errorInfo.getErrorMessage() != null && errorInfo.getErrorMessage().equals("AlreadyExists")) {
							downloadInfo.setResponseServerId(parseServerResponseOfPunchTile.getPunchTitleID());
							downloadInfo.setJobStatus(100);
						} else {
							// Punch records are pointed at the new server title id before success
							// is recorded.
							updatePunchMasterAfterTitleUpload(punchTitle,parseServerResponseOfPunchTile.getPunchTitleID());
							downloadInfo.setResponseServerId(parseServerResponseOfPunchTile.getPunchTitleID());
							downloadInfo.setJobStatus(2);
						}
					}else{
						downloadInfo.setJobStatus(100);
					}
					AppLogger.info(TAG,"PunchTitle upload->"+(updateStatus ? " success" :" failed"));
				break;
				case 3:
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					boolean deleteStatus = false;
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), new JSONArray(), true, false);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							deleteStatus = true;
							break;
						}
					}
					if (deleteStatus) {
						// The parsed error info is not checked here. Any 200 counts as a
						// successful delete, and the local stamp is removed.
						getErrorInfo(response);
						deletePunchStamp(downloadInfo.getJobTypeObjectId());
						downloadInfo.setJobStatus(2);
					}
					else{
						downloadInfo.setJobStatus(100);
					}
					AppLogger.info(TAG,"PunchTitle delete->"+(deleteStatus ? " success" :" failed"));
				break;
				case 2:
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					boolean updatePunchTitle = false;
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), punchTitleCreation(punchTitle), false, true);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							updatePunchTitle = true;
							break;
						}
					}
					if (updatePunchTitle) {
						getErrorInfo(response);
						PunchTitleList parseServerResponseOfPunchTile = parseServerResponseOfPunchTileCreation(response);
						downloadInfo.setResponseServerId(parseServerResponseOfPunchTile.getPunchTitleID());
						downloadInfo.setJobStatus(2);
					}else{
						downloadInfo.setJobStatus(100);
					}
					AppLogger.info(TAG,"PunchTilte update->"+(updatePunchTitle ? " success" :"failed"));
				break;

				default:
				break;
				}
			break;
			case 23: // punch annotation upload
				PunchAnnot punchAnnotation = (PunchAnnot) createtedJob.getJobObject();
				boolean punchAnnotationUpdate = false;
				// Annotations are uploaded only when canUploadPunchAnnotation allows it. Otherwise
				// the punch client id is stored as the response id with operation type 1.
				if(canUploadPunchAnnotation(punchAnnotation)){
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				for (int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), punchAnnotCreation(punchAnnotation), new JSONArray(), false, true);
					if (response.getCustError().getmHttpStatusCode() == 200) {
						punchAnnotationUpdate = true;
						break;
					}
				}

				if (punchAnnotationUpdate) {
					PunchAnnot parseServerResponsePunchAnnot = parsePunchAnnotFromServerResponse(response);
					try
					{
						// A failed local update is only logged. The job is still marked as
						// successful with the server annotation id.
						updateServerResponseOfPunchAnnot(punchAnnotation);
					}catch(Exception ex){
						AppLogger.info(TAG,"PunchAnnot failed->"+ex.getMessage());
					}
					downloadInfo.setResponseServerId(parseServerResponsePunchAnnot.getDocumentAnnotationID());
					downloadInfo.setJobStatus(2);
				}else{
					downloadInfo.setJobStatus(100);
				 }
				}else{
					// Skip Punch Annotation Upload Case when Punch is only in client ID.
					downloadInfo.setResponseServerId(punchAnnotation.getPunchClientID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
				}
				AppLogger.debug(TAG,"PunchAnnot upload->"+(punchAnnotationUpdate ? " success" :" failed"));
			break;
			case 25: // RFI upload
				RFIMaster rfiMaster = (RFIMaster) createtedJob.getJobObject();
				JSONArray rfiArray  = new JSONArray();
				// uploadRFI fills rfiArray. A false result is handled as a skip with operation
				// type 1, and the RFI id as response id.
				boolean isRFIMDetailExits = uploadRFI(rfiMaster,rfiArray,downloadInfo);
				if(isRFIMDetailExits){
					for(int i = 0; i < 2; i++){
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), rfiArray, true, true);
						if(response.getCustError().getmHttpStatusCode() == 200){
							break;
						}
					}
					if(response.getCustError().getmHttpStatusCode() == 200) {
						// Unlike the punch branch, this parse gets the local master, so client ids
						// can be carried over inside it.
						RFIMaster parseServerResponseOfRFIMaster = parseServerResponseOfRFICreation(rfiMaster,response);
						ArrayList<RFIDetail> parseStuff = (ArrayList<RFIDetail>) parseServerResponseOfRFIMaster.getRFIDetails();
						ArrayList<RFIHistory> parseRFiHistory = (ArrayList<RFIHistory>) parseServerResponseOfRFIMaster.getRFIHistorys();
						// These setters write each history entry's own values back, so the loop
						// leaves the entries as they were.
						for(RFIHistory rfiHistory : parseRFiHistory) {
							rfiHistory.setRFIHistoryClientID(rfiHistory.getRFIHistoryClientID());
							rfiHistory.setCreateDate(rfiHistory.getCreateDate());
						}
						parseServerResponseOfRFIMaster.setRFIHistorys(parseServerResponseOfRFIMaster.getRFIHistorys());
						// Details and master are written to the database before the RFISynced
						// broadcast is sent.
						updateParseResponseOfRFICreation(parseServerResponseOfRFIMaster,parseStuff);
						updateServerResponseOfRFIMaster(parseServerResponseOfRFIMaster);
						downloadInfo.setResponseServerId(parseServerResponseOfRFIMaster.getRFIID());
						downloadInfo.setJobStatus(2);

						Intent intent = new Intent("RFISynced");
						intent.putExtra("RFINumber", parseServerResponseOfRFIMaster.getRFINumber());
						BroadcastRegistry.getInstance(FrameworkUtil.getRunningActivity()).sendBroadcast(intent);
					}
					else{
						downloadInfo.setJobStatus(100);
						isRFIMDetailExits = false;
					}
				}else{
					downloadInfo.setResponseServerId(rfiMaster.getRFIID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					isRFIMDetailExits = false;
				}
				AppLogger.info(TAG,"RFI upload->"+(isRFIMDetailExits?" success" :" failed"));
			break;
			case 26: // RFI annotation upload
			RfiAnnot rfiAnnot = (RfiAnnot) createtedJob.getJobObject();
			boolean rfiAnnotUpdate = false;
			// Same skip rule as punch annotations, keyed on the RFI client id.
			if(canUploadRfiAnnotation(rfiAnnot)){
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				for (int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), rfiAnnotCreation(rfiAnnot), new JSONArray(), false, true);
					if (response.getCustError().getmHttpStatusCode() == 200) {
						rfiAnnotUpdate = true;
						break;
					}
				}
				if (rfiAnnotUpdate) {
					RfiAnnot parseServerResponsePunchAnnot = parseRfiAnnotFromServerResponse(response);
					try {
						// The local annotation is updated but not the parsed reply. Errors are
						// logged, and success is still recorded.
						updateServerResponseOfRfiAnnot(rfiAnnot);
					}catch (Exception ex){
						AppLogger.info(TAG,"RfiAnnotUpdate failed "+ex.getMessage());
					}
					downloadInfo.setResponseServerId(parseServerResponsePunchAnnot.getDocumentAnnotationID());
					downloadInfo.setJobStatus(2);
				}else{
					downloadInfo.setJobStatus(100);
				}
			}else{
				// Skip RFIMaster Annotation Upload
				downloadInfo.setResponseServerId(rfiAnnot.getRFIClientID());
				downloadInfo.setJobStatus(100);
				downloadInfo.setOperationType(1);
			}
			AppLogger.info(TAG,"RfiAnnot upload->"+(rfiAnnotUpdate ? " success" :" failed"));
			break;
			case 27: // RFI comment upload
				downloadInfo.setJobProgress(20);
				RFIHistory rfiHistory = (RFIHistory) createtedJob.getJobObject();
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				JSONArray commentArray = new JSONArray();
				boolean isRFIHistoryExits = uploadRFIComment(rfiHistory,commentArray);
				if(isRFIHistoryExits){
					for (int i = 0; i < 2; i++) {
							response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), commentArray, false, true);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == 200) {
						// On success, the response id is the parent RFI id, not an id for the
						// comment.
						dbUpdateOnServerResponseAfterRFICommentPostToServer(response,rfiHistory);
						downloadInfo.setResponseServerId(rfiHistory.getRFIID());
						downloadInfo.setJobStatus(2);
					}
					else{
						downloadInfo.setJobStatus(100);
						isRFIHistoryExits = false;
						// Only these RFI delete codes raise the ReassignOrForward broadcast,
						// flagged with RfiDeleteError.
						if(response.getCustError().getmCustomErrorCode() == Enums.RFIDeleteErrorCode.unableToDelete.getCode()
								|| response.getCustError().getmCustomErrorCode() == Enums.RFIDeleteErrorCode.alreadyDeleted.getCode()){
							Intent intent = new Intent("ReassignOrForward");
							intent.putExtra("RfiDeleteError",true);
							intent.putExtra("CustomError", response.getCustError());
							BroadcastRegistry.getInstance(FrameworkUtil.getRunningActivity()).sendBroadcast(intent);
						}
					}
				}else{
					downloadInfo.setResponseServerId(rfiHistory.getRFIHistoryClientID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
					isRFIHistoryExits = false;
				}
				AppLogger.info(TAG,"RFI comment upload->"+(isRFIHistoryExits?" success" :" failed"));
			break;
			case 28: // photo annotation upload
				PhotoAnnot photoAnnot = (PhotoAnnot) createtedJob.getJobObject();
				boolean photoAnnotationUpdate = false;
				if(JobOperationSQL.getInstance().canUploadPhotoAnnotation(photoAnnot)){
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					// Photo annotations get five attempts instead of two.
					for (int i = 0; i < 5; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePhotoHeaderInfo(downloadInfo.getPINProjectID()), photoAnnotCreation(photoAnnot), new JSONArray(), false, true);
						if (response.getCustError().getmHttpStatusCode() == 200) {
							photoAnnotationUpdate = true;
							break;
						}
					}

					if (photoAnnotationUpdate) {
						PhotoAnnot parseServerResponsePunchAnnot = parsePhotoAnnotFromServerResponse(response);
						// The server object id is copied onto the local annotation before it is
						// saved, so the local row references the server object.
						photoAnnot.setObjectID(parseServerResponsePunchAnnot.getObjectID());
						try {
							updateServerResponseOfPhotoAnnot(photoAnnot);
						}catch (Exception ex) {
							AppLogger.info(TAG, "PunchAnnotUpdate failed "+ex.getMessage());
						}
						downloadInfo.setResponseServerId(parseServerResponsePunchAnnot.getDocumentAnnotationID());
						downloadInfo.setJobStatus(2);
					}else{
						downloadInfo.setJobStatus(100);
					}
				}else{
					// Skip PhotoAnnot Upload
					downloadInfo.setResponseServerId(photoAnnot.getPhotoAnnotClientID());
					downloadInfo.setJobStatus(100);
					downloadInfo.setOperationType(1);
				}
				AppLogger.info(TAG,"PhotoAnnot upload->"+(photoAnnotationUpdate ? " success" :" failed"));
			break;
			case 31: // album creation
				SkysiteAlbums skysiteAlbums = (SkysiteAlbums) createtedJob.getJobObject();
				boolean isAlbumCreationSuccess = false;
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				for (int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populateAlbumCreateHeaderInfo(skysiteAlbums), createAlbumCreationJson(skysiteAlbums), new JSONArray(), false, true);
					if (response.getCustError().getmHttpStatusCode() == 200) {
						isAlbumCreationSuccess = true;
						break;
					}
				}
				if (isAlbumCreationSuccess) {
					// Photos filed under the client album id are moved to the server album id.
					Long albumId = parseServerResponseOfAlbumCreation(response);
					updateSkysitePhotoOnline(albumId, skysiteAlbums.getPINProjectID().intValue(), skysiteAlbums.getClientAlbumId());
					downloadInfo.setResponseServerId(albumId);
					AppLogger.debug(TAG,"Album metadata upload->"+" success");
					downloadInfo.setJobStatus(2);
				}else{
					// On failure, photos are still updated using the existing album id, and that
					// id becomes the response id while the status is set to 100.
					updateSkysitePhotoOnline(skysiteAlbums.getPWPProjectAlbumID().intValue(), skysiteAlbums.getPINProjectID().intValue(), skysiteAlbums.getClientAlbumId());
					downloadInfo.setResponseServerId( skysiteAlbums.getPWPProjectAlbumID().intValue());
					downloadInfo.setJobStatus(100);
					AppLogger.debug(TAG,"Album metadata upload->"+" failed");
				}
			break;

			default:
				break;
			}
	}
		
}
