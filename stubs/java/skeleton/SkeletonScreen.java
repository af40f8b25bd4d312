/*
 * Stand-in for the skeleton loading-screen library (skeleton.*), which no registry here serves:
 * what SkeletonLoader's show gives back for the placeholder rows it put in a list. The list's own
 * adapter, set back by the caller, replaces them.
 */
package skeleton;

public class SkeletonScreen {

    SkeletonScreen() {
    }
}
