/*
 * Lists the free course videos and opens the player at the entry that was tapped. The play list is
 * fetched from CourseListController in onCreate and shown through a PlayListAdapter.
 * VideoFreeItemClickListener receives this activity so it can act on clicks.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.baidu.cyberplayer.sdk.BEngineManager;
import com.fenvatec.dictionary_zhichengyingyu.video.MVideoPlayer;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.PlayList;
import com.fenvatec.ksbao.controller.CourseListController;
import com.fenvatec.ksbao.ui.adapter.PlayListAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIVideoFree extends BaseActivity{
	
	private CourseListController videoService;
	private ListView listView;
	PlayList playList;


	boolean firstLoad = true; 
	ProgressDialog progressDialog = null;
	private BEngineManager.OnEngineListener engineListener = new VideoFreeEngineListener(this);

	
	Handler handler = new VideoFreeHandler(this);

	// 打开播放器，从指定位置开始播放
	void playVideo(int position) {
		// The player receives the whole list plus the starting index rather than a single video;
		// isDownload is always true here.
		Intent intent = new Intent(this, MVideoPlayer.class);
		intent.putExtra("playList", playList);
		intent.putExtra("current", position);
		intent.putExtra("isDownload", true);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_video_list);
		videoService = ((AppContext)getApplicationContext()).getService(CourseListController.class);
		listView = (ListView) findViewById(R.id.lv);
		// Fetched before the adapter is built, and the adapter is built from this list.
		playList = videoService.getFreePlayList(((AppContext)getApplicationContext()));		// 获得课程列表
		
		PlayListAdapter listAdapter = new PlayListAdapter((AppContext)getApplicationContext(), null,playList, 0, false, null);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(listAdapter);							// 显示课程列表
		listView.setOnItemClickListener(new VideoFreeItemClickListener(this));

	}
	
}
