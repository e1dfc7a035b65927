/*
 * Replaces the static natives of SQLCipher's SQLiteConnection with methods that forward to the
 * framework SQLiteConnection's static natives through reflection. The private framework helper
 * picks a method by name and argument count, so each shadow has to pass exactly the framework's
 * parameter list. Three calls adapt their arguments: open adds two ints, execute adds a flag, and
 * the cursor-window query passes the window's native pointer. The codec and key calls are answered
 * here without touching the connection. The class keeps no state, and the connection and statement
 * handles are the framework's own values passed back and forth unchanged.
 */
package com.smart.app;

import android.database.CursorWindow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Test helper (registered for every test in robolectric.properties): SQLCipher's connection on the
 * SQLite that Robolectric runs on the JVM. The served sqlcipher-android carries its native library
 * for Android only, so without this every encrypted database the app opens (the scene cache and the
 * other SupportOpenHelperFactory users) fails with UnsatisfiedLinkError. SQLCipher's natives are its
 * fork of the framework's SQLiteConnection natives, which Robolectric's native runtime binds, so each
 * hands on to the framework's; the key is taken and not applied (plain SQLite has no codec), so the
 * files are not encrypted under test.
 */
@Implements(className = "net.zetetic.database.sqlcipher.SQLiteConnection", isInAndroidSdk = false)
public class ShadowSqlCipherConnection {

    /**
     * Takes the first declared static method with the same name and number of parameters, and
     * Method.invoke unboxes the boxed arguments to match it.
     */
    private static Object framework(String name, Object... args) {
        for (Method method : android.database.sqlite.SQLiteConnection.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    // The receiver is null because the framework's natives are static.
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        // A runtime exception from the native, such as a SQLite error, is rethrown
                        // unchanged, so callers see what the framework would throw.
                        throw (RuntimeException) e.getCause();
                    }
                    // Any other cause, checked exception or Error, is wrapped so it can leave this
                    // method without a throws clause.
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // No matching method means the framework's signature differs from the one built here, and
        // the error names the call.
        throw new UnsupportedOperationException(name);
    }

    @Implementation
    protected static boolean nativeHasCodec() {
        // Reports a codec, which lets the key and rekey calls below be reached.
        return true;
    }

    @Implementation
    protected static int nativeKey(long connection, byte[] key) {
        // Returns 0, which the caller takes as success, while the key bytes are ignored.
        return 0;
    }

    @Implementation
    protected static int nativeReKey(long connection, byte[] key) {
        return 0;
    }

    @Implementation
    protected static long nativeOpen(String path, int flags, String label, boolean trace, boolean profile) {
        // The framework's nativeOpen takes two more int parameters than SQLCipher's, so this
        // passes 0 for both to reach the 7-parameter match.
        return (Long) framework("nativeOpen", path, flags, label, trace, profile, 0, 0);
    }

    @Implementation
    protected static void nativeClose(long connection) {
        framework("nativeClose", connection);
    }

    @Implementation
    protected static void nativeRegisterLocalizedCollators(long connection, String locale) {
        framework("nativeRegisterLocalizedCollators", connection, locale);
    }

    @Implementation
    protected static long nativePrepareStatement(long connection, String sql) {
        return (Long) framework("nativePrepareStatement", connection, sql);
    }

    @Implementation
    protected static void nativeFinalizeStatement(long connection, long statement) {
        framework("nativeFinalizeStatement", connection, statement);
    }

    @Implementation
    protected static int nativeGetParameterCount(long connection, long statement) {
        return (Integer) framework("nativeGetParameterCount", connection, statement);
    }

    @Implementation
    protected static boolean nativeIsReadOnly(long connection, long statement) {
        return (Boolean) framework("nativeIsReadOnly", connection, statement);
    }

    @Implementation
    protected static int nativeGetColumnCount(long connection, long statement) {
        return (Integer) framework("nativeGetColumnCount", connection, statement);
    }

    @Implementation
    protected static String nativeGetColumnName(long connection, long statement, int index) {
        return (String) framework("nativeGetColumnName", connection, statement, index);
    }

    @Implementation
    protected static void nativeBindNull(long connection, long statement, int index) {
        framework("nativeBindNull", connection, statement, index);
    }

    @Implementation
    protected static void nativeBindLong(long connection, long statement, int index, long value) {
        framework("nativeBindLong", connection, statement, index, value);
    }

    @Implementation
    protected static void nativeBindDouble(long connection, long statement, int index, double value) {
        framework("nativeBindDouble", connection, statement, index, value);
    }

    @Implementation
    protected static void nativeBindString(long connection, long statement, int index, String value) {
        framework("nativeBindString", connection, statement, index, value);
    }

    @Implementation
    protected static void nativeBindBlob(long connection, long statement, int index, byte[] value) {
        framework("nativeBindBlob", connection, statement, index, value);
    }

    @Implementation
    protected static void nativeResetStatementAndClearBindings(long connection, long statement) {
        framework("nativeResetStatementAndClearBindings", connection, statement);
    }

    @Implementation
    protected static void nativeExecute(long connection, long statement) {
        // The framework's nativeExecute takes a third flag, and false is passed here for an
        // ordinary statement.
        framework("nativeExecute", connection, statement, false);
    }

    /** A statement whose rows are not read (a pragma): as the framework runs a pragma. */
    @Implementation
    protected static void nativeExecuteRaw(long connection, long statement) {
        // Both SQLCipher calls map to one framework method and differ only in this flag, which is
        // true here.
        framework("nativeExecute", connection, statement, true);
    }

    @Implementation
    protected static long nativeExecuteForLong(long connection, long statement) {
        return (Long) framework("nativeExecuteForLong", connection, statement);
    }

    @Implementation
    protected static String nativeExecuteForString(long connection, long statement) {
        return (String) framework("nativeExecuteForString", connection, statement);
    }

    @Implementation
    protected static int nativeExecuteForBlobFileDescriptor(long connection, long statement) {
        return (Integer) framework("nativeExecuteForBlobFileDescriptor", connection, statement);
    }

    @Implementation
    protected static int nativeExecuteForChangedRowCount(long connection, long statement) {
        return (Integer) framework("nativeExecuteForChangedRowCount", connection, statement);
    }

    @Implementation
    protected static long nativeExecuteForLastInsertedRowId(long connection, long statement) {
        return (Long) framework("nativeExecuteForLastInsertedRowId", connection, statement);
    }

    @Implementation
    protected static long nativeExecuteForCursorWindow(long connection, long statement, CursorWindow window,
                                                       int startPos, int requiredPos, boolean countAllRows) {
        // The framework takes the window's native pointer, not the CursorWindow object, so it is
        // read from the private field mWindowPtr.
        long windowPtr = ReflectionHelpers.getField(window, "mWindowPtr");
        // startPos, requiredPos and countAllRows are passed unchanged, and the framework's
        // returned long is handed straight back to SQLCipher.
        return (Long) framework("nativeExecuteForCursorWindow", connection, statement, windowPtr,
                startPos, requiredPos, countAllRows);
    }

    @Implementation
    protected static int nativeGetDbLookaside(long connection) {
        return (Integer) framework("nativeGetDbLookaside", connection);
    }

    @Implementation
    protected static void nativeCancel(long connection) {
        // Cancel and reset-cancel act on the same framework connection handle as every other call,
        // so they reach the statement running on that connection.
        framework("nativeCancel", connection);
    }

    @Implementation
    protected static void nativeResetCancel(long connection, boolean cancelable) {
        framework("nativeResetCancel", connection, cancelable);
    }
}
