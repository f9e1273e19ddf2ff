/*
 * Activity without a title bar that lists the session's notices with no dividers, and closes via a
 * button whose listener gets this activity. hideEmpty and showEmpty are public toggles for the
 * empty layout. onTouchEvent consumes every touch that reaches the activity.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.adapter.NoticeSimpleAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**  
 * 
 * 新消息提示！
 */
public class UINoticePemt extends BaseActivity {
	private ListView noticeList;
	private LinearLayout emptyLayout;
	private Button closeButton;
	
	/**
	 * 隐藏空白信息
	 */
	public final void hideEmpty(){
		emptyLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示空白信息
	 */
	public final void showEmpty(){
		emptyLayout.setVisibility(View.VISIBLE);
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate is called, as in the collection screen.
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_pemt_layout);
		
		emptyLayout = (LinearLayout) findViewById(R.id.layout_title_empty);
		noticeList = (ListView) findViewById(R.id.notice_pemt_list);
		closeButton = (Button) findViewById(R.id.btn_close_pemt);
		
		NoticeSimpleAdapter noticeAdapter = new NoticeSimpleAdapter(
				this,
				((AppContext) getApplicationContext()).getSession()
						.getNoticeInfo().getNotices());
		noticeList.setAdapter(noticeAdapter);
		// Null removes the row divider.
		noticeList.setDivider(null);
		
		// The close listener is built with this activity.
		closeButton.setOnClickListener(new FinishClickListener(this));
	}
	
	/* 
	 * 拦截所有触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		// Returning true for every event marks each touch that no child view handled as consumed.
		return true;
	}
}
