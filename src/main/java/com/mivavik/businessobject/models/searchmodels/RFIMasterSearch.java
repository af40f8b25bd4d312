/*
 * Adds people, document and numbering text to RFIMaster for search results, each filled by Gson
 * from the JSON key named in its annotation. Most members are plain accessors with no checks. The
 * RFI number accessors override the parent's, so they work on this class's own field.
 */
package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.RFIMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIMasterSearch extends RFIMaster{

	/**
	 * The three primary-recipient fields give company, email and first name as separate strings. A
	 * missing key leaves the matching field null.
	 */
	@Expose
	@SerializedName(value ="PrimaryRecipientCompanyName")
	private String primaryRecipientCompanyName;

	@Expose
	@SerializedName(value ="PrimaryRecipientEmail")
	private String primaryRecipientEmail;

	@Expose
	@SerializedName(value ="PrimaryRecipientFirstName")
	private String primaryRecipientFirstName;

	/**
	 * The creator is available both as a bare name and combined with the company, as two
	 * independent strings. Neither is derived from the other.
	 */
	@Expose
	@SerializedName(value ="CreatorName")
	private String creatorName;

	@Expose
	@SerializedName(value ="CreatorNameWithCompany")
	private String creatorNameWithCompany;

	@Expose
	@SerializedName(value ="DocumentName")
	private String documentName;

	/**
	 * getRFINumber and setRFINumber are overridden to use this field. Code holding an RFIMaster
	 * reference therefore reads and writes the value Gson put here, not any value the parent class
	 * keeps.
	 */
	@Expose
	@SerializedName(value ="RFINumber")
	private String rFINumber;

	/**
	 * Holds one email and one name-with-company for the assignee or assigner. These are single
	 * values, not lists.
	 */
	@Expose
	@SerializedName(value ="AssignedToOrByEmail")
	private String assignedToOrByEmail;

	@Expose
	@SerializedName(value ="AssignedToOrByNameWithCompany")
	private String assignedToOrByNameWithCompany;

	public String getAssignedToOrByEmail() {
		return assignedToOrByEmail;
	}

	public String getAssignedToOrByNameWithCompany() {
		return assignedToOrByNameWithCompany;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getCreatorNameWithCompany() {
		return creatorNameWithCompany;
	}

	public String getDocumentName() {
		return documentName;
	}

	public String getPrimaryRecipientCompanyName() {
		return primaryRecipientCompanyName;
	}

	public String getPrimaryRecipientEmail() {
		return primaryRecipientEmail;
	}

	public String getPrimaryRecipientFirstName() {
		return primaryRecipientFirstName;
	}

	@Override
	public String getRFINumber() {
		return rFINumber;
	}

	public void setAssignedToOrByEmail(String assignedToOrByEmail) {
		this.assignedToOrByEmail = assignedToOrByEmail;
	}

	public void setAssignedToOrByNameWithCompany(String assignedToOrByNameWithCompany) {
		this.assignedToOrByNameWithCompany = assignedToOrByNameWithCompany;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCreatorNameWithCompany(String creatorNameWithCompany) {
		this.creatorNameWithCompany = creatorNameWithCompany;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setPrimaryRecipientCompanyName(String primaryRecipientCompanyName) {
		this.primaryRecipientCompanyName = primaryRecipientCompanyName;
	}

	public void setPrimaryRecipientEmail(String primaryRecipientEmail) {
		this.primaryRecipientEmail = primaryRecipientEmail;
	}

	public void setPrimaryRecipientFirstName(String primaryRecipientFirstName) {
		this.primaryRecipientFirstName = primaryRecipientFirstName;
	}

	@Override
	public void setRFINumber(String rFINumber) {
		this.rFINumber = rFINumber;
	}
}
