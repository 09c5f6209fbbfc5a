// Stand-in for the AdColony SDK's com.jirbo.adcolony.AdColonyV4VCAd (not served): a video ad that
// is never ready and never shown.
package com.jirbo.adcolony;

public class AdColonyV4VCAd {

    public AdColonyV4VCAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public boolean shown() {
        return false;
    }
}
