/*
 * Stand-in for the showcase tutorial library (com.sbw.showcase), which no registry here serves:
 * the settings of a tutorial sequence, of which the app sets the pause between two steps.
 */
package com.sbw.showcase;

public class ShowcaseConfig {

    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    long getDelay() {
        return delay;
    }
}
