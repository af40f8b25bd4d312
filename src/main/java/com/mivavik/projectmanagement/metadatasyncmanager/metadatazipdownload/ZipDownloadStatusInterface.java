/*
 * Callback pair for a MetaOperation, reporting a ModuleStatusEnum per module and a
 * MetaDownloadStatusEnum for the overall download.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload;

import com.mivavik.businessobject.models.MetaOperation;

public interface ZipDownloadStatusInterface {
    void moduleDownloadStatus(MetaOperation metaOperation, ModuleStatusEnum moduleStatusEnum);

    void metaDownloadStatus(MetaOperation metaOperation, MetaDownloadStatusEnum metaDownloadStatusEnum);
}
