/*
 * Describes one project property row that is both mapped to JSON through Gson names and marked for
 * storage through DataField. Server fields come in under their SerializedName keys. The transient
 * fields (user id, attribute id and ordinal) are skipped by Gson and by Java serialization, so
 * they must be filled in locally. The attribute id is the primary key with the client id type,
 * while the custom property id carries the server id type.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectSettingsList {

    /**
     * Marked as the server-side unique id, kept apart from the locally assigned primary key
     * attributeId.
     */
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    @SerializedName("PWPProjectCustomPropertyID")
    private Long pWPProjectCustomPropertyID;

    @DataField
    @Expose
    @SerializedName("PWPProjectModuleType")
    private Long pWPProjectModuleType;

    @DataField
    @Expose
    @SerializedName("PropertyName")
    private String propertyName;

    @DataField
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;

    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    /**
     * Dates are kept as the raw strings from the JSON and are not parsed here.
     */
    @DataField
    @Expose
    @SerializedName("CreateDate")
    private String createDate;

    @DataField
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;

    @DataField
    @Expose
    @SerializedName("ModifyDate")
    private String modifyDate;

    /**
     * Transient and carries no SerializedName name, unlike the mapped fields around it.
     */
    @DataField
    private transient Long pWUserID;

    @DataField
    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @DataField
    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * Kept as a nullable Integer, so a missing IsDeleted key leaves it null rather than zero.
     */
    @DataField
    @Expose
    @SerializedName("IsDeleted")
    private Integer isDeleted;

    /**
     * Transient primary key with no SerializedName name, so it has to be assigned locally rather than read
     * from the SerializedName-named data.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long attributeId;

    /**
     * Transient, so Gson neither reads nor writes it, and a fresh parse leaves it null.
     */
    @DataField
    private transient Long ordinalNum;

    public Long getAttributeId() {
        return attributeId;
    }

    /**
     * Precondition: createBy must be set. Returning the Long as a primitive long unboxes it and
     * throws NullPointerException when it is null, for example when CreateBy was missing from the
     * JSON.
     */
    public long getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public String getLastName() {
        return lastName;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public Long getOrdinalNum() {
        return ordinalNum;
    }

    /**
     * Follows the same unboxing rule as getCreateBy: a null project id throws NullPointerException
     * here.
     */
    public long getPINProjectID() {
        return pINProjectID;
    }

    public long getPWAccountID() {
        return pWAccountID;
    }

    /**
     * Also unboxes, so it throws on a row that was never given its server id.
     */
    public long getPWPProjectCustomPropertyID() {
        return pWPProjectCustomPropertyID;
    }

    public long getPWPProjectModuleType() {
        return pWPProjectModuleType;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setAttributeId(Long attributeId) {
        this.attributeId = attributeId;
    }

    /**
     * Takes a primitive, so this setter cannot store null.
     */
    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setOrdinalNum(Long ordinalNum) {
        this.ordinalNum = ordinalNum;
    }

    public void setPINProjectID(long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWAccountID(long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWPProjectCustomPropertyID(long pWPProjectCustomPropertyID) {
        this.pWPProjectCustomPropertyID = pWPProjectCustomPropertyID;
    }

    public void setPWPProjectModuleType(long pWPProjectModuleType) {
        this.pWPProjectModuleType = pWPProjectModuleType;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
