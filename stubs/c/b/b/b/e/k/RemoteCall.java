// Stand-in for Google Play services' RemoteCall (com.google.android.gms.common.api.internal; this app never names the
// type): the work of one Play Games call.
package c.b.b.b.e.k;

public interface RemoteCall {
}
