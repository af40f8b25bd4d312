/*
 * Gives callers one shared entry point for putting a project's failed jobs back in the queue. Both
 * methods pass their arguments unchanged to JobOperationSQL, which does the database work; nothing
 * is kept here.
 */
package com.mivavik.framework.async;

import com.mivavik.framework.job.JobOperationSQL;

/**
 * Puts the failed or stuck jobs of a project back into the job queue, so that the next run takes
 * them again: those of the open project by its active module, those of another project all of
 * them (see JobOperationSQL).
 */
public final class ResetJobs {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    public static final ResetJobs INSTANCE = new ResetJobs();

    private ResetJobs() {
    }

    public void resetJobOfCurrentProjectWithStatus(Long projectId, int syncStatus, int otherSyncStatus, boolean includeDownloadFailed) {
        JobOperationSQL.getInstance().resetErrorJobInCurrentProject(projectId, syncStatus, otherSyncStatus, includeDownloadFailed);
    }

    public void resetJobOfOtherProjectWithStatus(Long projectId, int syncStatus) {
        JobOperationSQL.getInstance().resetErrorJobInOtherProject(projectId, syncStatus);
    }
}
