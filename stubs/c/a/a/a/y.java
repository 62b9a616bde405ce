// Stand-in for Play Billing's telemetry log builders (zzaq, obfuscated c.a.a.a.y); the client hands the results to its logger.
package c.a.a.a;

import c.b.b.b.j.k.a4;
import c.b.b.b.j.k.w3;

public final class y {

    /** A failed API call: library error code, API operation and the result given to the app. */
    public static w3 a(int errorCode, int operation, g result) {
        w3 event = new w3();
        event.zzd = errorCode;
        event.zze = operation;
        event.zzf = result.a;
        event.zzg = result.b;
        return event;
    }

    /** A successful API call. */
    public static a4 a(int operation) {
        a4 event = new a4();
        event.zzd = operation;
        return event;
    }
}
