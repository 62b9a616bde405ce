// Stand-in for Play Billing's BillingServiceConnection (obfuscated c.a.a.a.w). The stand-in has no billing service
// interface, so a service that does bind can't be asked what it supports: setup then ends with billing unavailable.
package c.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import c.b.b.b.j.k.t;

public final class w implements ServiceConnection {
    public final d_2 a;
    public final e_2 b;

    public w(d_2 client, e_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        t.a("BillingClient", "Billing service connected.");
        a.g = service;
        a.a = 0;
        t.b("BillingClient", "Billing service can't be queried: no billing interface in this build.");
        a.a(y.a(42, 6, z.c));
        b.a(z.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        t.b("BillingClient", "Billing service disconnected.");
        a.g = null;
        a.a = 0;
    }
}
