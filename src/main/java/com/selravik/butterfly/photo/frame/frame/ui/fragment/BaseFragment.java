/*
 * Base class for the fragments below. It gives subclasses the shared REST client's default service
 * and the app's own AppService, and the device's language code. On view teardown it hands the root
 * view to ViewUtils.clearRootView.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.butterfly.photo.frame.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {
    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return RestClient.getInstance(AppService.class).getCustomService();
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Runs before the base teardown, while getView() still returns this fragment's root.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
