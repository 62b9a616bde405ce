// Stand-in for Play Billing's SkuDetails (obfuscated c.a.a.a.l): the product's JSON as the Play Store sends it.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class l {
    public final JSONObject b;

    public l(String jsonSkuDetails) throws JSONException {
        b = new JSONObject(jsonSkuDetails);
    }

    /** getSku */
    public String a() {
        return b.optString("productId");
    }

    /** getType */
    public String b() {
        return b.optString("type");
    }

    /** Package name of the product. */
    public String c() {
        return b.optString("packageName");
    }

    /** skuDetailsToken */
    public String d() {
        return b.optString("skuDetailsToken");
    }
}
