/*
 * A Retrofit interface with two GET calls, one for frame data and one for sticker data. Each sends
 * the caller's locale as a query parameter and returns a call wrapping Data, to be executed or
 * enqueued.
 */
package com.selravik.butterfly.photo.frame.frame;

import com.selravik.butterfly.photo.frame.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {

    @GET("APP_DG/APP/PhotoEditor/Frames/ButterflyPhotoFrame_ExampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query("locale") String locale);

    @GET("APP_DG/APP/PhotoEditor/Sticker/ButterflyPhotoFrame_ExampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String locale);
}
