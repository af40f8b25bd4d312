/*
 * Stores an album-sync payload in the local SQLite database: albums, project custom-property
 * settings, and photos with their attribute values. insertAlbumImage is the entry point, and
 * saveAlbumImageData feeds it from a JSON file that it parses with Gson and then deletes. The
 * album and image writers each build a reflected getter list and one prepared insert statement per
 * call. They set per-row user and operation IDs, skip rows already stored under the same user,
 * server ID and project, and remove each processed element from the caller's list. Each newly
 * inserted photo then gets one attribute row per attribute value.
 */
package com.mivavik.projectmanagement.dataSyncer

import android.content.ContentValues
import android.text.TextUtils
import com.mivavik.businessobject.models.AlbumImage
import com.mivavik.businessobject.models.ProjectSettingsList
import com.mivavik.businessobject.models.SkysiteAlbums
import com.mivavik.businessobject.models.SkysitePhoto
import com.mivavik.businessobject.models.SkysitePhotoAttribute
import com.mivavik.businessobject.models.SkysiteProjects
import com.mivavik.framework.db.DbUtils
import com.mivavik.framework.db.SQLOperation
import com.mivavik.framework.utils.DBTables
import com.mivavik.framework.utils.FrameworkUtil
import com.mivavik.projectmanagement.ProjectsUtils
import android.util.Log
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no state besides the log tag; every write goes through the shared database instance from
 * DbUtils.
 */
class AlbumSyncer {

    val TAG = AlbumSyncer::class.java.simpleName

    /**
     * Stores each album that has no row yet for the current user, server album ID and project. The
     * user ID written and matched comes from FrameworkUtil.getUserId().
     */
    private fun saveAlbumData(pwUserId: Long, albumList: MutableList<SkysiteAlbums>, pinProjectId: Long, metaOprId: Long) {
        //add following prop.
        var albumcount =0
        // Reused across iterations; its three keys are overwritten for each album, so it always
        // holds the current album's lookup keys.
        val keyValue = HashMap<Any, Any>()
        // Fixed column values for every album row. The same map goes to getMethodList, the
        // statement builder and each insert call, so a column added here reaches all three.
        val hashKeyValueStatic = HashMap<String, Any>()
        hashKeyValueStatic.put("PWUserID", FrameworkUtil.getUserId())
        hashKeyValueStatic.put("InProcess", 1)
        hashKeyValueStatic.put("IsSynced", 2)
        hashKeyValueStatic.put("IsCurrent", 1)
        // Property names handed to getMethodList as the ignore list alongside the static map.
        val ignoreProp = ArrayList<String>()
        ignoreProp.add("isSelected")
        ignoreProp.add("clientAlbumId")
        ignoreProp.add("PathName")
        ignoreProp.add("createdBy")
        ignoreProp.add("modifiedBy")
        var album: SkysiteAlbums? = null
        // get the getter-setter list
        val methodList = FrameworkUtil.getMethodList(SkysiteAlbums(), hashKeyValueStatic, ignoreProp)
        // Built once and reused for every album in the loop.
        val sqLiteStatement = FrameworkUtil.getInsertSQLStatement(DBTables.ALBUM, methodList, hashKeyValueStatic)

        val iterator = albumList.listIterator()
        Log.d(TAG, "Album count :" + albumcount)

        // An exception ends the loop early; albums not yet visited stay in albumList, because only
        // processed ones are removed.
        try {
            while (iterator.hasNext()) {
                album = iterator.next()
                album!!.setPWUserID(FrameworkUtil.getUserId())
                album!!.setMetaOprID(metaOprId)

                //Prepare checking clause
                keyValue["PWUserID"] = FrameworkUtil.getUserId()
                keyValue["PWPProjectAlbumID"] = album!!.getPWPProjectAlbumID()
                keyValue["PINProjectID"] = album!!.getPINProjectID()

                // An album already stored is left as it is, not updated.
                if (!SQLOperation.isRecordExit(keyValue, DBTables.ALBUM)) {
                    SQLOperation.insertWithSQLStatement(album, methodList, DBTables.ALBUM, hashKeyValueStatic, sqLiteStatement)
                }
                // Counts every album visited, whether it was inserted or skipped, so the later log
                // shows the number processed.
                albumcount++
                iterator.remove()
            }

            Log.d(TAG, albumcount.toString()+" "+"Album inserted")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when the file cannot be opened or parsed, since albumImage then stays null and
     * insertAlbumImage rejects it. The metaOprId passed on is always 0.
     */
    private fun saveAlbumImageData(path: String, pwUserId: Long, pinProjectId: Long): Boolean {
        var albumImage: AlbumImage? = null
        var success: Boolean
        try {
            val reader = ProjectsUtils.getInputStreamReaderFromFile(path)
            if (reader != null) {
                albumImage = ProjectsUtils.getGsonInstance().fromJson(reader, AlbumImage::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether or not parsing succeeded, so the file is gone after this call either
            // way.
            FrameworkUtil.deleteFile(path)
        }
        success = insertAlbumImage(albumImage, pwUserId, pinProjectId, 0)
        return success
    }

    /**
     * Each setting updates the existing row for the same user, project and property ID, and is
     * inserted with insertOrThrow only when no such row exists.
     */
    private fun saveCustomAttribute(pwUserId: Long, pinProjectId: Long, customAttributes: List<ProjectSettingsList>, meta_opr_id: Long) {
        for (projectSettings in customAttributes) {
            val values = ContentValues()
            values.put("PWUserID", pwUserId)
            values.put("PINProjectID", pinProjectId)
            values.put("OrdinalNum", 0)
            values.put("PWAccountID", projectSettings.getPWAccountID())
            values.put("PropertyName", projectSettings.getPropertyName())
            values.put("PWPProjectModuleType", projectSettings.getPWPProjectModuleType())
            values.put("CreateBy", projectSettings.getCreateBy())
            values.put("PWPProjectCustomPropertyID", projectSettings.getPWPProjectCustomPropertyID())
            values.put("IsDeleted", projectSettings.getIsDeleted())
            values.put("CreateDate", projectSettings.getCreateDate())
            values.put("ModifyDate", projectSettings.getModifyDate())
            values.put("FirstName", projectSettings.getFirstName())
            values.put("LastName", projectSettings.getLastName())
            // update returns the number of matched rows. For example, if property ID 7 for user 5
            // and project 9 is already stored, it returns 1 and no insert follows. Nothing here
            // catches an insertOrThrow failure, so it reaches the caller of insertAlbumImage.
            if (DbUtils.getInstance().getDBInstance().update(ProjectSettingsList::class.java.simpleName, values, "PWUserID=? AND PINProjectID=? AND PWPProjectCustomPropertyID=?", arrayOf(pwUserId.toString(), pinProjectId.toString(), projectSettings.getPWPProjectCustomPropertyID().toString())) == 0)
            DbUtils.getInstance().getDBInstance().insertOrThrow(ProjectSettingsList::class.java.simpleName, null, values)

        }
    }

    /**
     * Calls on the same AlbumSyncer instance run one at a time. The nested savePhotoAttribute call
     * uses the same monitor, which a thread can re-enter.
     */
    @Synchronized
    private fun saveImageData(pwUserId: Long, imageList: MutableList<SkysitePhoto>, pinProjectId: Long, metaOprId: Long) {
        //add following prop.
        val keyValue = HashMap<Any, Any>()
        val hashKeyValueStatic = HashMap<String, Any>()
        hashKeyValueStatic.put("PWUserID", FrameworkUtil.getUserId())
        hashKeyValueStatic.put("InProcess", 0)
        hashKeyValueStatic.put("ThumbNailPath", "")
        hashKeyValueStatic.put("DownloadUrl", "")
        hashKeyValueStatic.put("IsDeletedFromLocal", 0)
        hashKeyValueStatic.put("PhotoDescription","")
        hashKeyValueStatic.put("ThumbnailDownloadUrl","")
        hashKeyValueStatic.put("IsSynced",0)
        hashKeyValueStatic.put("DownloadInitTime",0)
        hashKeyValueStatic.put("CustomAttribute",2)
        hashKeyValueStatic.put("isThumbnailProcess",0)
        hashKeyValueStatic.put("isThumbnailSynced",0)
        hashKeyValueStatic.put("UploadOrDownload",0)
        hashKeyValueStatic.put("IsChecked",0)
        hashKeyValueStatic.put("IsCurrent",1)
        val ignoreProp = ArrayList<String>()
        ignoreProp.add("isSelected")
        ignoreProp.add("showProgess")
        ignoreProp.add("cloudVisibility")
        ignoreProp.add("imageAttributesValues")
        ignoreProp.add("imageid")
        ignoreProp.add("editableTitle")
        ignoreProp.add("createdBy")
        ignoreProp.add("modifiedBy")
        ignoreProp.add("PathName")

        var image: SkysitePhoto? = null
        // get the getter-setter list
        val methodList = FrameworkUtil.getMethodList(SkysitePhoto(), hashKeyValueStatic, ignoreProp)
        val sqLiteStatement = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE, methodList, hashKeyValueStatic)

        //to get custom attribute value
        var list: List<ProjectSettingsList>? = null
        try {
            // Reads settings for all users and projects. If the select throws, list stays null,
            // and the first attribute lookup below throws at list!!; the outer catch then ends the
            // loop.
            list = SQLOperation.select(ProjectSettingsList::class.java, "SELECT * FROM ProjectSettingsList") as List<ProjectSettingsList>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val iterator = imageList.listIterator()
        Log.d(TAG, "Image count :" + imageList.size)

        try
        {
            var iCount= 0
            // Looked up once per call. If no project row exists, iMetadata[0] throws before any
            // image is handled and the outer catch ends the method, so no image is stored.
            val iMetadata=SQLOperation.select<SkysiteProjects>(SkysiteProjects::class.java,"select * from SkysiteProjects where PINProjectID="+pinProjectId+" AND PWUserID="+pwUserId) as ArrayList<SkysiteProjects>
            while (iterator.hasNext()) {
                image = iterator.next()
                // Copies the creator's user name into the creator-name field; getCreatedBy() must
                // not return null here.
                image!!.setCreaterName(image!!.getCreatedBy().getUserName())
                image!!.setPWUserID(FrameworkUtil.getUserId())
                image!!.setMetaOprID(metaOprId)

                //Prepare checking clause
                keyValue["PWUserID"] = FrameworkUtil.getUserId()
                keyValue["PWPProjectAlbumImageID"] = image!!.getPWPProjectAlbumImageID()
                keyValue["PINProjectID"] = image!!.getPINProjectID()


                // Each image gets its own transaction, which is always ended, even when an insert
                // throws.
                DbUtils.getInstance().getDBInstance().beginTransaction()
                var rowId = 0L
                try {
                // Counts each image that reaches its transaction, whether inserted or skipped.
                ++iCount
                // a project that was never synced has no stored images, so skip the existence check
                if( iMetadata[0].getisSynced() == 0){
                    // rowId stays 0 when an image is skipped, and that gates attribute writing
                    // below.
                    rowId = SQLOperation.insertWithSQLStatement(image, methodList, DBTables.IMAGE, hashKeyValueStatic, sqLiteStatement)
                }else
                if (!SQLOperation.isRecordExit(keyValue, DBTables.IMAGE)) {
                    rowId = SQLOperation.insertWithSQLStatement(image, methodList, DBTables.IMAGE, hashKeyValueStatic, sqLiteStatement)
                }
                DbUtils.getInstance().getDBInstance().setTransactionSuccessful()
                } finally {
                DbUtils.getInstance().getDBInstance().endTransaction()
                }
                // This reads the newest SkysitePhoto row, the row just inserted. An image that
                // already existed, with nothing inserted, gets no attribute rows here.
                val getImageid: List<SkysitePhoto> = SQLOperation.select(SkysitePhoto::class.java, "SELECT * FROM SkysitePhoto ORDER BY rowId DESC LIMIT 1") as List<SkysitePhoto>
                // For each attribute value, attributeId1 takes the attribute ID of the last
                // setting whose custom property ID matches. For example, settings with property 12
                // and attribute IDs 3 then 4 give 4. With no match it stays 0, and a row is still
                // written.
                if (rowId > 0) for (i in image!!.getImageAttributesValues().indices) {
                    var attributeId1 = 0L
                    for (customAttribute in list!!) {
                        if (image!!.getImageAttributesValues().get(i).getpWPProjectCustomPropertyID().toLong() == customAttribute.getPWPProjectCustomPropertyID()) {
                            attributeId1 = customAttribute.getAttributeId().toInt().toLong()
                        }
                    }
                    var values: String = ""
                    // TextUtils.isEmpty is true for both null and empty text, so either case is
                    // stored as an empty string.
                    if(!android.text.TextUtils.isEmpty(image!!.getImageAttributesValues().get(i).getValue())){
                        values = image!!.getImageAttributesValues().get(i).getValue()
                        // The object ID is the local image ID read from the newest SkysitePhoto
                        // row above.
                        savePhotoAttribute(attributeId1, getImageid.get(0).getimageid(), 1, values)
                    } else {
                        savePhotoAttribute(attributeId1, getImageid.get(0).getimageid(), 1, "")
                    }
                }

                // Runs only after the attributes are written; an exception before this leaves the
                // current image and the rest in imageList.
                iterator.remove()
            }
            Log.d(TAG, iCount.toString()+" "+"Image inserted")
        } catch (e: Exception) {
            // Logs the message only; an exception with a null message leaves no log line.
            e.message?.let { Log.d(TAG, it) }
        }
    }


    /**
     * Builds and inserts one attribute row in its own transaction. The caller has already ended
     * the image's transaction, so this one does not nest inside it. The project ID comes from
     * FrameworkUtil.getPINProjectId(), not from the image. The method list and statement are
     * rebuilt on every call.
     */
    @Synchronized
    private fun savePhotoAttribute(attributeId: Long, objectId: Int, type: Int, attributeValue: String) {
        // Left empty, so no fixed column values are added to this statement or insert.
        val keyValue = HashMap<String, Any>()
        val skysitePhotoAttribute = SkysitePhotoAttribute()
        skysitePhotoAttribute.setAttributeId(attributeId)
        skysitePhotoAttribute.setAttributeValue(attributeValue)
        skysitePhotoAttribute.setObjectId(objectId)
        skysitePhotoAttribute.setObjectType(type)
        skysitePhotoAttribute.setPINProjectID(FrameworkUtil.getPINProjectId())
        skysitePhotoAttribute.setPWUserID(FrameworkUtil.getUserId())
        val methodList = FrameworkUtil.getMethodList(skysitePhotoAttribute)
        val sqLiteStatement = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE_ATTRIBUTE, methodList, keyValue)
        DbUtils.getInstance().getDBInstance().beginTransaction()
        SQLOperation.insertWithSQLStatement(skysitePhotoAttribute, methodList, DBTables.IMAGE_ATTRIBUTE, keyValue, sqLiteStatement)
        DbUtils.getInstance().getDBInstance().setTransactionSuccessful()
        DbUtils.getInstance().getDBInstance().endTransaction()
    }

    /**
     * Returns true for any non-null payload, even when a section is empty or a writer caught an
     * exception; it returns false only for null. Settings are stored before images, so the
     * ProjectSettingsList select in saveImageData can see attribute IDs from this same payload.
     * The !! on pwUserId and pinProjectId throws if either is null while any section is non-empty.
     */
    fun insertAlbumImage(albumImage: AlbumImage?, pwUserId: Long?, pinProjectId: Long?, metaOprId: Long): Boolean {
        var status = false
        if (albumImage != null) {
            if (albumImage.getAlbums() != null && albumImage.getAlbums().size > 0)
                saveAlbumData(pwUserId!!, albumImage.getAlbums(), pinProjectId!!, metaOprId)
            if (albumImage.getCustomAttributes() != null && albumImage.getCustomAttributes().size > 0)
                saveCustomAttribute(pwUserId!!, pinProjectId!!, albumImage.getCustomAttributes(), metaOprId)
            if (albumImage.getImages() != null && albumImage.getImages().size > 0)
                saveImageData(pwUserId!!, albumImage.getImages(), pinProjectId!!, metaOprId)
            status = true
        }
        return status
    }
}
