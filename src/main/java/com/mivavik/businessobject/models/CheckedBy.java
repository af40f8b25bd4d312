package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no logic. Every field is a boxed type, so any of them may be null, and no
 * setter checks its input.
 */
public class CheckedBy {

    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;
    @Expose
    @SerializedName("PWContactID")
    private Long pWContactID;
    @Expose
    @SerializedName("PWUserID")
    private Long pWUserID;
    @Expose
    @SerializedName("UserName")
    private String userName;

    /**
     * @return The email
     */
    public String getEmail() {
        // Returns the stored reference as is. It is null when no value was set.
        return email;
    }

    /**
     * @param email The Email
     */
    public void setEmail(String email) {
        this.email = email;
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
     * @return The pWAccountID
     */
    public Long getPWAccountID() {
        return pWAccountID;
    }

    /**
     * @param pWAccountID The PWAccountID
     */
    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    /**
     * @return The pWContactID
     */
    public Long getPWContactID() {
        return pWContactID;
    }

    /**
     * @param pWContactID The PWContactID
     */
    public void setPWContactID(Long pWContactID) {
        this.pWContactID = pWContactID;
    }

    /**
     * @return The pWUserID
     */
    public Long getPWUserID() {
        return pWUserID;
    }

    /**
     * @param pWUserID The PWUserID
     */
    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The UserName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
