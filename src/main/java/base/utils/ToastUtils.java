/*
 * Two static helpers: a lazily built, process-wide Room AccountDatabase and an MD5 signature of
 * text joined with a key. getDatabase is synchronized, so callers racing on first use build the
 * database only once, from the context LoginManager supplies.
 */
package base.utils;

import android.arch.persistence.room.Room;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.account.AccountDatabase;
import sdk.core.LoginManager;

public class ToastUtils {

    private static AccountDatabase database;

    /**
     * The app's one account database; queries may run on the main thread.
     */
    public static synchronized AccountDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(LoginManager.getContext(), AccountDatabase.class, "xqhy_account.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    /**
     * Lower-case hex MD5 of text followed by key.
     */
    public static String sign(String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads to 32 hex digits, so
            // a digest that starts with zero bytes keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
