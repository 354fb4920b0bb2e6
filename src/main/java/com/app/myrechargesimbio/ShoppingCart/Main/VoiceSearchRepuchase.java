package com.app.myrechargesimbio.ShoppingCart.Main;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** Shows the extras it is started with. */
public class VoiceSearchRepuchase extends ExtrasActivity {
}
