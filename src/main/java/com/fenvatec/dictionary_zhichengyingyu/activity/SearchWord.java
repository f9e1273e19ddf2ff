/*
 * Runs a keyword search through FavoriteManager.query and lists the matching words. The search
 * runs when the search button is pressed, or at once when the starting intent carries a keyWord
 * extra. results and resultAdapter are replaced on each search.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

import java.util.ArrayList;

public class SearchWord extends Activity {
	EditText searchInput;
	Button searchButton;
	ListView resultListView;
	WordListAdapter resultAdapter;
	private ArrayList results = new ArrayList();

	View.OnClickListener backListener = new SearchBackClickListener(this);

	/**
	 * Blank or whitespace-only input clears the field and shows a hint instead of querying. Exact
	 * Word matches come first. If there are none, the search widens to substrings of Word or
	 * Explain; otherwise, substring matches on Word that are not exact are appended. For "act",
	 * the word act leads and action follows, and neither is listed twice.
	 */
	protected final void performSearch(String keyWord) {
		if (AppUtils.trimText(keyWord).equalsIgnoreCase("")) {
			searchInput.setText("");
			AppUtils.showToast(this, "请输入关键字");
		} else {
			// 转义单引号，避免关键字破坏查询条件
			String escapedKeyWord = keyWord.replace("'", "''");
			FavoriteManager favoriteManager = new FavoriteManager(this);
			// The keyword o'clock is sent as o''clock, which SQL reads as one quote inside the
			// literal.
			results = favoriteManager.query("Word like '" + escapedKeyWord + "'");
			if (results.size() == 0) {
				results = favoriteManager.query("Word like '%" + escapedKeyWord
						+ "%' or Explain like '%" + escapedKeyWord + "%'");
			} else {
				results.addAll(favoriteManager.query("Word like '%" + escapedKeyWord
						+ "%' and Word not like '" + escapedKeyWord + "'"));
			}
			// A new adapter is built on each search because results may be a different list object
			// after the queries.
			resultAdapter = new WordListAdapter(this, results);
			resultListView.setAdapter(resultAdapter);

			resultListView.setOnItemClickListener(new ResultItemClickListener(
					this));
		}
	}

	View.OnClickListener searchClickListener = new SearchClickListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// 添加界面区域
		((TextView) findViewById(R.id.title)).setText("单词查询");
		Button back = (Button) findViewById(R.id.back);
		back.setText("");
		back.setBackgroundResource(R.drawable.notselect);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backpng, 0, 0,
				0);
		back.setOnClickListener(backListener);

		searchInput = (EditText) findViewById(R.id.search_input);
		searchButton = (Button) findViewById(R.id.search_button_dosearch);
		resultListView = (ListView) findViewById(R.id.search_result);

		searchButton.setOnClickListener(searchClickListener);

		// 检查传入参数
		Intent intent = getIntent();
		searchInput.setText(intent.getStringExtra("keyWord"));
		// The field is filled even when the extra is absent, but a search runs only for a
		// non-empty keyword.
		if (!AppUtils.isEmpty(intent.getStringExtra("keyWord"))) {
			performSearch(searchInput.getText().toString());
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
