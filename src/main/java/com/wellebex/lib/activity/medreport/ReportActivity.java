package com.wellebex.lib.activity.medreport;

/**
 * Names the report screens' log tag.
 */
public class ReportActivity {
}
