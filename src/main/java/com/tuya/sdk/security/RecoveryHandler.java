package com.tuya.sdk.security;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses decide how to recover; the helpers below silently do nothing when given null
 * arguments.
 */
public abstract class RecoveryHandler {

    /**
     * Recover from an error.
     *
     * @param ex        The exception.
     * @param keyStore  The Android keystore.
     * @param aliasNames The alias names.
     * @param prefs     The shared preferences.
     * @return Whether recovery succeeded or failed.
     */
    protected abstract boolean recover(Exception ex, KeyStore keyStore,
                                       List<String> aliasNames, SharedPreferences prefs);

    /**
     * Override this to clear the keystore. Will be called when a recovery attempt is made.
     *
     * @param keyStore  The android keystore.
     * @param aliasNames The alias names.
     */
    void clearKeyStore(KeyStore keyStore, List<String> aliasNames) throws KeyStoreException {
        // Null keystore or alias list means nothing to delete, not an error.
        if (keyStore == null || aliasNames == null) {
            return;
        }

        Iterator<String> aliasNameItr = aliasNames.iterator();
        while (aliasNameItr.hasNext()) {
            String aliasName = aliasNameItr.next();
            // Only aliases actually present are deleted, so unknown or duplicate names are skipped
            // without failing.
            if (keyStore.containsAlias(aliasName)) {
                keyStore.deleteEntry(aliasName);
            }
        }
    }


    /**
     * Clear the keystore of all its contents.
     *
     * <p><strong>Dangerous!</strong>
     *
     * <p>This will delete <strong>all</strong> the contents of the keystore.
     * Make sure you really want to do this.
     *
     * @param keyStore An initialized Android keystore.
     * @throws KeyStoreException If the keystore has not been initialised.
     */
    void clearKeystore(KeyStore keyStore) throws KeyStoreException {
        if (keyStore == null) {
            return;
        }

        // The aliases are copied into a list first so entries are not deleted while the keystore
        // enumeration is still being walked.
        Enumeration<String> aliases = keyStore.aliases();
        for (String alias : Collections.list(aliases)) {
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }
        }
    }

    /**
     * Override this to clear the preferences. Will be called when a recovery attempt is made.
     *
     * @param prefs The shared prefs.
     */
    void clearPreferences(SharedPreferences prefs) {
        // apply() writes asynchronously, so the cleared state may not be on disk when this
        // returns.
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
