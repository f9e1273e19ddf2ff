/*
 * Downloads or deletes chosen videos of one play list. The "delete" extra is both the button label
 * and the mode: it is compared with MODE_DELETE, and any other value means download. Taps toggle
 * positions in checked, a set also handed to PlayListAdapter. runAction either deletes the checked
 * files at once or queues the checked videos and fetches them one at a time through downloadNext
 * and a VideoDownloader reporting to VideoDownloadProgress.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.video.VideoDownloader;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.PlayList;
import com.fenvatec.ksbao.ui.adapter.PlayListAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 下载或删除视频: started with "delete" ("开始下载" or "删除", also the button's label) and
 * "videoList" (the folder whose videos are listed).
 */
public class UIDownloadVideo extends BaseActivity {
	static final String MODE_DELETE = "删除";

	PlayList playList;
	String action;
	/**
	 * The TreeSet keeps positions sorted, so deletion and the download queue follow list order.
	 */
	final Set<Integer> checked = new TreeSet<Integer>();
	PlayListAdapter adapter;
	TextView progressText;
	ProgressBar progressBar;
	Button actionView;
	/** Videos still to download, in order; the first one is being downloaded. */
	final List<PlayList> queue = new ArrayList<PlayList>();
	VideoDownloader downloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_download_video);
		action = getIntent().getStringExtra("delete");
		playList = (PlayList) getIntent().getSerializableExtra("videoList");
		getTitleView().setText(MODE_DELETE.equals(action) ? "删除视频" : "下载视频");
		getBackButton().setVisibility(View.VISIBLE);
		progressText = (TextView) findViewById(R.id.txt_download_progress);
		progressBar = (ProgressBar) findViewById(R.id.bar_download_progress);
		actionView = (Button) findViewById(R.id.btn_download_action);
		actionView.setText(action);
		actionView.setOnClickListener(new DownloadActionListener(this));
		ListView listView = (ListView) findViewById(R.id.list_download_video);
		adapter = new PlayListAdapter(this, null, playList, 0, true, checked);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows without a video URL can't be checked.
				if (((PlayList) playList.getChildren().get(position)).getVideoUrl() == null) {
					return;
				}
				// remove returns false when the position was not checked, so the same tap either
				// clears it or adds it.
				if (!checked.remove(position)) {
					checked.add(position);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Runs the action on the checked videos.
	 */
	final void runAction() {
		if (checked.isEmpty()) {
			CommonHelper.showToastText(this, "请选择视频");
			return;
		}
		if (MODE_DELETE.equals(action)) {
			for (int position : checked) {
				String path = ((PlayList) playList.getChildren().get(position)).getLocalPath();
				// Both the video file and its companion ".dat" file are removed.
				new File(path).delete();
				new File(path + ".dat").delete();
			}
			checked.clear();
			adapter.notifyDataSetChanged();
			CommonHelper.showToastText(this, "删除成功");
			return;
		}
		// A non-empty queue means a download run is going, so a second press is ignored. The SD
		// card check must also pass before anything is queued.
		if (!queue.isEmpty() || !CommonHelper.checkSdCard(this)) {
			return;
		}
		for (int position : checked) {
			queue.add((PlayList) playList.getChildren().get(position));
		}
		checked.clear();
		downloadNext();
	}

	/**
	 * Starts the first video of the queue, or ends when it is empty.
	 */
	final void downloadNext() {
		if (queue.isEmpty()) {
			downloader = null;
			progressText.setText("下载完成");
			adapter.notifyDataSetChanged();
			return;
		}
		// The head of queue is read here, not removed.
		PlayList video = queue.get(0);
		new File(video.getLocalPath()).getParentFile().mkdirs();
		progressText.setText(video.getName() + " 0%");
		progressBar.setProgress(0);
		downloader = new VideoDownloader(new VideoDownloadProgress(this, video), video.getVideoUrl(),
				video.getLocalPath());
		downloader.start();
	}

	@Override
	protected void onDestroy() {
		// A running download is cancelled when the screen is destroyed; downloader is null once
		// the queue has run out.
		if (downloader != null) {
			downloader.cancel();
		}
		super.onDestroy();
	}
}
