package com.gallarex.mitefen.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The verified purchases that the billing service says the user owns.
 */
public class Inventory {
    final List<Purchase> purchases = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers that change it change the inventory.
     */
    public List<Purchase> getAllPurchases() {
        return purchases;
    }
}
