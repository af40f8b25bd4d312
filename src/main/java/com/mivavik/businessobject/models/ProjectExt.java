/*
 * Carries extra project settings that Gson maps to and from JSON keys such as AccessibilityType
 * and IsPasswordProtected, each exposed through a plain getter and setter with no logic of its
 * own. It also implements Serializable, and since every field is a String, Long or Integer, an
 * instance can be written with Java object streams as well. Boxed fields stay null when a key is
 * missing.
 */
package com.mivavik.businessobject.models;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectExt implements Serializable {

    @SerializedName("AccessibilityType")
    @Expose
    private Long accessibilityType;

    @SerializedName("AutoHyperlinkEnabled")
    @Expose
    private Integer autoHyperlinkEnabled;

    @SerializedName("CreateBy")
    @Expose
    private Long createBy;

    @SerializedName("DefaultBillingOption")
    @Expose
    private Long defaultBillingOption;

    /**
     * Both the encrypted and the plain password strings are stored and returned exactly as given.
     * Nothing in this class derives one from the other or checks them against isPasswordProtected.
     */
    @SerializedName("EncryptedProjectPassword")
    @Expose
    private String encryptedProjectPassword;

    /**
     * Long here but Integer in Project for the same HyperlinkNavOption key, so copying between the
     * two models needs intValue or longValue.
     */
    @SerializedName("HyperlinkNavOption")
    @Expose
    private Long hyperlinkNavOption;

    @SerializedName("IsPasswordProtected")
    @Expose
    private Integer isPasswordProtected;

    @SerializedName("ProjectPassword")
    @Expose
    private String projectPassword;

    public Long getAccessibilityType() {
        return accessibilityType;
    }

    public Integer getAutoHyperlinkEnabled() {
        return autoHyperlinkEnabled;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public Long getDefaultBillingOption() {
        return defaultBillingOption;
    }

    public String getEncryptedProjectPassword() {
        return encryptedProjectPassword;
    }

    public Long getHyperlinkNavOption() {
        return hyperlinkNavOption;
    }

    public Integer getIsPasswordProtected() {
        return isPasswordProtected;
    }

    public String getProjectPassword() {
        return projectPassword;
    }

    public void setAccessibilityType(Long accessibilityType) {
        this.accessibilityType = accessibilityType;
    }

    public void setAutoHyperlinkEnabled(Integer autoHyperlinkEnabled) {
        this.autoHyperlinkEnabled = autoHyperlinkEnabled;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setDefaultBillingOption(Long defaultBillingOption) {
        this.defaultBillingOption = defaultBillingOption;
    }

    public void setEncryptedProjectPassword(String encryptedProjectPassword) {
        this.encryptedProjectPassword = encryptedProjectPassword;
    }

    public void setHyperlinkNavOption(Long hyperlinkNavOption) {
        this.hyperlinkNavOption = hyperlinkNavOption;
    }

    public void setIsPasswordProtected(Integer isPasswordProtected) {
        this.isPasswordProtected = isPasswordProtected;
    }

    public void setProjectPassword(String projectPassword) {
        this.projectPassword = projectPassword;
    }
}
