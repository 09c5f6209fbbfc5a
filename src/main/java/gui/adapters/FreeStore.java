/*
 * Declares per-product premium state with an expiry date, plus an overall isPremium check and a
 * check over a list of products.
 */
package gui.adapters;

import core.natives.LocalDate;

import java.util.List;

public interface FreeStore
{
	
	void setPremium(String product, LocalDate expiryDate);
	boolean isPremium();
	boolean isPremium(String product);
	LocalDate getPremiumExpiryDate(String product);
	boolean isAtleastOnePremium(List<String> premiumProduct);
	void clearPremium(String product);
}
