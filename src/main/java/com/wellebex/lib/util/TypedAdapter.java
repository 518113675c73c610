/*
 * Adapts a caller's list to a BaseAdapter: a subclass supplies the view type of each position,
 * builds a view for a type, and fills a view for a position. getView reuses a recycled view when
 * one is passed and builds a new one only when none is. It fills the view on every call. A null
 * list counts as empty.
 */
package com.wellebex.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter whose views are made per view type (getTypedView) and filled per position
 * (getTypedViewValue). getItem gives null past the end of the list.
 */
public abstract class TypedAdapter<T> extends BaseAdapter {
    /**
     * The list is kept as given, not copied, so later changes the caller makes to it are what
     * getCount and getItem see.
     */
    private final List<T> mData;

    public TypedAdapter(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getType(position);
    }

    @Override
    public int getViewTypeCount() {
        return getTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getType(position);
        // ListView hands back recycled views by view type, so getType must return values from 0 to
        // getTypeCount() - 1 and a convertView can be reused without checking its type.
        View view = convertView != null ? convertView : getTypedView(position, type, parent);
        // Runs for new and recycled views alike, because a recycled view still shows the values of
        // the position it last held.
        getTypedViewValue(parent, view, position, type);
        return view;
    }

    protected abstract int getType(int position);

    protected abstract int getTypeCount();

    protected abstract View getTypedView(int position, int type, ViewGroup parent);

    protected abstract void getTypedViewValue(ViewGroup parent, View typedView, int position, int type);
}
