/*
 * Expands an operation's downloaded zip into that operation's download folder and reports whether
 * this worked.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.zipunzip

import com.mivavik.businessobject.models.MetaOperation
import com.mivavik.framework.utils.FrameworkUtil
import java.io.File

/**
 * Unzips the metadata zip that ZipDownloadProcess saved for an operation into the operation's
 * download folder, and removes the zip, so that only the extracted files are read afterwards.
 */
object ZipUnzipper {

    fun unzipDocument(metaOperation: MetaOperation): Boolean {
        // Rebuilds the zip's path from the operation, e.g. folder /x, name meta and extension zip
        // give /x/meta.zip.
        val zip = File(metaOperation.fileDownloadPath, metaOperation.originalFileName + "." + metaOperation.originalExtension)
        val unzipped = FrameworkUtil.unzipDocument(zip.absolutePath, metaOperation.fileDownloadPath)
        if (unzipped) {
            // Deleted only after a successful unzip, so a failed attempt leaves the zip in place;
            // the delete result is ignored.
            zip.delete()
        }
        return unzipped
    }
}
