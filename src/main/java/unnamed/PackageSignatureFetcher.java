/*
 * Returns a package's signing certificates by requesting its PackageInfo with
 * PackageManager.GET_SIGNATURES (64); throws NameNotFoundException when no package has that name.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureFetcher extends SignatureReader {
    public PackageSignatureFetcher(int maxSignatures) {
        super(maxSignatures);
    }

    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String str)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
