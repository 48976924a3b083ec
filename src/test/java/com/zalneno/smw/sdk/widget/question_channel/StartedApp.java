package com.zalneno.smw.sdk.widget.question_channel;

import android.content.Context;
import android.content.ContextWrapper;

import com.zalneno.smw.app.AppContext;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The manifest's application as far as it starts (robolectric.properties runs the tests on a plain
 * Application): AppContext sets up SpUtils, ResUtil, the image loader and CityListCache, then
 * BaseContext stops at its hidden network service name.
 */
public final class StartedApp {
    private StartedApp() {
    }

    public static void start() throws Exception {
        AppContext app = new AppContext();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
        try {
            app.onCreate();
        } catch (NullPointerException expected) {
        }
    }
}
