/*
 * Lists the notices held in the session's notice info, showing the list when there are any and the
 * empty text and image otherwise; the title is set to the notices heading and the back button is
 * shown.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.adapter.NoticeSimpleAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 通知列表
 *
 */
public class UINotice extends BaseActivity {
	private ListView noticeList;
	private TextView emptyText;
	private ImageView emptyImage;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list_layout);
		
		TextView txtTitle = getTitleView();
		// The title is cleared first, so append leaves only the new heading.
		txtTitle.setText("");
		txtTitle.append("通知");
		getBackButton().setVisibility(View.VISIBLE);
		
		noticeList = (ListView) findViewById(R.id.notice_list);
		emptyText = (TextView) findViewById(R.id.notice_empty_text);
		emptyImage = (ImageView) findViewById(R.id.img_empty_list_info);
		
		// Only an empty notices list shows the empty state; the same session list is then passed
		// to the adapter.
		if(!((AppContext)getApplicationContext()).getSession().getNoticeInfo().getNotices().isEmpty()){
			NoticeSimpleAdapter noticeSimpleAdapter = new NoticeSimpleAdapter(this, ((AppContext)getApplicationContext()).getSession().getNoticeInfo().getNotices());
			noticeList.setAdapter(noticeSimpleAdapter);
			noticeList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
		}else{
			noticeList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}
}
