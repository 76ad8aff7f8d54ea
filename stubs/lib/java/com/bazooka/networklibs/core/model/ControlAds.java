// Stand-in for the maker's network library: written from this app's callers only.
package com.bazooka.networklibs.core.model;

/** Which ad networks are on: "true" or "false" each. */
public class ControlAds {
    private String admob;
    private String facebook;

    public String getAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
