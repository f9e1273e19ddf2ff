/*
 * Toggles between pause and play, swapping the button image and keeping resumePosition in step.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.R;

/**
 * 播放暂停
 */
final class PlayPauseClickListener implements View.OnClickListener{
	final MVideoPlayer player;
	 
	 PlayPauseClickListener(MVideoPlayer aPlayer){
		 this.player=aPlayer;
	 }

	@Override
	public final void onClick(View v) {
		if (player.videoView.isPlaying()) {//如果正在播放
			player.playButton.setImageResource(R.drawable.video_play);//切换图片到播放键
			//让VideoView暂停
			player.videoView.pause();
			player.resumePosition=player.videoView.getCurrentPosition();//当前位置
		}else{//准备播放
			player.playButton.setImageResource(R.drawable.video_pause);//切换图片到暂停键
			// A pending MSG_PROGRESS means playback has already started, so it resumes at the
			// saved position; otherwise the current item is reloaded from the start through
			// playCurrent.
			if(player.handler.hasMessages(MVideoPlayer.MSG_PROGRESS)){//如果是已经启动进度条的恢复
				player.videoView.seekTo(player.resumePosition);
				player.videoView.start();
			}else{
				player.playCurrent();//自己实现播放
			}
		}
		
	}

}
