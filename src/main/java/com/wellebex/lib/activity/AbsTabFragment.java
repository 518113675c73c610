/*
 * Shows a row of clickable tab labels above one text view, whose text belongs to the selected tab.
 * Each entry of mTabs is a title and its page text, and mCurrent indexes the selected entry. Every
 * setter stores its value and then calls buildTabs, which throws away and recreates all tab views
 * from the current state. Before onCreateView has made the views, buildTabs does nothing, so
 * settings made earlier take effect when onCreateView calls it. Clicking a tab sets mCurrent and
 * rebuilds the same way.
 */
package com.wellebex.lib.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs over a text page. setup makes the tabs of a doctor: the introduction and what
 * the doctor is good at, each where the doctor's JSON has it.
 */
public class AbsTabFragment extends Fragment {
    /**
     * Each element is {title, page text}: index 0 is drawn on the tab, index 1 goes into mPage
     * when that tab is selected.
     */
    private final List<String[]> mTabs = new ArrayList<String[]>();
    private LinearLayout mStrip;
    private TextView mPage;
    /**
     * Index into mTabs of the selected tab; setup resets it to 0.
     */
    private int mCurrent;
    private boolean mFillTab;
    private int mTabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Margins in the order left, top, right, bottom, as setTabHeightAndMargin fills them.
     */
    private final int[] mTabMargins = new int[4];
    private int mTextColor = 0xFF000000;
    private int mSelectedTextColor = 0xFF1565C0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mStrip = new LinearLayout(inflater.getContext());
        mPage = new TextView(inflater.getContext());
        mPage.setPadding(16, 16, 16, 16);
        root.addView(mStrip);
        root.addView(mPage);
        buildTabs();
        return root;
    }

    /**
     * Replaces every tab with ones built from the doctor's intro and goodAt fields. A tab whose
     * text is empty is left out, so a doctor with neither gets no tabs and a blank page.
     */
    public void setup(JSONObject doctor) {
        mTabs.clear();
        addTab("医生简介", JsonUtils.getStr(doctor, "intro"));
        addTab("擅长", JsonUtils.getStr(doctor, "goodAt"));
        // The reset is needed because the old index may lie past the end of the new, shorter list.
        mCurrent = 0;
        buildTabs();
    }

    private void addTab(String title, String text) {
        if (!TextUtils.isEmpty(text)) {
            mTabs.add(new String[] { title, text });
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public void setFillTab(boolean fill) {
        mFillTab = fill;
        buildTabs();
    }

    public void setTabHeightAndMargin(int height, int left, int top, int right, int bottom) {
        mTabHeight = height;
        mTabMargins[0] = left;
        mTabMargins[1] = top;
        mTabMargins[2] = right;
        mTabMargins[3] = bottom;
        buildTabs();
    }

    public void setTabTextStyle(int color, int selectedColor) {
        mTextColor = color;
        mSelectedTextColor = selectedColor;
        buildTabs();
    }

    public void setTabBackground(int color) {
        mStrip.setBackgroundColor(color);
    }

    /**
     * Renames the shown tab, or makes it when there is none.
     */
    public void resetTab(String title) {
        // With no tabs yet, the new tab has empty page text; otherwise only the selected tab's
        // title changes and its text stays.
        if (mTabs.isEmpty()) {
            mTabs.add(new String[] { title, "" });
        } else {
            mTabs.get(mCurrent)[0] = title;
        }
        buildTabs();
    }

    private void buildTabs() {
        if (mStrip == null) {
            return;
        }
        mStrip.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(mStrip.getContext());
            tab.setText(mTabs.get(i)[0]);
            tab.setGravity(Gravity.CENTER);
            // A given height holds the label alone; only a wrapping tab gets room above and below.
            int vertical = mTabHeight > 0 ? 0 : 8;
            tab.setPadding(24, vertical, 24, vertical);
            tab.setTextColor(i == mCurrent ? mSelectedTextColor : mTextColor);
            // With mFillTab set, each tab gets width 0 and weight 1, so all tabs share the strip
            // width equally; otherwise each tab is as wide as its label.
            LinearLayout.LayoutParams params = mFillTab
                    ? new LinearLayout.LayoutParams(0, mTabHeight, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTabHeight);
            params.setMargins(mTabMargins[0], mTabMargins[1], mTabMargins[2], mTabMargins[3]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is this iteration's copy of i, so each listener selects its own tab.
                    mCurrent = index;
                    buildTabs();
                }
            });
            mStrip.addView(tab, params);
        }
        // An empty list gives null text, which clears the page.
        mPage.setText(mTabs.isEmpty() ? null : mTabs.get(mCurrent)[1]);
    }
}
