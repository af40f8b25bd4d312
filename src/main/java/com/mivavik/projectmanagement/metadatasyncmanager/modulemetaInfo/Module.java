/*
 * Lists the seven metadata modules, each with an int code from 14 to 20, and maps a code back to
 * its module. The static getModuleFromCode delegates to Companion.getModuleFromCode, which tests
 * codes in declaration order and falls back to FolderFile.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Module {
    FolderFile(14),Album(15),Punch(16),RFI(17),Submittal(18),LD(19), MarkUp(20);

    public static final Companion Companion=new Companion(null);

    private int code;

    Module(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /** The module of a code, as Companion.getModuleFromCode gives it; Kotlin callers call it on Module. */
    public static Module getModuleFromCode(int code) {
        return Companion.getModuleFromCode(code);
    }

    /**
     * Holder for the code lookup; its public constructor ignores the marker and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Compares i with each constant's getCode() at call time, in the order FolderFile, Album,
         * Punch, RFI, Submittal, LD, MarkUp, and returns the first match. For example, 17 returns
         * RFI, while an unknown code such as 0 or 21 returns FolderFile, the same as 14. The
         * result alone therefore does not show whether the code was known. A code changed through
         * setCode is matched by its new value.
         */
        public final Module getModuleFromCode(int i) {
            Module module = Module.FolderFile;
            if(i == module.getCode()) {
                module = Module.FolderFile;
            } else {
                module = Module.Album;
                if(i == module.getCode()) {
                    module = Module.Album;
                } else {
                    module = Module.Punch;
                    if(i == module.getCode()) {
                        module = Module.Punch;
                    } else {
                        module = Module.RFI;
                        if(i == module.getCode()) {
                            module = Module.RFI;
                        } else {
                            module = Module.Submittal;
                            if(i == module.getCode()) {
                                module = Module.Submittal;
                            } else {
                                module = Module.LD;
                                if(i == module.getCode()) {
                                    module = Module.LD;
                                } else {
                                    module = Module.MarkUp;
                                    if(i == module.getCode()) {
                                        module = Module.MarkUp;
                                    } else {
                                        module = Module.FolderFile;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return module;
        }
    }
}
