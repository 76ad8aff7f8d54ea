// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/** Retrofit services on NetworkConfig's base URL, with Gson and callbacks on the main thread. */
public class RestClient {
    private static final Map<Class<?>, RestClient> clients = new HashMap<>();

    private final String baseUrl;
    private final Object service;

    private RestClient(Class<?> serviceClass) {
        baseUrl = NetworkConfig.getBaseUrl();
        final Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
        service = retrofit.create(serviceClass);
    }

    public static RestClient getInstance() {
        return getInstance(ApiService.class);
    }

    /** One client per service interface, made again when the base URL changed. */
    public static synchronized <T> RestClient getInstance(Class<T> serviceClass) {
        RestClient client = clients.get(serviceClass);
        if (client == null || !client.baseUrl.equals(NetworkConfig.getBaseUrl())) {
            client = new RestClient(serviceClass);
            clients.put(serviceClass, client);
        }
        return client;
    }

    public ApiService getService() {
        return (ApiService) service;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCustomService() {
        return (T) service;
    }
}
