// Stand-in for the obfuscated androidx activity b.h.d.n (androidx.core.app.ComponentActivity): a plain Activity.
package b.h.d;

public class n extends android.app.Activity {
}
