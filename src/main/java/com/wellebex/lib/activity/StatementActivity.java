/*
 * Supplies the statement text by reading the raw statement resource into a string for the base
 * screen.
 */
package com.wellebex.lib.activity;

import com.wellebex.lib.R;
import com.wellebex.medutilities.CommonUtils;

public class StatementActivity extends StatementBaseActivity {

    @Override
    public String loadStatement() {
        return CommonUtils.getStringFromStream(this.getResources().openRawResource(R.raw.statement));
    }
}
