// Stand-in for Play Billing's telemetry transport (obfuscated c.a.a.a.c0): without Google's transport the events go to the log.
package c.a.a.a;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import c.b.b.b.j.k.t;
import c.b.b.b.j.k.v4;

public final class c0 {
    private final b0 transformer = new b0();

    /** The context is what Google's transport would start from; the stand-in needs none. */
    public c0(Context context) {
    }

    public final void a(v4 event) {
        byte[] data = (byte[]) transformer.a(event);
        t.a("BillingLogger", new String(data, StandardCharsets.UTF_8));
    }
}
