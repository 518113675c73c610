package com.wellebex.lib.activity.gh;

/**
 * Shows the registration that RegistrationActivity2 made, as the detail screen does.
 */
public class RegResActivity extends RegisterDetailActivity {
}
