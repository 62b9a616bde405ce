// Stand-in for Play Billing's internal log and bundle helpers (zzb, obfuscated c.b.b.b.j.k.t).
package c.b.b.b.j.k;

import android.os.Bundle;
import android.util.Log;

public final class t {

    /** Verbose log. */
    public static void a(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    /** Warning log. */
    public static void b(String tag, String msg) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    /** Warning log with the exception. */
    public static void a(String tag, String msg, Throwable e) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, e);
        }
    }

    /** Response code of a billing service bundle; a bundle without one means OK. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            a(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        b(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** Debug message of a billing service bundle, "" when absent. */
    public static String b(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return "";
        }
        Object msg = bundle.get("DEBUG_MESSAGE");
        if (msg == null) {
            a(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (msg instanceof String) {
            return (String) msg;
        }
        b(tag, "Unexpected type for debug message: " + msg.getClass().getName());
        return "";
    }

    /** Name of a BillingResponseCode. */
    public static String a(int code) {
        switch (code) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            default: return "RESPONSE_CODE_UNSPECIFIED";
        }
    }
}
