// Stand-in for Play Billing's getBuyIntent call (obfuscated c.a.a.a.l0). There is no billing service interface to ask
// for a buy intent, so the call fails as a remote call to a lost service does.
package c.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class l0 implements Callable<Bundle> {
    public l0(d_2 client, String sku, String type) {
    }

    @Override
    public Bundle call() throws RemoteException {
        throw new RemoteException("Billing service can't be reached.");
    }
}
