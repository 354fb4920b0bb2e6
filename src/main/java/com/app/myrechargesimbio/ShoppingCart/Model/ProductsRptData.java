package com.app.myrechargesimbio.ShoppingCart.Model;

import java.io.Serializable;

/** One row of the local cart table. */
public class ProductsRptData implements Serializable {
    public String productId, productName, price, quantity;

    @Override
    public String toString() {
        // Null fields print as "null".
        return productName + " (" + productId + ") x " + quantity + " @ " + price;
    }
}
