/*
 * Moves to the next playlist item when the Next button is tapped, or shows a toast when the
 * current item is the last.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * 下一项
 *
 */
final class NextClickListener implements View.OnClickListener{
	 final MVideoPlayer player;
	 
	 NextClickListener(MVideoPlayer aPlayer){
		 this.player=aPlayer;
	 }

	@Override
	public final void onClick(View v) {
		if (player.currentIndex >= 0&& player.currentIndex < player.playList.getCount() - 1) {// 如果当前播放项索引不是最后一项
			player.currentIndex++;
			player.videoView.stopPlayback();
			// Blocks the UI thread for 500 ms between stopping the old video and loading the next
			// one.
			SystemClock.sleep(500);// 让系统歇500毫秒
			player.playCurrent();
		}else{
			CommonHelper.showToastText(player, "已经最后一个视频");
		}
	}

}
