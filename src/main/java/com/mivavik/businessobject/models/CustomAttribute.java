package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no logic. All fields are boxed and may be null.
 */
public class CustomAttribute {

    /**
     * createBy is an Integer ID, not a name. The first and last name fields are stored separately,
     * and nothing here ties them to this ID.
     */
    @Expose
    @SerializedName("CreateBy")
    private Integer createBy;
    /**
     * Both createDate and modifyDate are Strings. Nothing checks their format or that modifyDate
     * is not earlier than createDate.
     */
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    /**
     * This flag may be null. Unboxing it directly in a condition throws NullPointerException.
     */
    @Expose
    @SerializedName("IsDeleted")
    private Boolean isDeleted;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("ModifyDate")
    private String modifyDate;
    @Expose
    @SerializedName("PINProjectID")
    private Integer pINProjectID;
    /**
     * This is an Integer, unlike the Long PWAccountID in CheckedBy and Contact.
     */
    @Expose
    @SerializedName("PWAccountID")
    private Integer pWAccountID;
    @Expose
    @SerializedName("PWPProjectCustomPropertyID")
    private Integer pWPProjectCustomPropertyID;
    /**
     * This code is stored as given, with no range or allowed-value check.
     */
    @Expose
    @SerializedName("PWPProjectModuleType")
    private Integer pWPProjectModuleType;
    @Expose
    @SerializedName("PropertyName")
    private String propertyName;

    /**
     * @return The createBy
     */
    public Integer getCreateBy() {
        return createBy;
    }

    /**
     * @param createBy The CreateBy
     */
    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    /**
     * @return The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate The CreateDate
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The FirstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The isDeleted
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * @param isDeleted The IsDeleted
     */
    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The LastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return The modifyDate
     */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * @param modifyDate The ModifyDate
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * @return The pINProjectID
     */
    public Integer getPINProjectID() {
        // Returns the boxed value. It is null when unset, so compare it with equals.
        return pINProjectID;
    }

    /**
     * @param pINProjectID The PINProjectID
     */
    public void setPINProjectID(Integer pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    /**
     * @return The pWAccountID
     */
    public Integer getPWAccountID() {
        return pWAccountID;
    }

    /**
     * @param pWAccountID The PWAccountID
     */
    public void setPWAccountID(Integer pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    /**
     * @return The pWPProjectCustomPropertyID
     */
    public Integer getPWPProjectCustomPropertyID() {
        return pWPProjectCustomPropertyID;
    }

    /**
     * @param pWPProjectCustomPropertyID The PWPProjectCustomPropertyID
     */
    public void setPWPProjectCustomPropertyID(Integer pWPProjectCustomPropertyID) {
        this.pWPProjectCustomPropertyID = pWPProjectCustomPropertyID;
    }

    /**
     * @return The pWPProjectModuleType
     */
    public Integer getPWPProjectModuleType() { return pWPProjectModuleType; }

    /**
     * @param pWPProjectModuleType The PWPProjectModuleType
     */
    public void setPWPProjectModuleType(Integer pWPProjectModuleType) { this.pWPProjectModuleType = pWPProjectModuleType; }

    /**
     * @return The propertyName
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @param propertyName The PropertyName
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

}
