package com.sy277.run;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Creates the content providers of the manifest when the application's onCreate begins, as a
 * device does before it: libraries that set themselves up in their provider (utilcode) are ready
 * on the main thread before the app's own start. When a test ends (Robolectric then calls the
 * app's onTerminate), runs the main looper's work of the next second, as a device's looper goes on:
 * a Compose dispatch left queued would otherwise be dropped with the queue and stall the screens of
 * every later test in the run.
 */
@Implements(Application.class)
public class ProvidersFirstShadow extends ShadowApplication {
    @RealObject
    private Application app;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    @Implementation
    protected void onTerminate() {
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), TimeUnit.MILLISECONDS);
    }
}
