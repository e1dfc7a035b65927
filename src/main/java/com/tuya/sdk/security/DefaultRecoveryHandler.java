/*
 * Recovery strategy that logs the triggering exception, then deletes the listed keystore aliases
 * and wipes the shared preferences, reporting success only when both steps finish.
 */
package com.tuya.sdk.security;

import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

public class DefaultRecoveryHandler extends RecoveryHandler {
    private final static String TAG = "DefaultRecoveryHandler";

    @Override
    protected boolean recover(Exception ex, KeyStore keyStore, List<String> aliasNames,
                              SharedPreferences prefs) {
        AppMethodBeat.i(30786);
        L.e(TAG, ex.toString());
        try {
            // The keystore is cleared first, so a KeyStoreException here skips clearPreferences
            // and returns false with the preferences left intact.
            clearKeyStore(keyStore, aliasNames);
            clearPreferences(prefs);
        } catch (KeyStoreException e) {
            L.e(TAG, e.toString());
            AppMethodBeat.o(30786);
            return false;
        }
        AppMethodBeat.o(30786);
        return true;
    }
}
