package com.app.myrechargesimbio.MemberPanal.memberclass;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** Shows the extras it is started with. */
public class StockInwardPending extends ExtrasActivity {
}
