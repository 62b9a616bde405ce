// Stand-in for Play Billing's BillingClientImpl (obfuscated c.a.a.a.d_2): the state and helpers the app's inlined
// startConnection/query/purchase code uses. Nothing here reaches a Play Store, so setup ends with billing unavailable.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import c.b.b.b.j.k.a4;
import c.b.b.b.j.k.n4;
import c.b.b.b.j.k.t;
import c.b.b.b.j.k.w3;

public class d_2 extends c_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** Play Billing Library version sent to the service. */
    public final String b;
    /** Main-thread handler. */
    public final Handler c_4;
    /** Broadcast manager; d.b is the PurchasesUpdatedListener. */
    public final e0 d;
    /** Application context. */
    public final Context e;
    /** The bound billing service, while bound. */
    public volatile IBinder g;
    public volatile ServiceConnection h;
    /** What the connected service supports: i subscriptions, l extra buy-intent params, n API 9 (acknowledge, pending
     * purchases), q offer-id tokens, r API 15, s multi-item purchases, t_2 ProductDetails (API 17), v pending purchases
     * for subscriptions, A alternative billing. */
    public boolean i;
    public boolean l;
    public boolean n;
    public boolean q;
    public boolean r;
    public boolean s;
    public boolean t_2;
    public boolean v;
    public boolean A;
    /** Pending purchases params. */
    public final h z_2;
    private final a0 logger;
    private ExecutorService executor;

    public d_2(h pendingPurchasesParams, Activity activity, k listener) {
        this.a = 0;
        this.b = "7.0.0";
        this.c_4 = new Handler(Looper.getMainLooper());
        this.z_2 = pendingPurchasesParams;
        this.e = activity.getApplicationContext();
        n4 clientInfo = new n4();
        clientInfo.zzd = 3;
        clientInfo.zze = b;
        clientInfo.zzf = e.getPackageName();
        this.logger = new a0(e, clientInfo);
        if (listener == null) {
            t.b("BillingClient", "Billing client should have a valid listener but the provided is null.");
        }
        this.d = new e0(listener);
    }

    /** isReady */
    @Override
    public boolean b() {
        return a == 2 && g != null && h != null;
    }

    /** endConnection */
    @Override
    public void a() {
        a(y.a(12));
        try {
            if (h != null && g != null) {
                t.a("BillingClient", "Unbinding from service.");
                e.unbindService(h);
                h = null;
            }
            g = null;
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception ex) {
            t.a("BillingClient", "There was an exception while ending connection!", ex);
        } finally {
            a = 3;
        }
    }

    /** Logs a failed API call. */
    public final void a(w3 failure) {
        logger.a(failure);
    }

    /** Logs a successful API call. */
    public final void a(a4 success) {
        logger.a(success);
    }

    /** Reports a failed purchase flow to the PurchasesUpdatedListener on the main thread. */
    public final void a(g result) {
        if (Thread.interrupted()) {
            return;
        }
        c_4.post(() -> d.b.a(result, null));
    }

    /** Acknowledge timed out. */
    public final void a(b_2 listener) {
        a(y.a(24, 3, z.m));
        listener.a(z.m);
    }

    /** Purchases query timed out. */
    public final void a(j listener) {
        a(y.a(24, 9, z.m));
        listener.a(z.m, c.b.b.b.j.k.f.d());
    }

    /** SKU details query timed out. */
    public final void a(m listener) {
        a(y.a(24, 8, z.m));
        listener.a(z.m, null);
    }

    /** Runs a service call on the billing executor; onTimeout runs (on handler) if it is not done in time. */
    public final <T> Future<T> a(Callable<T> callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), runnable -> {
                Thread thread = new Thread(runnable, "PlayBillingLibrary");
                thread.setDaemon(true);
                return thread;
            });
        }
        try {
            Future<T> task = executor.submit(callable);
            handler.postDelayed(() -> {
                if (!task.isDone() && !task.isCancelled()) {
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                    t.b("BillingClient", "Async task is taking too long, cancel it!");
                    task.cancel(true);
                }
            }, (long) (timeoutMs * 0.95d));
            return task;
        } catch (Exception ex) {
            t.a("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }

    /** Handler for results: the caller's looper, else the main one. */
    public final Handler c() {
        return Looper.myLooper() == null ? c_4 : new Handler(Looper.myLooper());
    }

    /** Result for a call that could not run in the current connection state. */
    public final g d() {
        return (a == 0 || a == 3) ? z.l : z.j;
    }

    /**
     * Test hook, never called by the app: reports a completed purchase with OK to the PurchasesUpdatedListener, as
     * the Play Store does after the user buys. Without a Play Store this is the only way a purchase reaches the app.
     */
    public void reportPurchase(i purchase) {
        List<i> purchases = new ArrayList<>();
        purchases.add(purchase);
        d.b.a(z.k, purchases);
    }
}
