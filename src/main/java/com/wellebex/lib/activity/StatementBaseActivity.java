/*
 * Adds the statement layout and fills its text view with whatever loadStatement returns, so
 * subclasses supply only the text.
 */
package com.wellebex.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientuikit.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Shows the statement that loadStatement gives in a scrolling text.
 */
public abstract class StatementBaseActivity extends BaseActivity {
    @Override
    public void renderContentView(Bundle savedInstanceState, JSONObject jsonData) {
        // This must come before the lookup below, since statement_text exists only once the layout
        // is added.
        addMainView(R.layout.activity_statement);
        ((TextView) findViewById(R.id.statement_text)).setText(loadStatement());
    }

    public abstract String loadStatement();
}
