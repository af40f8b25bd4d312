package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * A request to move a document from OldOrdinalNum to NewOrdinalNum, with Direction giving the way
 * the move goes.
 */
public class DocumentOrdinal {
    @FieldMark
    @FieldName("NewOrdinalNum")
    int NewOrdinalNum;
    @FieldMark
    @FieldName("Direction")
    int Direction;
    /**
     * Defaults to 0 when not set, because int fields cannot be null.
     */
    @FieldMark
    @FieldName("PWUserID")
    int PWUserID = 0;
    @FieldMark
    @FieldName("ProjectDocumentID")
    int ProjectDocumentID;
    /**
     * Primitive ints, so any key missing from the parsed input reads as 0 rather than null.
     */
    @FieldMark
    @FieldName("OldOrdinalNum")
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

    public void setPWUserID(int PWUserID) {
        this.PWUserID = PWUserID;
    }

    public void setProjectDocumentID(int projectDocumentID) {
        ProjectDocumentID = projectDocumentID;
    }
}
