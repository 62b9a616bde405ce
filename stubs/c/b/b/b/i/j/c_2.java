// Stand-in for Play Games' Snapshots API interface (obfuscated c.b.b.b.i.j.c_2).
package c.b.b.b.i.j;

public interface c_2 {
}
