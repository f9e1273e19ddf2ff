/*
 * Shows account records in a list. onCreate fetches the account service and opens a loading
 * dialog. Each onResume looks up the views and asks the service to load account info, and the
 * reply returns through an ActivityHandler to handleMessage. There, 1 shows the list through a
 * RechargeAdapter for the stored username, 3 shows the empty views, -4 runs a login callback and
 * any other code shows msg.obj as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.AccountInfo;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.AccountInfoService;
import com.fenvatec.ksbao.ui.adapter.RechargeAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIMyAccount extends BaseActivity {
	private AccountInfoService accountService;

	private ListView listView;
	private TextView emptyView;
	private ImageView emptyImage;
	private ProgressDialog progressDialog;

	private Handler handler = new ActivityHandler(this);

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {// 加载账户列表成功
			listView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			AccountInfo accountInfo = (AccountInfo) msg.obj;
			RechargeAdapter rechargeAdapter = new RechargeAdapter(this,
					accountInfo,
					((AppContext) getApplicationContext()).getProperty("username"));
			listView.setAdapter(rechargeAdapter);
		} else {
			if (msg.what == 3) {
				emptyView.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				if (msg.what == -4) {// 需要登录
					ActionCallback actionCallback = (ActionCallback) msg.obj;
					actionCallback.execute((AppContext) this
							.getApplicationContext());
				} else {
					// For any other code, msg.obj must be a String.
					CommonHelper.showToastText(
							(AppContext) getApplicationContext(),
							(String) msg.obj);
				}
			}
		}
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_myaccount);
		accountService = ((AppContext) getApplicationContext()).getService(AccountInfoService.class);
		// Created only once and cancelled after the first reply, so loads on later resumes run
		// without a visible dialog.
		progressDialog = CommonHelper.showLoadingDialog(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		listView = (ListView) findViewById(R.id.exam_result_list);
		emptyImage = (ImageView) findViewById(R.id.emptyImage);
		// A null divider removes the lines between rows.
		listView.setDivider(null);
		emptyView = (TextView) findViewById(R.id.exam_result_empty);
		accountService.loadAccountInfo(handler);
	}
}
