/*
 * Runs keyword searches over locally stored project data by building SQL text and passing it to
 * SQLOperation.select, then fills a SearchObject with typed result lists and a total match count.
 * Each public entry point wraps the keyword as a LIKE pattern with '%' on both sides. It also
 * builds a map of column equality filters from the current user id, and optionally the project and
 * folder. It then calls private per-table methods that assemble "SELECT * FROM table WHERE
 * (keyword matches) AND col = value ...". The keyword group comes from appendKeyword, child-table
 * IN subqueries from appendOtherTableQuery, and the AND filters from appendWhereClause. Punch, RFI
 * and submittal rows are then filled in one by one through PunchRfiSubmittalUtils.
 */
package com.mivavik.projectmanagement.search;

import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SearchObject;
import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.FolderSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.PunchMasterSearch;
import com.mivavik.businessobject.models.searchmodels.RFIMasterSearch;
import com.mivavik.businessobject.models.searchmodels.SkysiteAlbumsSearch;
import com.mivavik.businessobject.models.searchmodels.SkysitePhotoSearch;
import com.mivavik.businessobject.models.searchmodels.SkysiteProjectsSearch;
import com.mivavik.businessobject.models.searchmodels.SubmittalMasterSearch;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

/**
 * Every member is static and no field is kept, so each call builds its queries from scratch and
 * calls share no state.
 */
public class OfflineSearchDbOperation
{

    /*
     * Here prepare query builder type of query form  a where clause
     */
    private static void appendKeyword(StringBuilder stringBuilder, String[] whereClause, String keyword)
    {
        // Writes one parenthesised OR group with a "col LIKE keyword" term per column; for
        // {"ProjectName", "ProjectNumber"} and 'x' it yields "( ProjectName LIKE '%x%' OR
        // ProjectNumber LIKE '%x%' ) ".
        stringBuilder.append("( ");

        for (int i = 0; i < whereClause.length; i++)
        {
            stringBuilder.append(whereClause[i]);
            stringBuilder.append(" LIKE ");
            stringBuilder.append(keyword);
            // The closing parenthesis is written only together with the last column, so the column
            // array must not be empty; every caller here passes at least one column.
            stringBuilder.append(i == whereClause.length - 1 ? " ) " : " OR ");
        }
    }

    /**
     * Append on query with a query on any child table.
     * In different search table their is may be relation between current table with another table so we need to make quey on current table
     * But some column may find in child table so we need to newly create query on child table.
     */
    private static void appendOtherTableQuery(StringBuilder queryBuilder, String tableName, String parentRelationIdColumn, String[] where, String keyword)
    {
        // The leading " OR " means this must follow an existing condition inside the caller's open
        // parenthesis. For table T, column PunchClientID and {"Value"}, it adds " OR PunchClientID
        // IN ( SELECT PunchClientID FROM T WHERE ( Value LIKE '%x%' ) )". The same column name is
        // used on both sides, so the child table must hold the relation id under the parent's
        // column name.
        queryBuilder.append(" OR ");
        queryBuilder.append(parentRelationIdColumn);
        queryBuilder.append(" IN (");
        queryBuilder.append(" SELECT ");
        queryBuilder.append(parentRelationIdColumn);
        queryBuilder.append(" FROM ");
        queryBuilder.append(tableName);
        queryBuilder.append(" WHERE ");

        appendKeyword(queryBuilder, where, keyword);

        queryBuilder.append(")");
    }

    private static void appendWhereClause(StringBuilder stringBuilder, HashMap<String, Object> whereKeyword)
    {
        // Each entry becomes " AND key = value", with the value appended through its string form
        // and without quotes; an empty map adds nothing. Because every term starts with AND, this
        // must come after a complete condition, and HashMap iteration order does not change the
        // result.
        if (whereKeyword.size() > 0)
        {
            for (String key : whereKeyword.keySet())
            {
                stringBuilder.append(" AND ");
                stringBuilder.append(key);
                stringBuilder.append(" = ");
                stringBuilder.append(whereKeyword.get(key));
            }
        }
    }


    /**
     * Searches photos and albums. The two tables name the folder column differently, so each gets
     * its own filter map. When all projects are searched, the album query is filtered only by the
     * user id.
     */
    public static SearchObject searchAlbumPhoto(String queryKeyword, Long folderId, boolean isAllProject)
    {
        // quotes are doubled so the keyword stays inside the SQL string literal
        String keyword = "'%" + String.valueOf(queryKeyword).replace("'", "''") + "%'";
        SearchObject searchObject = new SearchObject();
        // properties filters the photo query and propertyAble filters the album query.
        HashMap<String, Object> properties = new HashMap<>();
        HashMap<String, Object> propertyAble = new HashMap<>();
        long matchFound = 0;

        properties.put("PWUserID", FrameworkUtil.getUserId());
        propertyAble.put("PWUserID", FrameworkUtil.getUserId());
        // With isAllProject true, both maps keep only the user id, so results come from every
        // project of the user.
        if (!isAllProject)
        {
            properties.put("PINProjectID", FrameworkUtil.getPINProjectId());
            propertyAble.put("PINProjectID", FrameworkUtil.getPINProjectId());
            // A folderId of 0 means no album restriction inside the current project.
            if (folderId != 0)
            {
                properties.put("PWPProjectAlbumID", folderId);
                propertyAble.put("ParentAlbumID", folderId);
            }
        }
        searchObject.setPhotos(searchInPhotoTable(keyword, properties));
        searchObject.setAlbums(searchInAlbumTable(keyword, propertyAble));
        // The null checks keep a missing list from failing the count; for 3 albums and 5 photos,
        // matchFound ends at 8.
        if (searchObject.getAlbums() != null)
        {
            matchFound += searchObject.getAlbums().size();
        }
        if (searchObject.getPhotos() != null)
        {
            matchFound += searchObject.getPhotos().size();
        }
        searchObject.setMatchFound(matchFound);
        return searchObject;
    }

    /**
     * Runs all eight table searches with one shared filter map that holds only PWUserID, so the
     * results span all of the user's projects.
     */
    public static SearchObject searchAll(String queryKeyword,boolean isAllProject)
    {
        SearchObject searchObject = new SearchObject();
        HashMap<String, Object> whereKeyword = new HashMap<>();
        // Single quotes are doubled to keep the keyword inside the SQL literal; O'Neil becomes
        // '%O''Neil%'.
        String keyword = "'%" + String.valueOf(queryKeyword).replace("'", "''") + "%'";
        long matchFound = 0;


        whereKeyword.put("PWUserID", FrameworkUtil.getUserId());

        searchObject.setProjects(searchInProjectsTable(keyword, whereKeyword));
        searchObject.setFolders(searchInFoldersTable(keyword, whereKeyword));
        searchObject.setDocuments(searchInDcumentsTable(keyword, whereKeyword));
        searchObject.setPhotos(searchInPhotoTable(keyword, whereKeyword));
        searchObject.setAlbums(searchInAlbumTable(keyword, whereKeyword));
        searchObject.setPunches(searchInPunchTable(keyword, whereKeyword));
        searchObject.setRfis(searchInRfiTable(keyword, whereKeyword));
        searchObject.setSubmittals(searchInSubmittalTable(keyword, whereKeyword));

        // matchFound is the sum of the sizes of every non-null result list.
        if (searchObject.getProjects() != null)
        {
            matchFound += searchObject.getProjects().size();
        }
        if (searchObject.getDocuments() != null)
        {
            matchFound += searchObject.getDocuments().size();
        }
        if (searchObject.getFolders() != null)
        {
            matchFound += searchObject.getFolders().size();
        }
        if (searchObject.getAlbums() != null)
        {
            matchFound += searchObject.getAlbums().size();
        }
        if (searchObject.getPhotos() != null)
        {
            matchFound += searchObject.getPhotos().size();
        }
        if (searchObject.getPunches() != null)
        {
            matchFound += searchObject.getPunches().size();
        }
        if (searchObject.getRfis() != null)
        {
            matchFound += searchObject.getRfis().size();
        }
        if (searchObject.getSubmittals() != null)
        {
            matchFound += searchObject.getSubmittals().size();
        }


        searchObject.setMatchFound(matchFound);
        return searchObject;
    }

    /**
     * Searches folders and documents. Folders are filtered by parent folder and documents by their
     * containing folder, so each uses its own map. With all projects, folders are filtered only by
     * the user id.
     */
    public static SearchObject searchFolderFile(String queryKeyword, Long folderId, boolean isAllProject)
    {
        String keyword = "'%" + String.valueOf(queryKeyword).replace("'", "''") + "%'";
        SearchObject searchObject = new SearchObject();
        // properties filters documents by their containing folder (ProjectFolderID), and
        // propertyAble filters folders by their parent (ParentFolderID).
        HashMap<String, Object> properties = new HashMap<>();
        HashMap<String, Object> propertyAble = new HashMap<>();
        long matchFound = 0;

        properties.put("PWUserID", FrameworkUtil.getUserId());
        propertyAble.put("PWUserID", FrameworkUtil.getUserId());
        if (!isAllProject)
        {
            properties.put("PINProjectID", FrameworkUtil.getPINProjectId());
            propertyAble.put("PINProjectID", FrameworkUtil.getPINProjectId());
            // A folderId of 0 searches the whole current project instead of one folder.
            if (folderId != 0)
            {
                properties.put("ProjectFolderID", folderId);
                propertyAble.put("ParentFolderID", folderId);
            }
        }
        // The two queries are independent, so their order does not affect the results.
        searchObject.setFolders(searchInFoldersTable(keyword, propertyAble));
        searchObject.setDocuments(searchInDcumentsTable(keyword, properties));
        if (searchObject.getFolders() != null)
        {
            matchFound += searchObject.getFolders().size();
        }
        if (searchObject.getDocuments() != null)
        {
            matchFound += searchObject.getDocuments().size();
        }
        searchObject.setMatchFound(matchFound);
        return searchObject;
    }

    /*
     * Search methods of all tables
     */
    /*
     * Query in Album table.
     */

    private static ArrayList<SkysiteAlbumsSearch> searchInAlbumTable(String keyword, HashMap<String, Object> properties)
    {
        // Albums match on AlbumName only.
        String tableName = DBTables.ALBUM;
        String[] whereClause = {"AlbumName"};


        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");

        stringBuilder.append(tableName);
        stringBuilder.append(" WHERE ");
        appendKeyword(stringBuilder, whereClause, keyword);
        appendWhereClause(stringBuilder, properties);
        // The cast requires that SQLOperation.select hands back an ArrayList of the requested
        // class.
        return (ArrayList<SkysiteAlbumsSearch>) SQLOperation.select(SkysiteAlbumsSearch.class, stringBuilder.toString());
    }

    /*
     * Query in Document table.
     */
    private static ArrayList<DocumentSkysiteSearch> searchInDcumentsTable(String keyword, HashMap<String, Object> properties)
    {

        String tableName = DBTables.DOCUMENT_SKY;
        // A document matches when any of these four columns contains the keyword.
        String[] whereClause = {"DocumentName", "RevisionName", "SheetDescription", "Discipline"};

        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");

        stringBuilder.append(tableName);
        stringBuilder.append(" WHERE ");
        appendKeyword(stringBuilder, whereClause, keyword);
        appendWhereClause(stringBuilder, properties);
        return (ArrayList<DocumentSkysiteSearch>) SQLOperation.select(DocumentSkysiteSearch.class, stringBuilder.toString());

    }

    /*
     * Query in Folder table.
     */

    private static ArrayList<FolderSkysiteSearch> searchInFoldersTable(String keyword, HashMap<String, Object> properties)
    {
        String tableName = DBTables.SKYSITE_FOLDER;
        String[] whereClause = {"FolderName"};
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");


        stringBuilder.append(tableName);
        stringBuilder.append(" WHERE ");
        appendKeyword(stringBuilder, whereClause, keyword);
        appendWhereClause(stringBuilder, properties);
        // The FolderType condition is appended after the user filters so that only normal folders
        // are returned, whatever the keyword matched.
        stringBuilder.append(" AND FolderType = ").append(Enums.SkysiteFolderType.NormalFolder.getCode());


        return (ArrayList<FolderSkysiteSearch>) SQLOperation.select(FolderSkysiteSearch.class, stringBuilder.toString());

    }

    /*
     * Query in Photo table.
     */
    private static ArrayList<SkysitePhotoSearch> searchInPhotoTable(String keyword, HashMap<String, Object> properties)
    {
        String tableName = DBTables.SKYSITE_PHOTO;
        String[] whereClause = {"ImageName"};
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");

        stringBuilder.append(tableName);
        // The extra "(" groups the name match with the attribute subquery. AND binds tighter than
        // OR, so without it the user and project filters would apply only to the subquery branch.
        stringBuilder.append(" WHERE (");
        appendKeyword(stringBuilder, whereClause, keyword);
        // A photo also matches when any of its attribute values matches, with
        // IMAGE_ATTRIBUTE.ObjectId compared to the photo's imageid.
        stringBuilder.append(" OR imageid IN ( ");
        stringBuilder.append("SELECT ObjectId FROM ");
        stringBuilder.append(DBTables.IMAGE_ATTRIBUTE);
        stringBuilder.append(" WHERE ");
        appendKeyword(stringBuilder, new String[]{"AttributeValue"}, keyword);
        stringBuilder.append("))");
        appendWhereClause(stringBuilder, properties);

        return (ArrayList<SkysitePhotoSearch>) SQLOperation.select(SkysitePhotoSearch.class, stringBuilder.toString());

    }

    /*
     * Query in Project table.
     */
    private static ArrayList<SkysiteProjectsSearch> searchInProjectsTable(String keyword, HashMap<String, Object> properties)
    {
        String tableName = DBTables.SKYSITE_PROJECT;
        // Projects match on name or number.
        String[] whereClause = {"ProjectName", "ProjectNumber"};
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");


        stringBuilder.append(tableName);


        stringBuilder.append(" WHERE ");

        appendKeyword(stringBuilder, whereClause, keyword);
        appendWhereClause(stringBuilder, properties);

        return (ArrayList<SkysiteProjectsSearch>) SQLOperation.select(SkysiteProjectsSearch.class, stringBuilder.toString());
    }


    /*
     * Query in Punch table.
     */

    private static ArrayList<PunchMasterSearch> searchInPunchTable(String keyword, HashMap<String, Object> properties)
    {
        String tableName = DBTables.PUNCH_MASTER;
        String[] whereClause = {"StatusString", "PunchDescription"};
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");
        ArrayList<PunchMasterSearch> punches;

        stringBuilder.append(tableName);
        // The outer parenthesis holds the direct column matches and all four child-table
        // subqueries, so the AND filters that follow apply to the whole OR group.
        stringBuilder.append(" WHERE (");
        appendKeyword(stringBuilder, whereClause, keyword);
        // Titles are joined through PunchTitleID, while properties, attachments and recipients are
        // joined through PunchClientID.
        appendOtherTableQuery(stringBuilder, DBTables.PUNCH_TITLE, "PunchTitleID", new String[]{"TitleDescription", "ShortDescription"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.PUNCH_PROPERTIES, "PunchClientID", new String[]{"Value"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.PUNCH_ATTACHMENT, "PunchClientID", new String[]{"DocumentName"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.PUNCH_RECEPIENT, "PunchClientID", new String[]{"PunchRecipientFullName"}, keyword);

        stringBuilder.append(")");
        appendWhereClause(stringBuilder, properties);

        punches = (ArrayList<PunchMasterSearch>) SQLOperation.select(PunchMasterSearch.class, stringBuilder.toString());
        // Each returned punch gets its title list, history and address type through further
        // lookups, one set per row.
        for (int i = 0; i < punches.size(); i++)
        {
            punches.get(i).setPunchTitleList(PunchRfiSubmittalUtils.getPunchTitleByPunchClientTitleID(punches.get(i)));
            punches.get(i).setPunchTrackList(PunchRfiSubmittalUtils.getPunchHistoryByPunchClientID(punches.get(i), true));
            punches.get(i).setAddressType(PunchRfiSubmittalUtils.getAddressType(punches.get(i)));
        }

        return punches;
    }

    /*
     * Query in RFI table.
     */

    private static ArrayList<RFIMasterSearch> searchInRfiTable(String keyword, HashMap<String, Object> properties)
    {
        String tableName = DBTables.RFI_MASTER;
        // An RFI matches on these columns or through a discipline, property value, attachment
        // name, or recipient first or last name in the child tables.
        String[] whereClause = {"StatusString", "Subject", "Question", "RFINumber"};
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");

        ArrayList<RFIMasterSearch> rfis;

        stringBuilder.append(tableName);
        stringBuilder.append(" WHERE (");
        appendKeyword(stringBuilder, whereClause, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.RFI_DISCIPLINE, "RFIClientID", new String[]{"Discipline"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.RFI_PROPERTY, "RFIClientID", new String[]{"Value"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.RFI_ATTACHMENT, "RFIClientID", new String[]{"DocumentName"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.RFI_RECEPIENT, "RFIClientID", new String[]{"FirstName", "LastName"}, keyword);

        // Closes the group opened after WHERE, before the AND filters are added.
        stringBuilder.append(")");
        appendWhereClause(stringBuilder, properties);


        rfis = (ArrayList<RFIMasterSearch>) SQLOperation.select(RFIMasterSearch.class, stringBuilder.toString());
        for (int i = 0; i < rfis.size(); i++)
        {
            rfis.get(i).setRFIHistorys(PunchRfiSubmittalUtils.getRFIHistoryByRFIClientID(rfis.get(i), true));
            rfis.get(i).setRFIDetails(PunchRfiSubmittalUtils.getRfiDetails(rfis.get(i)));
            rfis.get(i).setAddressType(PunchRfiSubmittalUtils.getAddressType(rfis.get(i)));

            List<RFIRecipient> recipientList = PunchRfiSubmittalUtils.getRFIRecipientListByRFIClientID(rfis.get(i));
            // Only TO and SenderF recipients are used: TO sets the primary recipient's first name
            // and SenderF sets the creator name. If several recipients share a type, the last one
            // in the list wins.
            for (RFIRecipient recipient : recipientList)
            {
                if (recipient.getAddressType().longValue() == Enums.UserType.TO.getCode())
                    rfis.get(i).setPrimaryRecipientFirstName(recipient.getRecipientName());

                else if (recipient.getAddressType().longValue() == Enums.UserType.SenderF.getCode())
                    rfis.get(i).setCreatorName(recipient.getRecipientName());
            }
        }
        return rfis;
    }

    /*
     * Query in Submittal table.
     */
    private static ArrayList<SubmittalMasterSearch> searchInSubmittalTable(String keyword, HashMap<String, Object> properties)
    {
        String tableName = DBTables.SUBMITTAL_MASTER;
        // A submittal matches on these columns or through the two child-table subqueries, both
        // joined by SubmittalID.
        String[] whereClause = {"SubmittalName", "SubmittalNumber", "SubmittalTypeDesc", "SubmittalTypeOtherText"};
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM ");

        ArrayList<SubmittalMasterSearch> submittals;

        stringBuilder.append(tableName);
        stringBuilder.append(" WHERE (");
        appendKeyword(stringBuilder, whereClause, keyword);

        appendOtherTableQuery(stringBuilder, DBTables.SUBMITTAL_PROPERTIES, "SubmittalID", new String[]{"Value"}, keyword);
        appendOtherTableQuery(stringBuilder, DBTables.RFI_ATTACHMENT, "SubmittalID", new String[]{"DocumentName"}, keyword);
        // Closes the group so the following AND filters cover every OR branch.
        stringBuilder.append(")");
        appendWhereClause(stringBuilder, properties);


        submittals = (ArrayList<SubmittalMasterSearch>) SQLOperation.select(SubmittalMasterSearch.class, stringBuilder.toString());
        for (int i = 0; i < submittals.size(); i++)
        {
            // Each submittal gets its recipients and history through further lookups, one pair per
            // row.
            submittals.get(i).setSubmittalRecipients(PunchRfiSubmittalUtils.fetchSubmittalRecipientBySubmittalID(submittals.get(i)));
            // Wrapping in new ArrayList copies the history into an ArrayList, whatever list type
            // the lookup returns.
            submittals.get(i).setSubmittalHistorys(new ArrayList<>(PunchRfiSubmittalUtils.getSubmittalHistoryBySubmittalID(submittals.get(i), true)));
        }
        return submittals;
    }


    /** search only for project home page.
     */
    public static SearchObject searchProjects(String queryKeyword)
    {
        // Searches only the project table, filtered by user id, so matchFound equals the number of
        // matching projects.
        SearchObject searchObject = new SearchObject();
        HashMap<String, Object> whereKeyword = new HashMap<>();
        String keyword = "'%" + String.valueOf(queryKeyword).replace("'", "''") + "%'";
        long matchFound = 0;


        whereKeyword.put("PWUserID", FrameworkUtil.getUserId());

        searchObject.setProjects(searchInProjectsTable(keyword, whereKeyword));


        if (searchObject.getProjects() != null)
        {
            matchFound += searchObject.getProjects().size();
        }

        searchObject.setMatchFound(matchFound);
        return searchObject;
    }
}
