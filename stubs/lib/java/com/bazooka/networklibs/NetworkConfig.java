// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs;

/** Base URL (ending in "/") of every RestClient service, and whether failures are logged. */
public class NetworkConfig {
    private static String baseUrl;
    private static boolean debug;

    public static void init(String url, boolean isDebug) {
        baseUrl = url;
        debug = isDebug;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isDebug() {
        return debug;
    }
}
