/*
 * Shows statistics loaded in the background. onCreate opens a loading dialog and asks
 * StatisticsRepository to load through an ActivityHandler, which hands replies to handleMessage.
 * Code 1 carries the list for the adapter, -4 carries a callback to run with the application
 * context, and any other code carries an error text shown as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.controller.StatisticsRepository;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.adapter.StatisticsAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.List;

public class UIStatisticalAnalysis extends BaseActivity {
	private StatisticsRepository statisticsRepository;
	private ListView listView;
	private Handler handler = new ActivityHandler(this);
	private ProgressDialog progressDialog;
	/**
	 * Stays null until a list arrives and decides whether the loading or error placeholder still
	 * appears.
	 */
	private List data;
	
	@Override
	public final void handleMessage(final Message pMsg) {
		if (pMsg.what == 1) {
			data = (List) pMsg.obj;
			StatisticsAdapter adapter = new StatisticsAdapter(this, data);
			this.listView.setAdapter(adapter);
			findViewById(R.id.subject_category_loading).setVisibility(View.GONE);
			findViewById(R.id.subject_category_error).setVisibility(View.GONE);
		} else if (pMsg.what == -4) {
			ActionCallback callback = (ActionCallback) pMsg.obj;
			callback.execute((AppContext) getApplicationContext());
			if (data == null) {
				findViewById(R.id.subject_category_loading).setVisibility(View.VISIBLE);
			}
		} else {
			CommonHelper.showToastText((AppContext) getApplicationContext(), (String) pMsg.obj);
			if (data == null) {
				findViewById(R.id.subject_category_error).setVisibility(View.VISIBLE);
			}
		}
		// The dialog is cancelled after every message, so onCreate must create it before starting
		// the load.
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_statistical_analysis);
		listView = (ListView) findViewById(R.id.ll_statistical_analysis_listview);
		statisticsRepository = ((AppContext) getApplicationContext()).getService(StatisticsRepository.class);

		TextView title = getTitleView();
		title.setText("");
		title.append("统计分析");
		getBackView().setVisibility(View.VISIBLE);
		progressDialog = CommonHelper.showLoadingDialog(this);
		this.statisticsRepository.loadStatistics(this.handler);
	}
}
