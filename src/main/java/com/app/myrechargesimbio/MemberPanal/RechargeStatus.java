package com.app.myrechargesimbio.MemberPanal;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** Shows the extras it is started with. */
public class RechargeStatus extends ExtrasActivity {
}
