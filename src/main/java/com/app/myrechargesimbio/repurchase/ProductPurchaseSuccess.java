package com.app.myrechargesimbio.repurchase;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** Shows the extras it is started with. */
public class ProductPurchaseSuccess extends ExtrasActivity {
}
