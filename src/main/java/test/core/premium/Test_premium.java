/*
 * Checks that marking a single key, "premium" or "widgets", through a PremiumCache built on the
 * test context makes the IAPStore singleton report premium. Each test gets a fresh cache from
 * setUp, and tearDown clears it so one test's flag cannot carry over into the next test.
 */
package test.core.premium;

import android.test.AndroidTestCase;

import gui.adapters.IAPStore;
import gui.adapters.PremiumCache;

/**
 * Unit test cases for premium feature
 */

public class Test_premium extends AndroidTestCase {


    private PremiumCache mPremiumCache;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mPremiumCache = new PremiumCache(getContext());

    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        mPremiumCache.clear();


    }

    public void test_if_only_reminders_premium() {
        mPremiumCache.setPremium("premium", true);
        assertTrue(IAPStore.getInstance().isPremium());

    }

    public void test_if_only_widgets_premium() {
        mPremiumCache.setPremium("widgets", true);
        assertTrue(IAPStore.getInstance().isPremium());
    }


    public void test_sku_mapping() {
    }

}
