/*
 * Task producing a byte array. Its constructor hands the task to VerifyManager's
 * a(StatusProvider), installs a VerifyConfig callback and this task's Handler on the VerifyManager
 * from VerifyManager.a(), and sets Callbacks.enabled. The Handler's message processing is native
 * and runs on the main looper.
 */
package cn.bribedex.verification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tfd.sdk.LF8bOvWP4;

import java.lang.ref.WeakReference;

public class FaceVerifyTask extends BaseVerifyTask<byte[]> {

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(242);
    }

    public FaceVerifyTask(Activity activity) {
        super(activity);
        VerifyManager.a().a(this);
        VerifyManager.a().callback = new VerifyConfig(this.activity);
        VerifyManager.a().handler = handler;
        Callbacks.enabled = true;
    }

    public native void e();

    /**
     * Field initializers run right after super() returns, so this field is already set when the
     * constructor passes it to VerifyManager.
     */
    private VerifyHandler handler = new VerifyHandler(this);

    private static class VerifyHandler extends Handler {
        /**
         * A weak reference lets the task be garbage-collected while messages are still queued on
         * the main looper.
         */
        private WeakReference<FaceVerifyTask> taskRef;

        static {
            System.loadLibrary("jade2_LF8bOvWP4");
            LF8bOvWP4.interfaceV(143);
        }
        VerifyHandler(FaceVerifyTask task) {
            super(Looper.getMainLooper());
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        public native void handleMessage(Message msg);
    }

}
