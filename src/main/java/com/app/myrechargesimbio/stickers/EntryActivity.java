package com.app.myrechargesimbio.stickers;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** Shows the extras it is started with. */
public class EntryActivity extends ExtrasActivity {
}
