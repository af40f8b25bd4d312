/*
 * Receives a search result as JSON: a match count and one list per kind of item, namely punches,
 * RFIs, submittals, Outlook entries, documents, photos, folders, projects and albums. Gson fills
 * each list from the key in its SerializedName. A key missing from the response leaves that list
 * null rather than empty. The getters return the stored list itself, so changes made through them
 * affect this object.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.FolderSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.OutlookMasterSearch;
import com.mivavik.businessobject.models.searchmodels.PunchMasterSearch;
import com.mivavik.businessobject.models.searchmodels.RFIMasterSearch;
import com.mivavik.businessobject.models.searchmodels.SkysiteAlbumsSearch;
import com.mivavik.businessobject.models.searchmodels.SkysitePhotoSearch;
import com.mivavik.businessobject.models.searchmodels.SkysiteProjectsSearch;
import com.mivavik.businessobject.models.searchmodels.SubmittalMasterSearch;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchObject {

    /**
     * The total reported in the response; nothing here checks it against the sum of the list
     * sizes.
     */
    @SerializedName("MatchFound")
    @Expose
    private Long matchFound;

    /**
     * Each list defaults to null, so callers need a null check before iterating any of them.
     */
    @SerializedName("Punches")
    @Expose
    private ArrayList<PunchMasterSearch> punches = null;

    @SerializedName("Rfis")
    @Expose
    private ArrayList<RFIMasterSearch> rfis = null;

    /**
     * The JSON key is the singular "Submittal" while the field and its accessors use the plural.
     * Changing the SerializedName value to match the field would stop this list from being filled.
     */
    @SerializedName("Submittal")
    @Expose
    private ArrayList<SubmittalMasterSearch> submittals = null;

    /**
     * The key is spelled "OutLookList" with a capital L. Gson matches keys exactly, so this
     * spelling must match the response's key.
     */
    @SerializedName("OutLookList")
    @Expose
    private ArrayList<OutlookMasterSearch> outLookList = null;

    @SerializedName("Documents")
    @Expose
    private ArrayList<DocumentSkysiteSearch> documents = null;

    @SerializedName("Photos")
    @Expose
    private ArrayList<SkysitePhotoSearch> photos = null;

    @SerializedName("Folders")
    @Expose
    private ArrayList<FolderSkysiteSearch> folders = null;

    @SerializedName("Projects")
    @Expose
    private ArrayList<SkysiteProjectsSearch> projects = null;

    @SerializedName("Albums")
    @Expose
    private ArrayList<SkysiteAlbumsSearch> albums = null;

    /**
     * Returns the stored list without copying, and may return null.
     */
    public ArrayList<SkysiteAlbumsSearch> getAlbums() {
        return albums;
    }

    public ArrayList<DocumentSkysiteSearch> getDocuments() {
        return documents;
    }

    public ArrayList<FolderSkysiteSearch> getFolders() {
        return folders;
    }

    public Long getMatchFound() {
        return matchFound;
    }

    public ArrayList<OutlookMasterSearch> getOutLookList() {
        return outLookList;
    }

    public ArrayList<SkysitePhotoSearch> getPhotos() {
        return photos;
    }

    public ArrayList<SkysiteProjectsSearch> getProjects() {
        return projects;
    }

    public ArrayList<PunchMasterSearch> getPunches() {
        return punches;
    }

    public ArrayList<RFIMasterSearch> getRfis() {
        return rfis;
    }

    public ArrayList<SubmittalMasterSearch> getSubmittals() {
        return submittals;
    }

    /**
     * Replaces the list reference, keeping the caller's list rather than a copy.
     */
    public void setAlbums(ArrayList<SkysiteAlbumsSearch> albums) {
        this.albums = albums;
    }

    public void setDocuments(ArrayList<DocumentSkysiteSearch> documents) {
        this.documents = documents;
    }

    public void setFolders(ArrayList<FolderSkysiteSearch> folders) {
        this.folders = folders;
    }

    public void setMatchFound(Long matchFound) {
        this.matchFound = matchFound;
    }

    public void setOutLookList(ArrayList<OutlookMasterSearch> outLookList) {
        this.outLookList = outLookList;
    }

    public void setPhotos(ArrayList<SkysitePhotoSearch> photos) {
        this.photos = photos;
    }

    public void setProjects(ArrayList<SkysiteProjectsSearch> projects) {
        this.projects = projects;
    }

    public void setPunches(ArrayList<PunchMasterSearch> punches) {
        this.punches = punches;
    }

    public void setRfis(ArrayList<RFIMasterSearch> rfis) {
        this.rfis = rfis;
    }

    public void setSubmittals(ArrayList<SubmittalMasterSearch> submittals) {
        this.submittals = submittals;
    }
}
