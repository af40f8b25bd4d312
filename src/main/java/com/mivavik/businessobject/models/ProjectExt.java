package com.mivavik.businessobject.models;

import java.io.Serializable;

import r6.FieldMarker;
import r6.FieldName;

public class ProjectExt implements Serializable {

    @FieldName("AccessibilityType")
    @FieldMarker
    private Long accessibilityType;

    @FieldName("AutoHyperlinkEnabled")
    @FieldMarker
    private Integer autoHyperlinkEnabled;

    @FieldName("CreateBy")
    @FieldMarker
    private Long createBy;

    @FieldName("DefaultBillingOption")
    @FieldMarker
    private Long defaultBillingOption;

    /**
     * The encrypted and plain password fields are independent. Setting one never updates the
     * other, so a caller changing the password must keep both consistent.
     */
    @FieldName("EncryptedProjectPassword")
    @FieldMarker
    private String encryptedProjectPassword;

    /**
     * Long here, but Integer in Project. Narrowing to Integer when copying can overflow for values
     * outside the int range.
     */
    @FieldName("HyperlinkNavOption")
    @FieldMarker
    private Long hyperlinkNavOption;

    /**
     * An Integer flag, not a Boolean. Nothing ties it to whether either password field is set.
     */
    @FieldName("IsPasswordProtected")
    @FieldMarker
    private Integer isPasswordProtected;

    @FieldName("ProjectPassword")
    @FieldMarker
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
