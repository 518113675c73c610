package com.wellebex.lib.activity.gh.payutil;

import com.wellebex.lib.activity.gh.RegisterPayActivity;

/**
 * The payment step of a registration.
 */
public class DemoActivity extends RegisterPayActivity {
}
