/*
 * Runs the player's message codes on the UI thread, where it updates the seek bar and time labels,
 * starts playback of playUrl, advances or stops at the end of an item, and shows error toasts.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.common.CommonHelper;

final class PlayerHandler extends Handler{
	final MVideoPlayer player;
	  PlayerHandler(MVideoPlayer player){
		  this.player=player;
	  }
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MVideoPlayer.MSG_PROGRESS://刷新进度
			// Position and duration are in milliseconds; the seek bar uses them as they are, while
			// the labels get whole seconds.
			int position=player.videoView.getCurrentPosition();
			 int max=player.videoView.getDuration();
			
			 // Below API 17 there is no info listener, so when buffering is incomplete and the bar
			 // still shows the new position, playback is treated as stalled and the downloader is
			 // told it is buffering.
			 if(Build.VERSION.SDK_INT < 17){
				 if (player.videoView.getBufferPercentage() != 100) {
						//缓冲未完毕且进度条静止时设置缓冲状态为true，否则为false
						if (player.seekBar.getProgress() == position) {
							if(player.downloader!=null)player.downloader.setBuffering(true);
						} else {
							if(player.downloader!=null)player.downloader.setBuffering(false);
						}
					}
			 }
			 
			 player.seekBar.setMax(max);
			 player.seekBar.setProgress(position);
			 MVideoPlayer.setDurationText(player.positionText, player.videoView.getCurrentPosition()/1000);
			 MVideoPlayer.setDurationText(player.durationText, player.videoView.getDuration()/1000);
			 // Reposts itself every 300 ms. The loop ends only when MSG_PROGRESS is removed.
			 player.handler.sendEmptyMessageDelayed(MVideoPlayer.MSG_PROGRESS, 300);
			break;
		case MVideoPlayer.MSG_START://开始播放
			// A null playUrl leaves the video untouched and only shows a toast.
			if (player.playUrl != null) {
				player.videoView.setKeepScreenOn(true);
				player.videoView.seekTo(player.resumePosition);
				player.videoView.setVideoPath(player.playUrl);
				player.videoView.requestFocus();
				player.videoView.start();
				Log.d(MVideoPlayer.TAG, "playing...");
			} else {
				CommonHelper.showToastText(player,"获取不到视频或者当已经是最后一个视频");
			}
			
			break;
		case MVideoPlayer.MSG_COMPLETE://播放完成
			
			// With 5 items, index 3 advances to 4; at index 4 playback stops, the play image
			// returns and resumePosition goes to 0, so the next Play tap starts over.
			if (player.currentIndex >= 0&& player.currentIndex < player.playList.getCount() - 1) {// 如果当前播放项索引在0到（总项数-1）之间
				// 播放下一个
				player.currentIndex++;
				player.videoView.stopPlayback();
				SystemClock.sleep(500);
				player.playCurrent();
			}else{
				player.videoView.stopPlayback();
				player.playButton.setImageResource(R.drawable.video_play);//切换图片到播放键。
				player.resumePosition=0;
			}
			break;
		case MVideoPlayer.MSG_ERROR://错误提示
			// msg.obj must not be null; VideoFetchTask always sets a String. The case then falls
			// through to default, which only breaks.
			CommonHelper.showToastText(player, msg.obj.toString());
		default:
			break;
		
		}
		
	}
}
