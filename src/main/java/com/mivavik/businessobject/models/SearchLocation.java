/*
 * Pairs a display name with a location string and tracks whether the user has checked it, starting
 * unchecked.
 */
package com.mivavik.businessobject.models;

public class SearchLocation {
    private String name;
    private String location;
    /**
     * A Boolean, so setCheck(null) is accepted and getCheck then returns null.
     */
    private Boolean isCheck = false;


    public SearchLocation(String name, String location) {
        this.name = name;
        this.location = location;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
