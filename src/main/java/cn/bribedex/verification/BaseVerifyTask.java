/*
 * Abstract base for tasks that produce a Result<T>: the constructor passes the Activity through
 * ActivityUtil.checkActivity and creates a fresh VerifyStatus and Result, while every other method
 * is native.
 */
package cn.bribedex.verification;

import android.app.Activity;

import cn.anicert.verification.beans.Result;

import com.tfd.sdk.LF8bOvWP4;

import java.util.concurrent.CountDownLatch;

public abstract class BaseVerifyTask<T> implements StatusProvider<Result<T>> {

    protected Result<T> result;
    protected CountDownLatch latch;
    protected Activity activity;
    protected VerifyStatus status;

    static {
        // The native library has to be loaded before any native method of this class runs, which
        // is why it happens in the static initializer, followed by a fixed interfaceV call.
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(235);
    }

    public BaseVerifyTask(Activity activity) {
        this.activity = ActivityUtil.checkActivity(activity);
        this.status = new VerifyStatus();
        this.result = new Result<>();
    }

    public native Result<T> c();

    protected native void b();

    @Override
    public native VerifyStatus a();

    protected native void d();
}
