package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlAllowlist {
    // A null list allows every URL.
    public ArrayList patterns = new ArrayList();

    /**
     * A spec that does not match the regex, or that throws while parsing, is dropped without any
     * notice.
     */
    public final void addPattern(String spec) {
        String hostPattern = "*";
        if (this.patterns != null) {
            try {
                // Switches to allow-all; because patterns is then null, the guard above ignores
                // every later spec.
                if (spec.compareTo("*") == 0) {
                    this.patterns = null;
                    return;
                }
                // scheme://host:port/path, each part optional
                Matcher matcher = Pattern.compile("^((\\*|[A-Za-z-]+):(//)?)?(\\*|((\\*\\.)?[^*/:]+))?(:(\\d+))?(/.*)?").matcher(spec);
                if (matcher.matches()) {
                    String scheme = matcher.group(2);
                    String host = matcher.group(4);
                    // The host defaults to "*" only for file: and content: specs without a host;
                    // for other schemes a missing host stays null.
                    if ((!"file".equals(scheme) && !"content".equals(scheme)) || host != null) {
                        hostPattern = host;
                    }
                    String port = matcher.group(8);
                    String path = matcher.group(9);
                    // Without a scheme the spec is added for both http and https, e.g.
                    // "*.example.org/docs" gives two entries with host "*.example.org", no port
                    // and path "/docs".
                    if (scheme != null) {
                        this.patterns.add(new UrlPattern(scheme, hostPattern, port, path));
                    } else {
                        this.patterns.add(new UrlPattern("http", hostPattern, port, path));
                        this.patterns.add(new UrlPattern("https", hostPattern, port, path));
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns true at the first entry whose non-null scheme, host, port and path all match; a null
     * part matches anything.
     */
    public final boolean matches(String url) {
        if (this.patterns == null) {
            return true;
        }
        Uri uri = Uri.parse(url);
        Iterator it = this.patterns.iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            UrlPattern entry = (UrlPattern) it.next();
            entry.getClass();
            try {
                Pattern schemePattern = entry.scheme;
                if (schemePattern == null || schemePattern.matcher(uri.getScheme()).matches()) {
                    Pattern hostPattern = entry.host;
                    if (hostPattern == null || hostPattern.matcher(uri.getHost()).matches()) {
                        Integer port = entry.port;
                        // uri.getPort() is -1 when the URL has no explicit port, so an entry with
                        // a port never matches such a URL.
                        if (port == null || port.equals(Integer.valueOf(uri.getPort()))) {
                            Pattern pathPattern = entry.path;
                            if (pathPattern == null || pathPattern.matcher(uri.getPath()).matches()) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An entry whose check throws, such as a null host handed to the matcher, counts
                // as no match, and the loop moves on to the next entry.
                e.toString();
            }
        }
    }
}
