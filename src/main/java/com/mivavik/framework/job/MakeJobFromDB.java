/*
 * Builds a batch of sync jobs for one project from rows in the app database, filling no more than
 * a given number of free slots. getReadyJobForQueue reads the project's active module and calls
 * the module methods in an order that puts that module first. Each module method calls its
 * per-kind builders in a fixed order, and all of them append to one shared list. Each builder
 * binds the project, the user and the remaining slot count into a query from
 * JobOperationSQL.getJobSQL and passes it to getJobList, which turns every row into a CreateJob
 * and at once marks the row through notifyToDBAboutJob. The annotation, comment, punch and RFI
 * builders then drop jobs whose parent or attachment is not ready, handing each dropped job to
 * resetJobOnResponse under the same number given to getJobSQL.
 */
package com.mivavik.framework.job;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUpInfo;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DbCompat;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.utils.Protocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.util.Log;

/**
 * Holds no instance state. Every method works on the job list passed in and on the database
 * reached through DbUtils, so one instance can build any number of batches.
 */
public final class MakeJobFromDB {
	private static final String TAG = "MakeJobFromDB";
	public MakeJobFromDB() {
	}

	/**
	 * Keeps only the Document entries of the list and wraps each one as a file download job at
	 * normal priority, stamped with the current time. Other objects are dropped without notice,
	 * and no database row is marked.
	 */
	private ArrayList<CreateJob> convertToCreatedJob(ArrayList<Object> toDoList) {
		ArrayList<CreateJob> mList = new ArrayList<CreateJob>();
		for (Object object : toDoList) {
			if (object instanceof Document) {
				mList.add(new CreateJob(object,FrameworkConstants.JOBTYPE_FILE_DOWNLOAD,
						FrameworkConstants.JOB_PRIORITY_NORMAL, System.currentTimeMillis()));
			}
		}
		return mList;
	}

	// Reads every row of the query into a new instance of classType1 via its setters and wraps each one in a job.
	private final <T> Collection<T> getJobList(
			Class<T> classType, 
			Class<? extends Object> classType1,
			String stdQry, 
			int type, 
			String[] args,
			SkysiteProjects skysiteProjects){
		// Collects the jobs to return. Every caller passes CreateJob.class as classType, so T is
		// CreateJob and the unchecked cast of each job to T holds.
		Collection<T> model2s = new ArrayList<T>();
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			{
				int num = 0;
				// args binds in order to the ? placeholders in stdQry. Each caller's array must
				// therefore match its SQL in both count and order.
				cursor = DbUtils.getInstance().getDBInstance().rawQuery(stdQry,args);

				// A null cursor or an empty result skips the loop, and the method returns an empty
				// list.
				if(cursor != null && cursor.moveToFirst()){
					String methodname = "";
					Class type2 = null;
					do{
						if(cursor.getCount()==0){
							break;
						}
						// Column names are read only on the first row and then reused for every
						// row, since a cursor's columns are the same for each row. num is the
						// first-row flag.
						if (num == 0) {
							int size=cursor.getColumnCount();
							for (int i=0;i<size;i++) {
								cursor.getColumnName(i);
								cursor.getType(i);
								list.add(cursor.getColumnName(i));
							}
						}
						num=1;
						// newInstance needs an accessible no-argument constructor on the model
						// class. Without one, the first row throws, the catch below takes the
						// exception, and the query yields no jobs.
						T model2 = (T) classType1.newInstance();

						int col=0;
						for (String column : list) {
							Map<String, Class<T>> map = new HashMap<String, Class<T>>();
							// DbCompat looks up a setter named "set" plus the column name. The
							// last map entry gives the method name and parameter type for the
							// call, so each column name must match a setter on the model.
							map = (Map) DbCompat.getParameterisedMethod(classType1,"set"+column);
							for (Map.Entry<String,Class<T>> entry : map.entrySet()) {
								methodname = entry.getKey();
								type2 = entry.getValue();
							}
							// col advances once per column, so getTypeWrapper reads the cursor
							// value at the same index the name came from, converted to the
							// setter's parameter type. If a setter is missing, the call throws and
							// the whole query ends: jobs built for earlier rows are kept, but the
							// current row's job is not.
							model2.getClass()
							.getMethod(methodname, type2)
							.invoke(	
									model2,
									DbCompat.getTypeWrapper(cursor,col++,column,type2));
						}
						// Every job gets normal priority and the current time. The project name
						// and PIN project id come from the project passed in, not from the row.
						CreateJob createJob = new CreateJob(model2, type,FrameworkConstants.JOB_PRIORITY_NORMAL,System.currentTimeMillis());
						createJob.setProjectName(skysiteProjects.getProjectName());
						createJob.setPinProjectID(skysiteProjects.getPINProjectID());
						model2s.add((T) createJob);
						// The row is marked only after its job is in the list. If marking throws,
						// for example because the type picks a case that casts to a different
						// model class, that job is still returned but the remaining rows are not
						// read.
						notifyToDBAboutJob(model2, type);
					}while(cursor.moveToNext());}
			}
			

		} catch (Exception e) {
			// Any failure is printed and swallowed, and the caller gets the jobs built before it.
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on every path, including after an exception in
			// the middle of a row.
			if (cursor != null) cursor.close();
			cursor = null;
		}
		return model2s;
	}



	private void makeAlbumMetaDataUploadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProject) {
		// The values bind in order to the placeholders of getJobSQL(31). freeSlots always comes
		// last, and here it is the count still open rather than the batch total.
		String args[] = {
				String.valueOf(skysiteProject.getPINProjectID()),String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(31,skysiteProject,false));

		try {
			// This catch is a second guard; getJobList already catches its own failures and
			// returns what it has.
			jobList.addAll(getJobList( 
					CreateJob.class, 
					SkysiteAlbums.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD,
					args, 
					skysiteProject));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeDocumentDownloadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		// Same bind layout as makeDocumentDownloadJobOnClick. The two differ only in the flag
		// handed to getJobSQL, which is false here.
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(0,skysiteProjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					DocumentSkysite.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_FILE_DOWNLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds document file upload jobs, type 2, for the files a user uploaded from the device.
	 */
	private void makeDocumentFileUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		// Same seven-value layout as the other builders; only the sixth value differs from the
		// download variants.
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(1),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(2,skysiteProjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					Document.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_FILE_UPLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeDocumentThumbNailDownloadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		// The models are DocumentSkysite, so the type constant passed below must select a
		// notifyToDBAboutJob case that casts to DocumentSkysite.
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(12,skysiteProjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					DocumentSkysite.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads from the device are listed first, then jobs for documents requested on click, so
	 * they take slots before background document downloads do.
	 */
	private void makeFolderFileJob(
			ArrayList<CreateJob> jobList,
			SkysiteProjects skysiteProject, 
			int freeSlots) {
		// Each step runs only while the list holds less than half of freeSlots. With freeSlots 10
		// and 4 jobs, 4 < 6 holds and the next builder may add up to 6. With 5 jobs, 5 < 5 fails
		// and every later step here is skipped.
		if(jobList.size() < freeSlots - jobList.size()) {
			makeDocumentFileUploadJob(
					jobList,
					freeSlots - jobList.size(),
					skysiteProject);
		}
		if(jobList.size() < freeSlots - jobList.size()) {
			makeDocumentDownloadJobOnClick(
					jobList, 
					freeSlots - jobList.size(),
					skysiteProject);

		}
		if(jobList.size() < freeSlots - jobList.size()) {
			makeDocumentDownloadJob(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProject);
		}
		// Document thumbnails are queued only when the project's selective sync value is 1 and
		// room is left.
		if(skysiteProject.getSelectiveSync().intValue() == 1 && jobList.size() < freeSlots - jobList.size()) {
			makeDocumentThumbNailDownloadJob(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProject);
		}

	}

	private void makeGalleryJob(
			ArrayList<CreateJob> jobList,
			SkysiteProjects skysiteProjects, int freeSlots) {
		// Order: album metadata, image uploads, photo attribute metadata, on-click image
		// downloads, background image downloads, then thumbnails. Each step uses the same
		// half-of-freeSlots test as the folder steps.
		if(jobList.size() < freeSlots - jobList.size()) {
			makeAlbumMetaDataUploadJob(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProjects);
		}
		if(jobList.size() < freeSlots - jobList.size()) {
			makeImageUploadJob(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProjects);
		}
		if(jobList.size() < freeSlots - jobList.size()) {
			makePhotoAttributeMetaDataUploadJob(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProjects);
		}
		if(jobList.size() < freeSlots - jobList.size()) {
			makeImageDownloadJobOnClick(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProjects);
		}
		if(jobList.size() < freeSlots - jobList.size()) {
			makeImageDownloadJob(
					jobList, 
					freeSlots - jobList.size(), 
					skysiteProjects);

		}
		// Image thumbnails need a selective sync value of 1 or an isSynced value of 3, and also
		// the slot test to pass.
		if((skysiteProjects.getSelectiveSync().intValue() == 1 || skysiteProjects.getisSynced() == 3) 
				&& jobList.size() < freeSlots - jobList.size()){
			makeImageThumbNailDownloadJob(jobList, freeSlots - jobList.size(), skysiteProjects);
		}
	}

	private void makeImageDownloadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		// Eight values instead of seven: an extra value sits just before freeSlots. The user id
		// comes from the PWUserID preference rather than getUserId.
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getPrefLong("PWUserID")),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(0),
				String.valueOf(freeSlots)
		};
		// getJobSQL(5) with false gives the background image query; makeImageDownloadJobOnClick
		// passes true with the same binds.
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(5,skysiteProjects,false));
		try {

			jobList.addAll(getJobList(
					CreateJob.class, 
					SkysitePhoto.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void makeImageThumbNailDownloadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(15,skysiteProjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					SkysitePhoto.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeImageUploadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		// The user id here comes from the PWUserID preference. The query from getJobSQL(6) must
		// take these seven values in this order.
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getPrefLong("PWUserID")),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(1),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(6,skysiteProjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class,
					SkysitePhoto.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_IMAGE_UPLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeMarkUploadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		// Only six values here, so the query from getJobSQL(7) must have exactly six placeholders.
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getPrefLong("PWUserID")),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(7,skysiteProjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					MarkUpInfo.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_MARKUP_UPLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeOutlookJob(
			ArrayList<CreateJob> jobList,
			SkysiteProjects skysiteProjects, 
			int freeSlots) {

	}

	private void makePageDownloadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		// Eight values, like the image download, with an extra value ahead of freeSlots for the
		// query from getJobSQL(4).
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getPrefLong("PWUserID")),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(1),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(4,skysiteProjects,false));
		try {

			jobList.addAll(getJobList(
					CreateJob.class, 
					PageInfo.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makePhotoAnnotUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder builder =  new StringBuilder(JobOperationSQL.getInstance().getJobSQL(28, skysitePrjects, false));
		try {
			// The jobs come back already marked in the database. Each one is checked below and
			// either added to jobList or reset.
			Collection<CreateJob> collection = getJobList(CreateJob.class, PhotoAnnot.class, builder.toString(), FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD, args, skysitePrjects);

			StringBuilder builder2 = new StringBuilder();
			builder2.append("SELECT * FROM "+DBTables.PHOTO_ANNOT_LINK);
			// Links count in two row states, IsSynced 0 with IsDeleted 0, or IsSynced 2 with
			// IsDeleted 1. They bind from args2 in that order, after the annotation's client id.
			builder2.append(" WHERE PhotoAnnotClientID = ?"+" AND ((IsSynced = ?"+" AND IsDeleted = ?) OR (IsSynced = ?" +" AND IsDeleted = ?))");
			// The label lets the inner link loop jump straight to the next annotation once one
			// linked photo is found missing.
			annots: for (CreateJob createJob : collection) {
				PhotoAnnot annot = (PhotoAnnot) createJob.getJobObject();
				String args2[] = {
						String.valueOf(annot.getPhotoAnnotClientID()),
						String.valueOf(0),
						String.valueOf(0),
						String.valueOf(2),
						String.valueOf(1)

				};

				// Collects the synced photo row for each link, in link order, so it can be
				// attached to the annotation below.
				ArrayList<SkysitePhoto> skysitePhotos = new ArrayList<SkysitePhoto>(); 

				ArrayList<PhotoAnnotLink> lstLinks = (ArrayList<PhotoAnnotLink>) SQLOperation.select(PhotoAnnotLink.class, 
						builder2.toString(), 
						args2);

				if (lstLinks != null) {
					for (PhotoAnnotLink photoAnnotLink : lstLinks) {
						// Only photo rows with IsSynced 2 count. If several rows share the image
						// id, the first one is used.
						ArrayList<SkysitePhoto> skysitePhotos2 = (ArrayList<SkysitePhoto>) SQLOperation.select(
								SkysitePhoto.class, 
								"SELECT * FROM " +DBTables.SKYSITE_PHOTO +" WHERE imageid=? AND IsSynced =2", 
								new String[] {String.valueOf(photoAnnotLink.getImageID())});
						// If a linked photo has no synced row yet, the annotation's job is reset
						// (getJobList already marked its row) and the next annotation is taken up.
						if (skysitePhotos2.size()==0) {
							DownloadInfo downloadInfo = new DownloadInfo();
							downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
							downloadInfo.setJobType(FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD);
							downloadInfo.setJobTypeObjectId(String.valueOf(annot.getPhotoAnnotClientID().longValue()));
							downloadInfo.setJobId(System.currentTimeMillis());
							downloadInfo.setIsMakingJobError(0);
							downloadInfo.setPINProjectID(annot.getPINProjectID());
							downloadInfo.setPWUserID(FrameworkUtil.getUserId());
							JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 28);
							continue annots;
						}
						skysitePhotos.add(skysitePhotos2.get(0));

						// A synced photo whose PWPProjectAlbumImageID is still 0 has its row reset
						// through resetPhoto. The annotation still goes on, with 0 written as that
						// link's server image id.
						if (skysitePhotos2.get(0).getPWPProjectAlbumImageID().intValue() ==0) {
							resetPhoto(skysitePhotos2.get(0));
						}

						photoAnnotLink.setServerImageID((long) skysitePhotos2.get(0).getPWPProjectAlbumImageID().intValue());
					}
				}
				// The photo list and links are attached before the check below, so
				// canUploadPhotoAnnotation receives the annotation with both set.
				annot.setSkysitePhotoList(skysitePhotos);
				annot.setPhotoAnnotLinks(lstLinks);

				if(!JobOperationSQL.getInstance().canUploadPhotoAnnotation((PhotoAnnot) createJob.getJobObject())) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD);
					downloadInfo.setJobTypeObjectId(String.valueOf(annot.getPhotoAnnotClientID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(annot.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 28);
					continue;
				}
				// Only annotations that pass every check are added. Rejected ones still used part
				// of the slot count given to the query, so the batch can come out smaller than the
				// limit.
				jobList.add(createJob);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void makePhotoAttributeMetaDataUploadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(freeSlots)

		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(32,skysitePrjects,false));

		try {
			jobList.addAll(getJobList( 
					CreateJob.class, 
					SkysitePhoto.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD,
					args,
					skysitePrjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makePunchAnnotUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder =  new StringBuilder(JobOperationSQL.getInstance().getJobSQL(23, skysitePrjects, false));

		try {
			Collection<CreateJob> collection = getJobList(CreateJob.class, PunchAnnot.class, mBuilder.toString(), FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD, args, skysitePrjects);
			StringBuilder mBuilder2 = new StringBuilder();
			// Each annotation needs its parent punch, which is read by the same PunchClientID the
			// annotation carries.
			mBuilder2.append("SELECT * FROM "+DBTables.PUNCH_MASTER);
			mBuilder2.append(" WHERE PunchClientID = ?");
			for (CreateJob job : collection) {
				PunchAnnot punchAnnot = (PunchAnnot) job.getJobObject();
				String args2[] = {
						String.valueOf(punchAnnot.getPunchClientID())
				};
				ArrayList<PunchMaster> lstPunchMasters = (ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class, mBuilder2.toString(), args2);
				// Takes the first PunchMaster found. An empty result makes get(0) throw, and the
				// outer catch then ends the loop, so later annotations in this batch are neither
				// added nor reset.
				PunchMaster  punchMaster = lstPunchMasters.get(0);
				punchAnnot.setPunchMaster(punchMaster);
				// The punch master is attached before this check so canUploadPunchAnnotation sees
				// it. A refused job is reset under the punch client id with number 23, matching
				// getJobSQL(23).
				if(!JobOperationSQL.getInstance().canUploadPunchAnnotation((PunchAnnot) job.getJobObject())) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD);
					downloadInfo.setJobTypeObjectId(String.valueOf(punchMaster.getPunchClientID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(punchMaster.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 23);
					continue;
				}
				jobList.add(job);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void makePunchAttachmentJob(
			ArrayList<CreateJob> punchAttachmentList, 
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(1),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(29,skysitePrjects,false));

		try {
			punchAttachmentList.addAll(getJobList(
					CreateJob.class, 
					PunchAttachment.class, 
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD,
					args,
					skysitePrjects));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void makePunchCommentsUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(24,skysitePrjects,false));

		try {
			Collection<CreateJob> collection = getJobList(
					CreateJob.class, 
					PunchTrackList.class, 
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD,
					args,
					skysitePrjects);

			for (CreateJob job : collection) {
				// The comment is held back when it is tied to an attachment whose upload is still
				// pending.
				boolean canBeAttachmentAssociated;
				if(JobOperationSQL.getInstance().isPunchCommentAssociateWithAttachment((PunchTrackList)job.getJobObject())
						&& JobOperationSQL.getInstance().isAttachmentUploadPending((PunchTrackList)job.getJobObject())) {
					canBeAttachmentAssociated = false;
				}
				else
					canBeAttachmentAssociated = true;

				PunchTrackList trackList = (PunchTrackList)job.getJobObject();
				// A server PunchID of 0 or less is looked up again from PunchMaster. Comments are
				// held back while the parent has no positive server id, and a found id is written
				// onto the comment. The cursor opened here is closed once it has been read.
				if (trackList.getPunchID()<=0) {

					Cursor cur = DbUtils.getInstance().getDBInstance().rawQuery("SELECT PunchID from PunchMaster where PunchClientID="+trackList.getPunchClientID(), null);
					if(cur.moveToFirst()){
						long ipunchID = cur.getLong(0);

						canBeAttachmentAssociated = ipunchID>0?true:false;
						((PunchTrackList)(job.getJobObject())).setPunchID(ipunchID);
					}
					else
						canBeAttachmentAssociated = false;
					cur.close();
				}
				// A held-back comment is reset under its PunchClientTrackID with number 24, the
				// same number given to getJobSQL.
				if (canBeAttachmentAssociated == false) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD);
					downloadInfo.setJobTypeObjectId(String.valueOf(trackList.getPunchClientTrackID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(trackList.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 24);
					continue;
				}
				jobList.add(job);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void makePunchJob(
			ArrayList<CreateJob> jobList,
			SkysiteProjects skysitePrjects, int freeSlots) {
		// Order: titles, punches, punch annotations, attachments, then comments. Each step uses
		// the half-of-freeSlots test against the shared list.
		if (jobList.size()<(freeSlots-jobList.size())) {
			makePunchTitleUploadJob(jobList, freeSlots-jobList.size(), skysitePrjects);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makePunchUploadJob(jobList, freeSlots-jobList.size(), skysitePrjects);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makePunchAnnotUploadJob(jobList, freeSlots-jobList.size(), skysitePrjects);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makePunchAttachmentJob(jobList, freeSlots-jobList.size(), skysitePrjects);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makePunchCommentsUploadJob(jobList, freeSlots-jobList.size(), skysitePrjects);
		}


	}

	private void makePunchTitleUploadJob(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(22,skysitePrjects,false));

		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					PunchTitleList.class, 
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD,
					args, 
					skysitePrjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makePunchUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots, 
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(21,skysitePrjects,false));

		try {
			 Collection<CreateJob> createjobList =getJobList(
					CreateJob.class, 
					PunchMaster.class, 
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_PUNCH_UPLOAD,
					args, 
					skysitePrjects);
			for (CreateJob createJob : createjobList) {
				// Starts as false, so a punch that fails canProceedPunchUpload is reset whatever
				// its attachment state. A punch goes ahead only when it can proceed and has no
				// pending attachment upload.
				boolean canBePunchAttachmentAssociated=false ;
				if (JobOperationSQL.getInstance().canProceedPunchUpload((PunchMaster)createJob.getJobObject())) {
					if (JobOperationSQL.getInstance().isPunchAssociateWithAttachment((PunchMaster)createJob.getJobObject())
							&& JobOperationSQL.getInstance().isAttachmentUploadPending((PunchMaster)createJob.getJobObject())) {
						canBePunchAttachmentAssociated = false;
					}
					else
						canBePunchAttachmentAssociated = true;
				}
				// A refused punch is reset under its PunchClientID with number 21.
				if (canBePunchAttachmentAssociated==false) {
					PunchMaster mstr = (PunchMaster)createJob.getJobObject();
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_PUNCH_UPLOAD);
					downloadInfo.setJobTypeObjectId(String.valueOf(mstr.getPunchClientID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(mstr.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 21);
					continue;
				}
				jobList.add(createJob);
			}
			for (CreateJob createJob1 : createjobList) {
				((PunchMaster)createJob1.getJobObject()).getPunchClientID();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeRFIAnnotUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysitePrjects) {
		String args[] = {
				String.valueOf(skysitePrjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder =  new StringBuilder(JobOperationSQL.getInstance().getJobSQL(26, skysitePrjects, false));

		try {
			Collection<CreateJob> collection = getJobList(CreateJob.class, RfiAnnot.class, mBuilder.toString(), FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD, args, skysitePrjects);
			StringBuilder mBuilder2 = new StringBuilder();
			mBuilder2.append("SELECT * FROM "+DBTables.RFI_MASTER);
			mBuilder2.append(" WHERE RFIClientID = ?");
			// Each annotation's parent RFI is read by RFIClientID and attached before
			// canUploadRfiAnnotation is asked.
			for (CreateJob createJob : collection) {
				RfiAnnot punchAnnot = (RfiAnnot) createJob.getJobObject();
				String args2[] = {
						String.valueOf(punchAnnot.getRFIClientID())
				};
				ArrayList<RFIMaster> lstPunchMasters = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, 
						mBuilder2.toString(), 
						args2);
				// Takes the first RFIMaster row. An empty result throws, and the catch ends
				// processing of the annotations that remain in this batch.
				RFIMaster rfiMaster = lstPunchMasters.get(0);
				punchAnnot.setRfiMaster(rfiMaster);					
				if (!JobOperationSQL.getInstance().canUploadRfiAnnotation((RfiAnnot) createJob.getJobObject())) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD);
					// The reset uses the RFI master's client id, which equals the annotation's own
					// RFIClientID through the query above.
					downloadInfo.setJobTypeObjectId(String.valueOf(rfiMaster.getRFIClientID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(rfiMaster.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 26);
					continue;
				}
				jobList.add(createJob);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeRFIAttachmentJob(
			ArrayList<CreateJob> rfiAttachList,
			int freeSlots,
			SkysiteProjects skysiteProject) {
		String args[] = {
				String.valueOf(skysiteProject.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(1),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder =  new StringBuilder(JobOperationSQL.getInstance().getJobSQL(33, skysiteProject, false));

		try {
			rfiAttachList.addAll(getJobList(CreateJob.class, RFIAttachment.class, mBuilder.toString(), FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD, args, skysiteProject));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void makeRFICommentsUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysiteProject) {
		String args[] = {
				String.valueOf(skysiteProject.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder =  new StringBuilder(JobOperationSQL.getInstance().getJobSQL(27, skysiteProject, false));

		try {
			Collection<CreateJob> collection = getJobList(
					CreateJob.class, 
					RFIHistory.class, 
					mBuilder.toString(), 
					FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD, 
					args, 
					skysiteProject);
			for (CreateJob job : collection) {
				boolean canBeAttachmentAssociated;
				// The comment is held back while it is tied to an attachment whose upload is still
				// pending.
				if(JobOperationSQL.getInstance().isRFICommentAssociateWithAttachment((RFIHistory)job.getJobObject())
						&& JobOperationSQL.getInstance().isAttachmentUploadPending((RFIHistory)job.getJobObject())) {
					canBeAttachmentAssociated = false;
				}
				else
					canBeAttachmentAssociated = true;
				RFIHistory rfiHistory=(RFIHistory)job.getJobObject();
				// As with punch comments, an RFIID of 0 or less is read again from RFIMaster by
				// RFIClientID. A positive value is copied onto the comment, while a missing row or
				// a value of 0 or less holds the comment back. The cursor is closed after the
				// read.
				if(rfiHistory.getRFIID()<=0){
					Cursor cur = DbUtils.getInstance().getDBInstance().rawQuery("SELECT RFIID from RFIMaster where RFIClientID="+rfiHistory.getRFIClientID(), null);
					if(cur.moveToFirst()){
						long ipunchID = cur.getLong(0);

						canBeAttachmentAssociated = ipunchID>0?true:false;
						((RFIHistory)(job.getJobObject())).setRFIID(ipunchID);
					}
					else
						canBeAttachmentAssociated = false;
					cur.close();
				}

				if (canBeAttachmentAssociated == false) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD);
					// A held-back comment is reset under its RFIHistoryClientID with number 27.
					downloadInfo.setJobTypeObjectId(String.valueOf(rfiHistory.getRFIHistoryClientID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(rfiHistory.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 27);
					continue;
				}
				jobList.add(job);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	private void makeRFIJob(
			ArrayList<CreateJob> jobList,
			SkysiteProjects skysiteProject2, 
			int freeSlots) {
		// Order: RFIs, RFI annotations, attachments, then comments, each behind the
		// half-of-freeSlots test.
		if (jobList.size()<(freeSlots-jobList.size())) {
			makeRFIUploadJob(jobList, freeSlots-jobList.size(), skysiteProject2);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makeRFIAnnotUploadJob(jobList, freeSlots-jobList.size(), skysiteProject2);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makeRFIAttachmentJob(jobList, freeSlots-jobList.size(), skysiteProject2);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makeRFICommentsUploadJob(jobList, freeSlots-jobList.size(), skysiteProject2);
		}


	}

	private void makeRFIUploadJob(
			ArrayList<CreateJob> jobList,
			int freeSlots,
			SkysiteProjects skysiteProject) {
		String args[] = {
				String.valueOf(skysiteProject.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(25,skysiteProject,false));

		try {
			Collection<CreateJob> createjobList =getJobList(
					CreateJob.class,
					RFIMaster.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_RFI_UPLOAD,
					args, 
					skysiteProject);
			boolean canBeAttachmentAssociated ;
			for (CreateJob job : createjobList) {
				// An RFI is held back only when it is tied to an attachment whose upload is still
				// pending. Held-back RFIs are reset under their RFIClientID with number 25.
				if (JobOperationSQL.getInstance().isRFIAssociatewithAttachment((RFIMaster)job.getJobObject())
						&& JobOperationSQL.getInstance().isAttachmentUploadPending((RFIMaster)job.getJobObject())){
					canBeAttachmentAssociated = false;
				}
				else
					canBeAttachmentAssociated=  true;
				if (canBeAttachmentAssociated == false) {
					RFIMaster rfiMaster = (RFIMaster)job.getJobObject();
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
					downloadInfo.setJobType(FrameworkConstants.JOBTYPE_RFI_UPLOAD);
					downloadInfo.setJobTypeObjectId(String.valueOf(rfiMaster.getRFIClientID().longValue()));
					downloadInfo.setJobId(System.currentTimeMillis());
					downloadInfo.setIsMakingJobError(0);
					downloadInfo.setPINProjectID(rfiMaster.getPINProjectID());
					downloadInfo.setPWUserID(FrameworkUtil.getUserId());
					JobOperationSQL.getInstance().resetJobOnResponse(downloadInfo, 25);
					continue;
				}
				jobList.add(job);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void makeSubmittalJob(
			ArrayList<CreateJob> jobList, 
			SkysiteProjects skysiteProjects, 
			int freeSlots) {

	}

	private void makeTileViewerJob(
			ArrayList<CreateJob> jobList, 
			SkysiteProjects skysiteProjects, 
			int freeSlots) {
		// Markup uploads are queued first, then photo annotations, each behind the
		// half-of-freeSlots test.
		if (jobList.size()<(freeSlots-jobList.size())) {
			makeMarkUploadJob(jobList, freeSlots-jobList.size(), skysiteProjects);
		}
		if (jobList.size()<(freeSlots-jobList.size())) {
			makePhotoAnnotUploadJob(jobList, freeSlots-jobList.size(), skysiteProjects);
		}

	}

	// Marks the row behind a freshly created job as being in process, keyed by job type.
	private void notifyToDBAboutJob(Object object,int type){
		// Values are keyed from 1 upward and passed, together with the update SQL for the same
		// type number, to updateTable. Each case's keys must stay in step with that SQL.
		HashMap<Object,Object> map= new HashMap<Object,Object>();

		// Types with no case leave the row as it is. Each case casts to one model class, so a
		// model of another class throws ClassCastException back into getJobList.
		switch (type) {
		case 0:
			{
				DocumentSkysite document = (DocumentSkysite)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, 0);
				map.put(4, document.getPINProjectID());
				map.put(5, FrameworkUtil.getUserId());
				map.put(6, document.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(0), map);
			}
		break;
		case 2:
			{
				Document document = (Document)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, 0);
				map.put(4, document.getPINProjectID());
				map.put(5, FrameworkUtil.getPrefLong("PWUserID"));
				map.put(6, document.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(2), map);
			}
			break;
			
		// Five values with no 0 at key 3, unlike case 0, so the project id moves up to key 3 and
		// the file name sits at key 5.
		case 12:
			{
				DocumentSkysite document = (DocumentSkysite)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, document.getPINProjectID());
				map.put(4, FrameworkUtil.getUserId());
				map.put(5, document.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(12), map);
			}
			break;
		case 4:
			{
				PageInfo imageModel = (PageInfo)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,0);
				map.put(4,imageModel.getPINProjectID());
				map.put(5,FrameworkUtil.getPrefLong("PWUserID"));
				map.put(6,imageModel.getOriginalFileName());
				map.put(7,imageModel.getPageNumber()); 
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(4), map);
			}
			break;
		case 5:
			{
				SkysitePhoto imageModel = (SkysitePhoto)object;
				map.put(1,1);
				map.put(2,1);
				// The third value is the photo's download init time rather than the 0 used by the
				// upload case.
				map.put(3,imageModel.getDownloadInitTime());
				map.put(4,imageModel.getPINProjectID());
				map.put(5,FrameworkUtil.getPrefLong("PWUserID"));
				map.put(6,imageModel.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(5), map);
			}
			break;
		case 6:
			{
				SkysitePhoto imageModel = (SkysitePhoto)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,0);
				map.put(4,imageModel.getPINProjectID());
				map.put(5,FrameworkUtil.getPrefLong("PWUserID"));
				map.put(6,imageModel.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(6), map);
				// Logs each marked image upload row and its bound values under TAG.
				Log.d(TAG, imageModel.toString());
				Log.d(TAG, map.toString());
			}
			break;
		case 7:
			{
				MarkUpInfo mark = (MarkUpInfo)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, mark.getPINProjectID());
				map.put(4,FrameworkUtil.getPrefLong("PWUserID"));
				map.put(5, mark.getMarkUpId());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(7), map);
			}	
			break;
		case 15:
			{
				SkysitePhoto imageModel = (SkysitePhoto)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, imageModel.getPINProjectID());
				map.put(4, FrameworkUtil.getUserId());
				map.put(5, imageModel.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(15), map);
			}
			break;
		case 21:
			{
				PunchMaster punchMasterList = (PunchMaster)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, punchMasterList.getPINProjectID());
				map.put(4, FrameworkUtil.getUserId());
				map.put(5, punchMasterList.getPunchClientID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(21), map);
			}
			break;
		case 22:
			{
				PunchTitleList punchtitleObj = (PunchTitleList)object;
				map.put(1, 1);
				map.put(2, 1);
				map.put(3, punchtitleObj.getPINProjectID());
				map.put(4, FrameworkUtil.getUserId());
				map.put(5, punchtitleObj.getPunchClientTitleID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(22), map);
			}	
			break;
		case 23:
			{
				PunchAnnot punchAnnotObj = (PunchAnnot)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,punchAnnotObj.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,punchAnnotObj.getPunchClientID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(23), map);
			}
			break;
		case 24:
			{
				PunchTrackList punchTrackObj = (PunchTrackList)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,punchTrackObj.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,punchTrackObj.getPunchClientTrackID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(24), map);
			}	
			break;
		case 25:
			{
				RFIMaster rfiMasterObj = (RFIMaster)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,rfiMasterObj.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,rfiMasterObj.getRFIClientID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(25), map);
			}	
			break;
		case 26:
			{
				RfiAnnot rfiAnnotObj = (RfiAnnot)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,rfiAnnotObj.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,rfiAnnotObj.getRFIClientID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(26), map);
			}	
			break;
		case 27:
			{
				RFIHistory rfiHisObj = (RFIHistory)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,rfiHisObj.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,rfiHisObj.getRFIHistoryClientID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(27), map);
			}
			break;
		case 28:
			{
				PhotoAnnot photoAnnotObj = (PhotoAnnot)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,photoAnnotObj.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,photoAnnotObj.getPhotoAnnotClientID());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(28), map);
			}	
			break;
		case 29:
			{
				// Attachment rows are picked out by original file name, not by a client id.
				PunchAttachment punchAttachment = (PunchAttachment)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,punchAttachment.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,punchAttachment.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(29), map);
			}
			break;
		case 31:
			{
				SkysiteAlbums skysiteAlbumsObj = (SkysiteAlbums)object;
				map.put(1, 1);
				map.put(2, 1);
				// The album id sits at key 3, ahead of the project and user, and the client album
				// id comes last.
				map.put(3, skysiteAlbumsObj.getPWPProjectAlbumID());
				map.put(4, skysiteAlbumsObj.getPINProjectID());
				map.put(5, FrameworkUtil.getUserId());
				map.put(6, skysiteAlbumsObj.getClientAlbumId());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(31), map);
			}
		break;
		case 32:
			{
				SkysitePhoto imageModel = (SkysitePhoto)object;
				map.put(1, 1);
				map.put(2, imageModel.getImageName());
				// The image name fills key 2, and the project id comes from
				// FrameworkUtil.getPINProjectId() rather than from the photo, while the image id
				// picks the row.
				map.put(3, FrameworkUtil.getPINProjectId());
				map.put(4, FrameworkUtil.getUserId());
				map.put(5, imageModel.getimageid());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(32), map);
				Log.d(TAG, imageModel.toString());
			}
			break;
		case 33:
			{
				RFIAttachment rfiAttachment = (RFIAttachment)object;
				map.put(1,1);
				map.put(2,1);
				map.put(3,rfiAttachment.getPINProjectID());
				map.put(4,FrameworkUtil.getUserId());
				map.put(5,rfiAttachment.getOriginalFileName());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(33), map);
			}
			break;
		}
	}

	/**
	 * Puts InProcess and IsSynced back to 0 on the matching photo rows. Rows are matched by file
	 * name, so every row of this project and user with the same OriginalFileName is reset, and the
	 * count is logged.
	 */
	private void resetPhoto(SkysitePhoto imgInfo) {
		ContentValues values = new ContentValues();
		values.put("InProcess", 0);
		values.put("IsSynced", 0);
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("PINProjectID=? AND PWUserID=? AND OriginalFileName=?");
		// The project comes from FrameworkUtil.getPINProjectId(), not from the photo's own
		// PINProjectID.
		String[] whereArgs = {
				String.valueOf(FrameworkUtil.getPINProjectId()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(imgInfo.getOriginalFileName())
		};
		int rowsAffected = DbUtils.getInstance().getDBInstance().update(DBTables.SKYSITE_PHOTO, values, stringBuffer.toString(), whereArgs);
		Log.d(TAG, rowsAffected +" Photo resetting since their PWPProjectAlbumImageID ="+imgInfo.getPWPProjectAlbumImageID());
	}

	/**
	 * Returns a new list for one project. freeSlots is the batch total and goes unchanged to every
	 * module method, and each method measures it against the list built so far. Once the list
	 * reaches half of freeSlots, the remaining module methods add nothing.
	 */
	public ArrayList<CreateJob> getReadyJobForQueue(
			SkysiteProjects skysitePrjects, 
			int freeSlots) {
		ArrayList<CreateJob> jobList = new ArrayList<CreateJob>();
		// The active module is read per project from the priority table and picks the order of the
		// module methods below.
		PriorityTableEnum.ActiveModule mActiveModule = DbUtils.getInstance().getPriorityTableActiveModule(skysitePrjects.getPINProjectID());

		// TileViewer has no break, so it continues into the Default steps. Its order is tile
		// viewer, punch, RFI, then folder files and gallery.
		switch (mActiveModule) {
		case TileViewer:
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeRFIJob(jobList, skysitePrjects, freeSlots);
		case Default:
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			break;
		// Every case after Default calls its own module first, then the rest in a fixed order.
		case FolderFile:
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeRFIJob(jobList, skysitePrjects, freeSlots);
			makeSubmittalJob(jobList, skysitePrjects, freeSlots);
			makeOutlookJob(jobList, skysitePrjects, freeSlots);
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);

			break;
		case Gallery:
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeRFIJob(jobList, skysitePrjects, freeSlots);
			makeSubmittalJob(jobList, skysitePrjects, freeSlots);
			makeOutlookJob(jobList, skysitePrjects, freeSlots);
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);
			break;
		case Punch:
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makeRFIJob(jobList, skysitePrjects, freeSlots);
			makeSubmittalJob(jobList, skysitePrjects, freeSlots);
			makeOutlookJob(jobList, skysitePrjects, freeSlots);
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);
			break;
		case RFI:
			makeRFIJob(jobList, skysitePrjects, freeSlots);
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeSubmittalJob(jobList, skysitePrjects, freeSlots);
			makeOutlookJob(jobList, skysitePrjects, freeSlots);
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);
			break;
		// makeSubmittalJob and makeOutlookJob add no jobs, so in these two orders folder files are
		// in effect the first to fill slots.
		case Submittal:
			makeSubmittalJob(jobList, skysitePrjects, freeSlots);
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeRFIJob(jobList, skysitePrjects, freeSlots);
			makeOutlookJob(jobList, skysitePrjects, freeSlots);
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);
			break;
		case Outlook:
			makeOutlookJob(jobList, skysitePrjects, freeSlots);
			makeFolderFileJob(jobList, skysitePrjects, freeSlots);
			makeGalleryJob(jobList, skysitePrjects, freeSlots);
			makePunchJob(jobList, skysitePrjects, freeSlots);
			makeRFIJob(jobList, skysitePrjects, freeSlots);
			makeSubmittalJob(jobList, skysitePrjects, freeSlots);
			makeTileViewerJob(jobList, skysitePrjects, freeSlots);
			break;
		// Any other module value returns an empty list.
		default:
		}

		return jobList;
	}


	/**
	 * Public, unlike the other builders. With the true flag, getJobSQL gives the on-click query,
	 * while the binds, model class and marking match makeDocumentDownloadJob.
	 */
	public void makeDocumentDownloadJobOnClick(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getUserId()),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(4),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(0,skysiteProjects,true));
		try {
			jobList.addAll(getJobList(
					CreateJob.class, 
					DocumentSkysite.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_FILE_DOWNLOAD,
					args,
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public. It uses the same eight binds as makeImageDownloadJob but the true flag for
	 * getJobSQL(5), and it runs ahead of the background download inside makeGalleryJob.
	 */
	public void makeImageDownloadJobOnClick(
			ArrayList<CreateJob> jobList, 
			int freeSlots,
			SkysiteProjects skysiteProjects) {
		String args[] = {
				String.valueOf(skysiteProjects.getPINProjectID()),
				String.valueOf(FrameworkUtil.getPrefLong("PWUserID")),
				String.valueOf(0),
				String.valueOf(0),
				String.valueOf(100),
				String.valueOf(4),
				String.valueOf(0),
				String.valueOf(freeSlots)
		};
		StringBuilder mBuilder = new StringBuilder(JobOperationSQL.getInstance().getJobSQL(5, skysiteProjects,true));
		try {

			jobList.addAll(getJobList(
					CreateJob.class, 
					SkysitePhoto.class,
					mBuilder.toString(),
					FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD,
					args, 
					skysiteProjects));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
