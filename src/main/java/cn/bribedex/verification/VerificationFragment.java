/*
 * Fragment extending BaseFragment2 whose creation, view building and teardown all run in native
 * code, which the static initializer loads before any of these lifecycle calls.
 */
package cn.bribedex.verification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tfd.sdk.LF8bOvWP4;

public class VerificationFragment extends BaseFragment2 {

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(230);
    }
    /**
     * The static native b() returns a String.
     */
    private static native String b();
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroyView();

    @Override
    public native void onDestroy();
}
