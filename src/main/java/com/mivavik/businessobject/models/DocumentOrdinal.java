/*
 * Carries a request or result for moving a document from one ordinal position to another, with the
 * direction and user as Gson maps them. All fields are primitive ints, so a key missing from the
 * JSON leaves 0 rather than null.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentOrdinal {
    /**
     * The fields are package-private with PascalCase names; the setters assign to them without
     * this., except setPWUserID, whose parameter shadows the field.
     */
    @Expose
    @SerializedName("NewOrdinalNum")
    int NewOrdinalNum;
    @Expose
    @SerializedName("Direction")
    int Direction;
    /**
     * Explicitly starts at 0, the same value an int field would have by default.
     */
    @Expose
    @SerializedName("PWUserID")
    int PWUserID = 0;
    @Expose
    @SerializedName("ProjectDocumentID")
    int ProjectDocumentID;
    @Expose
    @SerializedName("OldOrdinalNum")
    int OldOrdinalNum;

    public int getDirection() {
        return Direction;
    }

    public int getNewOrdinalNum() {
        return NewOrdinalNum;
    }
    public int getOldOrdinalNum() {
        return OldOrdinalNum;
    }
    public int getPWUserID() {
        return PWUserID;
    }

    public int getProjectDocumentID() {
        return ProjectDocumentID;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public void setNewOrdinalNum(int newOrdinalNum) {
        NewOrdinalNum = newOrdinalNum;
    }
    public void setOldOrdinalNum(int oldOrdinalNum) {
        OldOrdinalNum = oldOrdinalNum;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the value would
     * be assigned to the parameter and the field would stay 0.
     */
    public void setPWUserID(int PWUserID) {
        this.PWUserID = PWUserID;
    }

    public void setProjectDocumentID(int projectDocumentID) {
        ProjectDocumentID = projectDocumentID;
    }
}
