/*
 * Describes one metadata zip to download for a project module, and carries it between Android
 * components. Gson fills moduleType, zipName and maxPage from JSON. groupId and moduleOperationId
 * have no @Expose, so a Gson built to honour @Expose skips them. writeToParcel and the Parcel
 * constructor move the same five fields in the same fixed order.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaDataResponse implements Parcelable {

    /**
     * Set to System.nanoTime() when the object is built. Gson builds the object through the no-arg
     * constructor, so this initializer also runs for parsed responses.
     */
    private long groupId = System.nanoTime();
    @Expose
    @SerializedName("moduleType")
    private long moduleType;
    @Expose
    @SerializedName("zipName")
    private String zipName;
    @Expose
    @SerializedName("maxPage")
    private int maxPage;
    /**
     * Never read from JSON; the caller sets it, and createMetaObject copies it onto every page
     * record it builds.
     */
    private long moduleOperationId;

    public static final Creator<MetaDataResponse> CREATOR = new Creator<MetaDataResponse>() {
        @Override
        public MetaDataResponse createFromParcel(Parcel in) {
            return new MetaDataResponse(in);
        }

        @Override
        public MetaDataResponse[] newArray(int size) {
            return new MetaDataResponse[size];
        }
    };

    public MetaDataResponse(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and overwrites the nanoTime
     * default of groupId with the value that was sent.
     */
    protected MetaDataResponse(Parcel in) {
        groupId = in.readLong();
        moduleType = in.readLong();
        zipName = in.readString();
        maxPage = in.readInt();
        moduleOperationId = in.readLong();
    }

    public long getGroupId() {
        return groupId;
    }

    public long getModuleType() {
        return moduleType;
    }

    public String getZipName() {
        return zipName;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public long getModuleOperationId() {
        return moduleOperationId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setModuleType(long moduleType) {
        this.moduleType = moduleType;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setModuleOperationId(long moduleOperationId) {
        this.moduleOperationId = moduleOperationId;
    }

    @Override
    public String toString() {
        return "MetaDataResponse{" +
                "groupId=" + groupId +
                ", moduleType=" + moduleType +
                ", zipName='" + zipName + '\'' +
                ", maxPage=" + maxPage +
                ", moduleOperationId=" + moduleOperationId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position, or every field after it is read wrongly.
        dest.writeLong(groupId);
        dest.writeLong(moduleType);
        dest.writeString(zipName);
        dest.writeInt(maxPage);
        dest.writeLong(moduleOperationId);
    }
}
