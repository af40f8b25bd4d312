/*
 * Declares a class with no members of its own.
 */
package com.mivavik.framework.s3;

public class ARCS3Upload {
}
