/*
 * Callback that receives a saved-path-to-display-name map plus the caller's extra data.
 */
package com.mivavik.framework.utils.remoteFile;

import java.util.HashMap;

public interface RemoteFileSaveListener {
    public void remoteFileSaveCompleted(HashMap<String, String> fileGUIDNameHashMap, Object additionalData);
}
