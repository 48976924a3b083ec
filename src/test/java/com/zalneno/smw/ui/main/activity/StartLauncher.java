package com.zalneno.smw.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import com.zalneno.smw.app.AppContext;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for `bash run.sh start [ActivityClass]` (not a test: its name keeps it out of `run.sh test`).
 * Starts the server stand-in, starts the launcher AgreementActivity (or the activity named by the system
 * property start.activity), lets the main looper run, follows each activity the app starts, and prints
 * every screen it reaches: the activity's class and the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("start.port", StubServer.DEFAULT_PORT);
        StubServer server = StubServer.start(port);
        System.setProperty("city.server.url", server.url());
        System.out.println("server stand-in: " + server.url());
        try {
            String name = System.getProperty("start.activity", "");
            if (name.isEmpty()) {
                name = "AgreementActivity";
            }
            startApplication();
            Intent next = new Intent().setClassName("com.z012.weihai.sc",
                    name.contains(".") ? name : "com.zalneno.smw.ui.main.activity." + name);
            for (int step = 1; next != null && step <= 10; step++) {
                next = show(step, next);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The host creates the manifest's application, AppContext, before any screen. Robolectric runs the
     * screens under a plain Application (robolectric.properties), so the launcher does that step itself and
     * prints where it stops; the screens below then run on the plain Application.
     */
    private static void startApplication() {
        System.out.println("== application: " + AppContext.class.getName());
        try {
            AppContext app = new AppContext();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
            app.onCreate();
            System.out.println("   started");
        } catch (Throwable e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            StackTraceElement[] at = cause.getStackTrace();
            System.out.println("   stopped while starting: " + cause + " at " + (at.length > 0 ? at[0] : "?"));
            System.out.println("   (a device would end the app here; the screens below run on a plain Application)");
        }
    }

    @SuppressWarnings("unchecked")
    private static Intent show(int step, Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== screen " + step + ": " + cls.getName());
        Activity activity;
        try {
            activity = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (Throwable e) {
            System.out.println("   stopped while starting: " + e);
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            StackTraceElement[] at = cause.getStackTrace();
            System.out.println("   at " + (at.length > 0 ? at[0] : "?") + " (" + cause + ")");
            return null;
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(activity.getWindow().getDecorView(), "   ");
        if (activity.isFinishing()) {
            System.out.println("   (finished)");
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
