package com.mivavik.tileviewer.Viewer.annot.object;

// Contains the directions of the arm.
enum ArmDirection {
    ARM_LEFT,
    ARM_TOP,
    ARM_RIGHT,
    ARM_BOTTOM,
}
