/*
 * Android TLS support that keeps the TLS providers reporting themselves supported and delegates
 * socket configuration and negotiated-protocol lookup to the first one matching a socket. Chain
 * cleaning prefers the platform X509TrustManagerExtensions, falling back to a cleaner built from a
 * trust root index; cleartext permission comes from the platform network security policy.
 */
package app.tls;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import carousel.CarouselBase;

import cleaners.BasicCertChainCleaner;

import collections.CollectionHelpers;

import http.Protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

import providers.Android29Provider;
import providers.DefaultProvider;
import providers.ExtensionsCertChainCleaner;
import providers.GmsProvider;
import providers.OpenSslProvider;
import providers.ReflectionProvider;
import providers.TlsProvider;

public final class PlatformTlsSupport extends PlatformBase {

    /**
     * Evaluated once at class load; true only when PlatformCompanion reports support and the
     * device runs API 29 or newer.
     */
    public static final boolean isApi29Plus = PlatformCompanion.isSupported() && Build.VERSION.SDK_INT >= 29;
    /**
     * Holds the supported TlsProvider objects, not trust managers, in the order they were listed;
     * the matching methods scan it front to back.
     */
    public final ArrayList trustManagers;

    public PlatformTlsSupport() {
        // Null entries are dropped, so the API 29 provider is only present when supported.
        List tlsProviders = CollectionHelpers.listOf(new TlsProvider[]{
                PlatformCompanion.isSupported() && Build.VERSION.SDK_INT >= 29 ? new Android29Provider() : null,
                new ReflectionProvider(OpenSslProvider.providerClass),
                new ReflectionProvider(DefaultProvider.providerClass),
                new ReflectionProvider(GmsProvider.providerClass)});
        ArrayList<TlsProvider> filteredProviders = new ArrayList();

        // isSupported is checked once here, so a provider that is unsupported at construction is
        // never consulted later.
        for (Object element : tlsProviders) {
            if (((TlsProvider) element).isSupported()) {
                filteredProviders.add((TlsProvider) element);
            }
        }

        this.trustManagers = filteredProviders;
    }

    @Override
    public final CarouselBase buildCertificateChainCleaner(X509TrustManager trustManager) {
        CarouselBase extensionsCleaner = null;
        X509TrustManagerExtensions extensions = null;
        // The extensions constructor throws IllegalArgumentException for a trust manager type it
        // cannot wrap; that case leaves extensions null and selects the fallback.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException ignore) {
        }

        if (extensions != null) {
            extensionsCleaner = new ExtensionsCertChainCleaner(trustManager, extensions);
        }

        return extensionsCleaner == null ? new BasicCertChainCleaner(buildTrustRootIndex(trustManager)) : extensionsCleaner;
    }

    @Override
    public final void configureTlsSocket(SSLSocket sslSocket, String hostname,
                                         List<? extends Protocol> protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");

        Iterator iterator = this.trustManagers.iterator();
        Object matchTlsSocket;

        // Linear search for the first provider whose matchesSocket accepts this socket; null if
        // the list is exhausted.
        while (true) {
            if (!iterator.hasNext()) {
                matchTlsSocket = null;
                break;
            }
            matchTlsSocket = iterator.next();
            if (((TlsProvider) matchTlsSocket).matchesSocket(sslSocket)) {
                break;
            }
        }

        // With no matching provider the socket is left unconfigured and no error is raised.
        if ((TlsProvider) matchTlsSocket != null) {
            ((TlsProvider) matchTlsSocket).configureTlsSocket(sslSocket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String result = null;
        Iterator iterator = this.trustManagers.iterator();

        Object matchTlsSocket;
        while (true) {
            if (!iterator.hasNext()) {
                matchTlsSocket = null;
                break;
            }
            matchTlsSocket = iterator.next();

            if (((TlsProvider) matchTlsSocket).matchesSocket(sslSocket)) {
                break;
            }
        }

        // Returns null both when no provider matches and when the matching provider itself returns
        // null.
        if ((TlsProvider) matchTlsSocket != null) {
            result = ((TlsProvider) matchTlsSocket)
                    .getSelectedProtocol(sslSocket);
        }

        return result;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Null hostnames are rejected first; the answer comes from the platform policy for that
        // host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
