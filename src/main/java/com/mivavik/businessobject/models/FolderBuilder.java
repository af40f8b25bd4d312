/*
 * Makes a separate copy of a Folder, lets the search flag and search string be set on that copy,
 * and hands it out through buildFolder.
 */
package com.mivavik.businessobject.models;

public class FolderBuilder {

	private Folder folder;

	/**
	 * Copies fields one by one into a new Folder. searchString, isSearch and VDocCount are not
	 * copied, so the copy starts with null, false and 0. The CreatedBy reference is shared with
	 * the source, and a null source name makes setFolderName throw.
	 */
	public FolderBuilder(Folder folder) {
		this.folder = new Folder();
		this.folder.setProjectFolderID(folder.getProjectFolderID());
		this.folder.setFolderName(folder.getFolderName());
		this.folder.setParentFolderID(folder.getParentFolderID());
		this.folder.setLevelID(folder.getLevelID());
		this.folder.setCreatedBy(folder.getCreatedBy());
		this.folder.setCreateDate(folder.getCreateDate());
		this.folder.setChildFolderCount(folder.getChildFolderCount());
		this.folder.setDocumentCount(folder.getDocumentCount());
		this.folder.setPINProjectID(folder.getPINProjectID());
		this.folder.setPathName(folder.getPathName());
		this.folder.setPathFolderID(folder.getPathFolderID());
		this.folder.setFolderType(folder.getFolderType());
		this.folder.setDocumentID(folder.getDocumentID());
		this.folder.setPWUserID(folder.getPWUserID());
		this.folder.setMarked(folder.isMarked());
	}

	/**
	 * Returns the same instance on every call, so change calls made after building still alter the
	 * returned Folder.
	 */
	public Folder buildFolder() {
		return this.folder;
	}

	public FolderBuilder changeIsSearch(boolean isSearch) {
		this.folder.setSearch(isSearch);
		return this;
	}

	public FolderBuilder changeSearchString(String searchString) {
		this.folder.setSearchString(searchString);
		return this;
	}
}
