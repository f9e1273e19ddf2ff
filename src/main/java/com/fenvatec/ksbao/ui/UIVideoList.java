/*
 * Browses a tree of video courses level by level. onCreate asks CourseListController to load the
 * course list from the server, and VideoSelectListener receives this activity to act on the
 * result. openPlayList fetches a node's children when it has none, and showPlayList redraws the
 * title, list and download button for the current node. The header back button or back key climbs
 * to the parent, and at the root the screen closes. The playList field is the shared cursor into
 * the tree that all of these read and move.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BEngineManager;
import com.fenvatec.dictionary_zhichengyingyu.video.MVideoPlayer;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.PlayList;
import com.fenvatec.ksbao.controller.CourseListController;
import com.fenvatec.ksbao.ui.adapter.PlayListAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.File;
import java.util.List;

/**
 * 视频列表：加载课程列表并逐级显示，点击条目播放
 */
public class UIVideoList extends BaseActivity{
	
	private CourseListController videoService;
	private ListView listView;
	PlayList playList;

	boolean refreshPending = false;
	Handler loadHandler = new VideoListLoadHandler(this);

	boolean firstLoad = true; 
	ProgressDialog progressDialog = null;
	private BEngineManager.OnEngineListener engineListener = new VideoEngineListener(this);
	/**
	 * Subscription end date, taken from the "subjectEndTime" extra.
	 */
	String endTime;
	Handler handler = new VideoEngineProgressHandler(this);

	// 打开播放器，从指定位置开始播放
	void playVideo(int position) {
		Intent intent = new Intent(this, MVideoPlayer.class);
		intent.putExtra("playList", playList);
		intent.putExtra("current", position);
		intent.putExtra("isDownload", true);
		startActivity(intent);
	}

	/**
	 * Cleared first and then appended, so the header shows only the new title.
	 */
	private void showTitle(String title){
		TextView titleView = getHeaderTitle();
		titleView.setText("");
		titleView.append(title);
		getHeaderBack().setVisibility(View.VISIBLE);
	}
	
	public final void showPlayList() {
		// 显示标题：视频名称
		String name = playList.getName() == null ? "视频教学" : playList.getName();
		showTitle(name);

		boolean hasFiles = false;
		int fileCount = 0;
		// Counts the children that carry a video URL. With three children of which one has a URL,
		// fileCount is 1 and the download button shows; with none, it is hidden.
		for(int i=0;i<playList.getChildCount();i++) {
			if(  ((PlayList) playList.getChildren().get(i)).getVideoUrl() != null ){
				fileCount ++;
			}
		}
		if(fileCount == 0) {
			hasFiles = false;
		} else {
			hasFiles = true;
		}

		if (!hasFiles) {
			this.actionButton.setVisibility(View.GONE);
		} else {
			this.actionButton.setVisibility(View.VISIBLE);
		}

		PlayListAdapter listAdapter = new PlayListAdapter((AppContext)getApplicationContext(), null,playList, 0, false, null);
		
		for(CategoryInfo child : (List<CategoryInfo>) playList.getChildren()) {
			System.out.println(child.toString());
		}
		
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(listAdapter);							// 显示课程列表
		listView.setOnItemLongClickListener(new DownloadLongClickListener(this));
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}
	
	@Override
	public final void onClick(View v) {
		// At the root (no parent), or before any list has loaded, back closes the screen;
		// otherwise it moves one level up and redraws.
		if(playList == null || playList.getParent() == null) {
			finish();
		//返回上级目录
		} else {
			playList = (PlayList)playList.getParent();
			showPlayList();
		}
	}
	
	/**
	 * 准备下载：需要SD卡，并建好视频的下载目录
	 */
	final boolean checkDownloadOption() {
		// Without an SD card there is no download. Otherwise the video folder is reused if present
		// or created, and a failed mkdirs returns false.
		if (!CommonHelper.checkSdCard(this)) {
			return false;
		}
		File folder = new File(AppContext.getDataRootPath() + "video/");
		return folder.isDirectory() || folder.mkdirs();
	}

	/**
	 * 打开播放列表，没有子节点时先加载
	 * @param openedList 播放列表
	 */
	public final void openPlayList(PlayList openedList) {
		// A node that has children is shown as it is; an empty one goes to loadCourseTree, and the
		// list it returns becomes the current node.
		if(openedList.getChildren().size() > 0) {
			playList = openedList;
		} else {
			playList = videoService.loadCourseTree(openedList);
		}
		showPlayList();
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_video_list);
		videoService = ((AppContext)getApplicationContext()).getService(CourseListController.class);

		this.showTitle("视频教学");
		
		Intent intent = getIntent();
		endTime = intent.getStringExtra("subjectEndTime");
		
		listView = (ListView) findViewById(R.id.lv);
		// The result is handed to VideoSelectListener rather than returned here.
		videoService.loadCourseList(this, ResourceUtil.toServerUrl(this, "/API/1.0/json/partner/GetVideoList"), new VideoSelectListener(this));
		
		// 下载按钮
		this.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ui_call_mobile, 0, 0, 0);
		this.actionButton.setPadding(10, 0, 0, 0);
		this.headerText.setGravity(Gravity.CENTER);
		this.actionButton.setText("");
		// Hidden until showPlayList finds at least one child with a video URL.
		this.actionButton.setVisibility(View.GONE);
		this.actionButton.setOnClickListener(new DownloadClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The first back press moves up a level and returns false. Repeated back presses return
		// true unhandled, and all other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onClick(null);
			result = false;
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A nested node is redrawn on every return. At the root, it is redrawn only when
		// refreshPending is set, and the flag is cleared so that happens once.
		if(playList != null && playList.getParent() != null) {
			showPlayList();
		} else if(refreshPending) {
			refreshPending = false;
			showPlayList();
		}
	}
}
