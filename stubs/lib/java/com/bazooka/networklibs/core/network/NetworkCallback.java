// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.network;

import android.util.Log;

import com.bazooka.networklibs.NetworkConfig;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/** Maps a 2xx answer with a body (and data, for NetResponse) to onSuccess, anything else to onFailed. */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        T body = response.body();
        if (!response.isSuccess()) {
            fail(new NetworkError("HTTP " + response.code() + " " + response.message()));
        } else if (body == null || body instanceof NetResponse && ((NetResponse<?>) body).getData() == null) {
            fail(new NetworkError("HTTP " + response.code() + ": no data"));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        fail(new NetworkError(String.valueOf(t)));
    }

    private void fail(NetworkError error) {
        if (NetworkConfig.isDebug()) {
            Log.d("NetworkCallback", error.getMessage());
        }
        onFailed(error);
    }
}
