/*
 * Describes the user behind a revision as a plain Gson payload: ids plus user name, first and last
 * name, and email under PascalCase JSON keys. It carries no DataField tags and no transient
 * fields, so every field is serialized and deserialized, and its accessors only store and return
 * values.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RevisedBy {

    /**
     * The three ids are boxed Longs and stay null when their JSON keys are absent.
     */
    @Expose
    @SerializedName(value = "PWUserID")
    private Long pWUserID;
    @Expose
    @SerializedName(value = "PWContactID")
    private Long pWContactID;
    @Expose
    @SerializedName(value = "PWAccountID")
    private Long pWAccountID;
    @Expose
    @SerializedName(value = "UserName")
    private String userName;
    @Expose
    @SerializedName(value = "FirstName")
    private String firstName;
    @Expose
    @SerializedName(value = "LastName")
    private String lastName;
    /**
     * Kept as a raw string; no format check is made.
     */
    @Expose
    @SerializedName(value = "Email")
    private String email;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWContactID() {
        return pWContactID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getUserName() {
        return userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWContactID(Long pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
