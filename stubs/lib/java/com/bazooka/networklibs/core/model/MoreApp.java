// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.model;

/** One entry of ApiService.getListMoreApp. */
public class MoreApp {
    private String name;
    private String urlImage;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getPackageName() {
        return packageName;
    }
}
