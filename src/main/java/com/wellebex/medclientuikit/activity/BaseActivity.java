/*
 * Each screen is opened from another through makeStyle, then openActivity or
 * openActivityForResult. The opened screen's onCreate reads back the extras under the same keys,
 * sets up the title bar and parses the JSON extra. It then hands that JSON to the subclass's
 * renderContentView, which fills the content frame through one of the addMainView methods.
 * Subclasses react to the bar through clickLeftButton and clickRightButton, and gotoMainPage
 * returns to the home screen.
 */
package com.wellebex.medclientuikit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.lib.activity.MainActivity;
import com.wellebex.medclientuikit.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: a title bar (left button, title, right button) over a content frame. The
 * screen's style and its JSON argument arrive as intent extras written by makeStyle/openActivity.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * These extra keys are shared by makeStyle, openActivity and onCreate, and the tests write
     * them directly too, so renaming one breaks every side at once.
     */
    public static final String EXTRA_MODULE = "module_type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_LEFT_STYLE = "left_style";
    public static final String EXTRA_LEFT_TEXT = "left_text";
    public static final String EXTRA_RIGHT_STYLE = "right_style";
    public static final String EXTRA_RIGHT_TEXT = "right_text";
    public static final String EXTRA_JSON = "json";

    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected BaseActivity mThis;
    protected int mModuleType;
    protected String mTitle;
    protected String mLeftStyle;
    private Button mRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThis = this;
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // A missing module extra reads as 0, the same value gotoMainPage passes.
        mModuleType = intent.getIntExtra(EXTRA_MODULE, 0);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.base_title)).setText(mTitle);
        mLeftStyle = intent.getStringExtra(EXTRA_LEFT_STYLE);
        Button left = (Button) findViewById(R.id.base_left_button);
        // Without a left style the button stays as the layout defines it and gets no listener, so
        // nothing here handles its taps.
        if (mLeftStyle != null) {
            left.setVisibility(View.VISIBLE);
            left.setText(intent.getStringExtra(EXTRA_LEFT_TEXT));
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLeftButton(v);
                }
            });
        }
        // The right button always gets its listener, even while hidden, so setRightButton can show
        // it later without wiring it again.
        mRightButton = (Button) findViewById(R.id.base_right_button);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRightButton(v);
            }
        });
        // Only the right text decides whether the button is shown; a right style given without
        // text is ignored.
        if (intent.getStringExtra(EXTRA_RIGHT_TEXT) != null) {
            setRightButton(intent.getStringExtra(EXTRA_RIGHT_STYLE), intent.getStringExtra(EXTRA_RIGHT_TEXT));
        }
        JSONObject json = null;
        String strJson = intent.getStringExtra(EXTRA_JSON);
        // A missing extra and a malformed one both leave json null, because the parse error is
        // only printed, so renderContentView must accept null.
        if (strJson != null) {
            try {
                json = new JSONObject(strJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rendering runs last, after the title bar is set up, so subclasses can still change the
        // buttons while they build their content.
        renderContentView(savedInstanceState, json);
    }

    /**
     * Lets the support library inflate the &lt;fragment&gt; tags of the layouts; the platform would
     * otherwise take them as its own fragments.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    public abstract void renderContentView(Bundle savedInstanceState, JSONObject jsonData);

    protected void clickLeftButton(View v) {
        // Only the back style closes the screen; other styles such as navdrawer do nothing here
        // unless a subclass overrides this method.
        if ("back".equals(mLeftStyle)) {
            finish();
        }
    }

    protected void clickRightButton(View v) {
    }

    @Override
    public void onClick(View v) {
    }

    public void addMainView(int layoutRes) {
        // Inflates straight into the content frame with attach set to true, so the root's layout
        // params are made by the frame.
        LayoutInflater.from(this).inflate(layoutRes, (ViewGroup) findViewById(R.id.base_content), true);
    }

    public void addMainView(int layoutRes, int left, int top, int right, int bottom) {
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        // Inflating with the frame as parent but not attaching it yields FrameLayout params whose
        // margins, in pixels, can be set before the view is added; this requires the content frame
        // to be a FrameLayout.
        View view = LayoutInflater.from(this).inflate(layoutRes, content, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        content.addView(view, params);
    }

    public void setRightButton(String style, String text) {
        mRightButton.setText(text);
        mRightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Null strings are still put, and getStringExtra then returns null, so a null leftStyle leaves
     * the left button unwired and a null rightText keeps the right one hidden.
     */
    public Intent makeStyle(Class<?> cls, int moduleType, String title, String leftStyle, String leftText,
            String rightStyle, String rightText) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(EXTRA_MODULE, moduleType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LEFT_STYLE, leftStyle);
        intent.putExtra(EXTRA_LEFT_TEXT, leftText);
        intent.putExtra(EXTRA_RIGHT_STYLE, rightStyle);
        intent.putExtra(EXTRA_RIGHT_TEXT, rightText);
        return intent;
    }

    /**
     * The JSON goes under EXTRA_JSON beside the style extras; a null string is allowed and reaches
     * renderContentView as a null object.
     */
    public void openActivity(Intent intent, String json) {
        startActivity(intent.putExtra(EXTRA_JSON, json));
    }

    public void openActivityForResult(int requestCode, Intent intent, String json) {
        startActivityForResult(intent.putExtra(EXTRA_JSON, json), requestCode);
    }

    public void gotoMainPage() {
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task and closes
        // the screens above it, instead of stacking a new home screen.
        Intent intent = makeStyle(MainActivity.class, 0, getString(R.string.app_name), "navdrawer", "左边", null, null);
        openActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), null);
    }

    public int getModuleType() {
        return mModuleType;
    }
}
