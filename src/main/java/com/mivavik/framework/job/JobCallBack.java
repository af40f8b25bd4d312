/*
 * Receives a finished job's result together with its response code.
 */
package com.mivavik.framework.job;

public interface JobCallBack<T> {
    void onResult(T obj, int responseCode);
}
