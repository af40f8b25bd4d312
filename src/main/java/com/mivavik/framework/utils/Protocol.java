package com.mivavik.framework.utils;

import java.util.regex.Pattern;

/**
 * This Protocol class contains all the constants like url pattern.
 * 
 * 
 */
public class Protocol {

    /** Pattern matching getter method names. */
    final Pattern MethodNamePattern = Pattern.compile("get[A-Za-z01-9]+");

    /** Download transfer type. */
    public static final int DOWNLOAD = 0;

    /** Upload transfer type. */

    public static final int UPLOAD = 1;

    /** The download url key. */
    public static final String DOWNLOAD_URL = "DownLoadUrl";
    	/** The AWS download url key. */
    public static final String AWSDOWNLOAD_URL = "AWSDownload";
    
    /**
     * This is the key for the flat file url.
     */
    public static final String FLAT_FILE_URL ="FlatFileUrl";

    /** The project download url key. */
    public static final String DOWNLOAD_URL_PROJECT = "OriginalFileUrl";

    /** The outlook download url key. */
    public static final String OUTLOOK_DOWNLOAD_URL = "URL";

    /**
     * SET and GET are method name prefixes, in the same form the getter pattern above matches.
     */
    public static final String SET = "set";

    public static final String GET = "get";

    /**
     * VCStatus has the same value as DOWNLOAD_URL_PROJECT, so both read the same key.
     */
    public static final String VCStatus = "OriginalFileUrl";
    
    /**
     * This is the key for the tiles url.
     */
    public static final String TILE_URL = "TilesUrl";
    
    /**
     * This is the key for the thumbnail url.
     */
    public static final String THUMBNAIL_URL = "ThumbnailUrl";

}
