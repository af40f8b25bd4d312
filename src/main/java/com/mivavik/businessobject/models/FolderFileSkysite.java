/*
 * Wraps one response that carries a folder list, a document list and a ProductPermission under the
 * keys Folders, Documents and ProductPermission.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolderFileSkysite {

	/**
	 * Each field starts non-null, so when Gson builds this object through the no-argument
	 * constructor and a key is absent, callers still get an empty list or a fresh
	 * ProductPermission.
	 */
	@Expose
	@SerializedName("Folders")
	private List<FolderSkysite> folderSkysites = new ArrayList<FolderSkysite>();

	@Expose
	@SerializedName("Documents")
	private List<DocumentSkysite> documentSkysites = new ArrayList<DocumentSkysite>();

	@Expose
	@SerializedName("ProductPermission")
	private ProductPermission productPermission = new ProductPermission();

	public List<DocumentSkysite> getDocumentSkysites() {
		return documentSkysites;
	}

	/**
	 * Returns the live list rather than a copy, so a caller that edits it changes this object.
	 */
	public List<FolderSkysite> getFolderSkysites() {
		return folderSkysites;
	}

	public ProductPermission getProductPermission() {
		return productPermission;
	}

	public void setDocumentSkysites(List<DocumentSkysite> documentSkysites) {
		this.documentSkysites = documentSkysites;
	}

	public void setFolderSkysites(List<FolderSkysite> folderSkysites) {
		this.folderSkysites = folderSkysites;
	}

	public void setProductPermission(ProductPermission productPermission) {
		this.productPermission = productPermission;
	}
}
