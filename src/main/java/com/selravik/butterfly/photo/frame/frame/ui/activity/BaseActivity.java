/*
 * Base screen whose getAppService looks up the AppService implementation from the REST client on
 * every call, caching nothing itself.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.selravik.butterfly.photo.frame.frame.AppService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Base of the support-fragment screens (frames, stickers).
 */
public class BaseActivity extends FragmentActivity {

    public AppService getAppService() {
        return RestClient.getInstance(AppService.class).getCustomService();
    }
}
