/*
 * Drives the update screen. On create it shows a waiting dialog and asks UpdateService to check
 * for updates. Each message code then moves the screen along: 1001 offers the update in a dialog,
 * 100 sets up the progress bar and notification, 110 and 120 report speed and progress, and 130
 * hands the finished downloads to the subject center. Negative codes and 140 report failures and
 * close the screen. The progress dialog, bar and notification are shared across these cases, so
 * 100 (or 1001, which runs into it) must come before 110 posts a notification.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.DownloadTask;
import com.fenvatec.ksbao.model.UpdateInfo;
import com.fenvatec.ksbao.model.UpdateItem;
import com.fenvatec.ksbao.network.ApiService;
import com.fenvatec.ksbao.controller.UpdateService;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class UIUpdate extends BaseActivity{
	/**
	 * Obtained from the application context in onCreate; onDestroy asks the context to remove this
	 * service again.
	 */
	UpdateService updateManager;
	
	private NotificationManager notificationManager;
	/**
	 * Built only in the 100/1001 branch and reused by showNotification, so it stays null until
	 * that branch has run.
	 */
	private Notification notification;
	private PendingIntent pendingIntent;
	
	private TextView sizeText;				// 文件大小
	private TextView downloadedText;		// 已经下载大小
	private TextView remainingText;			// 剩余时间
	private TextView speedText;				// 下载速度
	
	private ProgressBar progressBar;
	ProgressDialog progressDialog;
	static final String logTag = UIUpdate.class.getName();
	
	/**
	 * Last percentage computed by case 120; case 110 puts it in the notification, so it reads 0.0
	 * until progress has arrived.
	 */
	private double progressPercent;
	
	boolean downloading;
	
	private UINoticePemt noticeHelper;
	
	/**
	 * Handed to UpdateService for both checkUpdate and download, so one handler carries check
	 * results and download progress alike.
	 */
	Handler handler = new ActivityHandler(this);
	
	@Override
	public final void handleMessage(Message msg) {
		AppContext appState = (AppContext)this.getApplicationContext();
		String message;
		switch(msg.what){
			case -100: // 获取下载信息失败
				progressDialog.cancel();
				CommonHelper.showToastText(appState, "获取下载信息失败，请检查网络后重试。");
				finish();
				break;
			case -2: // 提示错误信息
				message = (String)msg.obj;
				CommonHelper.showToastText(appState, message); 
				finish();
				break;
			case -4: // 其他异常
				// The message carries its own error action, which runs against the application
				// context before the screen closes.
				ActionCallback callback = (ActionCallback)msg.obj;
				callback.execute(appState);
				finish();
				break;
			case 1001: // 检测到升级
				UpdateInfo updateInfo = (UpdateInfo)msg.obj;
				((AppContext)this.getApplicationContext()).getAppConfig().getUpdateConfig().setUpdateAvailable(true);
				((AppContext)this.getApplicationContext()).getAppConfig().getUpdateConfig().setUpdateInfo(updateInfo);
				// The update is recorded in the config whether or not the dialog appears; the
				// dialog is shown only when this screen is in front, otherwise the activity
				// finishes.
				boolean onTop = CommonHelper.isTopActivity(this.getClass());
				if (onTop) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("题库更新");
					StringBuffer updateMessage = new StringBuffer();
					updateMessage.append("更新内容：");
					int number = 0;
					// Items are numbered from 1, so two items produce the lines "1." and "2."
					// under the heading.
					for (UpdateItem updateItem : updateInfo.getItems()) {
						number++;
						updateMessage.append("\n  " + number + ".");
						updateMessage.append(updateItem.getDescription());
					}
					builder.setMessage(updateMessage.toString());
					builder.setPositiveButton("开始更新", new UpdateStartListener(this, updateInfo));
					builder.setNegativeButton("暂不更新", new UpdateLaterListener(this));
					builder.setOnCancelListener(new UpdateCancelListener(this));
					builder.show();
				} else {
					finish();
				}
				// 继续执行下面的界面初始化
			case 100: // 程序初始化界面：
				// Also reached from case 1001, which has no break, so the bar and notification are
				// set up even while the offer dialog is showing; arg1 is the total in bytes and
				// arg2 the bytes already done.
				progressDialog.cancel();
				Log.i(logTag, "总大小 ：" + msg.arg1);
				Log.i(logTag, "已经完成大小 ：" + msg.arg2);
				progressBar.setMax(msg.arg1);
				progressBar.setProgress(msg.arg2);
				// Bytes to megabytes: arg1 = 5242880 gives 5.0, shown as "大小 5.0 M".
				double sizeM = msg.arg1 / 1024.0 / 1024.0;
				sizeM = DateUtils.format(sizeM, ".##");
				sizeText.setText("大小 " + sizeM + " M");
				String notificationTitle = "正在下载 " + sizeM + "Mb 0%";
				notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				
				long when = System.currentTimeMillis();
				notification = new Notification(R.drawable.icon, getString(R.string.app_name), when);
				
				Intent backIntent = new Intent(this.getBaseContext(), UIUpdate.class);
				backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// Request code 1 and flags 0; tapping the notification opens UIUpdate with the
				// new-task flag.
				pendingIntent = PendingIntent.getActivity(this, 1, backIntent, 0);
				notification.setLatestEventInfo(this, getString(R.string.app_name), notificationTitle, pendingIntent);
				break;
			case 110:						// 程序初始化界面：更新下载剩余时间与平均速度
				speedText.setText("速度 " + msg.arg1 + " k/s");
				// With no measured speed the remaining time is left unchanged, and this check
				// keeps the division below from using zero.
				if(msg.arg1>0){
					// Remaining bytes divided by 1024 give KB, and KB divided by k/s give seconds.
					// 3145728 bytes left at 64 k/s is 3072/64 = 48 s. At 16 k/s it is 192 s, shown
					// as 3 minutes because of integer division.
					int time = (progressBar.getMax()-progressBar.getProgress())/1024/msg.arg1;
					// Exactly 60 seconds still takes the seconds branch.
					if(time>60){
						remainingText.setText("还需约 " + time/60 + " 分钟");
					}
					else{
						remainingText.setText("还需约 " + time + " 秒");
					}
				}
				this.showNotification("正在下载  " + progressPercent + " %");
				break;
			case 120:
				// arg1 is the number of bytes just received, added on top of the bar's current
				// value.
				progressBar.incrementProgressBy(msg.arg1);		// 设置增长的
				// Bytes done over total, times 100: 524288 of 2097152 gives 25.0.
				progressPercent = (double)progressBar.getProgress() / progressBar.getMax() * 100;
				progressPercent = DateUtils.format(progressPercent, ".##");
				downloadedText.setText("已下载 " + progressPercent + " %");
				break;
			case 130:		//	下载成功
				downloading = true;
				List<DownloadTask> failed = (List<DownloadTask>)msg.obj;
				finish();
				// The subject center is looked up after finish(). It shows update progress while
				// DownloadCompleteTask works on the downloads, and it receives the failed list
				// from the message.
				UISubjectCenter subjectCenter = (UISubjectCenter) ServiceLocator.findActivity(UISubjectCenter.class);
				subjectCenter.showUpdateProgress();
				TaskRunner.execute(new DownloadCompleteTask(this, failed, subjectCenter));
				this.showNotification("已下载成功，正在处理更新数据……");
				break;
			case 140:		//	下载失败
				callback = (ActionCallback)msg.obj;
				callback.execute(appState);
				finish();
				break;
			case 1000: // 检查是新程序
				progressDialog.cancel();
				((AppContext)this.getApplicationContext()).getAppConfig().getUpdateConfig().setUpdateAvailable(false);
				CommonHelper.showMessageDialog(UIUpdate.this, "已经是最新版本");
				finish();
				break;
			case 10000: // 完成下载
				progressDialog.dismiss();
				downloading = false;
				// arg1 of 1 means success, which also refreshes the application's data; any other
				// value is reported as a failure.
				if (msg.arg1 == 1) {
					CommonHelper.showToastText((AppContext)this.getApplicationContext(), "更新成功");
					((AppContext) this.getApplicationContext()).refreshData();
				} else {
					CommonHelper.showToastText((AppContext)this.getApplicationContext(), "更新失败，请稍后重试");
				}
				finish();
				break;
			default:
				CommonHelper.showToastText((AppContext)this.getApplicationContext(), "未知错误");
				finish();
				break;
		}
	}
	
	/**
	 * 显示Notification信息
	 * @param strTitle
	 */
	private void showNotification(String strTitle) {
		// Replaces the text on the shared notification and reposts it under id 1, the same id
		// onDestroy cancels.
		notification.setLatestEventInfo(this, getString(R.string.app_name), strTitle, pendingIntent);
		notificationManager.notify(1, notification);
	}
	
	public final void confirmContinueDownload(UpdateInfo updateInfo){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.ui_update_continue_title);
		builder.setMessage(R.string.ui_update_continue_description);
		builder.setPositiveButton("继续", new ContinueListener(this, updateInfo));
		builder.setNegativeButton(R.string.common_no, new ContinueCancelListener(this));
		builder.setOnCancelListener(new ContinueDismissListener(this));
		builder.show();
	}
	
	/**
	 * One DownloadTask per UpdateItem, each keeping the item together with its URL and name; the
	 * whole list goes to UpdateService with the same handler.
	 */
	public final void startDownload(UpdateInfo updateInfo){
		List<DownloadTask> updateDownloads = new ArrayList<DownloadTask>();
		for(UpdateItem update : updateInfo.getItems()){
			updateDownloads.add(new DownloadTask(update.getUrl(), update.getName(), update));
		}
		updateManager.download(updateDownloads, handler);
	}
	
	@Override
	public void finish() {
		// Reverses the hideEmpty call made in onCreate; it runs on every exit, since each message
		// case ends in finish().
		if(noticeHelper != null){
			noticeHelper.showEmpty();
		}
		super.finish();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs.
		this.showTitleBar = false;
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_update);
		updateManager = ((AppContext)getApplicationContext()).getService(UpdateService.class);
		progressBar = (ProgressBar) findViewById(R.id.ui_update_progress);
		sizeText = (TextView) findViewById(R.id.ui_update_size);
		downloadedText = (TextView) findViewById(R.id.ui_update_downloaded);
		remainingText = (TextView) findViewById(R.id.ui_update_remaining);
		speedText = (TextView) findViewById(R.id.ui_update_speed);

		// Created before checkUpdate, so any result code that cancels it finds it already in
		// place.
		progressDialog = CommonHelper.showProgressDialog(this, "获取更新信息", "请等待……");
		
		downloading = false;
		updateManager.checkUpdate(handler);

		// Null when that screen is not open; both uses check for null.
		noticeHelper = (UINoticePemt) ServiceLocator.findActivity(UINoticePemt.class);
		if(noticeHelper != null){
			noticeHelper.hideEmpty();
		}

        System.out.println("UIUpdate onCreate...");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still null if no message ever reached case 100 or 1001.
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		((AppContext)getApplicationContext()).removeService(UpdateService.class);
		((AppContext)getApplicationContext()).removeService(ApiService.class);
		System.out.println("UIUpdate onDestroy...");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press opens the confirm dialog. Repeated presses and every other key
		// are swallowed, because the method always returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("中止下载");
			builder.setMessage("你确定要退出吗？");
			builder.setPositiveButton(R.string.common_yes, new ExitConfirmListener(this));
			builder.setNegativeButton(R.string.common_no, null);
			builder.setCancelable(false);
			builder.show();
		}
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch as unhandled.
		return false;
	}
	
}
