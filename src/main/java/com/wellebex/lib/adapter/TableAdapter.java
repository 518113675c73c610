package com.wellebex.lib.adapter;

/**
 * What a TableFragment draws: a title row (row -1), rows of cells, highlight colours (0 for none)
 * and which cells take clicks.
 */
public interface TableAdapter {
    /**
     * A return of 0 means no highlight.
     */
    int getColumnHighlight(int column);

    int getColumns();

    /**
     * Also called with -1 for the title row.
     */
    int getRowHighlight(int row);

    int getRows();

    CharSequence getTitle(int column);

    CharSequence getValue(int row, int column);

    /**
     * Called only for rows 0 and up; the title row never takes clicks.
     */
    boolean isCellEnable(int row, int column);
}
