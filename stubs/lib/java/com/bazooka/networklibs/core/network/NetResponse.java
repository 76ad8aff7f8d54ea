// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.network;

/** Every server answer: {"data": ...}. */
public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
