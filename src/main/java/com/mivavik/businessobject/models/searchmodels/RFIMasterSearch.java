package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.RFIMaster;

import r6.a_2;
import r6.c_2;

/**
 * Search result for an RFI: adds recipient, creator, assignee and document details to the base
 * RFI.
 */
public class RFIMasterSearch extends RFIMaster{

	@a_2
	@c_2(value ="PrimaryRecipientCompanyName")
	private String primaryRecipientCompanyName;

	@a_2
	@c_2(value ="PrimaryRecipientEmail")
	private String primaryRecipientEmail;

	@a_2
	@c_2(value ="PrimaryRecipientFirstName")
	private String primaryRecipientFirstName;

	@a_2
	@c_2(value ="CreatorName")
	private String creatorName;

	@a_2
	@c_2(value ="CreatorNameWithCompany")
	private String creatorNameWithCompany;

	@a_2
	@c_2(value ="DocumentName")
	private String documentName;

	/**
	 * Holds its own RFI number. The overridden getter and setter below use this field in place of
	 * the base class's value.
	 */
	@a_2
	@c_2(value ="RFINumber")
	private String rFINumber;

	/**
	 * Stores one email field whether the RFI was assigned to or by that person.
	 */
	@a_2
	@c_2(value ="AssignedToOrByEmail")
	private String assignedToOrByEmail;

	@a_2
	@c_2(value ="AssignedToOrByNameWithCompany")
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

	/**
	 * Returns only the value set through this class's setter, never the base class's value.
	 */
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

	/**
	 * Writes only this class's field, so base-class code reading its own field does not see the
	 * change.
	 */
	@Override
	public void setRFINumber(String rFINumber) {
		this.rFINumber = rFINumber;
	}
}
