/*
 * Holds one property entry of a submittal and is mapped like the parent. Gson uses the Expose and
 * SerializedName fields, DataField marks local columns, and under Gson's default rules the
 * transient local key stays out of JSON. It points back to its parent only through its own
 * SubmittalID value and has only plain accessors.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmittalPropertiess {

    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long submittalPropertyLocalID;

    @SerializedName("SubmittalPropertyID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    private Long submittalPropertyID;

    /**
     * The field is named PINProjectID with a capital P here, unlike pINProjectID in the other
     * classes, yet the JSON key is the same; code that finds fields by Java name must allow for
     * both.
     */
    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long PINProjectID;

    @DataField
    @Expose
    @SerializedName("PWPProjectCustomPropertyID")
    private Long pWPProjectCustomPropertyID;

    @DataField
    @Expose
    @SerializedName("PWPProjectCustomPropertyName")
    private String pWPProjectCustomPropertyName;

    /**
     * As in the parent record, the SerializedName value is "UserID" while the field is pWUserID.
     */
    @DataField
    @Expose
    @SerializedName("UserID")
    private Long pWUserID;

    @DataField
    @Expose
    @SerializedName("SubmittalID")
    private Long submittalID;

    /**
     * The value is kept as a string whatever the property's kind. A JSON number or boolean is
     * stored as its text, while an object or array makes Gson throw JsonSyntaxException.
     */
    @DataField
    @Expose
    @SerializedName("Value")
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

    /**
     * The parameter and the field share the name PINProjectID, so this. is what makes the
     * assignment reach the field.
     */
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
