/*
 * Describes one activity entry on a document. Gson maps it from "DocumentActivityID",
 * "ActivityType", "ChangeSet" and "ModifiedBy", where the last two are nested objects. The
 * accessors only store and return these four values, and DocumentInfo holds one instance under
 * "DocumentActivity".
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentActivity {

    @SerializedName("DocumentActivityID")
    @Expose
    private Integer documentActivityID;

    /**
     * The JSON key is "ChangeSet" while the Java type is Changeset, so the two spellings must stay
     * as they are for mapping to keep working.
     */
    @SerializedName("ChangeSet")
    @Expose
    private Changeset changeSet;

    /**
     * The activity type is a raw Integer code with no meaning assigned in this class; it is null
     * when the key is absent.
     */
    @SerializedName("ActivityType")
    @Expose
    private Integer activityType;

    @SerializedName("ModifiedBy")
    @Expose
    private ModifiedBy modifiedBy;

    public Integer getActivityType() {
        return activityType;
    }

    public Changeset getChangeSet() {
        return changeSet;
    }

    public Integer getDocumentActivityID() {
        return documentActivityID;
    }

    public ModifiedBy getModifiedBy() {
        return modifiedBy;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setChangeSet(Changeset changeSet) {
        this.changeSet = changeSet;
    }

    public void setDocumentActivityID(Integer documentActivityID) {
        this.documentActivityID = documentActivityID;
    }

    public void setModifiedBy(ModifiedBy modifiedBy) {
        this.modifiedBy = modifiedBy;
    }
}
