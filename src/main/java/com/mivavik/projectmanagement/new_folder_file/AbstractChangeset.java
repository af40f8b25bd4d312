package com.mivavik.projectmanagement.new_folder_file;

import com.mivavik.businessobject.models.Changeset;

/**
 * This class contains common variables & method of all Changesets
 * 
 */
public abstract class AbstractChangeset {
	
	/****************************
	 *ACTIVITY TYPE CONSTANTS
	 ****************************/
	public static final int ACTIVITY_TYPE_DONTDISPLAYPROJECTUPDATEDBY = 19; 
	public static final int ACTIVITY_TYPE_CREATE = 1;
	public static final int ACTIVITY_TYPE_RENAME = 2;
	public static final int ACTIVITY_TYPE_UPDATE = 3;
	public static final int ACTIVITY_TYPE_DELETE = 4;
	public static final int ACTIVITY_TYPE_MOVE = 5;	
	public static final int ACTIVITY_UPDATE_DISCIPLINE = 6;
	public static final int ACTIVITY_TYPE_RENAME_DELETE_LEATEST_DRAWINGS = 7;
	public static final int ACTIVITY_TYPE_META_UPDATE = 8;
	public static final int ACTIVITY_TYPE_PROJECT_PASSWORD_CHANGE = 9;
	public static final int ACTIVITY_TYPE_META_ORDINAL_UPDATE = 10;
	public static final int ACTIVITY_TYPE_UNPUBLISH_DOCUMENT_DELETE = 11;
	public static final int ACTIVITY_TYPE_FAV_ADD = 12;
	public static final int ACTIVITY_TYPE_FAV_DELETE = 13;
    public static final int ACTIVITY_TYPE_SHARE_CREATE = 14;
	public static final int ACTIVITY_TYPE_SHARE_DELETE = 15;
    public static final int ACTIVITY_TYPE_SHARE_EXPIRED = 16;
    public static final int ACTIVITY_TYPE_PRIVILEGE_CHANGE = 17;
    public static final int ACTIVITY_TYPE_OWNER_UPDATE_EXPIRY_DATE = 18;
    public static final int ACTIVITY_TYPE_PROFILEPICTURE_MODIFIED = 22;
    public static final int ACTIVITY_TYPE_ROLECHANGE = 23;
    public static final int ACTIVITY_TYPE_PRODUCTPERMISSION = 24;

    public static final int ACTIVITY_TYPE_MOVE_CREATE = 32;
    public static final int ACTIVITY_TYPE_MOVE_UPDATE = 33;
    public static final int ACTIVITY_TYPE_MOVE_DELETE = 34;
    public static final int ACTIVITY_TYPE_ROTATION = 27;
    
    /******************************
	 * ITEM TYPE CONSTANTS
	 ******************************/
    public static final int ITEM_TYPE_PROJECT = 1;
	public static final int ITEM_TYPE_FOLDER = 2;
	public static final int ITEM_TYPE_FILE = 3;
	public static final int ITEM_TYPE_ALBUM = 5;
	public static final int ITEM_TYPE_PHOTO = 6;
	public static final int ITEM_TYPE_PUNCH_ATTACHMENT = 7;
	public static final int ITEM_TYPE_RFI_ATTACHMENT = 8;
    public static final int ITEM_TYPE_PROFILE_PICTURE = 9;
    public static final int ITEM_TYPE_ACCOUNT = 10;
    public static final int ITEM_TYPE_USER = 11;
    
    /******************************
	 * PARENT TYPE CONSTANTS
	 ******************************/
    public static final String PARENT = "Parent";
    public static final int PARENT_TYPE = 11;
    public static final int PARENT_TYPE_CHANGESET = 31;
    
    /*******************************
     * REQUESTED TYPE CONSTANTS
     *******************************/
    public static final int REQUEST_TYPE_OTHERS = 0;
    public static final int REQUEST_TYPE_USERLEVEL = 2;

	/**
	 * The item type of the Changeset
	 */
	protected int mItemType;
	
	/**
	 * This Changeset is linked to next changeset
	 */
	protected AbstractChangeset mNextChangeset;
	
	/**
	 * Applies the given changeset here or passes it along the chain
	 * 
	 * @param changeset
	 * @param isParticularUserRole 
	 */
	public void applyChangeset(Changeset changeset, boolean isParticularUserRole) {
		//if this changeset is able to process this changeset then it checks item Type
		//and executes the changeset for the given user request (Particular USER privilege Change)
		if(mItemType == changeset.getItemType().intValue()) {
			// The first link whose item type matches handles the changeset, and it is not passed
			// further along.
			executeDbOperations(changeset, isParticularUserRole);
		} 
		//else it delegates it to its next changeset
		else {
			// At the end of the chain a changeset with no matching type is silently dropped.
			if(mNextChangeset != null) {
				mNextChangeset.applyChangeset(changeset, isParticularUserRole);
			}
		}
	}
	
	/**
	 * Execute DB operations for the given Changeset
	 * @param changeset
	 * @param isParticularUserRole 
	 */
	protected abstract void executeDbOperations(Changeset changeset, boolean isParticularUserRole);

	/**
	 * Set the next chain of Chagesets
	 * 
	 * @param changeset
	 */
	public void setNextChangeset(AbstractChangeset changeset) {
		// Replaces any existing next link; the chain order decides which handler is checked first.
		mNextChangeset = changeset;
	}
}
