package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import r6.a_2;
import r6.c_2;

/**
 * One custom property value attached to a submittal, linked by submittalID and
 * pWPProjectCustomPropertyID.
 */
public class SubmittalPropertiess {

    /**
     * Same two-identity pattern as the parent record. The transient local ID is the DataField
     * primary key (uniqueIdType 2), and submittalPropertyID below has uniqueIdType 1.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = 2)
    private transient Long submittalPropertyLocalID;

    @c_2("SubmittalPropertyID")
    @DataField(uniqueIdType = 1)
    @a_2
    private Long submittalPropertyID;

    /**
     * The field name is capitalised here, PINProjectID, unlike pINProjectID in the sibling
     * classes. The getter and setter keep the same JavaBean names, so nothing outside sees the
     * difference.
     */
    @DataField
    @a_2
    @c_2("PINProjectID")
    private Long PINProjectID;

    @DataField
    @a_2
    @c_2("PWPProjectCustomPropertyID")
    private Long pWPProjectCustomPropertyID;

    @DataField
    @a_2
    @c_2("PWPProjectCustomPropertyName")
    private String pWPProjectCustomPropertyName;

    /**
     * As in the parent record, the c_2 value is "UserID" while the field is pWUserID.
     */
    @DataField
    @a_2
    @c_2("UserID")
    private Long pWUserID;

    @DataField
    @a_2
    @c_2("SubmittalID")
    private Long submittalID;

    /**
     * value is free text with no type check. Its meaning depends on the property it belongs to.
     */
    @DataField
    @a_2
    @c_2("Value")
    private String value;

    public Long getPINProjectID() {
        return PINProjectID;
    }

    public Long getPWPProjectCustomPropertyID() {
        return pWPProjectCustomPropertyID;
    }

    public String getPWPProjectCustomPropertyName() {
        return pWPProjectCustomPropertyName;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getSubmittalID() {
        return submittalID;
    }

    public Long getSubmittalPropertyID() {
        return submittalPropertyID;
    }

    public Long getSubmittalPropertyLocalID() {
        return submittalPropertyLocalID;
    }

    public String getValue() {
        return value;
    }

    public void setPINProjectID(Long PINProjectID) {
        this.PINProjectID = PINProjectID;
    }

    public void setPWPProjectCustomPropertyID(Long pWPProjectCustomPropertyID) {
        this.pWPProjectCustomPropertyID = pWPProjectCustomPropertyID;
    }

    public void setPWPProjectCustomPropertyName(String pWPProjectCustomPropertyName) {
        this.pWPProjectCustomPropertyName = pWPProjectCustomPropertyName;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    public void setSubmittalPropertyID(Long submittalPropertyID) {
        this.submittalPropertyID = submittalPropertyID;
    }

    public void setSubmittalPropertyLocalID(Long submittalPropertyLocalID) {
        this.submittalPropertyLocalID = submittalPropertyLocalID;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
