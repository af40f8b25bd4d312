/*
 * Checks two parsing rules of the metadata sync with plain JUnit and no Android runtime. The
 * shared Gson instance from ExtensionKt must turn loosely typed json into FolderSkysite integers,
 * and Module.getModuleFromCode must map operation codes back to modules.
 */
package com.mivavik.projectmanagement.metadatasyncmanager;

import static org.junit.Assert.assertEquals;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.ExtensionKt;
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module;

import org.junit.Test;

/**
 * Rules the metadata unpacking rests on: how the extracted json's numbers are read, and which
 * module an operation's code stands for.
 */
public class MetadataParsingRulesTest {

    @Test
    public void integerFieldsAcceptNumbersInTextAndBooleans() {
        FolderSkysite folder = ExtensionKt.getGsonInstance().fromJson(
                "{\"FolderType\":\"true\",\"ChildFolderCount\":\"abc\",\"DocumentCount\":\"7\",\"FolderName\":\"Plans\"}",
                FolderSkysite.class);

        // The text true reads as 1, text that is no number reads as 0 instead of failing, numeric
        // text reads as its number, and plain strings pass unchanged.
        assertEquals(Integer.valueOf(1), folder.getFolderType());
        assertEquals(Integer.valueOf(0), folder.getChildFolderCount());
        assertEquals(Integer.valueOf(7), folder.getDocumentCount());
        assertEquals("Plans", folder.getFolderName());
    }

    @Test
    public void moduleCodesMapBackAndUnknownCodesFallBackToFolderFile() {
        assertEquals(Module.RFI, Module.getModuleFromCode(17));
        assertEquals(Module.MarkUp, Module.getModuleFromCode(20));
        // A code with no module of its own falls back to FolderFile instead of failing.
        assertEquals(Module.FolderFile, Module.getModuleFromCode(99));
    }
}
