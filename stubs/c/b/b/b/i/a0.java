// Stand-in for Play Games' get-all-leaderboards-intent call (obfuscated c.b.b.b.i.a0).
package c.b.b.b.i;

import c.b.b.b.e.k.TaskApiCall;

public class a0 extends TaskApiCall {
}
