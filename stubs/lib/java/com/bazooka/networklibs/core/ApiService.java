// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/** The maker's own server calls, relative to NetworkConfig's base URL. */
public interface ApiService {

    @GET("APP_DG/SettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query("package") String packageName);

    @GET("APP_DG/MoreApps.php")
    Call<NetResponse<List<MoreApp>>> getListMoreApp(@Query("store") String store);
}
