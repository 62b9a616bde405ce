// Stand-in for Firebase Storage's FirebaseStorage (not named by the app, so under its real name).
package c.b.d.r;

/** Files kept under the app's files dir, in "cloud/". */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public i getReference() {
        return new i("");
    }
}
