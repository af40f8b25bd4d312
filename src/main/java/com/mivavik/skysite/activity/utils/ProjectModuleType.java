/*
 * Integer codes 0 to 7 identify the app's modules, and the String constants give display titles
 * for seven of them.
 */
package com.mivavik.skysite.activity.utils;

public interface ProjectModuleType {
    //Module types
    int PROFILE = 0,
            PROJECT_LIST = 1,
            PUNCH = 2,
            RFI = 3,
            SUBMITTAL = 4,
            FOLDER = 5,
            LOGOUT = 6,
            SEARCH = 7;

    //module title
    String PROJECT_LIST_TITLE = "Project List";
    String MY_PROFILE_TITLE = "My Profile";
    String PUNCH_TITLE = "Punch";
    String SUBMITTAL_TITLE = "Submittal";
    String FOLDER_TITLE = "Documents";
    String LOGOUT_TITLE = "Logout";
    String RFI_TITLE = "RFI";
}
