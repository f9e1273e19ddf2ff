/*
 * Checks the current item's remote URL off the UI thread and reports back only through the
 * player's handler.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Message;

import com.fenvatec.ksbao.util.DateUtils;

final class VideoFetchTask implements Runnable{
	 final MVideoPlayer player;
	 VideoFetchTask(MVideoPlayer aPlayer){
		 this.player=aPlayer;
	 }
	@Override
	public final void run(){
		try{
			if(player.url ==null){
				Message message=Message.obtain();
				message.what=MVideoPlayer.MSG_ERROR;
				message.obj="获取不到视频或者当已经是最后一个视频";
				player.handler.sendMessage(message);
				// currentIndex belongs to the UI thread, so it is restored there.
				player.handler.post(new Runnable(){
					@Override
					public void run(){
						player.currentIndex--;//恢复当前播放项
					}
				});
			    
			}else if(VideoDownloader.fetch(DateUtils.prepareUrl(player.url))>0){
				player.handler.sendEmptyMessage(MVideoPlayer.MSG_START);
			}
		}catch(Exception e){
			e.printStackTrace();
			String message=e .getMessage();
			// A null or empty exception message is replaced with a generic text, so MSG_ERROR
			// always has a readable string to toast.
			if(message==null||message .equals("" )){
				message="获取视频错误";
			}
			Message msg=Message.obtain();
			msg.what=MVideoPlayer.MSG_ERROR;
			msg.obj=message;
			player.handler.sendMessage(msg);
		}
		
	}

}
