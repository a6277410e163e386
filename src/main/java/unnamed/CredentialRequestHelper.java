/*
 * Static helper that adds one credential option to a GetCredentialRequest builder, changing the
 * builder in place.
 */
package unnamed;

import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;

public abstract class CredentialRequestHelper {
  public static void addCredentialOption(GetCredentialRequest.Builder builder, final CredentialOption option) {
    builder.addCredentialOption(option);
  }
}
