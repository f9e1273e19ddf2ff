/*
 * Binds a list of per-chapter statistics maps to list rows, each showing the chapter name and one
 * summary line of counts and rate. Row views are inflated on first use and then reused through
 * convertView. The list reference is kept as given, and each getView reads its map again.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the statistics: per chapter its name, and the questions answered, right and the rate.
 * Each item is a Map with "Name", "Total", "Done", "Right" and "Rate".
 */
public final class StatisticsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List data;

    public StatisticsAdapter(Context context, List data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for none.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_statistics_item, null);
        }
        // Each value is joined in as text, so a missing key shows as "null"; for Total 50, Done
        // 20, Right 15 and Rate "75%" the line reads 共50题，已答20题，答对15题，正确率75%.
        Map row = (Map) data.get(position);
        ((TextView) convertView.findViewById(R.id.txt_statistics_name)).setText(String.valueOf(row.get("Name")));
        ((TextView) convertView.findViewById(R.id.txt_statistics_figures)).setText(
                "共" + row.get("Total") + "题，已答" + row.get("Done") + "题，答对" + row.get("Right")
                        + "题，正确率" + row.get("Rate"));
        return convertView;
    }
}
