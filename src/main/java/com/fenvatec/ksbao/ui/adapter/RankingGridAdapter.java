/*
 * Adapter for a grid of tab titles given as string resource ids, where each cell is a plain
 * TextView of fixed size. setSelectedIndex redraws the grid so only the chosen cell gets the
 * highlighted background and orange text.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;

/**
 * The tab strip of a tab screen: one cell per title, the selected one highlighted.
 */
public final class RankingGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] titles;
    private final int cellWidth;
    private final int cellHeight;
    /**
     * The index defaults to 0, so the first tab is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;

    public RankingGridAdapter(Context context, int[] titles, int cellWidth, int cellHeight) {
        this.context = context;
        this.titles = titles;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(titles[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always cells made here, so the cast holds.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            // A grid's child takes AbsListView.LayoutParams, and the caller's width and height are
            // in pixels.
            cell.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
        }
        cell.setText(context.getString(titles[position]));
        // Every bind sets both the background and the text color, so a recycled cell drops any old
        // highlight.
        if (position == selectedIndex) {
            cell.setBackgroundResource(R.drawable.t_card_title);
            cell.setTextColor(Color.parseColor("#f39800"));
        } else {
            cell.setBackgroundResource(R.drawable.t_card_title_line);
            cell.setTextColor(Color.BLACK);
        }
        return cell;
    }
}
