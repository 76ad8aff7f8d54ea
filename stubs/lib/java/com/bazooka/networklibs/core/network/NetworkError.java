// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.network;

/** Why a call failed: the HTTP status line, an empty answer or the transport error. */
public class NetworkError {
    private final String message;

    public NetworkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
