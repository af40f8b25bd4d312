/*
 * Single callback receiving a MetaOperation and its current MetaDownloadStatusEnum.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload;

import com.mivavik.businessobject.models.MetaOperation;

public interface ZipUnzipProcessInterface {
    void zipUnzipProcess(MetaOperation metaOperation, MetaDownloadStatusEnum metaDownloadStatusEnum);
}
