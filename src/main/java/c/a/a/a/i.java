package c.a.a.a;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class i {
    public final String a;
    public final JSONObject c;
    public final String b;

    /**
     * Creates a purchase.
     * @param jsonPurchaseInfo the JSON representation of the purchase.
     * @param purchaseSignature the signature of the purchase data.
     * @throws JSONException if an exception occurs while parsing the JSON of the purchase.
     */
    public i(String jsonPurchaseInfo, String purchaseSignature) throws JSONException {
        a = jsonPurchaseInfo;
        b = purchaseSignature;
        c = new JSONObject(a);
    }

    /**
     * Returns the list of product identifiers.
     */
    @Deprecated
    public ArrayList<String> a() {
        ArrayList<String> skus = new ArrayList<>();
        if (c.has("productIds")) {
            JSONArray array = c.optJSONArray("productIds");
            if (array == null) {
                return skus;
            }
            for (int i = 0; i < array.length(); i++) {
                skus.add(array.optString(i));
            }
        } else if (c.has("productId")) {

            skus.add(c.optString("productId"));
        }
        return skus;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof i)) {
            return false;
        }
        i o = (i) obj;
        return TextUtils.equals(a, o.a)
                && TextUtils.equals(b, o.b);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
