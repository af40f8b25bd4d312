package com.mivavik.framework.utils.storagechange;

/**
 * The Interface StorageChangeStatusListener defines the onMoveComplete method to be overridden in implementing classes.
 */
public interface StorageChangeStatusListener {

    
    /**
     * The method that is called once the moving of files between storage folders is complete.
     *
     * @param currentStorage The currently selected storage folder.
     */
    void onMoveComplete(int currentStorage);

}
