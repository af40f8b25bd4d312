/*
 * Maps numeric status codes to named RFI and punch item statuses and back. It also holds a
 * separate top-level short DRAFT of 1, which differs from the enum DRAFT codes 9 and 100.
 */
package com.mivavik.businessobject.models;

public interface Status {

    public short DRAFT = 1;

    public enum RfiItemStatus {
        OPEN(1),
        PENDING(2),
        APPROVED(3),
        REJECTED(4),
        CLOSED(5),
        RE_OPENED(6),
        VOID(7),
        RESPONDED(8),
        DRAFT(9);

        int code;

        RfiItemStatus(int i) {
            this.code=i;
        }

        /**
         * Scans the constants in declaration order for a matching code. Any code without a match,
         * such as 0 or 10, falls back to OPEN rather than returning null.
         */
        public static RfiItemStatus fromCode(int code) {
            for (RfiItemStatus status :RfiItemStatus.values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return OPEN;
        }

        public int getCode() {
            return code;
        }
    }
    //PunchItems
    public enum PunchItemStatus {
        COMMENT(0),
        OPEN(1),
        CLOSE(2),
        REJECTED(3),
        COMPLETED(4),
        DRAFT(100);

        int code;

        /**
         * Uses the same fallback as the RFI lookup: 0 gives COMMENT, 100 gives DRAFT, and an
         * unmatched code such as 5 returns OPEN.
         */
        public static PunchItemStatus fromCode(int code) {
            for (PunchItemStatus status : PunchItemStatus.values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return OPEN;
        }

        public int getCode() {
            return code;
        }

        PunchItemStatus(int code) {
            this.code = code;
        }
    }
}
