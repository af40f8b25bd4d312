/*
 * Stores and reads the sync bookkeeping for one project and user in the ModuleOperation and
 * MetaOperation tables, and deletes that project's downloaded content from the local tables. Read
 * methods build SQL text from the project ID, user ID and an optional status or module type, run
 * it through SQLOperation.select or rowCount, and cast the result to ArrayList. Most of them catch
 * the exception, log its message and return an empty list or a default object. MetaOperation rows
 * are written twice: once through SQLOperation.insertWithSpecialValues and then through an
 * insert-or-update on the raw database keyed by MetaOprID. Delete methods fill a column-to-value
 * map and pass it to SQLOperation.delete, one call per table.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr

import android.content.ContentValues
import com.mivavik.businessobject.models.MetaOperation
import com.mivavik.businessobject.models.ModuleOperation
import com.mivavik.businessobject.models.PhotoAnnot
import com.mivavik.businessobject.models.PunchMaster
import com.mivavik.businessobject.models.RFIMaster
import com.mivavik.businessobject.models.SkysiteProjects
import com.mivavik.businessobject.models.SubmittalMaster
import com.mivavik.framework.db.DbUtils
import com.mivavik.framework.db.SQLOperation
import com.mivavik.framework.utils.DBTables
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.MetaDownloadStatusEnum
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ModuleStatusEnum
import android.util.Log

class MetadataDbManager {
    /**
     * Used as the Log tag in every catch block that logs. It is the class's simple name.
     */
    val tag: String =
        MetadataDbManager::class.java.simpleName

    /**
     * Returns the project and user's module rows, either filtered by status or unfiltered. For
     * example, passing ModuleStatusEnum.ALL.code adds no Status clause, so every row for the pair
     * comes back.
     */
    fun fetchDataInModuleOperationTable(
        pinProjectId: Long,
        pwUserId: Long,
        status: Int
    ): List<ModuleOperation> {
        // Starts as an empty list, so a failed select still returns a non-null, empty result.
        var list: List<ModuleOperation> = ArrayList()
        var query =
            "SELECT * from ModuleOperation where PinProjectId = " + pinProjectId + " AND PwUserId=" + pwUserId + " "
        // ALL is a sentinel code that means "no status filter". Any other value is matched exactly
        // against the Status column.
        if (status != ModuleStatusEnum.ALL.code) {
            query = "$query AND Status = " + status
        }
        try {
            // The cast assumes SQLOperation.select returns an ArrayList. A different list type
            // would throw here and be caught below, leaving the list empty.
            list = SQLOperation.select(
                ModuleOperation::class.java,
                query
            ) as ArrayList<ModuleOperation>
        } catch (e: Exception) {
            // On failure this prints the stack trace and returns an empty list, unlike the sibling
            // methods, which log through Log.
            e.printStackTrace()
        }
        return list
    }
    /**
     * Reads the SkysiteProjects row for the project and returns its isSynced value. The table is
     * matched on PINProjectID, which is spelled differently from the PinProjectId column used in
     * the operation tables.
     */
    fun fetchIsProjectFirstTimeSync( pinProjectId:Long ):Int{
        val query = "SELECT * from SkysiteProjects where PINProjectID = " + pinProjectId
        var list: List<SkysiteProjects> = ArrayList()
        try {
            list = SQLOperation.select(SkysiteProjects::class.java,query) as ArrayList<SkysiteProjects>
        } catch (er: Exception) {
            val msg = er.message
            if (msg != null) {
                Log.e(tag, msg)
            }
        }
        // Reads only the first row. If the select failed, the list is still the empty one created
        // above.
        return  list.get(0).getisSynced()
    }

    /**
     * Works like fetchDataInModuleOperationTable, but keeps only rows that have a ZipName value.
     * This makes it suitable for callers that go on to use the zip name.
     */
    fun fetchDataInModuleOperationTableExceptEmptyPath(
        pinProjectId: Long,
        pwUserId: Long,
        status: Int
    ): List<ModuleOperation> {
        var list: List<ModuleOperation> = ArrayList()
        var query =
            "SELECT * from ModuleOperation where PinProjectId = " + pinProjectId + " AND PwUserId=" + pwUserId + " AND ZipName IS NOT NULL" + " AND ZipName != \"\""
        if (status != ModuleStatusEnum.ALL.code) {
            // The status filter is appended after the ZipName conditions, so all clauses are
            // joined with AND.
            query += " AND Status = " + status
        }
        try {
            list = SQLOperation.select(
                ModuleOperation::class.java,
                query
            ) as ArrayList<ModuleOperation>
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                Log.e(tag, msg)
            }
        }
        return list
    }

    /**
     * Returns the first ModuleOperation row for the project, user and module type. If no row
     * matches, or the query fails, it returns a newly constructed ModuleOperation instead.
     */
    fun fetchObjectDataInModuleOperationTable(
        pinProjectId: Long,
        pwUserId: Long,
        moduleType: Int
    ): ModuleOperation {
        var list: ArrayList<ModuleOperation>
        var moduleOperation: ModuleOperation = ModuleOperation()
        val query1 =
            "SELECT * from ModuleOperation where PinProjectId = " + pinProjectId + " AND PwUserId=" + pwUserId + " AND ModuleType=" + moduleType
        try {
            list = SQLOperation.select(
                ModuleOperation::class.java,
                query1
            ) as ArrayList<ModuleOperation>
            // On an empty result, indexing [0] throws inside the try. The catch then logs the
            // message and leaves the default object from the line above as the return value.
            moduleOperation = list[0]
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                Log.e(tag, msg)
            }
        }
        return moduleOperation
    }

    /**
     * Returns the syncType of the first matching module row, or -1 when the query succeeds but
     * matches no row.
     */
    fun fetchSyncTypeOfAModule(pinProjectId: Long, pwUserId: Long, moduleType: Int): Int {
        var list: List<ModuleOperation> = ArrayList()
        // Only the syncType column is selected, so the ModuleOperation objects built from this
        // query carry just that field from the database.
        val query =
            "SELECT syncType from ModuleOperation where PinProjectId = " + pinProjectId + " AND PwUserId=" + pwUserId + " AND ModuleType=" + moduleType
        try {
            list = SQLOperation.select(
                ModuleOperation::class.java,
                query
            ) as ArrayList<ModuleOperation>
            // The -1 sentinel is returned from inside the try. It tells callers that no module row
            // exists yet for this project, user and module type.
            if (list.size == 0) {
                return -1
            }
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null) {
                Log.e(tag, msg)
            }
        }
        return list[0].syncType
    }

    /**
     * Counts module rows for the project and user, using the same ALL convention for the status
     * filter as the fetch methods.
     */
    fun fetchDataCountInModuleOperationTable(
        pinProjectId: Long,
        pwUserId: Long,
        status: Int
    ): Int {
        var query =
            "SELECT count(*) FROM ModuleOperation WHERE PinProjectId= " + pinProjectId + " and PwUserId=" + pwUserId
        if (status != ModuleStatusEnum.ALL.code) {
            query += " and Status = " + status
        }
        // Not wrapped in try/catch, so any error from rowCount reaches the caller.
        return SQLOperation.rowCount(query)
    }



    /**
     * Counts MetaOperation rows for one module type and one status. Unlike the module counters,
     * this method has no ALL sentinel, so the status is always matched exactly.
     */
    fun fetchDataCountInMetaOperationTable(
        pinProjectId: Long,
        pwUserId: Long,
        status: Int,
        moduleType: Int
    ): Int {
        val query =
            "SELECT count(*) FROM MetaOperation WHERE PinProjectId= " + pinProjectId + " and PwUserId=" + pwUserId + " and Status = " + status + " and ModuleType = " + moduleType
                    return SQLOperation.rowCount(query)
    }



    /**
     * Takes the status as MetaDownloadStatusEnum rather than an Int. It compares with
     * MetaDownloadStatusEnum.ALL to skip the filter, and otherwise writes the enum's code into the
     * query.
     */
    fun fetchDataInMetaOperationTableByStatus(
        pinProjectId: Long,
        pwUserId: Long,
        moduleType: Int,
        status: MetaDownloadStatusEnum
    ): List<MetaOperation> {
        var list = ArrayList<MetaOperation>()
        var query =
            "SELECT * from MetaOperation where PinProjectId = " + pinProjectId + " AND PwUserId=" + pwUserId + " AND ModuleType=" + moduleType
        if (status != MetaDownloadStatusEnum.ALL) {
            query += " AND Status = " + status.code
        }
        try {
            val list1 = SQLOperation.select(
                MetaOperation::class.java,
                query
            )
            // The raw select result is cast only after the call returns. A failed cast is caught
            // by the same handler as a failed query.
            list = list1 as ArrayList<MetaOperation>
        } catch (er: Exception) {
            val msg = er.message
            if (msg != null) {
                Log.e(tag, msg)
            }
        }
        return list
    }

    /**
     * Writes one ModuleOperation. The where map, keyed on ModuleOprID, and the table name taken
     * from the class's simple name are both handed to insertWithSpecialValues, so the table must
     * be named ModuleOperation.
     */
    fun insertDataInModuleOperation(moduleOperation: ModuleOperation) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["ModuleOprID"] =
            moduleOperation.moduleOprID

        SQLOperation.insertWithSpecialValues(
            moduleOperation,
            null,
            null,
            ModuleOperation::class.java.simpleName,
            whereClauseMap
        )

    }

    /**
     * Returns every PhotoAnnot row for the project and user, or an empty list on failure.
     * pinProjectId is nullable, and a null is written into the query text as it stands.
     */
    fun fetchDataInPhotoAnnot( pinProjectId: Long?, pwUserId: Long): ArrayList<PhotoAnnot> {
        var list = ArrayList<PhotoAnnot>()
        val query =
            "SELECT * from " + DBTables.PHOTO_ANNOT + " where PinProjectId = " + pinProjectId + " AND PwUserId= " + pwUserId
        try {
            val list1 = SQLOperation.select(
                PhotoAnnot::class.java,
                query
            )
            list = list1 as ArrayList<PhotoAnnot>
        } catch (er: Exception) {
            val msg = er.message
            if (msg != null) {
                Log.e(tag, msg)
            }
        }
        return list
    }
  /**
   * Uses MetaDownloadStatusEnum.FAILED.code for the ModuleOperation Status column. The other
   * ModuleOperation queries use ModuleStatusEnum codes.
   */
  fun isProjectSyncFailed(pinProjectId: Long, pwUserId: Long): Boolean {
        val query =
            "SELECT Status from ModuleOperation where PinProjectId = " + pinProjectId + " AND PwUserId=" + pwUserId + " AND Status=" + MetaDownloadStatusEnum.FAILED.code
        // Not wrapped in try/catch, so select errors propagate. The result is true when any module
        // for this project and user is FAILED.
        val list = SQLOperation.select(ModuleOperation::class.java, query) as ArrayList<ModuleOperation>
        return list.isNotEmpty()
    }

    /**
     * Writes each item in list order by calling the single-item overload below. An exception stops
     * the loop, leaving the earlier items already written.
     */
    fun insertDataInMetaOperationTable(metaOperations: List<MetaOperation>) {
        for (metaOperation in metaOperations) {
            insertDataInMetaOperationTable(metaOperation)
        }
    }


    /**
     * Writes one MetaOperation, first with insertWithSpecialValues and then with an explicit
     * ContentValues insert-or-update against the MetaOperation table.
     */
    fun insertDataInMetaOperationTable(metaOperation: MetaOperation) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["MetaOprID"] =
            metaOperation.metaOprID

        SQLOperation.insertWithSpecialValues(
            metaOperation,
            null,
            null,
            MetaOperation::class.java.simpleName,
            whereClauseMap
        )

        // The ContentValues row holds only the columns put below. Columns not listed are left out
        // of the insert and kept unchanged by the update.
        val contentValues = ContentValues()


        contentValues.put(
            "MetaOprID",
            metaOperation.metaOprID
        )
        contentValues.put(
            "ModuleOprID",
            metaOperation.moduleOprID
        )
        contentValues.put(
            "PinProjectId",
            metaOperation.pinProjectId
        )
        contentValues.put("PwUserId", metaOperation.pwUserId)
        contentValues.put(
            "ModuleType",
            metaOperation.moduleType
        )
        // FileName is put as a fixed value here instead of a field from metaOperation.
        contentValues.put(
            "FileName",
            ""
        )
        contentValues.put(
            "OriginalFileName",
            metaOperation.originalFileName
        )
        contentValues.put(
            "OriginalExtension",
            metaOperation.originalExtension
        )


        contentValues.put(
            "DownloadUrl",
            metaOperation.downloadUrl
        )
        contentValues.put(
            "FileDownloadPath",
            metaOperation.fileDownloadPath
        )

        contentValues.put("Status", metaOperation.status)

        // Existence is checked by MetaOprID alone. A new ID inserts a row, and an existing ID
        // updates the matching row in place, so repeated calls do not add duplicates through this
        // path.
        if (!SQLOperation.isRecordExit(
                whereClauseMap,
                "MetaOperation"
            )
        ) {
            // Goes straight to the database from DbUtils rather than through SQLOperation, so the
            // table and column names are spelled out as strings here.
            DbUtils.getInstance().dbInstance
                .insert("MetaOperation", null, contentValues)
        } else {
            // The update's where argument is the MetaOprID turned into a string, matching the
            // single "?" placeholder.
            DbUtils.getInstance().dbInstance.update(
                "MetaOperation", contentValues,
                "MetaOprID=?", arrayOf(
                    metaOperation.metaOprID.toString()
                )
            )
        }
    }

    /**
     * Removes every ModuleOperation row for the project and user, whatever their status or module
     * type.
     */
    fun deleteAllDataInModuleOperation(pinProjectId: Long, pwUserId: Long) {

        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PinProjectId"] =
            pinProjectId

        whereClauseMap["PwUserId"] =
            pwUserId

        SQLOperation.delete(
            whereClauseMap,
            DBTables.MODULE_OPERATION_TABLE
        )


    }

    /**
     * Removes every MetaOperation row for the project and user. It is the MetaOperation
     * counterpart of deleteAllDataInModuleOperation.
     */
    fun deleteAllDataInMetaOperation(pinProjectId: Long, pwUserId: Long) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PinProjectId"] =
            pinProjectId

        whereClauseMap["PwUserId"] =
            pwUserId

        SQLOperation.delete(whereClauseMap, DBTables.META_OPERATION_TABLE)
    }

    /**
     * Narrows the MetaOperation delete to one module type by adding ModuleType to the project and
     * user keys.
     */
    fun deleteDataInMetaOperationObject(pinProjectId: Long, pwUserId: Long, moduleType: Int) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PinProjectId"] =
            pinProjectId.toLong()
        whereClauseMap["PwUserId"] =
            pwUserId.toLong()
        whereClauseMap["ModuleType"] = moduleType
        SQLOperation.delete(whereClauseMap, DBTables.META_OPERATION_TABLE)
    }

    /**
     * With deleteOnlyFailedRecords false, it deletes every MetaOperation row for the project and
     * user. With true, it also puts a Status entry holding the IN_PROCESS and FAILED codes joined
     * by a comma. How that string is matched depends on SQLOperation.delete.
     */
    fun deleteDataInMetaOperationPinProjectIdWise(
        pinProjectId: Long,
        pwUserId: Long,
        deleteOnlyFailedRecords: Boolean
    ) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PinProjectId"] =
            pinProjectId.toLong()
        whereClauseMap["PwUserId"] =
            pwUserId.toLong()
        if (deleteOnlyFailedRecords) {
            whereClauseMap["Status"] =
                "" + MetaDownloadStatusEnum.IN_PROCESS.code + ", " + MetaDownloadStatusEnum.FAILED.code
        }
        SQLOperation.delete(whereClauseMap, DBTables.META_OPERATION_TABLE)
    }

    /**
     * Deletes the ModuleOperation rows for one module type of a project and user. ppId is the
     * project ID.
     */
    fun deleteDataInModuleOperationObject(ppId: Long, pwUserId: Long, moduleType: Int) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PinProjectId"] = ppId
        whereClauseMap["PwUserId"] = pwUserId
        whereClauseMap["ModuleType"] = moduleType
        SQLOperation.delete(whereClauseMap, DBTables.MODULE_OPERATION_TABLE)
    }


    /**
     * With deleteOnlyFailedRecords set, only rows whose Status equals the ModuleStatusEnum.FAILED
     * code, passed as a string, are deleted. Otherwise every module row for the project and user
     * is removed.
     */
    fun deleteDataInModuleOperationPinProjectIdWise(
        pinProjectId: Long,
        pwUserId: Long,
        deleteOnlyFailedRecords: Boolean
    ) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PinProjectId"] =
            pinProjectId.toLong()
        whereClauseMap["PwUserId"] =
            pwUserId.toLong()
        if (deleteOnlyFailedRecords) whereClauseMap["Status"] =
            "" + ModuleStatusEnum.FAILED.code
        SQLOperation.delete(whereClauseMap, DBTables.MODULE_OPERATION_TABLE)
    }

    /**
     * Uses the PINProjectID and PWUserID column spellings of the content tables. The document,
     * folder, album and photo deletes are scoped to the whole project and user, not to this
     * MetaOprID. The punch, RFI and submittal helpers narrow by MetaOprID.
     */
    fun deleteDataFromDb(metaOperation: MetaOperation) {
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PINProjectID"] =
            metaOperation.pinProjectId.toLong()
        whereClauseMap["PWUserID"] =
            metaOperation.pwUserId.toLong()

        SQLOperation.delete(whereClauseMap, DBTables.DOCUMENT_SKY)
        SQLOperation.delete(
            whereClauseMap,
            DBTables.SKYSITE_FOLDER
        )
        SQLOperation.delete(
            whereClauseMap,
            DBTables.SKYSITE_ALBUM
        )
        SQLOperation.delete(whereClauseMap, DBTables.SKYSITE_PHOTO)

        // The helpers look up client IDs in their master tables before deleting. Each one deletes
        // its own master rows only after that lookup, so the lookup still finds them.
        deletePunchData(metaOperation)
        deleteRfiData(metaOperation)
        deleteSubmittalData(metaOperation)
    }

    /**
     * Takes the user ID first and the project ID second, the reverse of the other methods in this
     * class. It wipes every listed content table for the pair without checking MetaOprID.
     */
    fun deleteAllDataFromDb(pwUserId: Long, pinProjectId: Long) {

        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PINProjectID"] = pinProjectId
        whereClauseMap["PWUserID"] = pwUserId

        SQLOperation.delete(whereClauseMap, DBTables.DOCUMENT_SKY)
        SQLOperation.delete(
            whereClauseMap,
            DBTables.SKYSITE_FOLDER
        )
        SQLOperation.delete(
            whereClauseMap,
            DBTables.SKYSITE_ALBUM
        )

        SQLOperation.delete(whereClauseMap, DBTables.SKYSITE_PHOTO)

        SQLOperation.delete(whereClauseMap, DBTables.PUNCH_ANNOT)
        SQLOperation.delete(whereClauseMap, DBTables.PUNCH_ATTACHMENT)
        SQLOperation.delete(whereClauseMap, DBTables.PUNCH_TRACK_LIST)
        SQLOperation.delete(whereClauseMap, DBTables.PUNCH_MASTER)
        SQLOperation.delete(whereClauseMap, DBTables.PUNCH_RECEPIENT)

        SQLOperation.delete(whereClauseMap, DBTables.PUNCH_PROPERTIES)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_ANNOT)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_ATTACHMENT)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_DISCIPLINE)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_HISTORY)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_MASTER)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_PROPERTY)
        SQLOperation.delete(whereClauseMap, DBTables.RFI_RECEPIENT)

        SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_MASTER)
        SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_PROPERTIES)
        SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_HISTORY)
        SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_ATTACHMENTS)
        SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_ATTACHMENT_MERGES)
        SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_RECEPIENTS)
    }

    /**
     * Finds the PunchClientIDs linked to the MetaOprID, then deletes each punch's rows from the
     * six punch tables. Each delete is matched on project, user and client ID.
     */
    private fun deletePunchData(metaOperation: MetaOperation) {
        var list: List<PunchMaster> = ArrayList()
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PWUserID"] = metaOperation.pwUserId
        whereClauseMap["PINProjectID"] =
            metaOperation.pinProjectId
        val metaOprID = metaOperation.metaOprID

        val query = "Select PunchClientID from PunchMaster where MetaOprID=" + metaOprID
        list = SQLOperation.select(PunchMaster::class.java, query) as ArrayList<PunchMaster>

        for (punchMaster in list) {
            val punchClientID = punchMaster.punchClientID
            // The same map is reused for every punch. Putting the key again replaces the previous
            // client ID, so each pass deletes only the current punch's rows.
            whereClauseMap["PunchClientID"] = punchClientID
            SQLOperation.delete(whereClauseMap, DBTables.PUNCH_ANNOT)
            SQLOperation.delete(whereClauseMap, DBTables.PUNCH_ATTACHMENT)
            SQLOperation.delete(whereClauseMap, DBTables.PUNCH_TRACK_LIST)
            SQLOperation.delete(whereClauseMap, DBTables.PUNCH_MASTER)
            SQLOperation.delete(whereClauseMap, DBTables.PUNCH_RECEPIENT)
            SQLOperation.delete(whereClauseMap, DBTables.PUNCH_PROPERTIES)
        }
    }

    /**
     * Follows the same pattern as deletePunchData for RFIs. It selects RFIClientIDs by MetaOprID,
     * then deletes from the seven RFI tables per client ID.
     */
    private fun deleteRfiData(metaOperation: MetaOperation) {
        var list: List<RFIMaster> = ArrayList()
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PWUserID"] =
            metaOperation.pwUserId.toLong()
        whereClauseMap["PINProjectID"] = metaOperation.pinProjectId
        val metaOprID = metaOperation.metaOprID

        val query = "Select RFIClientID from RFIMaster where MetaOprID=" + metaOprID
        list = SQLOperation.select(RFIMaster::class.java, query) as ArrayList<RFIMaster>

        for (rfiMaster in list) {
            val rfiClientID = rfiMaster.rfiClientID
            whereClauseMap["RFIClientID"] = rfiClientID
            SQLOperation.delete(whereClauseMap, DBTables.RFI_ANNOT)
            SQLOperation.delete(whereClauseMap, DBTables.RFI_ATTACHMENT)
            SQLOperation.delete(whereClauseMap, DBTables.RFI_DISCIPLINE)
            SQLOperation.delete(whereClauseMap, DBTables.RFI_HISTORY)
            SQLOperation.delete(whereClauseMap, DBTables.RFI_MASTER)
            SQLOperation.delete(whereClauseMap, DBTables.RFI_PROPERTY)
            SQLOperation.delete(whereClauseMap, DBTables.RFI_RECEPIENT)
        }
    }

    /**
     * Follows the same pattern for submittals, keyed by SubmittalID. An empty select result means
     * nothing is deleted.
     */
    private fun deleteSubmittalData(metaOperation: MetaOperation) {
        var list: List<SubmittalMaster> = ArrayList()
        val whereClauseMap = HashMap<Any, Any?>()
        whereClauseMap["PWUserID"] = metaOperation.pwUserId
        whereClauseMap["PINProjectID"] =
            metaOperation.pinProjectId
        val metaOprID = metaOperation.metaOprID

        val query = "Select SubmittalID from SubmittalMaster where MetaOprID=" + metaOprID
        list = SQLOperation.select(SubmittalMaster::class.java, query) as ArrayList<SubmittalMaster>

        for (submittalMaster in list) {
            val submittalId = submittalMaster.submittalID
            whereClauseMap["SubmittalID"] = submittalId
            // SUBMITTAL_MASTER is deleted first in this loop. The submittal IDs were already read
            // into the list, so the loop still visits every submittal.
            SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_MASTER)
            SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_PROPERTIES)
            SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_HISTORY)
            SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_ATTACHMENTS)
            SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_ATTACHMENT_MERGES)
            SQLOperation.delete(whereClauseMap, DBTables.SUBMITTAL_RECEPIENTS)
        }
    }
}
