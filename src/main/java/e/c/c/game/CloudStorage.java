package e.c.c.game;

import app.match.ui.game.SignInLogEntry;

/**
 * Firebase Storage helper: the storage root, and appending to a text file there.
 */
public class CloudStorage {
    public static final long MAX_TEXT_SIZE = 1024 * 1024;

    public final c.b.d.r.i storage = c.b.d.r.FirebaseStorage.getInstance().getReference();

    /** Downloads folder/file and hands the text (or the failure, when there is none yet) to the payload, which uploads it back. */
    public void upload(String folder, String file, SignInLogEntry payload) {
        c.b.d.r.i ref = storage.a(folder).a(file);
        payload.reference = ref;
        ref.a(MAX_TEXT_SIZE).a(new TextSuccessListener(this, payload)).a(new CallbackFailureListener(this, payload));
    }
}
