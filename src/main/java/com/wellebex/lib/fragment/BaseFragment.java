package com.wellebex.lib.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.wellebex.medclientuikit.activity.BaseActivity;

/**
 * A fragment hosted by a BaseActivity, kept in mParent.
 */
public class BaseFragment extends Fragment {
    protected BaseActivity mParent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseActivity.
        mParent = (BaseActivity) activity;
    }
}
