/*
 * Shared constants: a scroll item count of 20 and two string keys for the file-folder operation
 * type and the searched item list.
 */
package com.mivavik.projectmanagement;

public interface ProjectManagementConstant {
	public static final int SCROLL_ITEM_COUNT = 20;
	public static final String FILE_FOLDER_OPERATION_TYPE="file_folder_operation_type";
	public static final String FILE_FOLDER_SEARCHED_ITEM_LIST="file_folder_searched_item_list";
}
