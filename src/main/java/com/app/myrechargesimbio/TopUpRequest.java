package com.app.myrechargesimbio;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** Shows the extras it is started with. */
public class TopUpRequest extends ExtrasActivity {
}
