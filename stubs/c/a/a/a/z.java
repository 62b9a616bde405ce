// Stand-in for Play Billing's BillingResults constants (zzat, obfuscated c.a.a.a.z).
package c.a.a.a;

public final class z {
    public static final g b = a(-2, "Client does not support acknowledging purchases.");
    public static final g c = a(3, "Billing service unavailable on device.");
    public static final g d = a(5, "Client is already in the process of connecting to billing service.");
    public static final g f = a(5, "SKU type can't be empty.");
    public static final g g = a(5, "Product type can't be empty.");
    public static final g h = a(-2, "Client does not support extra params.");
    public static final g i = a(5, "Invalid purchase token.");
    public static final g j = a(6, "An internal error occurred.");
    public static final g k = a(0, "");
    public static final g l = a(-1, "Service connection is disconnected.");
    public static final g m = a(-3, "Timeout communicating with service.");
    public static final g n = a(-2, "Client does not support subscriptions.");
    public static final g o = a(-2, "Client does not support multi-item purchases.");
    public static final g p = a(-2, "Client does not support offer_id_token.");
    public static final g q = a(-2, "Client does not support ProductDetails.");
    public static final g s = a(5, "Please provide a valid PurchasesUpdatedListener.");

    /** A result with this response code and debug message. */
    public static g a(int code, String message) {
        g result = new g();
        result.a = code;
        result.b = message;
        return result;
    }
}
