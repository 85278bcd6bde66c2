/*
 * Computes a file's MD5 as lowercase hex by streaming it through 8192-byte reads. Hashing is
 * static, so the instance fields and constructors play no part in it.
 */
package app.hash;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileHasher {
    public int kind;
    public Object target;

    public FileHasher(Context context) {
    }

    public FileHasher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Returns the lowercase hex MD5 of the file's bytes. */
    public static String computeHash(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file. An empty file skips the loop and still yields the
            // digest of zero bytes.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases the file even when a read throws. The exception still
            // propagates to the caller.
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff turns a signed byte into 0-255 so %02x always prints two digits; byte -1
            // becomes "ff", not "ffffffff". MD5's 16 bytes give a 32-character string.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
