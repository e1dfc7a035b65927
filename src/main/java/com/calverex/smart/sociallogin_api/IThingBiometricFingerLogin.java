package com.calverex.smart.sociallogin_api;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

/**
 * Finger sign-in: an account's secret is kept encrypted under a key that a fingerprint unlocks.
 * The cache identifier names the account's stored secret.
 */
public interface IThingBiometricFingerLogin {
    boolean hasFingerLoginData(@NonNull String cacheIdentifier);

    MMKVManager getMMKVManager();

    /** 0 no biometric API, 1 no fingerprint hardware, 2 no finger enrolled, 3 supported. */
    int getBiometricSupportStatus();

    boolean isCipherMissing(@NonNull String cacheIdentifier);

    void clearFingerData(@NonNull String cacheIdentifier);

    /** Turns finger sign-in on for the account: its secret is fetched and stored under the finger's key. */
    void openFingerLogin(FragmentActivity activity, @NonNull String cacheIdentifier, @NonNull IThingBiometricFingerCallback callback);

    void loginWithFinger(FragmentActivity activity, @NonNull String cacheIdentifier, @NonNull String countryCode, @NonNull String username, IThingBiometricFingerCallback callback);
}
