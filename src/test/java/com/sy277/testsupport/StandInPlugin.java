/*
 * Robolectric lifecycle plugin that starts ApiServer on its first call in the JVM and resets the
 * server on every later call. Both steps run under one lock on the system properties. The
 * properties also carry the server's SMS code map, which sentCode reads for TestSupport.
 */
package com.sy277.testsupport;

import com.sy277.standin.ApiServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.util.Map;
import java.util.Properties;

/**
 * Runs before Robolectric creates the app for each test: starts the API stand-in once per JVM on
 * a free port with stubs/api-data.json, points sy277.api.hosts at it and puts its state back to
 * the data file's. The server and its SMS outbox are kept in the system properties, so that every
 * Robolectric sandbox (class loader) of the run shares the one server.
 */
public class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    static final String CODES = "sy277.standin.codes", RESET = "sy277.standin.reset";

    @Override
    public void onSetupApplicationState() {
        Properties p = System.getProperties();
        // Locking the shared Properties object makes the first-call check and the puts one step,
        // so two sandboxes setting up together cannot both start a server.
        synchronized (p) {
            // RESET doubles as the started flag: it is put only after ApiServer.start returned, so
            // a start that threw is tried again by the next test.
            if (!p.containsKey(RESET)) {
                try {
                    // The base folder falls back to the working directory when no basedir property
                    // is set.
                    ApiServer server = ApiServer.start(new File(System.getProperty("basedir", "."), "stubs/api-data.json").getPath(), 0);
                    p.put(CODES, server.codes);
                    // Kept as JDK types (Runnable, the code Map) so that each sandbox can use them
                    // by casting only to classes every class loader shares.
                    p.put(RESET, (Runnable) server::reset);
                    p.setProperty("sy277.api.hosts", server.baseUrl());
                } catch (Exception e) {
                    throw new IllegalStateException("API stand-in did not start", e);
                }
            } else {
                ((Runnable) p.get(RESET)).run();
            }
        }
    }

    /** The code the stand-in last sent to this mobile, or null. */
    @SuppressWarnings("unchecked")
    public static String sentCode(String mobile) {
        // The cast is unchecked, and before the first onSetupApplicationState in this JVM CODES is
        // unset, so the get has nothing to call on.
        return ((Map<String, String>) System.getProperties().get(CODES)).get(mobile);
    }
}
