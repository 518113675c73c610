package com.wellebex.lib.activity.tj;

import com.wellebex.lib.activity.UnderConstructionActivity;

/**
 * 体检套餐: not built yet.
 */
public class TjEnterActivity extends UnderConstructionActivity {
}
