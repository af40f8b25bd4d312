/*
 * Returns a new random UUID string, 36 characters with hyphens, on each call.
 */
package com.mivavik.framework.s3;

import java.util.UUID;

/**
 * Makes the unique names under which new photos and attachments are stored locally and on S3.
 */
public class GUIDARC {

    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }
}
