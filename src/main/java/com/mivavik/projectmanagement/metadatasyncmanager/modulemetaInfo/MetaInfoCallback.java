/*
 * FetchMetaInfo reports through this: the operation on failure, the parsed result on success.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo;

import com.mivavik.businessobject.models.ModuleOperation;

public interface MetaInfoCallback<T> {
    void metaInfoErrorResponse(ModuleOperation moduleOperation);

    void metaInfoResult(T t);
}
