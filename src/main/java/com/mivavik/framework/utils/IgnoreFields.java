/*
 * Holds one shared object of string lists, each naming fields to skip for one kind of record,
 * reached through a single lazily created instance. Callers get the instance from
 * getIgnoreFieldsInstance and then call a list getter. Most getters append their fixed names to
 * the stored list and return that same list object, so the lists are shared state that grows with
 * each call. Only the photo annotation getter clears its list before filling it. Setters swap in a
 * caller's list, which later getter calls append into.
 */
package com.mivavik.framework.utils;

import java.util.ArrayList;
import java.util.List;

public final class IgnoreFields {

	/**
	 * The list fields are public, so callers can read, mutate or reassign them directly without
	 * going through the getters that fill them.
	 */
	public List<String> projectUserIgnoreFieldList;

	public List<String> ProjectListIgnoreFieldList;

	public List<String> syncContextIgnoreFieldList;

	public List<String> skysitePRojectsIgnoreFieldList;

	public List<String> punchMasterIgnoreFieldList;

	public List<String> punchRecipientListIgnoreFieldList;

	public List<String> punchTrackListIgnoreFieldList;

	public List<String> punchAttachmentIgnoreFieldList;

	public List<String> punchPropertiesIgnoreFieldList;

	public List<String> punchUserIgnoreFieldList;
	
	public List<String> punchTitleListIgnoreFieldList;
	
	public List<String> projectSettingIgnoreFieldList;

	public List<String> submittalMasterIgnoreFieldList;
	
	public List<String> submittalAttachmentIgnoreFieldList;
	
	public List<String> submittalRecipientIgnoreFieldList;
	
	public List<String> submittalPropertyIgnoreFieldList;
	
	public List<String> submittalHistoryIgnoreFieldList;
	
	public List<String> submittalAttachmentMergerIgnoreFieldList;
	
	public List<String> photoAnnotIgnoreFieldList;

	/**
	 * Private, so getIgnoreFieldsInstance is the only way to get an object. Every list starts
	 * empty here; names are added only when the matching getter runs.
	 */
	private IgnoreFields() {
		projectUserIgnoreFieldList = new ArrayList<String>();
		ProjectListIgnoreFieldList = new ArrayList<String>();
		syncContextIgnoreFieldList = new ArrayList<String>();
		skysitePRojectsIgnoreFieldList = new ArrayList<String>();
		punchMasterIgnoreFieldList = new ArrayList<String>();
		punchRecipientListIgnoreFieldList = new ArrayList<String>();
		punchTrackListIgnoreFieldList = new ArrayList<String>();
		punchAttachmentIgnoreFieldList = new ArrayList<String>();
		punchPropertiesIgnoreFieldList = new ArrayList<String>();
		punchUserIgnoreFieldList = new ArrayList<String>();
		punchTitleListIgnoreFieldList = new ArrayList<String>();
		projectSettingIgnoreFieldList = new ArrayList<>();
		submittalMasterIgnoreFieldList = new ArrayList<>();
		submittalAttachmentIgnoreFieldList = new ArrayList<String>();
		submittalRecipientIgnoreFieldList = new ArrayList<String>();
		submittalPropertyIgnoreFieldList = new ArrayList<String>();
		submittalHistoryIgnoreFieldList = new ArrayList<String>();
		submittalAttachmentMergerIgnoreFieldList= new ArrayList<>();
		photoAnnotIgnoreFieldList=new ArrayList<>();
	}

	/**
	 * Null until the first getIgnoreFieldsInstance call. It is public and not final, so any
	 * assignment elsewhere changes which object the getter returns.
	 */
	public static IgnoreFields ignoreFieldsInstance;

	/**
	 * Builds the instance on the first call and returns that same object on every later call, so
	 * all callers share the same lists.
	 */
	public static IgnoreFields getIgnoreFieldsInstance() {
		if (ignoreFieldsInstance == null)
			ignoreFieldsInstance = new IgnoreFields();
		return ignoreFieldsInstance;
	}

	
	public List<String> getPhotoAnnotIgnoreFieldList() {
		// Clearing first keeps the list at exactly these three names however often the getter
		// runs; without it, a second call would leave six entries.
		photoAnnotIgnoreFieldList.clear();
		photoAnnotIgnoreFieldList.add("photoAnnotClientID");
		photoAnnotIgnoreFieldList.add("skysitePhotoList");
		photoAnnotIgnoreFieldList.add("annotationJson");
		return photoAnnotIgnoreFieldList;
	}

	/**
	 * Adds nothing and returns the stored list as is, so it stays empty unless a caller adds to
	 * the returned reference or assigns the public field.
	 */
	public List<String> getProjectListIgnoreFieldList() {
		return ProjectListIgnoreFieldList;
	}

	public List<String> getProjectSettingIgnoreFieldList() {
		// No clear happens here, so each call appends the three names again: two calls leave six
		// entries with each name twice. A contains check still gives the same answer, but size and
		// iteration count grow.
		projectSettingIgnoreFieldList.add("attributeId");
		projectSettingIgnoreFieldList.add("ordinalNum");
		projectSettingIgnoreFieldList.add("serialVersionUID");
		return projectSettingIgnoreFieldList;
	}

	public List<String> getProjectUserIgnoreFieldList() {
		// Same append-per-call pattern as the other getters; after three calls serialVersionUID is
		// present three times.
		projectUserIgnoreFieldList.add("serialVersionUID");
		return projectUserIgnoreFieldList;
	}

	public List<String> getPunchAttachmentIgnoreFieldList() {
		punchAttachmentIgnoreFieldList.add("serialVersionUID");
		return punchAttachmentIgnoreFieldList;
	}

	public List<String> getPunchMasterIgnoreFieldList() {
		// Seven names per call, covering the client id, the nested collections of the punch record
		// and serialVersionUID; three calls yield 21 entries.
		punchMasterIgnoreFieldList.add("punchClientID");
		punchMasterIgnoreFieldList.add("punchProperties");
		punchMasterIgnoreFieldList.add("punchTrackList");
		punchMasterIgnoreFieldList.add("punchRecipientList");
		punchMasterIgnoreFieldList.add("punchComments");
		punchMasterIgnoreFieldList.add("punchAttachments");
		punchMasterIgnoreFieldList.add("serialVersionUID");
		return punchMasterIgnoreFieldList;
	}

	public List<String> getPunchPropertiesIgnoreFieldList() {
		punchPropertiesIgnoreFieldList.add("serialVersionUID");
		return punchPropertiesIgnoreFieldList;
	}

	public List<String> getPunchRecipientListIgnoreFieldList() {
		punchRecipientListIgnoreFieldList.add("serialVersionUID");
		return punchRecipientListIgnoreFieldList;
	}

	public List<String> getPunchTitleListIgnoreFieldList() {
		punchTitleListIgnoreFieldList.add("punchClientTitleID");
		punchTitleListIgnoreFieldList.add("status");
		punchTitleListIgnoreFieldList.add("serialVersionUID");
		return punchTitleListIgnoreFieldList;
	}

	public List<String> getPunchTrackListIgnoreFieldList() {
		// Appends two names per call, so repeated calls keep growing the shared list.
		punchTrackListIgnoreFieldList.add("punchAttachments");
		punchTrackListIgnoreFieldList.add("serialVersionUID");
		return punchTrackListIgnoreFieldList;
	}

	/**
	 * Returns the stored list unchanged; it only holds names a caller put in through
	 * setPunchUserIgnoreFieldList, the public field or the returned reference.
	 */
	public List<String> getPunchUserIgnoreFieldList() {
		return punchUserIgnoreFieldList;
	}

	public List<String> getSkysitePRojectsIgnoreFieldList() {
		// Five names per call, appended to whatever the list already holds, including any list
		// passed to the setter.
		skysitePRojectsIgnoreFieldList.add("projectStorage");
		skysitePRojectsIgnoreFieldList.add("systemFolders");
		skysitePRojectsIgnoreFieldList.add("projectExt");
		skysitePRojectsIgnoreFieldList.add("projectOwner");
		skysitePRojectsIgnoreFieldList.add("serialVersionUID");
		return skysitePRojectsIgnoreFieldList;
	}

	public List<String> getSubmittalAttachmentIgnoreFieldList() {
		submittalAttachmentIgnoreFieldList.add("serialVersionUID");
		return submittalAttachmentIgnoreFieldList;
	}

	public List<String> getSubmittalAttachmentMergerIgnoreFieldList() {
		submittalAttachmentMergerIgnoreFieldList.add("serialVersionUID");
		return submittalAttachmentMergerIgnoreFieldList;
	}

	/**
	 * These names are matched by an exact string comparison against field names.
	 */
	public List<String> getSubmittalHistoryIgnoreFieldList() {
		submittalHistoryIgnoreFieldList.add("cCList");
		submittalHistoryIgnoreFieldList.add("cCListName");
		submittalHistoryIgnoreFieldList.add("submittalAttachmentMerge");
		submittalHistoryIgnoreFieldList.add("submittalAttachmentForHistory");
		submittalHistoryIgnoreFieldList.add("submittalAttachmentMergedDocument");
		submittalHistoryIgnoreFieldList.add("serialVersionUID");
		return submittalHistoryIgnoreFieldList;
	}

	public List<String> getSubmittalMasterIgnoreFieldList() {
		// Both the capitalised and lower-case spellings of the properties name are added, so a
		// contains lookup on the list matches either spelling. Twelve names go in per call.
		submittalMasterIgnoreFieldList.add("SubmittalLocalID");
		submittalMasterIgnoreFieldList.add("Subject");
		submittalMasterIgnoreFieldList.add("WorkflowIcon");
		submittalMasterIgnoreFieldList.add("InProcess");
		submittalMasterIgnoreFieldList.add("LastActivityByFullname");
		submittalMasterIgnoreFieldList.add("submittalAttachmentMerges");
		submittalMasterIgnoreFieldList.add("submittalAttachments");
		submittalMasterIgnoreFieldList.add("SubmittalPropertiess");
		submittalMasterIgnoreFieldList.add("submittalPropertiess");
		submittalMasterIgnoreFieldList.add("submittalHistorys");
		submittalMasterIgnoreFieldList.add("submittalRecipients");
		submittalMasterIgnoreFieldList.add("serialVersionUID");
		return submittalMasterIgnoreFieldList;
	}

	public List<String> getSubmittalPropertyIgnoreFieldList() {
		submittalPropertyIgnoreFieldList.add("serialVersionUID");
		return submittalPropertyIgnoreFieldList;
	}
	
	public List<String> getSubmittalRecipientIgnoreFieldList() {
		submittalRecipientIgnoreFieldList.add("serialVersionUID");
		return submittalRecipientIgnoreFieldList;
	}

	public List<String> getSyncContextIgnoreFieldList() {
		syncContextIgnoreFieldList.add("serialVersionUID");
		return syncContextIgnoreFieldList;
	}

	/**
	 * @param projectSettingIgnoreFieldList
	 *            the projectSettingIgnoreFieldList to set
	 */
	public void setProjectSettingIgnoreFieldList(
			List<String> projectSettingIgnoreFieldList) {
		// Replaces the stored list with the caller's own object, so later getter calls append
		// their names into that caller-owned list. Passing null makes the next
		// getProjectSettingIgnoreFieldList call throw NullPointerException on add.
		this.projectSettingIgnoreFieldList = projectSettingIgnoreFieldList;
	}

	/**
	 * @param punchAttachmentIgnoreFieldList
	 *            the punchAttachmentIgnoreFieldList to set
	 */
	public void setPunchAttachmentIgnoreFieldList(
			List<String> punchAttachmentIgnoreFieldList) {
		this.punchAttachmentIgnoreFieldList = punchAttachmentIgnoreFieldList;
	}

	/**
	 * @param punchMasterIgnoreFieldList
	 *            the punchMasterIgnoreFieldList to set
	 */
	public void setPunchMasterIgnoreFieldList(
			List<String> punchMasterIgnoreFieldList) {
		this.punchMasterIgnoreFieldList = punchMasterIgnoreFieldList;
	}

	/**
	 * @param punchPropertiesIgnoreFieldList
	 *            the punchPropertiesIgnoreFieldList to set
	 */
	public void setPunchPropertiesIgnoreFieldList(
			List<String> punchPropertiesIgnoreFieldList) {
		this.punchPropertiesIgnoreFieldList = punchPropertiesIgnoreFieldList;
	}

	/**
	 * @param punchRecipientListIgnoreFieldList
	 *            the punchRecipientListIgnoreFieldList to set
	 */
	public void setPunchRecipientListIgnoreFieldList(
			List<String> punchRecipientListIgnoreFieldList) {
		this.punchRecipientListIgnoreFieldList = punchRecipientListIgnoreFieldList;
	}
	
	public void setPunchTitleListIgnoreFieldList(
			List<String> punchTitleListIgnoreFieldList) {
		this.punchTitleListIgnoreFieldList = punchTitleListIgnoreFieldList;
	}

	/**
	 * @param punchTrackListIgnoreFieldList
	 *            the punchTrackListIgnoreFieldList to set
	 */
	public void setPunchTrackListIgnoreFieldList(
			List<String> punchTrackListIgnoreFieldList) {
		this.punchTrackListIgnoreFieldList = punchTrackListIgnoreFieldList;
	}

	/**
	 * @param punchUserIgnoreFieldList
	 *            the punchUserIgnoreFieldList to set
	 */
	public void setPunchUserIgnoreFieldList(
			List<String> punchUserIgnoreFieldList) {
		// This setter or the public field is the only way the punch user list gets contents, since
		// its getter adds nothing.
		this.punchUserIgnoreFieldList = punchUserIgnoreFieldList;
	}

	/**
	 * @param skysitePRojectsIgnoreFieldList
	 *            the skysitePRojectsIgnoreFieldList to set
	 */
	public void setSkysitePRojectsIgnoreFieldList(
			List<String> skysitePRojectsIgnoreFieldList) {
		this.skysitePRojectsIgnoreFieldList = skysitePRojectsIgnoreFieldList;
	}

	public void setSubmittalAttachmentIgnoreFieldList(
			List<String> submittalAttachmentIgnoreFieldList) {
		this.submittalAttachmentIgnoreFieldList = submittalAttachmentIgnoreFieldList;
	}
	
	public void setSubmittalAttachmentMergerIgnoreFieldList(
			List<String> submittalAttachmentMergerIgnoreFieldList) {
		this.submittalAttachmentMergerIgnoreFieldList = submittalAttachmentMergerIgnoreFieldList;
	}

	public void setSubmittalHistoryIgnoreFieldList(
			List<String> submittalHistoryIgnoreFieldList) {
		this.submittalHistoryIgnoreFieldList = submittalHistoryIgnoreFieldList;
	}

	public void setSubmittalPropertyIgnoreFieldList(
			List<String> submittalPropertyIgnoreFieldList) {
		this.submittalPropertyIgnoreFieldList = submittalPropertyIgnoreFieldList;
	}

	/**
	 * The next getSubmittalRecipientIgnoreFieldList call appends serialVersionUID into the list
	 * passed here.
	 */
	public void setSubmittalRecipientIgnoreFieldList(
			List<String> submittalRecipientIgnoreFieldList) {
		this.submittalRecipientIgnoreFieldList = submittalRecipientIgnoreFieldList;
	}
}
