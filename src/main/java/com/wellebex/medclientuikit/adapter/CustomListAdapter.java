/*
 * Gives list adapters a shared data list and inflater, with a count and item lookup that both
 * tolerate a null list; subclasses supply getView.
 */
package com.wellebex.medclientuikit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items; subclasses draw the rows in getView.
 */
public abstract class CustomListAdapter<T> extends BaseAdapter {
    protected List<T> mData;
    protected LayoutInflater mInflater;

    public CustomListAdapter(Context context, List<T> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position, including any position on a null list, gives null instead of
        // throwing.
        return position >= 0 && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed.
        return position;
    }
}
