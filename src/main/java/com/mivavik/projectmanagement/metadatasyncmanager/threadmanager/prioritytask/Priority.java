/*
 * Urgency levels; PriorityFutureTask runs higher ordinals first.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
