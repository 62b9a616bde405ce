// Stand-in for Google Drive's Drive class (obfuscated c.b.b.b.f.a_2): e = SCOPE_APPFOLDER, the app-data scope that
// Play Games saved games need.
package c.b.b.b.f;

import c.b.b.b.e.k.Scope;

public class a_2 {
    public static final Scope e = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
