/*
 * Adapts a list to a GridView in which every cell uses the same grid_item layout: it reports a
 * single view type, type 0, inflates each new cell from that layout, and leaves the cell's content
 * to subclasses.
 */
package com.wellebex.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.wellebex.lib.R;
import com.wellebex.lib.util.TypedAdapter;

import java.util.List;

/**
 * A grid of one view type: each cell is a grid_item TextView that getTypedViewValue fills.
 */
public abstract class GridAdapter<T> extends TypedAdapter<T> {
    private final LayoutInflater mInflater;

    public GridAdapter(GridView grid, List<T> data) {
        super(data);
        // The inflater comes from the grid's context, so cells inflate with that context's theme.
        mInflater = LayoutInflater.from(grid.getContext());
    }

    @Override
    protected int getType(int position) {
        return 0;
    }

    @Override
    protected int getTypeCount() {
        return 1;
    }

    @Override
    protected View getTypedView(int position, int type, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the cell the parent's layout params but
        // leaves adding it to the grid.
        return mInflater.inflate(R.layout.grid_item, parent, false);
    }
}
