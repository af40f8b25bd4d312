/*
 * Converts markup colors, type codes and entity names between numeric and string forms, keeps
 * viewer state in static fields shared across the process, and downloads and applies server
 * markups for a project. The download path starts in runAsync, whose background task calls
 * downloadMarkUPZip. That method fetches a zip over HTTP, extracts it, and passes the project's
 * markup folder to parsingMarkupMetaData. parsingMarkupMetaData reads MetaData.json, keeps the
 * last entry per markup ID, and then inserts, updates or deletes each markup's database record and
 * JSON file. The static getters and setters read and overwrite the same fields with no
 * synchronization, so a later setter call replaces the value for every reader.
 */
package com.mivavik.tileviewer.markup;

import network.NetworkMonitor;

import android.database.Cursor;
import android.os.AsyncTask;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.Utils.MarkupEntityColor;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.database.ViewerDBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class MarkUpUtil.
 */
public class MarkUpUtil {

    /**
     * Static fields hold one global viewer state. They are read and written only through the
     * accessors below, and any caller may change them.
     */
    static boolean isPopUpShowing = false;
    static boolean isFromMarkUp = false;
    static boolean mIsAnnot = false;
    static float mPageX = 0, mPageY = 0, mZ = 0, mPageHt = 0;
    static Cursor mCursor;
    static int mPosition;
    static String fileType;
    static int mCurrentPage;
    static int mFileOperation;
    static int mMarkUpCount;
    static int mHyperlinkMarkUpCount;
    /**
     * Starts as an empty list, but setMarkUp stores whatever list it receives, null included. A
     * caller of getMarkUp therefore has to handle null.
     */
    static ArrayList<MarkUp> mMarkup = new ArrayList<MarkUp>();
    static ArrayList<MarkUp> mHyperlinkMarkup = new ArrayList<MarkUp>();
    static float autovueSyncValue = 0;
    /**
     * Default resolution used until setOriginalDpi replaces it.
     */
    static float originalDpi = 96;

    static boolean isPDFFile;
    /** Device width **/
    static float deviceWidth = 0;
    /** Device Height **/
    static float deviceHeight = 0;

    /**
     * Each component must be exactly three digits, so "5,128,0" fails and "005,128,000" matches.
     * That padded form is the one getMarkUpColorStr produces.
     */
    static String commaSeparatedRGBPattern = "^(\\d{3}),(\\d{3}),(\\d{3})$";
    final static int HEXLENGTH = 8;
    /**
     * The prefix must be a lowercase "0x" followed by one to eight hex digits. An input such as
     * "0XFF" or "#ff8000" does not match.
     */
    final static String hexaDecimalPattern = "^0x([\\da-fA-F]{1,8})$";

    public static String convertHexToRGB(String hexNumber) {

        String rgbString = "";
        Pattern p = Pattern.compile(hexaDecimalPattern);
        Matcher hexMatcher = p.matcher(hexNumber);
        if (hexMatcher.find()) {
            // Drops the two-character "0x" prefix, which the pattern has already guaranteed is
            // there, before parsing.
            hexNumber = hexNumber.substring(2);
            // The pattern allows up to 8 hex digits, so the value is parsed as a long and values
            // above 0x7FFFFFFF such as "0xFFFFFFFF" are accepted. Only the low 24 bits
            // become r,g,b; for example "0x00FF8000" gives "255,128,0". A string that does not
            // match returns "".
            int iarr = (int) Long.parseLong(hexNumber, 16);
            int r = (iarr & 0xFF0000) >> 16;
            int g = (iarr & 0xFF00) >> 8;
            int b = (iarr & 0xFF);
            rgbString = r + "," + g + "," + b;
        }
        System.out.println();
        return rgbString;
    }

    /**
     * Turns "rrr,ggg,bbb" into six lowercase hex digits with no prefix. For "255,128,000",
     * 255/16=15 and 255%16=15 give "ff", 128 gives "8" and "0", and 0 gives "00", so the result is
     * "ff8000". Input that does not match returns null.
     */
    public static String covertRGBToHex(String rgbString) {
        Pattern pattern = Pattern.compile(commaSeparatedRGBPattern);
        Matcher matcher = pattern.matcher(rgbString);

        String redHex, grnHex, bluHex, rgbHex = null;
        if (matcher.find()) {
            String red = matcher.group(1);
            String grn = matcher.group(2);
            String blu = matcher.group(3);

            // Integer division and remainder split the component into its high and low hex digits.
            // Math.round only widens the int and returns it unchanged.
            redHex = getHex(Math.round(Integer.parseInt(red) / 16)) + getHex(Math.round(Integer.parseInt(red) % 16));
            grnHex = getHex(Math.round(Integer.parseInt(grn) / 16)) + getHex(Math.round(Integer.parseInt(grn) % 16));
            bluHex = getHex(Math.round(Integer.parseInt(blu) / 16)) + getHex(Math.round(Integer.parseInt(blu) % 16));

            rgbHex = redHex + grnHex + bluHex;
        }
        return rgbHex;
    }

    /**
     * Maps 0 through 15 to one lowercase hex digit. Any other number is returned in decimal, so 16
     * becomes "16" and not a single digit.
     */
    private static String getHex(int num) {

        String hexVal = null;

        switch (num) {

            case 10:
                hexVal = "a";
                break;
            case 11:
                hexVal = "b";
                break;
            case 12:
                hexVal = "c";
                break;
            case 13:
                hexVal = "d";
                break;
            case 14:
                hexVal = "e";
                break;
            case 15:
                hexVal = "f";
                break;
            default:
                hexVal = num + "";
        }// End switch
        return hexVal;
    }// End getHex()

    /**
     * The eight values go in at fixed positions: required, x, y, page, type, docType, subType,
     * color. Code that reads the list by index depends on this order.
     */
    public static ArrayList<String> createListFromMarkUp(String required, String xPos, String yPos, int page, int type, int docType, int subType, int color) {
        ArrayList<String> mMarkUpValues = new ArrayList<String>();
        mMarkUpValues.add(required);
        mMarkUpValues.add(xPos);
        mMarkUpValues.add(yPos);
        mMarkUpValues.add(String.valueOf(page));
        mMarkUpValues.add(String.valueOf(type));
        mMarkUpValues.add(Integer.toString(docType));
        mMarkUpValues.add(Integer.toString(subType));
        mMarkUpValues.add(Integer.toString(color));
        return mMarkUpValues;
    }

    public static float getDeviceHeight() {
        return deviceHeight;
    }

    public static void setDeviceHeight(float height) {
        MarkUpUtil.deviceHeight = height;
    }

    public static float getDeviceWidth() {
        return deviceWidth;
    }

    public static void setDeviceWidth(float width) {
        MarkUpUtil.deviceWidth = width;
    }

    public static boolean getIsPDFFile() {
        return isPDFFile;
    }

    public static void setIsPDFFile(boolean pdfFlag) {
        isPDFFile = pdfFlag;
    }

    public static float getZValue() {
        return mZ;
    }

    public static void setZValue(float mZ) {
        MarkUpUtil.mZ = mZ;
    }

    public static float getOriginalDpi() {
        return originalDpi;
    }

    public static void setOriginalDpi(float originalDpi) {
        MarkUpUtil.originalDpi = originalDpi;
    }

    /**
     * Returns a color code: 2 if blue is 255, otherwise 3 if green is 255, otherwise 1 if red is
     * 255, else 0. Blue is tested first, so white (255,255,255) and magenta both give 2.
     */
    public static int getMarkUpColor(MarkupEntityColor color) {
        int colorValue = 0; // default color
        if (color.getBlue() == 255) colorValue = 2;
        else if (color.getGreen() == 255) colorValue = 3;
        else if (color.getRed() == 255) colorValue = 1;

        return colorValue;
    }

    public static float getAutovueSyncValue() {
        return autovueSyncValue;
    }

    public static void setAutovueSyncValue(float autovueSyncValue) {
        MarkUpUtil.autovueSyncValue = autovueSyncValue;
    }

    public static int getFileOperation() {
        return mFileOperation;
    }

    public static void setFileOperation(int fOperation) {
        mFileOperation = fOperation;
    }

    public static int getMarkUpCount() {
        return mMarkUpCount;
    }

    public static void setMarkUpCount(int count) {
        MarkUpUtil.mMarkUpCount = count;
    }

    public static int getHyperlinkMarkUpCount() {
        return mHyperlinkMarkUpCount;
    }

    public static void setHyperlinkMarkUpCount(int count) {
        MarkUpUtil.mHyperlinkMarkUpCount = count;
    }

    public static ArrayList<MarkUp> getMarkUp() {

        // Whether or not the list is null, the same reference comes back; the caller receives the
        // stored list itself.
        if (mMarkup == null) return null;

        return mMarkup;
    }

    public static void setMarkUp(ArrayList<MarkUp> mMarkup) {

        if (MarkUpUtil.mMarkup == null)
            MarkUpUtil.mMarkup = new ArrayList<>();

        // The assignment replaces the list just created, so a null argument still leaves the field
        // null.
        MarkUpUtil.mMarkup = mMarkup;
    }

    public static ArrayList<MarkUp> getHyperlinkMarkUp() {

        if (mHyperlinkMarkup == null) return null;

        return mHyperlinkMarkup;
    }

    public static void setHyperlinkMarkUp(ArrayList<MarkUp> markup) {

        // Unlike setMarkUp, a null argument is replaced by an empty list, so getHyperlinkMarkUp
        // never returns null after this call.
        mHyperlinkMarkup = markup != null ? markup : new ArrayList<MarkUp>();
    }

    public static boolean isPopUpShowing() {
        return isPopUpShowing;
    }

    public static void setPopUpShowing(boolean show) {
        isPopUpShowing = show;
    }

    public static boolean isFromMarkUp() {
        return isFromMarkUp;
    }

    public static void setFromMarkUp(boolean fromMarkUp) {
        isFromMarkUp = fromMarkUp;
    }

    public static int getPostion() {
        return mPosition;
    }

    public static void setPostion(int pos) {
        mPosition = pos;
    }

    public static float getPageHt() {
        return mPageHt;
    }

    public static void setPageHt(float ht) {
        mPageHt = ht;
    }

    public static float getPageXValue() {
        return mPageX;
    }

    public static void setPageX(float x) {
        mPageX = x;
    }

    public static float getPageYValue() {
        return mPageY;
    }

    public static void setPageY(float y) {
        mPageY = y;
    }

    public static void setCursor(Cursor c) {
        mCursor = c;
    }

    public static Cursor getCursor() {
        return mCursor;
    }

    public static int getCurrentPage() {
        return mCurrentPage;
    }

    public static void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    /**
     * Formats the current local time with millisecond precision and no time zone. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between threads.
     */
    private static String getTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        return sdf.format(new Date());
    }

    public static boolean isAnnot() {
        return mIsAnnot;
    }

    public static void setIsAnnot(boolean mAnnot) {
        MarkUpUtil.mIsAnnot = mAnnot;
    }

    /**
     * The extension test ignores case, so "PLAN.PNG" and "plan.png" both count as images, and
     * "dwg" is in the accepted set as well.
     */
    public static boolean isImageFile(String fileName) {
        boolean flag = false;
        String extension = Utils.getExtension(fileName);
        if (extension.equalsIgnoreCase("gif")
                || extension.equalsIgnoreCase("bmp")
                || extension.equalsIgnoreCase("dwg")
                || extension.equalsIgnoreCase("jpeg")
                || extension.equalsIgnoreCase("png")) {
            flag = true;
        }
        return flag;
    }

    /**
     * Sets the file type.
     *
     * @param type
     *            the new file type
     */
    public static void setFileType(String type) {
        fileType = type;
    }

    public static String getFileType() {
        return fileType;
    }

    /**
     * Always returns 0.
     *
     * @param color
     *            the color
     * @return 0
     */
    public static int setColor(int color) {
        int colorValue = 0;

        return colorValue;
    }

    /**
     * Pads each channel to three digits so the result fits commaSeparatedRGBPattern. For red 5,
     * green 128 and blue 0 the output is "005,128,000". Values of three digits or more pass
     * through unchanged.
     */
    public static String getMarkUpColorStr(MarkupEntityColor color) {

        StringBuffer str = new StringBuffer();
        String red = String.valueOf(color.getRed());
        String green = String.valueOf(color.getGreen());
        String blue = String.valueOf(color.getBlue());
        if (red.equals("0"))
            red = "000";
        else {
            switch (red.length()) {
                case 1:
                    red = "00" + red;
                    break;
                case 2:
                    red = "0" + red;
                    break;
            }
        }
        if (green.equals("0"))
            green = "000";
        else {
            switch (green.length()) {

                case 1:
                    green = "00" + green;
                    break;
                case 2:
                    green = "0" + green;
                    break;
            }
        }
        if (blue.equals("0"))
            blue = "000";
        else {
            switch (blue.length()) {

                case 1:
                    blue = "00" + blue;
                    break;
                case 2:
                    blue = "0" + blue;
                    break;
            }
        }

        str.append(red).append(",").append(green).append(",").append(blue);
        return str.toString();
    }

    /**
     * Maps markup type 3 to 1, 25 to 5 and 555 to 6. Any other value gives 0.
     */
    public static int getType(int markUpType) {

        int type = 0;
        switch (markUpType) {
            case 3:
                type = 1;
                break;
            case 25:
                type = 5;
                break;
            case 555:
                type = 6;
                break;
        }
        return type;
    }

    /**
     * Returns the entity name for a sub type code, for example 7 gives "Rectangle" and 5 gives
     * "Circle". Codes not listed give an empty string.
     */
    public static String getEntityNameForMarkUp(int subType) {
        String entityName = "";
        switch (subType) {
            case 7:
                entityName = "Rectangle";
                break;
            case 5:
                entityName = "Circle";
                break;
            case 15:
                entityName = "FreeHand";
                break;
            case 8:
                entityName = "Highlight";
                break;
            case 9:
                entityName = "Note";
                break;
            case 3:
                entityName = "TextBox";
                break;
            case 110:
                entityName = "Calibrater";
                break;
            case 2:
                entityName = "Line";
                break;
            case 997:
                entityName = "MeasureLine";
                break;
            case 120:
                entityName = "MeasureRect";
                break;
            case 125:
                entityName = "MeasureCircle";
                break;
            case 25:
                entityName = "SignOff";
                break;
            case 555:
                entityName = "SYMBOL";
                break;
            case 35:
                entityName = "Cloud";
                break;
            case 98:
                entityName = "Polygon";
                break;
            case 99:
                entityName = "Polyline";
                break;
            case 97:
                entityName = "linkRect";
                break;
            case 96:
                entityName = "linkCloud";
                break;
            case 95:
                entityName = "linkEllipse";
                break;

        }
        return entityName;
    }

    /**
     * Converts a document type plus sub type into a sub type code. Doc types 1 to 4 map to 5, 7, 2
     * and 8, which getEntityNameForMarkUp names Circle, Rectangle, Line and Highlight. Doc type 0
     * keeps only the listed text-like sub types, and everything else becomes 0.
     */
    public static int getSubTypeForMarkUp(int docType, int subType) {
        int type = 0;
        switch (docType) {
            case 0:
                // text-like markups keep their own sub type
                switch (subType) {
                    case 3:
                    case 9:
                    case 25:
                    case 333:
                    case 444:
                    case 555:
                        type = subType;
                        break;
                }
                break;
            case 1:
                type = 5;
                break;
            case 2:
                type = 7;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 8;
                break;
        }


        return type;
    }

    /**
     * Maps Circle, Square, Polyline and Highlight, ignoring case, to 1 through 4, the same doc
     * type codes getSubTypeForMarkUp accepts. Unknown names give 0. A null argument throws inside
     * the try and is swallowed, so it also gives 0.
     */
    public static int getSubtypeNum(String subtype) {
        int type = 0;
        try {
            if (subtype.equalsIgnoreCase("Circle")) {
                type = 1;
            }
            if (subtype.equalsIgnoreCase("Square")) {
                type = 2;
            }
            if (subtype.equalsIgnoreCase("Polyline")) {
                type = 3;
            }
            if (subtype.equalsIgnoreCase("Highlight")) {
                type = 4;
            }

        } catch (Exception e) {

        }
        return type;
    }

    /**
     * Matching ignores case, and "Note" maps to 9. A null argument throws NullPointerException
     * because nothing catches it here.
     */
    public static int getTypeNum(String type) {
        int typeNum = 0;
        if (type.equalsIgnoreCase("Note")) {
            typeNum = 9;
        } else if (type.equalsIgnoreCase("Text")) {
            typeNum = 3;
        } else if (type.equalsIgnoreCase("TextBox")) {
            typeNum = 3;
        } else if (type.equalsIgnoreCase("Symbol")) {
            typeNum = 555;
        } else if (type.equalsIgnoreCase("SignOff")) {
            typeNum = 25;
        } else if (type.equalsIgnoreCase("Attachment")) {
            typeNum = 333;
        } else if (type.equalsIgnoreCase("Camera")) {
            typeNum = 444;
        }

        return typeNum;
    }

    /**
     * Differs from getTypeNum in two ways: matching is case-sensitive, so "note" gives 0, and
     * "Note" itself maps to 0 rather than 9.
     */
    public static int getTypeNumber(String type) {
        int typeNum = 0;

        if (type.equals("Note")) {
            typeNum = 0;
        } else if (type.equals("Text") || type.equals("TextBox")) {
            typeNum = 3;
        } else if (type.equals("Symbol")) {
            typeNum = 555;
        } else if (type.equals("SignOff")) {
            typeNum = 25;
        } else if (type.equals("Attachment")) {
            typeNum = 333;
        } else if (type.equals("Camera")) {
            typeNum = 444;
        }
        return typeNum;
    }
    /**
     * Maps the text icon names to 0 through 6. An unknown or differently cased name also gives 0,
     * so it cannot be told apart from "Comment".
     */
    public static int getTextIconNumber(String type) {
        int typeNum = 0;

        if (type.equals("Comment")) {
            typeNum = 0;
        } else if (type.equals("Key")) {
            typeNum = 1;
        } else if (type.equals("Note")) {
            typeNum = 2;
        } else if (type.equals("Help")) {
            typeNum = 3;
        } else if (type.equals("NewParagraph")) {
            typeNum = 4;
        }else if (type.equals("Paragraph")) {
            typeNum = 5;
        }else if (type.equals("Insert")) {
            typeNum = 6;
        }
        return typeNum;
    }
    /**
     * Reverses getSubTypeForMarkUp. Sub types 5, 7, 2 and 8 give doc types 1, 2, 3 and 4, and the
     * text-like types 9, 3, 25 and 555 give 0, as does any unlisted value.
     */
    public static int getSubType(int docType) {
        int type = 0;
        switch (docType) {
            case 2:
                type = 3;
                break;
            case 5:
                type = 1;
                break;
            case 7:
                type = 2;
                break;
            case 9:
                type = 0;
                break;
            case 555:
            case 3:
            case 25:
                type = 0;
                break;
            case 8:
                type = 4;
                break;
        }
        return type;
    }

    /**
     * Parses Annotation's Metadata and makes necessary changes to DB according
     * to attached Action
     *
     * @param markUpMetaDataPath
     */
    public void parsingMarkupMetaData(File markUpMetaDataPath) {

        // The current user ID is parsed later as a Long and stored as the creating actor for every
        // markup in this run.
        String userId = FrameworkUtil.getUserId().toString();

        String path = new File(markUpMetaDataPath, "MetaData.json").getAbsolutePath();
        ArrayList<MarkUpMetaData> markupMetaDatas = new ArrayList<MarkUpMetaData>();
        MarkUpMetaDataParser helper = new MarkUpMetaDataParser();
        // The parser reads the raw JSON file and builds the entry list. Its result is then reduced
        // to one entry per markup ID before any database work.
        markupMetaDatas = helper.createUpdatedJson(helper.readJsonInputStreamFromFile(path));

        markupMetaDatas = rearrangeMarkupMetaDataList(markupMetaDatas);

        for (MarkUpMetaData markupMetaData : markupMetaDatas) {

            try {
                // Entries without an original file name or creator are skipped silently. All other
                // per-entry failures, such as a non-numeric ID that makes Long.parseLong throw,
                // are caught below, so one bad entry does not stop the rest.
                if (markupMetaData.getOriginalFileName() != null && markupMetaData.getCreatedBy() != null) {
                    String fileName = markupMetaData.getOriginalFileName();
                    File file = new File(markUpMetaDataPath, fileName);
                    File markupFile = new File(file, markupMetaData.getMarkupTitle() + ".json");
                    // Canonical paths make sure both the per-document folder and the markup JSON
                    // resolve inside the metadata folder. A name containing ".." or pointing
                    // outside that folder skips the entry before any directory is created or file
                    // deleted.
                    if (!isWithin(markUpMetaDataPath, file) || !isWithin(file, markupFile)) {
                        continue;
                    }
                    if (!file.exists()) {
                        // The folder is created even when the action is a delete.
                        file.mkdir();
                    }
                    Long pinProjectId = Long.parseLong(markupMetaData.getPINProjectID());
                    String originalFileName = markupMetaData.getOriginalFileName();
                    String markupTitle = markupMetaData.getMarkupTitle();
                    String jsonName = markupMetaData.getMarkupTitle() + ".json";
                    String markupPath = new File(file, jsonName).getAbsolutePath();
                    Long createdFrom = 2L;
                    int markupDownloadedStatus = Enums.MarkUpType.Server.getCode();
                    Long createdByActID = Long.parseLong(userId);
                    Long documentMarkupID = Long.parseLong(markupMetaData.getDocumentMarkupID());
                    Long clientRefID = Long.parseLong(markupMetaData.getClientRefID());
                    Long createdBy = Long.parseLong(markupMetaData.getCreatedBy().getPwdUsrId());
                    int isPublic = markupMetaData.isPublic() ? 1 : 0;
                    // Uses the current time in whole seconds since the epoch as the service ID.
                    Long serviceId = System.currentTimeMillis() / 1000;
                    Long documentRevisionID = Long.parseLong(markupMetaData.getDocumentRevisionID());
                    Long projectDocumentID = Long.parseLong(markupMetaData.getProjectDocumentID());

                    Long documentRevisionNo = (long) markupMetaData.getDocumentRevisionNo();
                    Long pageNo = (long) markupMetaData.getPageNo();
                    Long jsonEntityCount = (long) markupMetaData.getEntityCount();
                    Long hyperlinkCount = (long) markupMetaData.getHyperlinkCount();
                    String createdUser = "";
                    if (markupMetaData.getCreatedBy() != null) {
                        createdUser = markupMetaData.getCreatedBy().getFirstName();
                    }
                    int totalCommentCount = markupMetaData.getRotationAngle();
                    MarkUp markup = new MarkUp(pinProjectId, originalFileName, markupTitle, markupPath, createdFrom,
                            markupDownloadedStatus, createdByActID, documentMarkupID, clientRefID, createdBy, isPublic, serviceId,
                            documentRevisionID, projectDocumentID, documentRevisionNo, pageNo, jsonEntityCount,
                            hyperlinkCount, createdUser, totalCommentCount);
                    markup.setHyperlinkCount((long) markupMetaData.getHyperlinkCount());
                    markup.setCreateDate(markupMetaData.getCreateDate());
                    // action 3 removes the markup file and record; any other action inserts or updates it
                    if (markupMetaData.getAction() == 3) {
                        String name = markupMetaData.getMarkupTitle() + ".json";
                        String filePath = new File(file, name).getAbsolutePath();
                        // The JSON file is removed before the database row, and deleteMarkup
                        // ignores a file that is already missing.
                        deleteMarkup(filePath);
                        ViewerDBHelper.deleteMarkUp(markup);
                    } else {
                        ViewerDBHelper.createOrUpdateMarkUpFromServer(markup);
                    }// End else

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }// End parsingMarkupMetaData()

    /**
     * Appending the separator keeps a sibling such as "/a/bc" from passing as inside "/a/b".
     * Because of that separator, the base directory does not count as inside itself.
     * Canonicalization also resolves ".." and symbolic links and can throw IOException.
     */
    private static boolean isWithin(File base, File child) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return child.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Keeps only the last entry for each DocumentMarkupID while still processing the list in
     * reverse. After the reverse, an entry is dropped when the same ID appears earlier in the
     * reversed list, so the original last occurrence wins. For example, IDs [A1, B, A2] become
     * [A2, B, A1]; A1 is dropped because A2 precedes it, giving [A2, B]. The check is quadratic in
     * the list size. An empty or null list yields an empty list. A null ID throws.
     */
    private ArrayList<MarkUpMetaData> rearrangeMarkupMetaDataList(ArrayList<MarkUpMetaData> markupMetaDatas) {
        ArrayList<MarkUpMetaData> finalMarkupMetaDatas = new ArrayList<MarkUpMetaData>();
        if (markupMetaDatas != null && markupMetaDatas.size() > 0) {
            // Reverses the passed list in place, so the caller's list order changes too.
            Collections.reverse(markupMetaDatas);
            for (int i = 0; i < markupMetaDatas.size(); i++) {
                boolean isAvailable = false;
                for (int j = 0; j < i; j++) {
                    // IDs are compared after trimming, so " 12" and "12" count as the same markup.
                    if (markupMetaDatas.get(i).getDocumentMarkupID().trim()
                            .equals(markupMetaDatas.get(j).getDocumentMarkupID().trim())) {
                        isAvailable = true;
                        break;

                    } // EndIf

                } // End for
                if (isAvailable == false) {
                    finalMarkupMetaDatas.add(markupMetaDatas.get(i));
                }
            } // End for

        }
        return finalMarkupMetaDatas;
    }// End rearrangeMarkupMetaDataList

    /**
     * Sync markup
     *
     * @param projectPath
     * @param lastSync
     */
    public void parsingMarkupSyncData(File projectPath, String lastSync) {

        // Reads Synchtime.json from the project folder and passes its raw text to the database
        // helper together with the last sync value.
        String path = new File(projectPath, "Synchtime.json").getAbsolutePath();
        MarkUpMetaDataParser helper = new MarkUpMetaDataParser();
        String json = helper.readJsonFromFile(path);

        try {
            // A non-numeric lastSync throws NumberFormatException, which is caught and printed, so
            // the database is not updated in that case.
            ViewerDBHelper.updateProjectLastSynchdatetime(json, Integer.parseInt(lastSync));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean downloadMarkUPZip(int pinProjectId) {

        HashMap<String, String> headerTokenValue = new HashMap<String, String>();
        File markupFolder = FrameworkUtil.geMarkUpDownloadPath(String.valueOf(pinProjectId));

        File targetFile = new File(markupFolder, "markup.zip");
        // The base URL comes from the "app.domain" system property and falls back to the default
        // shown when that property is unset.
        String jsonUrl = System.getProperty("app.domain", "https://markup-service.example/WebAims/api") + "/Viewer/DocumentAnnotationZipProjectID?pinProjectId="
                + pinProjectId;


        // The stored token is sent as a request header. The JSON body and array are empty, so the
        // project ID travels only in the query string.
        headerTokenValue.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
        JSONObject jSendParam = new JSONObject();
        JSONArray jSendParamArr = new JSONArray();
        // The response is written to targetFile, and only an HTTP 200 status leads to extraction
        // and parsing. Any other status skips both.
        if (NetworkOperation
                .getInstance(NetworkMonitor.getContext())
                .networkCommunicationForJob(
                        jsonUrl,
                        headerTokenValue,
                        jSendParam,
                        jSendParamArr,
                        false, false, targetFile.getAbsolutePath(),
                        null, null)
                .getCustError()
                .getmHttpStatusCode() == 200) {
            String path = targetFile.getAbsolutePath();

            String replaceString = pinProjectId + "/markup.zip";
            // Removes "<id>/markup.zip" from the path to get the parent of the project folder. For
            // ".../markups/42/markup.zip" this gives ".../markups/". The archive is extracted
            // there, and the metadata is then read from the project folder itself.
            String filePath = path.replace(replaceString, "");

            FrameworkUtil.unzipDocument(targetFile.getAbsolutePath(),
                    filePath);
            parsingMarkupMetaData(FrameworkUtil
                    .geMarkUpDownloadPath(String.valueOf(pinProjectId)));

            // delete the Temp File
            FrameworkUtil.deleteFile(targetFile.getAbsolutePath());
        }

        // Returns true on every path, whatever the HTTP status, so the caller cannot tell success
        // from failure with it.
        return true;
    }// End downloadMarkUPZip()

    /**
     * A missing file is ignored. The result of delete is not checked, and exceptions are printed
     * rather than thrown.
     */
    private void deleteMarkup(String filePath) {

        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Joins all lines with a trailing newline after each one, so "a" and "b" become "a\nb\n". A
     * read failure returns an empty string, while a failure while closing is printed and the text
     * read so far is still returned.
     */
    public static String readJsonFromFile(InputStreamReader inputReader) {

        BufferedReader bufferedReader = null;
        String result = "";

        try {

            bufferedReader = new BufferedReader(inputReader);

            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                result += line + "\n";
            }
        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }

        try {
            bufferedReader.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }// End readJsonFromFile()

    /**
     * Returns at once. The download runs on the AsyncTask background thread, and projectId must be
     * a numeric string, or parseInt throws there.
     */
    public void runAsync(String projectId) {

        new AsyncTaskRunner().execute(projectId);
    }// End runAsync()

    /**
     * Being an inner class, each task calls downloadMarkUPZip on the MarkUpUtil instance that
     * started it.
     */
    public class AsyncTaskRunner extends
            AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // Only the first parameter is used. The result of the download is discarded, and resp
            // is never assigned, so the task always returns null.
            downloadMarkUPZip(Integer.parseInt(params[0]));

            return resp;
        }

    }// End AsyncTaskRunner
}
