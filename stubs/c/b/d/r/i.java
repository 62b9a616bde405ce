// Stand-in for Firebase Storage's StorageReference (obfuscated c.b.d.r.i): a file <filesDir>/cloud/<path> of the running app.
package c.b.d.r;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import c.b.b.b.m.h;

/**
 * Reads and writes a file under the app's files dir at once, so unlike Firebase Storage each
 * returned task is already complete.
 */
public class i {
    private final String path;

    i(String path) {
        this.path = path;
    }

    /** child */
    public i a(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new i(path.isEmpty() ? child : path + "/" + child);
    }

    /** putBytes */
    public e0 a(byte[] bytes) {
        e0 task = new e0();
        try {
            File file = file();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            task.setResult(new e0.b_2());
        } catch (IOException e) {
            task.setException(e);
        }
        return task;
    }

    /** getBytes: fails when there is no such file or it is larger than maxDownloadSizeBytes. */
    public h<byte[]> a(long maxDownloadSizeBytes) {
        h<byte[]> task = new h<>();
        File file = file();
        try {
            if (!file.isFile())
                throw new FileNotFoundException("Object does not exist at location: " + path);
            if (file.length() > maxDownloadSizeBytes)
                throw new IOException("the maximum allowed size was exceeded: " + path);
            task.setResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            task.setException(e);
        }
        return task;
    }

    private File file() {
        return new File(ActivityThread.currentApplication().getFilesDir(), "cloud/" + path);
    }
}
