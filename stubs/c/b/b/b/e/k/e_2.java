// Stand-in for Google Play services' GoogleApiClient (obfuscated c.b.b.b.e.k.e_2), handed to the Snapshots API.
package c.b.b.b.e.k;

public class e_2 {
}
