// Stand-in for protobuf-lite's message Builder in Play Billing's telemetry (obfuscated c.b.b.b.j.k.x0).
package c.b.b.b.j.k;

public abstract class x0 {
    /** The message being built. */
    public Object e;
    /** Set once the message was handed out; the next edit works on a copy. */
    public boolean f;

    protected x0(Object message, boolean shared) {
        this.e = message;
        this.f = shared;
    }

    /** copyOnWrite */
    public final void c() {
        if (f) {
            e = b(e);
            f = false;
        }
    }

    /** build */
    public final Object a() {
        f = true;
        return e;
    }

    /** A field-by-field copy of the message. */
    protected abstract Object b(Object message);
}
