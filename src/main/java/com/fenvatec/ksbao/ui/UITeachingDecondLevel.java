/*
 * Lists the entries stored under one title in a bundled JSON asset. The asset is read whole as
 * UTF-8. The intent's title extra, with any leading byte-order mark removed, picks a JSON array.
 * Each entry becomes a map holding key (its ID) and title (its Title) in itemList, which feeds the
 * adapter.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.ui.adapter.SelectableTitleAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UITeachingDecondLevel extends BaseActivity {
	List itemList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_teaching_second_level);
		ListView listView = (ListView) findViewById(R.id.teaching_second_level_detail_listView);
		listView.setOnItemClickListener(new TeachingItemListener(this));

		String text;
		try {
			InputStream is = getAssets().open("ZCYY_JY.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			text = new String(buffer, "UTF-8");

		} catch (IOException e) {
			// A read failure ends in an unchecked exception, while JSON problems below are only
			// printed and leave the list without an adapter.
			throw new RuntimeException(e);
		}
		String searchKey = getIntent().getStringExtra("title");

		try {
			if (searchKey != null && searchKey.startsWith("\uFEFF")) {
				searchKey = searchKey.substring(1);
			}
			JSONObject obj = new JSONObject(text);
			JSONArray json = obj.getJSONArray(searchKey);
			for (int i = 0; i < json.length(); i++) {
				JSONObject entry = json.getJSONObject(i);
				Map map = new HashMap();
				map.put("key", entry.get("ID").toString());
				map.put("title", entry.get("Title").toString());
				itemList.add(map);

			}
			listView.setAdapter(new SelectableTitleAdapter(this, itemList, 2));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
