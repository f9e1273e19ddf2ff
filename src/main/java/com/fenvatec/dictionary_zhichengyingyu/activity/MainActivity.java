/*
 * Home screen that copies the bundled raw word database to the app's database path on first start.
 * It then runs an init task on a five-thread pool behind a spinner dialog and submits a refresh
 * task on every resume. updateCountTexts renders the four count strings with a unit suffix,
 * treating null as 0. Click listeners and handlers in separate classes hold this activity and
 * handle search, navigation to the other screens, the guide and settings.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.service.DataService;
import com.fenvatec.dictionary_zhichengyingyu.service.DataHelper;
import com.fenvatec.ksbao.zhichengyingyu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends Activity {

	ProgressDialog progressDialog;
	TextView firstCountText, secondCountText, thirdCountText, fourthCountText,
			hiddenText;
	EditText searchEdit;
	DataHelper dataHelper = new DataHelper();
	/**
	 * Counts are kept as strings and stay null until assigned.
	 */
	String firstCount, secondCount, thirdCount, fourthCount;
	private ExecutorService executor;

	DataService dataService;

	/**
	 * Each count gets the same suffix: null shows as "0" plus the suffix, and "12" shows as "12"
	 * plus the suffix.
	 */
	final void updateCountTexts() {
		if (firstCount == null) {
			firstCountText.setText("0\u4e2a");
		} else {
			firstCountText.setText(firstCount + "\u4e2a");
		}
		if (secondCount == null) {
			secondCountText.setText("0\u4e2a");
		} else {
			secondCountText.setText(secondCount + "\u4e2a");
		}
		if (thirdCount == null) {
			thirdCountText.setText("0\u4e2a");
		} else {
			thirdCountText.setText(thirdCount + "\u4e2a");
		}
		if (fourthCount == null) {
			fourthCountText.setText("0\u4e2a");
		} else {
			fourthCountText.setText(fourthCount + "\u4e2a");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dict_main);

		Button back = (Button) super.findViewById(R.id.menu_back_Btn);
		back.setText("");
		back.setBackgroundResource(R.drawable.titlebtn_back);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.branch_back, 0, 0, 0);
		back.setOnClickListener(this.headerClickListener);

		searchEdit = ((EditText) super.findViewById(R.id.search_editText));

		Button searchBtn = ((Button) super.findViewById(R.id.search_button));

		LinearLayout firstCountLayout = ((LinearLayout) super
				.findViewById(R.id.layout_honor));
		LinearLayout secondCountLayout = ((LinearLayout) super
				.findViewById(R.id.layout_irregular));
		LinearLayout thirdCountLayout = ((LinearLayout) super
				.findViewById(R.id.layout_phrase));
		LinearLayout guideLayout = ((LinearLayout) super
				.findViewById(R.id.layout_guide));
		LinearLayout fourthCountLayout = ((LinearLayout) super
				.findViewById(R.id.layout_listening));
		Button guideButton = ((Button) super.findViewById(R.id.guide_button));
		Button settingsButton = ((Button) super
				.findViewById(R.id.server_button));
		Button searchRowButton = ((Button) super
				.findViewById(R.id.listening_button));

		firstCountText = ((TextView) super.findViewById(R.id.honor_result));
		secondCountText = ((TextView) super
				.findViewById(R.id.irregular_result));
		thirdCountText = ((TextView) super.findViewById(R.id.phrase_result));
		fourthCountText = ((TextView) super
				.findViewById(R.id.listening_result));

		hiddenText = (TextView) super.findViewById(R.id.hidden_view);
		hiddenText.setVisibility(View.GONE);

		// The database folder may not exist on a fresh install, and writing the file fails without
		// it; mkdir creates only this one level.
		File file = getDatabasePath("english.db").getParentFile();
		if (!file.exists()) {
			file.mkdir();
		}

		File dbFile = getDatabasePath("english.db");

		// Copies the bundled word database on first start
		if (!dbFile.exists()) {
			// try-with-resources closes both streams whether or not the copy succeeds.
			try (FileOutputStream fos = new FileOutputStream(dbFile);
					InputStream is = this.getResources().openRawResource(
							R.raw.english)) {
				byte[] buffer = new byte[8 * 1024];

				int count = 0;
				// Copies in 8 KB chunks until read reports end of stream with -1.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A partial copy is removed, so the next start copies again.
				dbFile.delete();
			}
		}

		// The pool lives as long as the activity, so onResume can queue further tasks on it.
		executor = Executors.newFixedThreadPool(5);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("\u8bf7\u7a0d\u7b49");
		progressDialog.setMessage("\u6b63\u5728\u521d\u59cb\u5316\u2026\u2026");

		executor.submit(new MainInitTask(this));

		// The dialog is shown right after the task is submitted, on the UI thread.
		progressDialog.show();

		searchBtn.setOnClickListener(new MainSearchClickListener(this));

		firstCountLayout
				.setOnClickListener(new MainOutlineClickListener(this));

		secondCountLayout
				.setOnClickListener(new MainHighFrequencyClickListener(this));
		thirdCountLayout
				.setOnClickListener(new MainFavoritesClickListener(this));

		fourthCountLayout
				.setOnClickListener(new MainSearchRowClickListener(this));

		guideLayout.setOnClickListener(new MainGuideLayoutClickListener(this));

		guideButton.setOnClickListener(new MainGuideButtonClickListener(this));

		settingsButton.setOnClickListener(new MainSettingsClickListener(this));

		searchRowButton.setOnClickListener(new MainSearchRowButtonClickListener(this));

	}

	/**
	 * mainHandler and mainUiHandler are two separate handler objects of the same class.
	 */
	protected final Handler mainHandler = new MainDataHandler(this);

	/**
	 * Initialized before onCreate runs, so the back button gets a non-null listener.
	 */
	View.OnClickListener headerClickListener = new MainBackClickListener(this);

	public Handler mainUiHandler = new MainDataHandler(this);

	private ServiceConnection serviceConnection = new MainServiceConnection(this);

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		progressDialog.setMessage("\u2026\u2026");
		// onResume also runs right after onCreate, so on first start both the init task and this
		// refresh task are queued and may run at the same time.
		executor.submit(new MainRefreshTask(this));
		progressDialog.show();

		MobclickAgent.onResume(this);
	}
}
