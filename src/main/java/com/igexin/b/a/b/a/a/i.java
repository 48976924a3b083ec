/*
 * Maps each message's `what` code to calls on the `d` instance held in `a`, so every reaction runs
 * on the main thread; unknown codes are ignored.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.push.core.e_2;

import java.net.Socket;

// Handles socket state messages on the main looper.
class i extends Handler {
    final d a;

    public i(d paramSocketManager) {
        super(Looper.getMainLooper());
        this.a = paramSocketManager;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 0:
                if (!this.a.j()) {
                    this.a.e();
                }
                return;
            case 1:
                this.a.k = false;
                return;
            case 2:
                // The message object must be a Socket, or the cast throws.
                d.access$4200(this.a, (Socket) paramMessage.obj);
                return;
            case 5:
                if (this.a.i()) {
                    com.igexin.b.a.c.b.a("S-SM|tcp already close reconnect immediately");
                    // The message object must be a Boolean, which is passed through to `f`;
                    // otherwise `a.f()` runs first.
                    e_2.a().h().f(((Boolean) paramMessage.obj).booleanValue());
                    return;
                }
                com.igexin.b.a.c.b.a("S-SM|reconnect will run after close");
                this.a.f();
                return;
            case 4:
                this.a.k();
                // After `a.k()`, when fields j, i and h are all null, `f(false)` is called through
                // `e_2`; otherwise `f()` or `g()` is chosen by `a.i()`.
                if ((this.a.j == null) && (this.a.i == null) && (this.a.h == null)) {
                    e_2.a().h().f(false);
                    return;
                }
                if (!this.a.i()) {
                    this.a.f();
                    return;
                }
                this.a.g();
                return;
            case 3:
                if (!this.a.i()) {
                    return;
                }
                this.a.g();
                return;
        }
    }
}
