// Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api; this app never names the type):
// the outcome of a GoogleApiClient call; here always a failure status, as Play services are not on this device.
package c.b.b.b.e.k;

public class PendingResult {
    public final Exception status;

    public PendingResult(Exception status) {
        this.status = status;
    }
}
