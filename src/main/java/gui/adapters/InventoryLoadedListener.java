/*
 * Handles the checkout library's inventory-loaded callback by looking up the product keyed
 * "premium".
 */
package gui.adapters;

import org.solovyev.android.checkout.Inventory;

public class InventoryLoadedListener implements Inventory.Callback{

    @Override
    public void onLoaded(Inventory.Products products){
        Inventory.Product recieptProduct = products.get("premium");
    }

}
