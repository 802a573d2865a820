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

/**
 * Creates the content providers of the manifest when the application's onCreate begins, as a
 * device does before it: libraries that set themselves up in their provider (utilcode) are ready
 * on the main thread before the app's own start.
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
}
