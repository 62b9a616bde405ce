/*
 * Wraps a payload of type w3, a4 or a5 into a v4 entry and passes it to b.a. The entry is built
 * through a u4 builder, which is seeded with the current n4 held in field a. The payload goes into
 * zzf, and zze records which of the three types it is. The overloads that take an int first
 * rebuild field a with that code, so the code stays on every later entry. Any Throwable is caught
 * and reported under the "BillingLogger" tag.
 */
package c.a.a.a;

import android.content.Context;

import c.b.b.b.j.k.a4;
import c.b.b.b.j.k.a5;
import c.b.b.b.j.k.h4;
import c.b.b.b.j.k.n4;
import c.b.b.b.j.k.u4;
import c.b.b.b.j.k.v4;
import c.b.b.b.j.k.w3;
import c.b.b.b.j.k.x0;

/**
 * Wraps events into v4 log entries and hands them to c0.
 */
public final class a0 {

    public final c0 b;
    public n4 a;

    /**
     * A null failure is dropped silently; a non-null one is logged with zze tag 2.
     */
    public final void a(w3 failure) {
        if (failure == null) {
            return;
        }
        try {
            u4 builder = v4.k_3();
            builder.a(a);
            // Every builder use here calls c() before writing to builder.e.
            builder.c();
            v4 event = (v4) builder.e;
            event.zzf = failure;
            event.zze = 2;
            b.a((v4) builder.a());
            return;
        } catch (Throwable e) {
            c.b.b.b.j.k.t.a("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * The code lives on in field a, so after a(x, 5) a plain a(y) still carries zzg 5.
     */
    public final void a(w3 failure, int code) {
        try {
            x0 builder = a.d();
            builder.c();
            n4 message = (n4) builder.e;
            // The OR with 4 sets that one bit and keeps any other bits already in zzd.
            message.zzd |= 4;
            message.zzg = code;
            a = (n4) builder.a();
            // Field a is updated even when failure is null; in that case the call below logs
            // nothing.
            a(failure);
            return;
        } catch (Throwable e) {
            c.b.b.b.j.k.t.a("BillingLogger", "Unable to log.", e);
        }
    }

    public final void a(a4 source) {
        if (source == null) {
            return;
        }
        try {
            u4 builder = v4.k_3();
            builder.a(a);
            builder.c();
            v4 event = (v4) builder.e;
            event.zzf = source;
            // Tag 3 marks an a4 payload.
            event.zze = 3;
            b.a((v4) builder.a());
            return;
        } catch (Throwable e) {
            c.b.b.b.j.k.t.a("BillingLogger", "Unable to log.", e);
        }
    }


    public final void a(a4 source, int code) {
        try {
            x0 builder = this.a.d();
            builder.c();
            n4 message = (n4) builder.e;
            message.zzd |= 4;
            message.zzg = code;
            this.a = (n4) builder.a();
            a(source);
            return;
        } catch (Throwable e) {
            c.b.b.b.j.k.t.a("BillingLogger", "Unable to log.", e);
        }
    }

    public final void a(a5 kind) {
        if (kind == null) {
            return;
        }
        try {
            u4 builder = v4.k_3();
            builder.a(a);
            builder.c();
            v4 event = (v4) builder.e;
            event.zzf = kind;
            // Tag 4 marks an a5 payload.
            event.zze = 4;
            b.a((v4) builder.a());
            return;
        } catch (Throwable e) {
            c.b.b.b.j.k.t.a("BillingLogger", "Unable to log.", e);
        }
    }

    public static final c.b.b.b.j.k.i c_4;

    static {
        // Built once, when the class loads, from the action string and three h4 constants.
        c_4 = c.b.b.b.j.k.i.a("com.android.vending.billing.PURCHASES_UPDATED", h4.PURCHASES_UPDATED_ACTION, h4.LOCAL_PURCHASES_UPDATED_ACTION, h4.ALTERNATIVE_BILLING_ACTION);
    }

    public a0(Context context, n4 billingLog) {
        this.b = new c0(context);
        // billingLog is the starting value of the n4 that every entry is built on.
        this.a = billingLog;
    }
}
