/*
 * Holds one invitation entry as Gson reads it from JSON: the project's name, number, start date
 * and location, plus the inviter's and owner's names as flat strings rather than a nested
 * ProjectOwner. All members are direct field accessors, so the object keeps exactly what was
 * parsed or last set. Unlike Project.setProjectName, setProjectName here stores its argument
 * untrimmed and accepts null.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectInvitation {

    /**
     * Integer here but Long in Project, so an id above Integer.MAX_VALUE (2147483647) cannot be
     * held by this class. Moving ids between the two models needs longValue or intValue.
     */
    @SerializedName("PINProjectID")
    @Expose
    private Integer pINProjectID;

    @SerializedName("ProjectName")
    @Expose
    private String projectName;

    @SerializedName("InvitedByName")
    @Expose
    private String invitedByName;

    @SerializedName("ProjectNumber")
    @Expose
    private String projectNumber;

    /**
     * The start date is kept as the raw JSON string, with no parsing or format check.
     */
    @SerializedName("ProjectStartDate")
    @Expose
    private String projectStartDate;

    @SerializedName("ProjectOwnerName")
    @Expose
    private String projectOwnerName;

    @SerializedName("City")
    @Expose
    private String city;

    @SerializedName("StateName")
    @Expose
    private String stateName;

    @SerializedName("Zip")
    @Expose
    private String zip;

    @SerializedName("CountryName")
    @Expose
    private String countryName;

    /**
     * ResponseStatus and ProjectResponseID are boxed Integers that stay null when the JSON omits
     * them. Unboxing either without a null check throws NullPointerException.
     */
    @SerializedName("ResponseStatus")
    @Expose
    private Integer responseStatus;

    @SerializedName("ProjectResponseID")
    @Expose
    private Integer projectResponseID;

    public String getCity() {
        return city;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getInvitedByName() {
        return invitedByName;
    }

    public Integer getPINProjectID() {
        return pINProjectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public String getProjectOwnerName() {
        return projectOwnerName;
    }

    public Integer getProjectResponseID() {
        return projectResponseID;
    }

    public String getProjectStartDate() {
        return projectStartDate;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public String getStateName() {
        return stateName;
    }

    public String getZip() {
        return zip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setInvitedByName(String invitedByName) {
        this.invitedByName = invitedByName;
    }

    public void setPINProjectID(Integer pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void setProjectOwnerName(String projectOwnerName) {
        this.projectOwnerName = projectOwnerName;
    }

    public void setProjectResponseID(Integer projectResponseID) {
        this.projectResponseID = projectResponseID;
    }

    public void setProjectStartDate(String projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
