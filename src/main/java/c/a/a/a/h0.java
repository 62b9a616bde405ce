/*
 * Immutable pair whose final fields are assigned only by the constructor.
 */
package c.a.a.a;

/**
 * 返回结果和代码组合
 */
public final class h0 {

    public final g a;

    public final int b;

    public h0(g a, int b) {
        this.a = a;
        this.b = b;
    }

}
