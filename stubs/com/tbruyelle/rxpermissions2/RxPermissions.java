// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which Maven Central does not serve.
// request() answers true at once when every permission is already granted; otherwise it asks the
// system and answers when the host page reports the result in its "requestPermission" local
// broadcast (as WXPageActivity does), true only if all were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import io.reactivex.Observable;

public class RxPermissions {
    private static int nextCode = 4200;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= isGranted(p);
        }
        if (all) {
            return Observable.just(true);
        }
        final int code = nextCode++;
        return Observable.create(emitter -> {
            final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getIntExtra("REQUEST_PERMISSION_CODE", -1) != code) {
                        return;
                    }
                    lbm.unregisterReceiver(this);
                    int[] results = intent.getIntArrayExtra("grantResults");
                    boolean granted = results != null && results.length == permissions.length;
                    if (results != null) {
                        for (int r : results) {
                            granted &= r == PackageManager.PERMISSION_GRANTED;
                        }
                    }
                    emitter.onNext(granted);
                    emitter.onComplete();
                }
            };
            lbm.registerReceiver(receiver, new IntentFilter("requestPermission"));
            emitter.setCancellable(() -> lbm.unregisterReceiver(receiver));
            ActivityCompat.requestPermissions(activity, permissions, code);
        });
    }
}
