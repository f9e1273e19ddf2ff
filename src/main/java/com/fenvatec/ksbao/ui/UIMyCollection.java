/*
 * Activity that lists the user's collected questions. loadViews binds the list and empty-state
 * views and asks the exercise service to load collections. Results come back as messages through
 * an ActivityHandler tied to this activity and are handled in handleMessage. handleMessage shows
 * either the list or the empty views depending on the result's size, runs an ActionCallback for
 * code -4, and shows a toast for other codes. onCreate and onResume both call loadViews, so with a
 * network the list is requested twice when the screen opens.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.List;

/**
 *<h2>描述：</h2>题目收藏
 */
public class UIMyCollection extends BaseActivity {
	
	private ListView listView = null;
	
	private TextView emptyText;
	
	private ProgressDialog progressDialog;
	private ImageView emptyImage;
	
	private com.fenvatec.ksbao.service.ExerciseService dataService;
	
	/**
	 * Delivers the service's results to handleMessage on this activity.
	 */
	private Handler handler = new ActivityHandler(this);
	
	/**
	 * 加载数据
	 */
	private void loadViews(){
		listView = (ListView) findViewById(R.id.lstCollect);
		emptyText = (TextView) findViewById(R.id.txt_empty_list_info);
		emptyImage = (ImageView) findViewById(R.id.img_empty_list_info);
		dataService.loadCollections(handler);
	}
	
	/**
	 * Requests the collections again and shows the dialog that handleMessage cancels.
	 */
	public final void reload(){
		dataService.loadCollections(handler);
		progressDialog.show();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// Code 1 carries a List of maps read by the "Subject" and "TestNum" keys below.
		if (msg.what == 1) {
			List data = (List) msg.obj;
			if (data.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.GONE);
				emptyImage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				SimpleAdapter simpleAdapter = new SimpleAdapter(
						(AppContext) getApplicationContext(), data, R.layout.collection_item,
						new String[] { "Subject", "TestNum" }, new int[] {
								R.id.txtSubject, R.id.txtNum });
				listView.setAdapter(simpleAdapter);
				// The click listener gets the same data list that backs the adapter, so positions
				// match.
				listView.setOnItemClickListener(new WrongRedoItemClickListener(this, data));
			}
		}else if(msg.what == -4){
			((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
		}else {
			CommonHelper.showToast((AppContext) getApplicationContext(), (String) msg.obj);
		}
		// Whatever the message code, the waiting dialog is closed if it is still showing.
		if(progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		dataService =
				((AppContext) getApplicationContext())
						.getService(com.fenvatec.ksbao.service.ExerciseService.class);
		
		// The dialog is made in any case, as handleMessage and reload use it. Without a network,
		// the first load is not started here.
		progressDialog = CommonHelper.showProgress(this);
		if(CommonHelper.checkNetwork(this)){
			loadViews();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Unlike onCreate, this runs without checking the network.
		loadViews();
	}
}
