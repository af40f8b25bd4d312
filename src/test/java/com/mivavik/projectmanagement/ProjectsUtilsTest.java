/*
 * Checks that parseUtcDateString reads a date string without a zone as UTC, whatever the device
 * zone.
 */
package com.mivavik.projectmanagement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.Instant;
import java.util.TimeZone;

public class ProjectsUtilsTest {

    @Test
    public void aUtcTimestampIsReadAsUtcOnADeviceInAnotherZone() {
        TimeZone saved = TimeZone.getDefault();
        // A zone other than UTC, so a parse in the default zone would be off; the saved zone is
        // restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            assertEquals(Instant.parse("2026-03-14T15:45:00Z"),
                    ProjectsUtils.parseUtcDateString("2026-03-14 15:45:00").toInstant());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
