/*
 * Holds the browsing state of one folder view and turns it into the child folders and documents
 * for the current page. The state covers the parent folder, page index, page size, keyword, sort,
 * tab option and the field and folder-type sets. FolderFileDBUtils receives this object for its
 * count and fetch queries. calculateChildren works out folder and file offsets and limits so that
 * a page lists folders first and then files. navigateToFolder, back and refreshState replace
 * children, while loadPage appends to it. getAllDocumentsRecursively reuses the class with an
 * unbounded page to walk a folder tree.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.app.Activity;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains only the latest set of data, will be being used by the utilities.
 * Preferably use methods of this classes to change the states of the folder file rather than accessing db itself
 */
public class FolderFileStateHandler {
    /**
     * Set to 30 by the static block; setDefaults takes the page size from a resource instead.
     */
    public static int DEFAULT_PAGINATION_SIZE;
    private final Activity activity;
    /**
     * Folders followed by documents loaded so far; replaced on navigation and refresh, appended to
     * by loadPage.
     */
    private ArrayList<Object> children;
    private Set<String> fileFields;
    private Set<String> folderFields;
    private Set<Integer> includeFolderTypes;
    private FolderFileEnums.FolderFileTabOptions folderFileTabOptions;
    /**
     * Zero-based page number; each page spans paginationDataSize items counted across folders
     * first, then files.
     */
    private int pageIndex;
    private int paginationDataSize;
    private FolderSkysite parent;
    private Long pinProjectID;
    private Long pwUserID;
    private String searchKeyword;
    private Enums.FileSortBy sortingParameter;
    private boolean recursiveSearch;
    private FolderFileConfig folderFileConfig;
    /**
     * Defaults are applied last and read the page size from the activity's resources, so activity
     * must be non-null.
     */
    public FolderFileStateHandler(Activity activity, FolderSkysite parent, Long pinProjectID, Long pwUserID, FolderFileConfig folderFileConfig) {
        this.parent = parent;
        this.pinProjectID = pinProjectID;
        this.pwUserID = pwUserID;
        this.activity = activity;
        this.folderFileConfig=folderFileConfig;
        setDefaults();
    }

    // Updates the photos folder's document count from the photo table
    private void getPhotoCount() {
        // Sets DocumentCount on each Photos-type folder row of the current user and project to the
        // number of photo rows for that user, project and album id bound as "0". The user id for
        // both clauses comes from FrameworkUtil, not from pwUserID.
        SQLiteStatement statement = DbUtils.getInstance().getDBInstance().compileStatement("UPDATE " + DBTables.SKYSITE_FOLDER + " SET DocumentCount = (SELECT COUNT(imageid) FROM " + DBTables.SKYSITE_PHOTO + " WHERE PWUserID = ? AND PINProjectID = ? And PWPProjectAlbumID= ?) " +
                "WHERE PWUserID = ? AND PINProjectID = ? AND FolderType = ?");
        statement.bindAllArgsAsStrings(new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(pinProjectID), String.valueOf(0), String.valueOf(FrameworkUtil.getUserId()), String.valueOf(pinProjectID), String.valueOf(Enums.SkysiteFolderType.Photos.getCode())});
        statement.executeUpdateDelete();
    }

    private void setDefaultFileFields() {
        // Document field names; setFileFields rebuilds this set before adding extras, so these
        // names always stay in it.
        fileFields = new HashSet<>();
        fileFields.add("ProjectFolderID");
        fileFields.add("DocumentRevisionID");
        fileFields.add("DocumentName");
        fileFields.add("PINProjectID");
        fileFields.add("PWUserID");
        fileFields.add("OriginalFileName");
        fileFields.add("RevisionNumber");
        fileFields.add("OriginalExtension");
        fileFields.add("IsSynced");
        fileFields.add("ViewerFlag");
        fileFields.add("IsMarkupExists");
        fileFields.add("RevisionName");
        fileFields.add("FileSize");
        fileFields.add("IsChecked");
        fileFields.add("PathFolderID");
    }

    private void setDefaultFolderFields() {
        folderFields = new HashSet<>();
        folderFields.add("ProjectFolderID");
        folderFields.add("ParentFolderID");
        folderFields.add("FolderType");
        folderFields.add("FolderName");
        folderFields.add("ChildFolderCount");
        folderFields.add("DocumentCount");
        folderFields.add("PathName");
        folderFields.add("PathFolderID");
        folderFields.add("IncludeInLatestSet");
        folderFields.add("IsRootSharedFolder");
        folderFields.add("IsSharedFolder");
        folderFields.add("PINProjectID");
    }

    private void setDefaultFolderTypes() {
        // By default only latest-drawings, normal and photos folder types are listed;
        // setIncludeFolderTypes replaces the whole set.
        includeFolderTypes = new HashSet<>();
        includeFolderTypes.add(Enums.SkysiteFolderType.LatestDrawings.getCode());
        includeFolderTypes.add(Enums.SkysiteFolderType.NormalFolder.getCode());
        includeFolderTypes.add(Enums.SkysiteFolderType.Photos.getCode());
    }

    private void setDefaults() {
        // Resets sort, page, children, tab option and keyword; recursiveSearch is not touched
        // here, so a new handler starts with false.
        this.sortingParameter = Enums.FileSortBy.Alphabatic;
        this.paginationDataSize = activity.getResources().getInteger(R.integer.page_size_folder_files_and_gallery);
        this.pageIndex = 0;
        this.children = new ArrayList<>();
        this.folderFileTabOptions = FolderFileEnums.FolderFileTabOptions.FOLDER_FILE;
        this.searchKeyword = null;
        setDefaultFolderTypes();
        setDefaultFolderFields();
        setDefaultFileFields();
    }

    //Move back to its parent folder and load the new page
    public void back() {
        // FolderFileDBUtils looks up the parent from the current state before it is replaced; page
        // 0 of that parent then replaces children.
        setParent(FolderFileDBUtils.getParentFolder(this));
        setPageIndex(0);
        children = new ArrayList<>();
        children.addAll(calculateChildren());
    }

    /**
     * Builds one page. A -1 in an offset or limit means not yet decided, and any -1 sends control
     * through the tab-option switch. A folder or file fetch runs only when its limit ends up above
     * 0. A null or id-0 parent is replaced in this object by a new root folder.
     */
    public ArrayList<Object> calculateChildren() {

        int folderOffset = -1, folderLimit = -1, fileOffset = -1, fileLimit = -1, totalFolderSize = -1, totalFileSize = -1;
        //Allocate Folders first

        if (parent == null || parent.getProjectFolderID() == 0) {
            parent = new FolderSkysite();
            parent.setProjectFolderID(0L);
            parent.setFolderType(Enums.SkysiteFolderType.NormalFolder.getCode());
            if (FolderFileDBUtils.isRecursiveSearch(this)) {
                totalFileSize = FolderFileDBUtils.getFilesCountInParent(this);
                totalFolderSize = FolderFileDBUtils.getFolderCountInParent(this);
            } else {
                // At the root without recursive search, only folders are shown. The limits are set
                // here directly, and a file limit of 0 skips both the switch and the file fetch;
                // with page size 30, page 2 gives folders 60 to 89. A recursive search counts
                // matches in the database and lets the switch do the paging.
                folderLimit = paginationDataSize;
                folderOffset = pageIndex * paginationDataSize;
                fileLimit = 0;
                fileOffset = 0;
                totalFileSize = 0;
                totalFolderSize = 0;
            }
        } else if (TextUtils.isEmpty(searchKeyword)) {
            // Without a keyword, the totals come from the parent object's stored counts; with a
            // keyword they are counted in the database.
            totalFileSize = parent.getDocumentCount();
            totalFolderSize = parent.getChildFolderCount();
        } else {
            totalFileSize = FolderFileDBUtils.getFilesCountInParent(this);
            totalFolderSize = FolderFileDBUtils.getFolderCountInParent(this);
        }

        if (folderOffset < 0 || folderLimit < 0 || fileOffset < 0 || fileLimit < 0) {
            switch (folderFileTabOptions) {
                // Files only; the folder values stay -1, so no folders load. With 70 files and
                // page size 30, page 2 gives offset 60 and limit 10.
                case FILE:
                    //Calculate File Offset
                    fileOffset = pageIndex * paginationDataSize;
                    if (totalFileSize - fileOffset > 0) {
                        fileLimit = Math.min(totalFileSize - fileOffset, paginationDataSize);
                    } else {
                        fileLimit = 0;
                    }
                    break;
                // Same as FILE but for folders; the file values stay -1.
                case FOLDER:
                    //Calculate Folder Offset
                    folderOffset = pageIndex * paginationDataSize;
                    if (totalFolderSize - folderOffset > 0) {
                        folderLimit = Math.min(totalFolderSize - folderOffset, paginationDataSize);
                    } else {
                        folderLimit = 0;
                    }
                    break;
                // Folders fill pages first and files take the space left. With page size 30, 40
                // folders and 50 files: page 0 holds folders 0-29; page 1 holds folders 30-39 plus
                // files 0-19; page 2 has no folders, fileOffset 60-40=20 and limit 30, so files
                // 20-49.
                case FOLDER_FILE:
                    //Calculate Folder Offset
                    folderOffset = pageIndex * paginationDataSize;
                    if (totalFolderSize - folderOffset > 0) {
                        folderLimit = Math.min(totalFolderSize - folderOffset, paginationDataSize);
                    } else {
                        folderLimit = 0;
                    }
                    //Calculate File Offset and Limit
                    if (pageIndex * paginationDataSize - totalFolderSize > 0) {
                        fileOffset = pageIndex * paginationDataSize - totalFolderSize;
                    } else {
                        fileOffset = 0;
                    }

                    // Drops to zero or below once the files run out; the fileLimit > 0 test below
                    // then skips the fetch.
                    fileLimit = Math.min(totalFileSize - fileOffset, paginationDataSize - folderLimit);
                    break;
            }
        }

        ArrayList<Object> children = new ArrayList<>();
        if (folderLimit > 0) {
            ArrayList<FolderSkysite> folders = FolderFileDBUtils.getFoldersInParent(this, folderOffset, folderLimit);

            for (int i=0; i<folders.size(); i++){
                // Latest-drawings folders with no documents are dropped, and i steps back so the
                // element that moved into slot i is still checked.
                Enums.SkysiteFolderType folderType = Enums.SkysiteFolderType.LatestDrawings;
                FolderSkysite folderSkysite = folders.get(i);
                if(  folderSkysite.getFolderType().equals(folderType.getCode()) && folderSkysite.getDocumentCount() <= 0) {
                    folders.remove(i);
                    i--;
                }
                // Unless the config is marked first time, the photos folder's count is rebuilt in
                // the database and the folder is swapped for a newly read row at the same
                // position. If that read throws, the trace is printed and the photos folder is
                // left out of this page.
                if(folderSkysite.getFolderType() == Enums.SkysiteFolderType.Photos.getCode() && !folderFileConfig.isFirstTime()){
                    getPhotoCount();
                    folders.remove(i);
                    // Replace the photos folder with a freshly loaded copy holding the updated count
                    try {
                        ArrayList<FolderSkysite> folderSkysiteArrayList = (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, "Select * from FolderSkysite where PINProjectID= " + String.valueOf(folderSkysite.getPINProjectID()) + " And PWUserID=" + String.valueOf(FrameworkUtil.getUserId()) + " And ProjectFolderID= " + String.valueOf(folderSkysite.getProjectFolderID()));
                        folders.add(i,folderSkysiteArrayList.get(0));
                        folderFileConfig.setFirstTime(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            children.addAll(folders);
        }

        if (fileLimit > 0) {
            ArrayList<DocumentSkysite> files = FolderFileDBUtils.getFilesInParent(this, fileOffset, fileLimit);
            children.addAll(files);
        }

        return children;
    }

    /**
     * Uses a new handler for each folder with an Integer.MAX_VALUE page size, so page 0 holds
     * every child. Only the sort is copied; keyword and tab option keep their defaults, so stored
     * counts and the FOLDER_FILE layout apply. Documents are collected directly and each child
     * folder is walked in turn, giving a depth-first list.
     */
    public ArrayList<DocumentSkysite> getAllDocumentsRecursively(FolderSkysite folderSkysite) {
        ArrayList<DocumentSkysite> finalList = new ArrayList<>();
        FolderFileStateHandler folderFileStateHandler = new FolderFileStateHandler(activity, folderSkysite, getPinProjectID(), getPwUserID(),folderFileConfig);
        folderFileStateHandler.setPaginationDataSize(Integer.MAX_VALUE);
        folderFileStateHandler.setSortingParameter(getSortingParameter());
        folderFileStateHandler.loadPage();
        for (Object child : folderFileStateHandler.getChildren()) {
            if (child instanceof DocumentSkysite) {
                finalList.add((DocumentSkysite) child);
            } else if (child instanceof FolderSkysite) {
                finalList.addAll(getAllDocumentsRecursively((FolderSkysite) child));
            }
        }
        return finalList;
    }

    public ArrayList<Object> getChildren() {
        return children;
    }

    public Set<String> getFileFields() {
        return fileFields;
    }

    public Set<String> getFolderFields() {
        return folderFields;
    }

    public Set<Integer> getIncludeFolderTypes() {
        return includeFolderTypes;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPaginationDataSize() {
        return paginationDataSize;
    }

    public FolderSkysite getParent() {
        return parent;
    }

    public Long getPinProjectID() {
        return pinProjectID;
    }

    public Long getPwUserID() {
        return pwUserID;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public Enums.FileSortBy getSortingParameter() {
        return sortingParameter;
    }

    public boolean isRecursiveSearch() {
        return recursiveSearch;
    }

    public void loadPage() {
        // Appends the page at the current pageIndex without changing it. To get the next page,
        // pageIndex must be raised first; two calls at one index add the same items twice.
        children.addAll(calculateChildren());
    }

    public void navigateToFolder(FolderSkysite newFolder) {
        // Starts at page 0 and replaces children, unlike loadPage, which appends.
        setParent(newFolder);
        setPageIndex(0);
        children = new ArrayList<>();
        children.addAll(calculateChildren());
    }

    public void refreshState() {
        // Reloads only the current pageIndex into a new list, so pages appended earlier are
        // dropped.
        children = new ArrayList<>();
        children.addAll(calculateChildren());
    }

    public void setFileFields(Set<String> fileFields) {
        // Merges with the defaults: the set is rebuilt from them and the given names are added, so
        // defaults cannot be removed.
        setDefaultFileFields();
        this.fileFields.addAll(fileFields);
    }

    public void setFolderFields(Set<String> folderFields) {
        // Same merge rule as setFileFields, applied to folder fields.
        setDefaultFolderFields();
        this.folderFields.addAll(folderFields);
    }

    public void setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions folderFileTabOptions) {
        this.folderFileTabOptions = folderFileTabOptions;
    }

    public void setIncludeFolderTypes(Set<Integer> includeFolderTypes) {
        // Replaces the whole set and keeps the caller's set object.
        this.includeFolderTypes = includeFolderTypes;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPaginationDataSize(int paginationDataSize) {
        // Combined with pageIndex in calculateChildren; a value of 0 makes every limit 0, so pages
        // come back empty.
        this.paginationDataSize = paginationDataSize;
    }

    public void setParent(FolderSkysite parent) {
        // A null or id-0 parent becomes a root folder on the next calculateChildren.
        this.parent = parent;
    }

    public void setPinProjectID(Long pinProjectID) {
        this.pinProjectID = pinProjectID;
    }

    public void setRecursiveSearch(boolean recursiveSearch) {
        this.recursiveSearch = recursiveSearch;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setSortingParameter(Enums.FileSortBy sortingParameter) {
        this.sortingParameter = sortingParameter;
    }

    static {
        DEFAULT_PAGINATION_SIZE = 30;
    }
}
