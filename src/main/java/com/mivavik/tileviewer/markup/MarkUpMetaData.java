/*
 * Carries one markup's descriptive data: ids tying it to a document revision and a project, its
 * title, data and JSON text, password, dates, creator, counts, flags, an action code, page number
 * and rotation. It is a mutable holder. Build it either empty with defaults or with every value at
 * once, then read and change fields through getters and setters. None of these validate or convert
 * anything. Dates and ids stay plain strings.
 */
package com.mivavik.tileviewer.markup;

public class MarkUpMetaData{
	// Private members
	private String mDocumentMarkupID;
	private String mDocumentRevisionID;
	private String mProjectDocumentID;
	private String mPINProjectID;
	private String mMarkupTitle;
	private String mMarkupData;
	private String mMarkupPassword;
	private String mCreateDate;
	private String mModifyDate;
	private String mMarkupJson;
	private String mOriginalFileName;
	private String mAdditionalData;
	private String mClientRefID;
	/**
	 * The creator record is stored by reference, so changes made through that CreatedBy object
	 * show here too.
	 */
	private CreatedBy mCreatedBy;

	/**
	 * Only setHyperlinkCount assigns this field; neither constructor does, so it starts at Java's
	 * default of 0.
	 */
	private int hyperlinkCount;
	private int mEntityCount;

	private boolean mIsLocked;
	private int mAction;
	private boolean mIsPublic;
	private int documentRevisionNo;
	/**
	 * The no-argument constructor sets this to 1, while rotationAngle keeps Java's default of 0
	 * there.
	 */
	private int pageNo;
	private int rotationAngle;


	/**
	 * Every string and the creator start null, counts and flags start at 0 or false, and the page
	 * starts at 1.
	 */
	public MarkUpMetaData(){
		mDocumentMarkupID=null;
		mDocumentRevisionID=null;
		mProjectDocumentID=null;
		mPINProjectID=null;
		mMarkupTitle=null;
		mMarkupData=null;
		mMarkupPassword=null;
		mCreateDate=null;
		mModifyDate=null;
		mMarkupJson=null;
		mOriginalFileName=null;
		mAdditionalData=null;
		mClientRefID=null;
		mCreatedBy=null;
		mEntityCount=0;
		mIsLocked=false;
		mAction=0;
		mIsPublic=false;
		documentRevisionNo=0;
		pageNo=1;
	}

	/**
	 * Takes every field except hyperlinkCount. mIsLocked sits between the markup data and the
	 * password in the argument list, unlike the field order, so positional calls must follow this
	 * signature. Values are stored as passed, nulls included.
	 */
	public MarkUpMetaData(String mDocumentMarkupID, String mDocumentRevisionID, String mProjectDocumentID, String mPINProjectID,
			String mMarkupTitle, String mMarkupData, boolean mIsLocked, String mMarkupPassword,
			String mCreateDate, String mModifyDate, String mMarkupJson, String mOriginalFileName,
			String mAdditionalData, String mClientRefID,CreatedBy mCreatedBy, int mEntityCount,int mAction, boolean mIsPublic, int documentRevisionNo, int pageNo, int rotationAngle){

		this.mDocumentMarkupID=mDocumentMarkupID;
		this.mDocumentRevisionID=mDocumentRevisionID;
		this.mProjectDocumentID=mProjectDocumentID;
		this.mPINProjectID=mPINProjectID;
		this.mMarkupTitle=mMarkupTitle;
		this.mMarkupData=mMarkupData;
		this.mMarkupPassword = mMarkupPassword;
		this.mCreateDate=mCreateDate;
		this.mModifyDate=mModifyDate;
		this.mMarkupJson=mMarkupJson;
		this.mOriginalFileName=mOriginalFileName;
		this.mAdditionalData=mAdditionalData;
		this.mClientRefID=mClientRefID;
		this.mCreatedBy=mCreatedBy;
		this.mEntityCount=mEntityCount;
		this.mIsLocked=mIsLocked;
		this.mAction=mAction;
		this.mIsPublic=mIsPublic;
		this.documentRevisionNo=documentRevisionNo;
		this.pageNo=pageNo;
		this.rotationAngle=rotationAngle;
	}

	// Public members
	public int getAction() {
		return mAction;
	}
	public String getAdditionalData(){
		return mAdditionalData;
	}
	public String getClientRefID() {
		return mClientRefID;
	}
	public String getCreateDate() {
		return mCreateDate;
	}

	public CreatedBy getCreatedBy() {
		return mCreatedBy;
	}

	public String getDocumentMarkupID() {
		return mDocumentMarkupID;
	}

	public String getDocumentRevisionID() {
		return mDocumentRevisionID;
	}

	public int getDocumentRevisionNo(){
		return documentRevisionNo;
	}
	public int getEntityCount() {
		return mEntityCount;
	}
	
	public int getHyperlinkCount() {
		return hyperlinkCount;
	}

	/**
	 * The getter is named getIsLocked while its setter is setLocked.
	 */
	public boolean getIsLocked() {
		return mIsLocked;
	}
	public String getMarkupData() {
		return mMarkupData;
	}
	public String getMarkupJson() {
		return mMarkupJson;
	}
	public String getMarkupPassword(){
		return mMarkupPassword;
	}
	public String getMarkupTitle() {
		return mMarkupTitle;
	}
	public String getModifyDate() {
		return mModifyDate;
	}
	public String getOriginalFileName() {
		return mOriginalFileName;
	}
	/**
	 * Reads the same field as getpINProjectID below; both spellings return mPINProjectID.
	 */
	public String getPINProjectID() {
		return mPINProjectID;
	}
	public int getPageNo(){
		return pageNo;
	}
	public String getProjectDocumentID() {
		return mProjectDocumentID;
	}
	public int getRotationAngle(){
		return rotationAngle;
	}
	public String getpINProjectID() {
		return mPINProjectID;
	}
	/**
	 * Paired with setPublic rather than a setter named after the field.
	 */
	public boolean isPublic() {
		return mIsPublic;
	}
	public void setAction(int action) {
		this.mAction = action;
	}
	public void setAdditionalData(String additionalData) {
		this.mAdditionalData = additionalData;
	}
	public void setClientRefID(String clientRefID) {
		this.mClientRefID = clientRefID;
	}
	public void setCreateDate(String createDate) {
		this.mCreateDate = createDate;
	}
	public void setCreatedBy(CreatedBy createdBy) {
		this.mCreatedBy = createdBy;
	}
	public void setDocumentMarkupID(String DocumentMarkupID) {
		this.mDocumentMarkupID = DocumentMarkupID;
	}
	public void setDocumentRevisionID(String DocumentRevisionID) {
		this.mDocumentRevisionID = DocumentRevisionID;
	}
	
	public void setDocumentRevisionNo(int revisionNo){
		this.documentRevisionNo=revisionNo;		
	}
	public void setEntityCount(int mEntityCount) {
		this.mEntityCount = mEntityCount;
	}
	
	/**
	 * There is no range check, so a negative count is stored as given.
	 */
	public void setHyperlinkCount(int hyperlinkCount) {
		this.hyperlinkCount = hyperlinkCount;
	}
	public void setLocked(boolean isLocked) {
		this.mIsLocked = isLocked;
	}
	public void setMarkupData(String markupData) {
		this.mMarkupData = markupData;
	}
	public void setMarkupJson(String markupJson) {
		this.mMarkupJson = markupJson;
	}
	public void setMarkupPassword(String markupPassword) {
		this.mMarkupPassword = markupPassword;
	}
	public void setMarkupTitle(String markupTitle) {
		this.mMarkupTitle = markupTitle;
	}
	public void setModifyDate(String modifyDate) {
		this.mModifyDate = modifyDate;
	}
	public void setOriginalFileName(String originalFileName) {
		this.mOriginalFileName = originalFileName;
	}
	/**
	 * Any int is accepted, including 0 or negatives, even though the no-argument constructor
	 * starts at 1.
	 */
	public void setPageNo(int pageNo){
		this.pageNo=pageNo;
	}
	public void setProjectDocumentID(String projectDocumentID) {
		this.mProjectDocumentID = projectDocumentID;
	}
	public void setPublic(boolean isPublic) {
		this.mIsPublic = isPublic;
	}
	/**
	 * The angle is stored as given; nothing here maps it into a range such as 0 to 359.
	 */
	public void setRotationAngle(int rotationAngle){
		this.rotationAngle=rotationAngle;
	}
	/**
	 * This is the only setter for mPINProjectID, which both getPINProjectID and getpINProjectID
	 * read.
	 */
	public void setpINProjectID(String pINProjectID) {
		this.mPINProjectID = pINProjectID;
	}

}
