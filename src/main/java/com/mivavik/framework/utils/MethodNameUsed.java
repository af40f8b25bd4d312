/*
 * Declares string constants whose values are method names; several values differ from their
 * constant names, such as GET_PROJECT_SETTINGS holding "downloadProjectSettingList".
 */
package com.mivavik.framework.utils;

/**
 * This is a interface class where all the method name is declared. 
 *
 */
public interface MethodNameUsed {
	/**
	 * Interface fields are implicitly public, static and final, so these string constants are
	 * compile-time constants inlined into classes that use them.
	 */
	String GET_PROFILE_LICENSE_INFO = "getProfileLicenseInfo";

	String GET_USER_INFO = "getUserInfo";
	
	String GET_PROJECT_INVITATION = "getProjectInvitation";

	String GET_PROJECT_INVITATION_FROM_DB = "getProjectInvitationFromDB";

	String GET_PROJECT_LIST_FROM_DB = "getProjectListFromDb";

	String GET_PROJECT_SETTINGS = "downloadProjectSettingList";

	String DELETE_PROJECT = "deleteProjectFromOffline";
	
	String GET_FOLDER_FILE_LIST = "getDocumentFolderList";
	
	String GET_FOLDER_FILE_LIST_BY_PROJECTID = "getDocumentFolderListByProjectId";
	
	String GET_FOLDER_LIST="getFolderList";
	
	String NETWORK_COMUNICATION ="networkCommunication";
	
	String METHOD_EVALUATE_CHANGESET="evaluateCahngeSet";
	
	String METHOD_JOB_EXECUTION="jobExecution";
	
	String LOCAL_SEARCH_FILE_FOLDER ="getFileImageLocalSearch";
	
}
