// Stand-in for Play Billing's getBuyIntentExtraParams call (obfuscated c.a.a.a.r). There is no billing service
// interface to ask for a buy intent, so the call fails as a remote call to a lost service does.
package c.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class r implements Callable<Bundle> {
    public r(d_2 client, int apiVersion, String sku, String type, f params, Bundle extraParams) {
    }

    @Override
    public Bundle call() throws RemoteException {
        throw new RemoteException("Billing service can't be reached.");
    }
}
