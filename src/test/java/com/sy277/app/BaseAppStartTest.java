/*
 * Tests BaseApp's start: the token and device id are made once and kept across a second start, and
 * activities are tracked. awaitStart polls the start's background work and idles the main looper
 * between tries, so work posted back to it runs.
 */
package com.sy277.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import cn.cj.dl.task.DlManager;
import com.sy277.app.core.tool.MD5Utils;
import com.sy277.app2.ws.ActivityLifecycleHelper;
import com.sy277.jp.api.JPApiHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BaseAppStartTest {

    /**
     * Waits for the start's IO-pool work: the token is made, the ids written, the JP api built,
     * and, last, the download manager set up in this start's files dir.
     */
    static void awaitStart(BaseApp app) throws InterruptedException {
        // Makes at most 200 tries 50 ms apart, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            try {
                if (app.getAesToken() != null && MMKV.defaultMMKV().contains("277sy_uuid_id")
                        && DlManager.INSTANCE.getDlFile(1).getPath().startsWith(app.getFilesDir().getPath())) {
                    // This is the last check before returning; if it throws, the loop sleeps,
                    // idles and tries again.
                    JPApiHelper.INSTANCE.getMApiService();
                    return;
                }
            } catch (RuntimeException notYet) {
                // the download manager or the JP api is not set up yet
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the start's IO work did not finish");
    }

    @Test
    public void startMakesTheTokenAndDeviceIdOnceAndTracksActivities() throws Exception {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.instance());
        awaitStart(app);
        String uuid = MMKV.defaultMMKV().getString("277sy_uuid", null);
        // The stored uuid is 49 characters long, and its id is the MD5 of it.
        assertEquals(49, uuid.length());
        assertEquals(MD5Utils.encode(uuid), MMKV.defaultMMKV().getString("277sy_uuid_id", null));

        BaseApp second = new BaseApp();
        // Reflection attaches the first app's base context to the second app, as the system does
        // before onCreate.
        ReflectionHelpers.callInstanceMethod(second, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        second.onCreate();
        awaitStart(second);
        assertNotNull(second.getAesToken());
        // The second start gets its own token but leaves the stored uuid as it was.
        assertEquals(uuid, MMKV.defaultMMKV().getString("277sy_uuid", null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A newly set-up activity becomes ActivityLifecycleHelper's current activity.
        assertSame(activity, ActivityLifecycleHelper.INSTANCE.getCurrentActivity());
    }
}
