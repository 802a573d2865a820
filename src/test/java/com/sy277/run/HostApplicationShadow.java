/*
 * The shadow runs in place of the framework Application.onCreate, not the app's own override. Its
 * first step re-posts the Compose dispatcher's callback, and only then are the manifest's content
 * providers created.
 */
package com.sy277.run;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.view.Choreographer;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import java.lang.reflect.Field;

import kotlin.coroutines.ContinuationInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * The application's start as on a device, for every test:
 * - the content providers of the manifest are created when the application's onCreate begins, as
 *   a device does before it: libraries that set themselves up in their provider (utilcode) are
 *   ready on the main thread before the app's own start;
 * - Compose's main-thread dispatcher, which lives as long as the test JVM, has its queued work
 *   posted again: work that a background thread handed to it as the previous test ended was
 *   posted to a main looper (or a frame callback to a Choreographer) that Robolectric then
 *   emptied, and the dispatcher, still waiting for that message or frame, would run no coroutine
 *   (or no recomposition) of any later test.
 */
@Implements(Application.class)
public class HostApplicationShadow extends ShadowApplication {
    @RealObject
    private Application app;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() throws Exception {
        repostComposeDispatch();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // A package with no providers returns null here, which is treated as an empty array.
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            // Each provider class is loaded by its manifest name, built, and created with its own
            // ProviderInfo, so its onCreate runs with that info.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    private static void repostComposeDispatch() throws ReflectiveOperationException {
        // AndroidUiDispatcher.Main is a coroutine context, and the dispatcher itself is its
        // ContinuationInterceptor element.
        Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        // The handler, callback and choreographer are private fields, so they are read by name
        // through reflection.
        Field handler = AndroidUiDispatcher.class.getDeclaredField("handler");
        Field callback = AndroidUiDispatcher.class.getDeclaredField("dispatchCallback");
        handler.setAccessible(true);
        callback.setAccessible(true);
        Field choreographer = AndroidUiDispatcher.class.getDeclaredField("choreographer");
        // The same dispatchCallback object is posted both as a Runnable to the handler and as a
        // frame callback to the Choreographer, so both waits resume.
        choreographer.setAccessible(true);
        ((Handler) handler.get(dispatcher)).post((Runnable) callback.get(dispatcher));
        ((Choreographer) choreographer.get(dispatcher)).postFrameCallback((Choreographer.FrameCallback) callback.get(dispatcher));
    }
}
