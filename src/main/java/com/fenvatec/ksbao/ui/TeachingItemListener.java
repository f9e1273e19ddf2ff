/*
 * Opens UITeachingWeb for the tapped row, passing that row's "key" value as the "number" extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class TeachingItemListener implements AdapterView.OnItemClickListener {
    final UITeachingDecondLevel teachingLevel;

    TeachingItemListener(UITeachingDecondLevel level) {
        this.teachingLevel = level;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent teachingIntent = new Intent();
        // itemList entries must be Maps holding a "key" entry. Position indexes the list directly,
        // and the value is sent as its toString text.
        teachingIntent.putExtra("number",
                ((Map) this.teachingLevel.itemList.get(position)).get("key").toString());
        teachingIntent.setClass(this.teachingLevel, UITeachingWeb.class);
        this.teachingLevel.startActivity(teachingIntent);
    }
}
