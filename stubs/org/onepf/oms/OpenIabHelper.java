// Stand-in for OpenIAB (org.onepf.oms 0.9.8.x, not served): a plain billing stand-in that
// connects to no store, so no purchase is made and nothing is sent.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;

import org.onepf.oms.appstore.googleUtils.IabHelper;

import java.util.HashMap;
import java.util.Map;

public class OpenIabHelper {

    public static final String NAME_GOOGLE = "com.google.play";
    public static final String NAME_AMAZON = "com.amazon.apps";
    public static final String NAME_SLIDEME = "SlideME";

    /** The stores' public keys by store name. */
    public static class Options {

        private final Map<String, String> mStoreKeys;

        private Options(Map<String, String> storeKeys) {
            mStoreKeys = storeKeys;
        }

        public static final class Builder {

            private final Map<String, String> mStoreKeys = new HashMap<>();

            public Builder() {
            }

            public Builder addStoreKey(String storeName, String publicKey) {
                mStoreKeys.put(storeName, publicKey);
                return this;
            }

            public Options build() {
                return new Options(new HashMap<>(mStoreKeys));
            }
        }
    }

    private final Context mContext;
    private final Options mOptions;

    public OpenIabHelper(Context context, Options options) {
        mContext = context;
        mOptions = options;
    }

    /** No store is connected: no purchase flow starts and the listener is not called. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener) {
    }
}
