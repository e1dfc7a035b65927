/*
 * Builds a credential-service BeginGetCredentialOption straight from an id, a type and a bundle,
 * with no checks of its own.
 */
package unnamed;

import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

public final class BeginGetCredentialOptions {
    public static BeginGetCredentialOption createBeginGetCredentialOption(String id, String type, Bundle bundle) {
        return new BeginGetCredentialOption(id, type, bundle);
    }
}
