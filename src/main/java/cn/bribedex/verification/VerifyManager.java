/*
 * Holds shared verification state: a strategy, callback, Handler, StatusProvider, a byte payload
 * and an int state that starts at 1. The constructor is private, so only code in this class can
 * create instances; FaceVerifyTask fills in callback and handler.
 */
package cn.bribedex.verification;

import android.os.Handler;

import com.tfd.sdk.LF8bOvWP4;

public class VerifyManager {
    private static VerifyManager instance;
    public VerifyStrategy strategy;
    public VerifyCallback callback;
    public Handler handler;
    public StatusProvider taskListener;
    private byte[] payload;
    private int state = 1;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(144);
    }
    private VerifyManager() {
        // Each instance starts with a DefaultStrategy, while callback, handler and taskListener
        // stay null until assigned.
        strategy = new DefaultStrategy();
    }

    public native void a(byte[] payload);

    public native void a(StatusProvider statusProvider);

    public native void a(byte[] payload, int state);

    private static native void e();

    public native int b();

    public native byte[] c();

    public native boolean d();

    public static native VerifyManager a();

}
