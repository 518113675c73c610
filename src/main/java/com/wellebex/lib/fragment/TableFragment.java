/*
 * Builds a TableLayout from a TableAdapter. Each setter stores its value and calls build, which
 * removes every row and recreates the title row and all data rows. Before onCreateView, build does
 * nothing, and onCreateView builds once the table exists. Borders are the table's background
 * colour showing through the table padding and the cell margins. Clicks reach whatever listener is
 * set at the moment of the click.
 */
package com.wellebex.lib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.lib.adapter.TableAdapter;
import com.wellebex.medutilities.PixValue;

/**
 * Draws a TableAdapter as a table: a title row, then the rows. Highlighted cells take the
 * highlight colour; the others take the cell background drawable, enabled or not. A click on an
 * enabled cell goes to the OnCellClickListener.
 */
public class TableFragment extends Fragment {
    public interface OnCellClickListener {
        void onCellClick(View v, int row, int column);
    }

    private TableLayout mTable;
    private TableAdapter mAdapter;
    private OnCellClickListener mListener;
    /**
     * Passed through PixValue.dip.valueOf and rounded in build before it is used as padding and
     * margins.
     */
    private int mBorderWidth = 1;
    private int mBorderColor;
    /**
     * A drawable resource id; 0 leaves cells without a highlight with no background set.
     */
    private int mCellBackground;
    private int mCellTextColor = 0xFF000000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTable = new TableLayout(inflater.getContext());
        mTable.setStretchAllColumns(true);
        build();
        return mTable;
    }

    public void setBorderStyle(int width, int color) {
        mBorderWidth = width;
        mBorderColor = color;
        build();
    }

    public void setCellTextStyle(int backgroundRes, int textColor) {
        mCellBackground = backgroundRes;
        mCellTextColor = textColor;
        build();
    }

    public void setTableAdapter(TableAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        // No rebuild is needed here, because the click handlers read mListener at click time.
        mListener = listener;
    }

    /**
     * Re-reads the cell values from the adapter, after what they show has changed.
     */
    public void invalidate(int cell) {
        build();
    }

    private void build() {
        if (mTable == null) {
            return;
        }
        mTable.removeAllViews();
        // This is set before the adapter check, so with no adapter the empty table still shows the
        // border colour.
        mTable.setBackgroundColor(mBorderColor);
        if (mAdapter == null) {
            return;
        }
        int border = Math.round(PixValue.dip.valueOf(mBorderWidth));
        // The table padding and each cell margin are both border wide, so the colour shows
        // 2×border between neighbouring cells and around the outer edge; a border of 2 gives
        // 4-pixel lines.
        mTable.setPadding(border, border, border, border);
        // Row -1 is the title row, drawn before data rows 0 to getRows()-1.
        for (int row = -1; row < mAdapter.getRows(); row++) {
            TableRow tableRow = new TableRow(mTable.getContext());
            for (int column = 0; column < mAdapter.getColumns(); column++) {
                tableRow.addView(makeCell(row, column, border));
            }
            mTable.addView(tableRow);
        }
    }

    private TextView makeCell(final int row, final int column, int border) {
        TextView cell = new TextView(mTable.getContext());
        // Width 0 with weight 1 gives every column an equal share of the row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(border, border, border, border);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        int padding = Math.round(PixValue.dip.valueOf(10));
        cell.setPadding(padding, padding, padding, padding);
        cell.setText(row < 0 ? mAdapter.getTitle(column) : mAdapter.getValue(row, column));
        cell.setTextColor(mCellTextColor);
        // The row highlight wins. A data row without one falls back to the column highlight; the
        // title row never does.
        int highlight = mAdapter.getRowHighlight(row);
        if (highlight == 0 && row >= 0) {
            highlight = mAdapter.getColumnHighlight(column);
        }
        // Background order: the highlight colour, else mCellBackground, else nothing.
        if (highlight != 0) {
            cell.setBackgroundColor(highlight);
        } else if (mCellBackground != 0) {
            cell.setBackgroundResource(mCellBackground);
        }
        // Title cells are never enabled, so they get no click handler.
        boolean enabled = row >= 0 && mAdapter.isCellEnable(row, column);
        cell.setEnabled(enabled);
        if (enabled) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null or may be set only after build, so it is checked on
                    // each click.
                    if (mListener != null) {
                        mListener.onCellClick(v, row, column);
                    }
                }
            });
        }
        return cell;
    }
}
