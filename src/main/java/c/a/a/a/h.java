package c.a.a.a;

public final class h {
    public final boolean a;

    public final boolean b;

    public h(boolean subscriptionsSupported, boolean inAppItemsSupported, d0 debugMessage) {
        this.a = subscriptionsSupported;
        this.b = inAppItemsSupported;
    }

}
