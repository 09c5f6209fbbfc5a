// Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders (play-services 8.4.0
// is not in the build): builds a plain map of what it is given.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> mParams = new HashMap<>();
        private int mProducts;

        public ScreenViewBuilder() {
            // The library's ScreenViewBuilder stores the hit type under the key "&t"; this stub
            // uses "hit".
            mParams.put("hit", "screenview");
        }

        public ScreenViewBuilder addProduct(Product product) {
            mProducts++;
            mParams.put("product" + mProducts, product.toString());
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            mParams.put("productAction", action.toString());
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }
}
