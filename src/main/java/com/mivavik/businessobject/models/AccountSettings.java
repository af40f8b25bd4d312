/*
 * Holds one value of the account settings list; Gson fills value from the JSON key Value, leaving
 * it null when the key is missing, and an item's meaning comes only from its index.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the "AccountSettings" list of the signed-in user's profile. The list comes in a fixed
 * order: the singular term for a project, its plural, and the application name.
 */
public class AccountSettings {

    @Expose
    @SerializedName("Value")
    private String value;

    public String getValue() {
        return value;
    }
}
