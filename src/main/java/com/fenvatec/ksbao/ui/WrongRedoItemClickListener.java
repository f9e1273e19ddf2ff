/*
 * Opens UIWrongRedoTestList for a tapped row of UIMyCollection, copying the SbjId, Subject and
 * TestNum entries of the matching map in items into the sbjId, title and testNum extras, with
 * redoKind set to 33.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class WrongRedoItemClickListener
    implements AdapterView.OnItemClickListener
{

    WrongRedoItemClickListener(UIMyCollection uimycollection, List list)
    {
        collection = uimycollection;
        items = list;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(collection, UIWrongRedoTestList.class);
        // The row position indexes items directly, so items must follow the adapter's row order;
        // each value is cast to String.
        intent.putExtra("sbjId", (String)((Map)items.get(position)).get("SbjId"));
        intent.putExtra("title", (String)((Map)items.get(position)).get("Subject"));
        intent.putExtra("testNum", (String)((Map)items.get(position)).get("TestNum"));
        intent.putExtra("redoKind", 33);
        collection.startActivity(intent);
    }

    final UIMyCollection collection;
    private final List items;
}
