package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * One change made to a document: what kind of change it was, what changed, and who made it.
 */
public class DocumentActivity {

    @FieldName("DocumentActivityID")
    @FieldMark
    private Integer documentActivityID;

    @FieldName("ChangeSet")
    @FieldMark
    private Changeset changeSet;

    /**
     * Numeric code for the kind of activity; the meaning of each value is defined by the data
     * source.
     */
    @FieldName("ActivityType")
    @FieldMark
    private Integer activityType;

    @FieldName("ModifiedBy")
    @FieldMark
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
