// Stand-in for Play Billing's third telemetry event message (obfuscated c.b.b.b.j.k.a5); nothing here creates one.
package c.b.b.b.j.k;

public final class a5 {
}
