/*
 * Holds a set of feature switches for a product, each read by Gson from the JSON key named in its
 * annotation. Every field is a boxed Boolean with a plain getter and setter and no logic between
 * them. A key absent from the JSON leaves its field null, not false.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no constructor and no default value, so every flag on a new instance is null until Gson
 * or the setters fill it.
 */
public class ProductPermission {

    @SerializedName("ActivityTracking")
    @Expose
    private Boolean activityTracking;

    @SerializedName("AddMultipleFileTypes")
    @Expose
    private Boolean addMultipleFileTypes;

    @SerializedName("AdvanceMarkup")
    @Expose
    private Boolean advanceMarkup;

    @SerializedName("AutoHyperlink")
    @Expose
    private Boolean autoHyperlink;

    @SerializedName("ContentSearch")
    @Expose
    private Boolean contentSearch;

    @SerializedName("CustomLoginPage")
    @Expose
    private Boolean customLoginPage;

    @SerializedName("CustomSoftwareIntegration")
    @Expose
    private Boolean customSoftwareIntegration;

    @SerializedName("CustomUrlAndBranding")
    @Expose
    private Boolean customUrlAndBranding;

    @SerializedName("CustomWorkflows")
    @Expose
    private Boolean customWorkflows;

    @SerializedName("EmailArchive")
    @Expose
    private Boolean emailArchive;

    /**
     * The key FullAPIAccess keeps its capitals while the field is camelCase; only the annotation
     * ties the two together.
     */
    @SerializedName("FullAPIAccess")
    @Expose
    private Boolean fullAPIAccess;

    /**
     * The key ITB maps to the field iTB: the lower-case first letter belongs only to the field,
     * and the JSON key stays all capitals.
     */
    @SerializedName("ITB")
    @Expose
    private Boolean iTB;

    /**
     * The key is NoStoragelimits with a lower-case l, so a payload spelling it NoStorageLimits
     * would not fill this field.
     */
    @SerializedName("NoStoragelimits")
    @Expose
    private Boolean noStoragelimits;

    @SerializedName("Others")
    @Expose
    private Boolean others;

    @SerializedName("OutlookIntegration")
    @Expose
    private Boolean outlookIntegration;

    @SerializedName("PhotoManagement")
    @Expose
    private Boolean photoManagement;

    @SerializedName("PreQual")
    @Expose
    private Boolean preQual;

    @SerializedName("PrintCenterServices")
    @Expose
    private Boolean printCenterServices;

    @SerializedName("ProjectShare")
    @Expose
    private Boolean projectShare;

    @SerializedName("ProjectShareWithPermission")
    @Expose
    private Boolean projectShareWithPermission;

    @SerializedName("Publish")
    @Expose
    private Boolean publish;

    @SerializedName("PunchManagement")
    @Expose
    private Boolean punchManagement;

    /**
     * The key RFIManagement maps to the field rFIManagement, following the same pattern as ITB.
     */
    @SerializedName("RFIManagement")
    @Expose
    private Boolean rFIManagement;

    @SerializedName("SimpleFileSharing")
    @Expose
    private Boolean simpleFileSharing;

    @SerializedName("SubmittalManagement")
    @Expose
    private Boolean submittalManagement;

    /**
     * The key Unlimitedsheets has a lower-case s, and the getter and setter keep that spelling.
     */
    @SerializedName("Unlimitedsheets")
    @Expose
    private Boolean unlimitedsheets;

    @SerializedName("Viewer")
    @Expose
    private Boolean viewer;

    /**
     * Getters return the boxed value unchanged, so test with
     * Boolean.TRUE.equals(getActivityTracking()) or a null check, because unboxing a null flag in
     * an if throws NullPointerException.
     */
    public Boolean getActivityTracking() {
        return activityTracking;
    }

    public Boolean getAddMultipleFileTypes() {
        return addMultipleFileTypes;
    }

    public Boolean getAdvanceMarkup() {
        return advanceMarkup;
    }

    public Boolean getAutoHyperlink() {
        return autoHyperlink;
    }

    public Boolean getContentSearch() {
        return contentSearch;
    }

    public Boolean getCustomLoginPage() {
        return customLoginPage;
    }

    public Boolean getCustomSoftwareIntegration() {
        return customSoftwareIntegration;
    }

    public Boolean getCustomUrlAndBranding() {
        return customUrlAndBranding;
    }

    public Boolean getCustomWorkflows() {
        return customWorkflows;
    }

    public Boolean getEmailArchive() {
        return emailArchive;
    }

    public Boolean getFullAPIAccess() {
        return fullAPIAccess;
    }

    /**
     * Named getITB after the key, while the field itself is iTB.
     */
    public Boolean getITB() {
        return iTB;
    }

    public Boolean getNoStoragelimits() {
        return noStoragelimits;
    }

    public Boolean getOthers() {
        return others;
    }

    public Boolean getOutlookIntegration() {
        return outlookIntegration;
    }

    /**
     * Boxed like the others; a true value here reflects only the JSON value, and no other flag is
     * checked.
     */
    public Boolean getPhotoManagement() {
        return photoManagement;
    }

    public Boolean getPreQual() {
        return preQual;
    }

    public Boolean getPrintCenterServices() {
        return printCenterServices;
    }

    public Boolean getProjectShare() {
        return projectShare;
    }

    public Boolean getProjectShareWithPermission() {
        return projectShareWithPermission;
    }

    public Boolean getPublish() {
        return publish;
    }

    public Boolean getPunchManagement() {
        return punchManagement;
    }

    /**
     * Returns null when RFIManagement was absent from the JSON, which is not the same as false.
     */
    public Boolean getRFIManagement() {
        return rFIManagement;
    }

    public Boolean getSimpleFileSharing() {
        return simpleFileSharing;
    }

    public Boolean getSubmittalManagement() {
        return submittalManagement;
    }

    public Boolean getUnlimitedsheets() {
        return unlimitedsheets;
    }

    public Boolean getViewer() {
        return viewer;
    }

    /**
     * Setters store the argument exactly as given, null included, so a flag can be put back into
     * the absent state.
     */
    public void setActivityTracking(Boolean activityTracking) {
        this.activityTracking = activityTracking;
    }

    public void setAddMultipleFileTypes(Boolean addMultipleFileTypes) {
        this.addMultipleFileTypes = addMultipleFileTypes;
    }

    public void setAdvanceMarkup(Boolean advanceMarkup) {
        this.advanceMarkup = advanceMarkup;
    }

    public void setAutoHyperlink(Boolean autoHyperlink) {
        this.autoHyperlink = autoHyperlink;
    }

    public void setContentSearch(Boolean contentSearch) {
        this.contentSearch = contentSearch;
    }

    public void setCustomLoginPage(Boolean customLoginPage) {
        this.customLoginPage = customLoginPage;
    }

    public void setCustomSoftwareIntegration(Boolean customSoftwareIntegration) {
        this.customSoftwareIntegration = customSoftwareIntegration;
    }

    public void setCustomUrlAndBranding(Boolean customUrlAndBranding) {
        this.customUrlAndBranding = customUrlAndBranding;
    }

    public void setCustomWorkflows(Boolean customWorkflows) {
        this.customWorkflows = customWorkflows;
    }

    public void setEmailArchive(Boolean emailArchive) {
        this.emailArchive = emailArchive;
    }

    public void setFullAPIAccess(Boolean fullAPIAccess) {
        this.fullAPIAccess = fullAPIAccess;
    }

    /**
     * The parameter ITB differs in case from the field iTB, so the bare name on the left refers to
     * the field without this.
     */
    public void setITB(Boolean ITB) {
        iTB = ITB;
    }

    public void setNoStoragelimits(Boolean noStoragelimits) {
        this.noStoragelimits = noStoragelimits;
    }

    public void setOthers(Boolean others) {
        this.others = others;
    }

    public void setOutlookIntegration(Boolean outlookIntegration) {
        this.outlookIntegration = outlookIntegration;
    }

    public void setPhotoManagement(Boolean photoManagement) {
        this.photoManagement = photoManagement;
    }

    public void setPreQual(Boolean preQual) {
        this.preQual = preQual;
    }

    public void setPrintCenterServices(Boolean printCenterServices) {
        this.printCenterServices = printCenterServices;
    }

    public void setProjectShare(Boolean projectShare) {
        this.projectShare = projectShare;
    }

    /**
     * Independent of setProjectShare; setting one of these flags never changes the other.
     */
    public void setProjectShareWithPermission(Boolean projectShareWithPermission) {
        this.projectShareWithPermission = projectShareWithPermission;
    }

    public void setPublish(Boolean publish) {
        this.publish = publish;
    }

    public void setPunchManagement(Boolean punchManagement) {
        this.punchManagement = punchManagement;
    }

    /**
     * Follows the same case pattern as setITB: rFIManagement is the field and RFIManagement is the
     * parameter.
     */
    public void setRFIManagement(Boolean RFIManagement) {
        rFIManagement = RFIManagement;
    }

    public void setSimpleFileSharing(Boolean simpleFileSharing) {
        this.simpleFileSharing = simpleFileSharing;
    }

    public void setSubmittalManagement(Boolean submittalManagement) {
        this.submittalManagement = submittalManagement;
    }

    public void setUnlimitedsheets(Boolean unlimitedsheets) {
        this.unlimitedsheets = unlimitedsheets;
    }

    /**
     * When an instance is not built from JSON, these setters are the only way in this class to
     * give the flags values.
     */
    public void setViewer(Boolean viewer) {
        this.viewer = viewer;
    }
}
