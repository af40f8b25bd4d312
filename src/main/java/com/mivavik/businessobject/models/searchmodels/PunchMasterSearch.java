/*
 * Extends PunchMaster with three text fields that Gson fills from the DocumentName,
 * ShortDescription and TitleDescription keys of a search response. Each field is read and written
 * through plain accessors with no validation, so each is null when its key is absent from the
 * JSON.
 */
package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.PunchMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchMasterSearch extends PunchMaster {

	@Expose
	@SerializedName(value ="DocumentName")
	private String documentName;

	@Expose
	@SerializedName(value ="ShortDescription")
	private String shortDescription;

	@Expose
	@SerializedName(value ="TitleDescription")
	private String titleDescription;

	public String getDocumentName() {
		return documentName;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getTitleDescription() {
		return titleDescription;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setTitleDescription(String titleDescription) {
		this.titleDescription = titleDescription;
	}
}
