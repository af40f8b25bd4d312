/*
 * Holds one state read from JSON with its ID, name and a nested time-zone object taken from the
 * TimeZone key.
 */
package com.mivavik.businessobject.models.editprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    @Expose
    @SerializedName("StateID")
    private Long stateID;
    @Expose
    @SerializedName("StateName")
    private String stateName;
    @Expose
    @SerializedName("TimeZone")
    private TimeZone timeZone;

    public Long getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setStateID(Long stateID) {
        this.stateID = stateID;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return stateName;
    }

    /**
     * A non-static inner class, so an instance made with new needs an enclosing State; it maps the
     * TimeZoneID and TimeZoneName keys of the nested JSON object.
     */
    public class TimeZone {
        @Expose @SerializedName("TimeZoneID")
        private Integer timeZoneID;
        @Expose @SerializedName("TimeZoneName")
        private String timeZoneName;

        public Integer getTimeZoneID() {
            return timeZoneID;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public void setTimeZoneID(Integer timeZoneID) {
            this.timeZoneID = timeZoneID;
        }

        public void setTimeZoneName(String timeZoneName) {
            this.timeZoneName = timeZoneName;
        }
    }

}
