/*
 * Builds an at from its public fields once registrationStatus is non-zero and both Long times are
 * set; token, authVersion, the installation id and refreshToken may stay null.
 */
package unnamed;

public final class AuthTokenBuilder {
    public String authVersion;
    public String token;
    public String firebaseInstallationId;
    public int registrationStatus;
    public Long expiresInSecs;
    public String refreshToken;
    public Long tokenCreationEpochInSecs;

    public final at build() {
        // Each missing name is appended with a leading space, so status 0 with a null
        // expiresInSecs gives " registrationStatus expiresInSecs" after the prefix; if o returns,
        // build returns null.
        String concat;
        if (this.registrationStatus == 0) {
            concat = " registrationStatus";
        } else {
            concat = "";
        }
        if (this.expiresInSecs == null) {
            concat = concat.concat(" expiresInSecs");
        }
        if (this.tokenCreationEpochInSecs == null) {
            concat = concat.concat(" tokenCreationEpochInSecs");
        }
        if (concat.isEmpty()) {
            return new at(this.token, this.registrationStatus, this.authVersion, this.firebaseInstallationId, this.expiresInSecs, this.tokenCreationEpochInSecs, this.refreshToken);
        }
        CoroutineErrors.o("Missing required properties:".concat(concat));
        return null;
    }
}
