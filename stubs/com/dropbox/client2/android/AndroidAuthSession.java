// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2.android;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class AndroidAuthSession implements Session {

    private final AppKeyPair mAppKeyPair;
    private final AccessType mAccessType;
    private final AccessTokenPair mAccessTokenPair;

    /** A session that is not linked: every request fails with DropboxUnlinkedException. */
    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
        this(appKeyPair, type, null);
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type, AccessTokenPair accessTokenPair) {
        mAppKeyPair = appKeyPair;
        mAccessType = type;
        mAccessTokenPair = accessTokenPair;
    }

    @Override
    public AppKeyPair getAppKeyPair() {
        return mAppKeyPair;
    }

    @Override
    public AccessType getAccessType() {
        return mAccessType;
    }

    @Override
    public AccessTokenPair getAccessTokenPair() {
        return mAccessTokenPair;
    }
}
