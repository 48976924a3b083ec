/*
 * Fragment whose creation, activity-result handling and a() are native; it holds a SparseArray
 * from int keys to ActivityResultHelper.Callback2 instances that only those native methods can
 * read or fill.
 */
package cn.bribedex.verification;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.tfd.sdk.LF8bOvWP4;

public class ResultFragment extends Fragment {
    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(140);
    }
    /**
     * The SparseArray is created with the fragment, so it starts empty and is never null.
     */
    private SparseArray<ActivityResultHelper.Callback2> pendingCallbacks = new SparseArray<>();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void a(Intent intent, ActivityResultHelper.Callback2 callback);
}
