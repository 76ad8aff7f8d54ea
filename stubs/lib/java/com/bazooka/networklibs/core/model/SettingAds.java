// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.model;

/** Data of ApiService.getSettingAds. */
public class SettingAds {
    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}
