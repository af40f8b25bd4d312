/*
 * Maps one discipline entry of an RFI between JSON, through Gson, and its DataField marks. The
 * server ID, discipline text and RFIID are exposed to JSON. The client primary key and the local
 * links are transient, so Gson skips them by default and they are set only through setters.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIDiscipline {
    /**
     * Marked with the server ID type but not as primary key; the key is the transient client ID, a
     * value Gson never fills from JSON.
     */
    @Expose
    @SerializedName("RFIDisciplineID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    private Long rFIDisciplineID;
    @Expose
    @SerializedName("Discipline")
    @DataField
    private String discipline;

    @Expose
    @SerializedName("RFIID")
    @DataField
    private Long rFIID;

    //sqlite
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long rFIDisciplineClientID;

    /**
     * Transient client-side link to the owning RFI, held next to the exposed rFIID, so either link
     * can be present without the other.
     */
    @DataField
    private transient Long rFIClientID;
    @DataField
    private transient Long pWUserID;
    @DataField
    private transient Long pINProjectID;

    public String getDiscipline() {
        return discipline;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getRFIClientID() {
        return rFIClientID;
    }

    public Long getRFIDisciplineClientID() {
        return rFIDisciplineClientID;
    }

    public Long getRFIDisciplineID() {
        return rFIDisciplineID;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setRFIClientID(Long rFIClientID) {
        this.rFIClientID = rFIClientID;
    }

    public void setRFIDisciplineClientID(Long rFIDisciplineClientID) {
        this.rFIDisciplineClientID = rFIDisciplineClientID;
    }

    public void setRFIDisciplineID(Long rFIDisciplineID) {
        this.rFIDisciplineID = rFIDisciplineID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }
}
