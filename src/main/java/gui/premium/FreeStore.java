/*
 * Declares a local store of premium state per sku, held as an expiry date, with checks for one
 * sku, for several skus or for any premium, plus set and clear.
 */
package gui.premium;

import core.natives.LocalDate;

import java.util.List;

/** A Free Store for offline purchase */
public interface FreeStore extends gui.adapters.FreeStore {
    public boolean isPremium(String sku);
    public boolean isPremium();
    public boolean isAtleastOnePremium(List<String> skus);
    public void setPremium(String sku, LocalDate expiryDate);
    public void clearPremium(String sku);
    public LocalDate getPremiumExpiryDate(String sku);
}
