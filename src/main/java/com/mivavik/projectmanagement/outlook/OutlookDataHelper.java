/*
 * Reads the local Outlook tables with SQL strings built from the current project id and user id.
 * It provides the guest-project flag, an encrypted last-sync context, email counts, one message's
 * details with its recipients and attachments, and the message list for a tab ordered newest
 * first. Most methods catch their exceptions and return a default: false, an empty string, 0, or a
 * TaskResult with an empty list. The two list-fetching methods are instance methods synchronized
 * on the helper, and fetchOutlookData replaces the shared list field on each call.
 */
package com.mivavik.projectmanagement.outlook;

import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.businessobject.models.outlook.OutlookEmailDetails;
import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.businessobject.models.outlook.OutlookRecipient;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.TaskResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutlookDataHelper
{

    /**
     * These strings equal the names of the two instance fetch methods below, for callers that
     * refer to them by name.
     */
    public static final String METHOD_FETCH_OUTLOOK_DATA = "fetchOutlookData";
    public static final String METHOD_FETCH_OUTLOOK_MESSAGE_DETAILS = "fetchMessageDetails";
    /**
     * Replaced with a new list on each fetchOutlookData call, so a list returned earlier is not
     * refilled by a later call.
     */
    private List<OutlookMaster> outlookMasterList = new ArrayList<OutlookMaster>();

    /**
     * A column value of 1 means true; any other value, or a failed query, gives false.
     */
    public static boolean getIsSharedProject()
    {
        try
        {
            int i = SQLOperation.columnValue("select IsGuestProject from   SkysiteProjects WHERE PINProjectID =" + FrameworkUtil.getPINProjectId() + " AND PWUserID=" + FrameworkUtil.getUserId());

            if (i == 1)
                return true;
            else
                return false;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Takes the latest OutlookSyncDate for the project, user and email type. It parses the value
     * from the pattern yyyy-MM-dd'T'HH:mm:ss.SSS, reformats it as yyyy-MM-dd HH:mm:ss.SSS, and
     * encrypts that string. If there are no rows, the date is missing or unparseable, or
     * encryption fails, the empty string is returned.
     */
    public static String getLastSyncContext(Enums.OutlookModuleType moduletype)
    {
        StringBuilder stringBuilder = new StringBuilder();
        String syncContext = "";

        stringBuilder.append("select max(OutlookSyncDate) as OutlookSyncDate FROM ");
        stringBuilder.append(DBTables.OUTLOOK_MASTER);
        stringBuilder.append(" WHERE ");
        stringBuilder.append(" PINProjectID=");
        stringBuilder.append(FrameworkUtil.getPINProjectId());
        stringBuilder.append(" AND ");
        stringBuilder.append(" PWUserID=");
        stringBuilder.append(FrameworkUtil.getUserId());
        stringBuilder.append(" AND ");
        stringBuilder.append(" EmailType= ");
        stringBuilder.append(moduletype.getCode());


        List<OutlookMaster> outlookMasterLists;
        try
        {


            // The max aggregate yields one row, and only its first element is read.
            outlookMasterLists = SQLOperation.select(OutlookMaster.class, stringBuilder.toString());

            String headerDate = outlookMasterLists.get(0).getOutlookSyncDate();
            Date lastSyncDate = null;
            String lastSyncDateTime = "";
            try
            {
                lastSyncDate = parseUtcDateString(headerDate);
                lastSyncDateTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(lastSyncDate);
                syncContext = Encryption.getInstance().encryptString(lastSyncDateTime);

                System.out.print("");
            } catch (Exception  ex)
            {
                ex.printStackTrace();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return syncContext;
    }

    /**
     * The pattern has no zone field, so SimpleDateFormat reads the text in the default time zone.
     * parse(String) also ignores any text after the milliseconds. A ParseException is printed and
     * returns null.
     */
    public static Date parseUtcDateString(String date)
    {
        Date d = null;
        try
        {
            String format = "yyyy-MM-dd'T'HH:mm:ss.SSS";
            d = new java.text.SimpleDateFormat(format).parse(date);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Counts every email of the project and user. When the user may not view project emails, the
     * count is narrowed to EmailType 2. A failed query gives 0.
     */
    public static int totalEmail()
    {
        int count = 0;
        try
        {
            StringBuilder stringBuilder = new StringBuilder();


            stringBuilder.append("select COUNT(OutlookMessageID) FROM ");
            stringBuilder.append(DBTables.OUTLOOK_MASTER);
            stringBuilder.append(" WHERE ");
            stringBuilder.append(" PINProjectID=");
            stringBuilder.append(FrameworkUtil.getPINProjectId());
            stringBuilder.append(" AND ");
            stringBuilder.append(" PWUserID=");
            stringBuilder.append(FrameworkUtil.getUserId());

            // Unquoted identifiers are case-insensitive in SQL, so emailType matches the EmailType
            // column used elsewhere.
            if(!PermissionManager.getInstance().canViewProjectEmails(FrameworkUtil.getPINProjectId())) {
                stringBuilder.append(" AND ");
                stringBuilder.append("emailType" + "=2");
            }

            count = SQLOperation.rowCount(stringBuilder.toString());

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Uses the same EmailType 2 filter as the MyEmails branch of fetchOutlookData, so the count
     * matches that tab's rows.
     */
    public static int totalMyEmail()
    {
        int count = 0;
        try
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("select COUNT(OutlookMessageID) FROM ");
            stringBuilder.append(DBTables.OUTLOOK_MASTER);
            stringBuilder.append(" WHERE ");
            stringBuilder.append(" EmailType=2 AND ");
            stringBuilder.append(" PINProjectID=");
            stringBuilder.append(FrameworkUtil.getPINProjectId());
            stringBuilder.append(" AND ");
            stringBuilder.append(" PWUserID=");
            stringBuilder.append(FrameworkUtil.getUserId());
            count = SQLOperation.rowCount(stringBuilder.toString());

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The details row is matched by message, project and user. Recipients and attachments are
     * matched only by message and user, and are loaded only when a details row exists. They are
     * attached to the first details row. The data is the details list, which is empty when nothing
     * matches and keeps whatever was selected if a later query fails.
     */
    public synchronized TaskResult fetchMessageDetails(Long messageId)
    {


        TaskResult taskResult = new TaskResult(Enums.TaskType.FETCH_OUTLOOK_DATA);
        List<OutlookEmailDetails> outlookEmailDetailsList = new ArrayList<OutlookEmailDetails>();
        List<OutlookRecipient> outlookRecipients = new ArrayList<OutlookRecipient>();
        List<OutlookAttachment> outlookAttachmentList = new ArrayList<OutlookAttachment>();

        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();

        try
        {
            stringBuilder1.append("SELECT * FROM ");
            stringBuilder1.append(DBTables.OUTLOOK_EMAIL_DETAILS);
            stringBuilder1.append(" WHERE ");
            stringBuilder1.append(" OutlookMessageID= ");
            stringBuilder1.append(messageId);
            stringBuilder1.append(" AND ");
            stringBuilder1.append(" PINProjectID=");
            stringBuilder1.append(FrameworkUtil.getPINProjectId());
            stringBuilder1.append(" AND ");
            stringBuilder1.append(" PWUserID=");
            stringBuilder1.append(FrameworkUtil.getUserId());


            outlookEmailDetailsList = SQLOperation.select(OutlookEmailDetails.class, stringBuilder1.toString());


            if (outlookEmailDetailsList.size() > 0)
            {
                stringBuilder.append("SELECT * FROM ");
                stringBuilder.append(DBTables.OUTLOOK_RECIPIENT);
                stringBuilder.append(" WHERE ");
                stringBuilder.append(" OutlookMessageID= ");
                stringBuilder.append(messageId);
                stringBuilder.append(" AND ");
                stringBuilder.append(" PWUserID=");
                stringBuilder.append(FrameworkUtil.getUserId());

                outlookRecipients = SQLOperation.select(OutlookRecipient.class, stringBuilder.toString());

                stringBuilder2.append("SELECT * FROM ");
                stringBuilder2.append(DBTables.OUTLOOK_ATTACHMENT);
                stringBuilder2.append(" WHERE ");
                stringBuilder2.append(" OutlookMessageID= ");
                stringBuilder2.append(messageId);
                stringBuilder2.append(" AND ");

                stringBuilder2.append(" PWUserID=");
                stringBuilder2.append(FrameworkUtil.getUserId());


                outlookAttachmentList = SQLOperation.select(OutlookAttachment.class, stringBuilder2.toString());

                outlookEmailDetailsList.get(0).setOutlookRecipients(outlookRecipients);
                outlookEmailDetailsList.get(0).setOutlookAttachments(outlookAttachmentList);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        taskResult.setData(outlookEmailDetailsList);

        return taskResult;
    }

    /**
     * Builds the query from moduletype. ProjectEmails has no EmailType filter, so it includes type
     * 2 rows as well, while MyEmails keeps only EmailType 2. Both are ordered by CreateDate,
     * newest first. On failure the TaskResult carries an empty list.
     */
    public synchronized TaskResult fetchOutlookData(Enums.OutlookModuleType moduletype, int offset, Enums.SortedBy sortedBY, String searchKey, int outLookType)
    {

        outlookMasterList = new ArrayList<OutlookMaster>();
        TaskResult taskResult = new TaskResult(Enums.TaskType.FETCH_OUTLOOK_DATA);

        StringBuilder stringBuilder1;
        try
        {
            stringBuilder1 = new StringBuilder();
            List<OutlookMaster> outlookMasterLists;
            switch (moduletype)
            {
                case ProjectEmails:
                    stringBuilder1.append("SELECT OutlookMessageID,PINProjectID,ComposerName,ComposerEmail,MessageSubject,UnHtmlMessageBody,CreateDate,AttachmentCount,StrCreateDate FROM ");
                    stringBuilder1.append(DBTables.OUTLOOK_MASTER);
                    stringBuilder1.append(" WHERE ");
                    stringBuilder1.append(" PINProjectID=");
                    stringBuilder1.append(FrameworkUtil.getPINProjectId());
                    stringBuilder1.append(" AND ");
                    stringBuilder1.append(" PWUserID=");
                    stringBuilder1.append(FrameworkUtil.getUserId());
                    stringBuilder1.append(" ORDER BY CreateDate ");
                    stringBuilder1.append("DESC");
                    break;
                case MyEmails:
                    stringBuilder1.append("SELECT OutlookMessageID,PINProjectID,ComposerName,ComposerEmail,MessageSubject,UnHtmlMessageBody,CreateDate,AttachmentCount,StrCreateDate FROM ");
                    stringBuilder1.append(DBTables.OUTLOOK_MASTER);
                    stringBuilder1.append(" WHERE ");
                    stringBuilder1.append(" EmailType=2 AND ");
                    stringBuilder1.append(" PINProjectID=");
                    stringBuilder1.append(FrameworkUtil.getPINProjectId());
                    stringBuilder1.append(" AND ");
                    stringBuilder1.append(" PWUserID=");
                    stringBuilder1.append(FrameworkUtil.getUserId());
                    stringBuilder1.append(" ORDER BY CreateDate ");
                    stringBuilder1.append("DESC");
                    break;
                default:
                    break;
            }

            outlookMasterLists = SQLOperation.select(OutlookMaster.class, stringBuilder1.toString());

            // Rows are copied into the field's new list, which becomes the TaskResult data.
            outlookMasterList.addAll(outlookMasterLists);
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        taskResult.setData(outlookMasterList);

        return taskResult;
    }

}
