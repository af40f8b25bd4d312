/*
 * Task contract with three hooks; DefaultImpls.run gives implementers a shared run body that
 * invokes processing() alone, without the hooks.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask;

public interface BaseRunnable extends java.lang.Runnable {

    void beforeExecute();

    void processing();

    void afterExecute();

    public static final  class DefaultImpls {

        public static void run(BaseRunnable runnable) {
            runnable.processing();

        }
    }

    @Override
    void run();


}
