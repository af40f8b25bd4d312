/*
 * A TimerTask that, on each run, starts the OperateJob service when no metadata sync is running,
 * the service is not already running and the network is usable. Cancelling the task also stops
 * that service, and every call uses the context from NetworkMonitor.getContext().
 */
package com.mivavik.skysite.activity.jobop;

import network.NetworkMonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mivavik.skysite.activity.utils.ProjectApplication;

import java.util.TimerTask;

import android.util.Log;

public class JobScheduler extends TimerTask {

    private static final String TAG = JobScheduler.class.getSimpleName();

    /**
     * Matches by class name against the services that ActivityManager reports; on newer Android
     * that list covers only the caller's own services, which includes OperateJob.
     */
    public static boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) NetworkMonitor.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean cancel() {
        // Stops OperateJob before cancelling the timer task, so the work ends along with the
        // schedule.
        Intent intent = new Intent(NetworkMonitor.getContext().getApplicationContext(), OperateJob.class);
        NetworkMonitor.getContext().stopService(intent);
        return super.cancel();
    }

    @Override
    public void run() {
        // Skips this tick while a metadata sync runs; the next timer run checks again.
        if (ProjectApplication.getInstance().isMetadataSyncRunning()) {
            return;
        }
        if (!isMyServiceRunning(OperateJob.class.getName())) {
            try {
                Intent intent = new Intent(NetworkMonitor.getContext().getApplicationContext(), OperateJob.class);
                // Offline ticks do nothing; exceptions while starting are only logged, and a later
                // tick tries again.
                boolean isNetworkOnline = NetworkMonitor.isNetworkUsable();
                if (isNetworkOnline)
                    NetworkMonitor.getContext().startService(intent);
            } catch (Exception e) {
                Log.d(TAG, "unable to run jobScheduler");
            }
        }
    }
}
