// Stand-in for Google Play services' TaskApiCall (com.google.android.gms.common.api.internal; this app never names the
// type): one call a GoogleApi client runs, built from a RemoteCall or carrying its own work.
package c.b.b.b.e.k;

public class TaskApiCall {
    protected TaskApiCall() {
    }

    public TaskApiCall(RemoteCall call) {
    }
}
