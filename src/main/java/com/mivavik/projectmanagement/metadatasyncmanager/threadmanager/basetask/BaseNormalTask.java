/*
 * Base for tasks with no priority: run() calls only processing() through
 * BaseRunnable.DefaultImpls, and the before/after hooks do nothing.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask;

public abstract class BaseNormalTask implements BaseRunnable {

    @Override
    public void afterExecute() {

    }

    @Override
    public void beforeExecute() {

    }

    @Override
    public void run() {
        BaseRunnable.DefaultImpls.run(this);
    }
}
