// Stand-in for Google Analytics' com.google.android.gms.analytics.ecommerce.Product (play-services
// 8.4.0 is not in the build): keeps the fields it is given.
package com.google.android.gms.analytics.ecommerce;

/**
 * Setters store their value and return this; toString joins the seven fields with commas, unset
 * strings printing null and unset numbers 0.
 */
public class Product {

    private String mId;
    private String mName;
    private String mCategory;
    private String mBrand;
    private String mVariant;
    private double mPrice;
    private int mQuantity;

    public Product setId(String id) {
        mId = id;
        return this;
    }

    public Product setName(String name) {
        mName = name;
        return this;
    }

    public Product setCategory(String category) {
        mCategory = category;
        return this;
    }

    public Product setBrand(String brand) {
        mBrand = brand;
        return this;
    }

    public Product setVariant(String variant) {
        mVariant = variant;
        return this;
    }

    public Product setPrice(double price) {
        mPrice = price;
        return this;
    }

    public Product setQuantity(int quantity) {
        mQuantity = quantity;
        return this;
    }

    @Override
    public String toString() {
        return mId + "," + mName + "," + mCategory + "," + mBrand + "," + mVariant + "," + mPrice + "," + mQuantity;
    }
}
