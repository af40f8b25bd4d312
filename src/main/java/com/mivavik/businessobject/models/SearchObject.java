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

import r6.JsonField;
import r6.JsonKey;

/**
 * JSON model for a search response, with one result list for each object type.
 */
public class SearchObject {

    /**
     * Taken from the JSON as sent; nothing here checks it against the sizes of the lists.
     */
    @JsonKey("MatchFound")
    @JsonField
    private Long matchFound;

    /**
     * Each list stays null when its key is missing from the JSON, so callers must tell "no such
     * section" (null) apart from "no matches" (empty) and check for null before iterating.
     */
    @JsonKey("Punches")
    @JsonField
    private ArrayList<PunchMasterSearch> punches = null;

    @JsonKey("Rfis")
    @JsonField
    private ArrayList<RFIMasterSearch> rfis = null;

    @JsonKey("Submittal")
    @JsonField
    private ArrayList<SubmittalMasterSearch> submittals = null;

    @JsonKey("OutLookList")
    @JsonField
    private ArrayList<OutlookMasterSearch> outLookList = null;

    @JsonKey("Documents")
    @JsonField
    private ArrayList<DocumentSkysiteSearch> documents = null;

    @JsonKey("Photos")
    @JsonField
    private ArrayList<SkysitePhotoSearch> photos = null;

    @JsonKey("Folders")
    @JsonField
    private ArrayList<FolderSkysiteSearch> folders = null;

    @JsonKey("Projects")
    @JsonField
    private ArrayList<SkysiteProjectsSearch> projects = null;

    @JsonKey("Albums")
    @JsonField
    private ArrayList<SkysiteAlbumsSearch> albums = null;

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
