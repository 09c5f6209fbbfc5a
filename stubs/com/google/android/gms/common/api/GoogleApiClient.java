// Stand-in for Google Play services (play-services-base/drive are not in the build): a plain
// stand-in that connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the APIs, scopes and account it is built with and never connects. */
public class GoogleApiClient {

    public static final class Builder {

        private final Context mContext;
        private final List<Api> mApis = new ArrayList<>();
        private final List<Scope> mScopes = new ArrayList<>();
        private String mAccountName;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            mScopes.add(scope);
            return this;
        }

        public Builder setAccountName(String accountName) {
            mAccountName = accountName;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mApis, mScopes, mAccountName);
        }
    }

    private final List<Api> mApis;
    private final List<Scope> mScopes;
    private final String mAccountName;

    private GoogleApiClient(List<Api> apis, List<Scope> scopes, String accountName) {
        mApis = new ArrayList<>(apis);
        mScopes = new ArrayList<>(scopes);
        mAccountName = accountName;
    }
}
