/*
 * Starts a new credential option builder from a type string plus the request and candidate query
 * bundles, which are passed unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class CredentialOptionBuilderFactory {
   public static android.credentials.CredentialOption.Builder newBuilder(String type, Bundle requestData, Bundle candidateQueryData) {
      return new android.credentials.CredentialOption.Builder(type, requestData, candidateQueryData);
   }
}
