/*
 * Submits 60 writes of small, distinct JSON bodies to FrameworkUtil.writeStreamToFile from six
 * threads. It checks that each returned path holds exactly its own body and that all 60 paths
 * differ. Together these show that writes running at the same time never share or overwrite a
 * file.
 */
package com.mivavik.framework.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import network.NetworkMonitor;

/**
 * Each web-service response is saved to a file before it is read: responses that arrive at once
 * (the modules of a project sync ask in parallel) each keep a file of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkResponseFileTest {

    @Before
    public void setUp() {
        NetworkMonitor.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void responsesSavedAtOnceAreAllKept() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(6);
        List<Future<String>> saved = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            final String body = "{\"moduleId\":" + i + "}";
            // Each task returns the path its body was written to.
            saved.add(pool.submit(() -> FrameworkUtil.writeStreamToFile(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)))));
        }
        HashSet<String> paths = new HashSet<>();
        for (int i = 0; i < saved.size(); i++) {
            // The futures are read in submission order, so the i-th path is checked against the
            // i-th body; get also rethrows any failure inside a write.
            String path = saved.get(i).get();
            paths.add(path);
            assertEquals("{\"moduleId\":" + i + "}", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        }
        pool.shutdown();
        // A set of 60 means no two writes were given the same path.
        assertEquals(60, paths.size());
    }
}
