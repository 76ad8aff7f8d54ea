/*
 * An Application subclass that, once per process and before any activity is created, initializes
 * helper libraries with the application context and points the network layer at the server
 * endpoint.
 */
package com.selravik.butterfly.photo.frame.frame;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    public static final boolean DEV_MODE  = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());

        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, false);
        AppUtils.getDefaultTracker(this);
        L.setDEBUG(DEV_MODE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
        // secondary dex files loadable before onCreate's init calls use them.
        MultiDex.install(this);
    }
}
