/*
 * Stand-in for the video view of the Baidu CyberPlayer SDK 1.x, which is not on Maven Central.
 * Only the members the app calls. It plays through Android's own VideoView; positions and durations
 * are in seconds, as in the SDK.
 */
package com.baidu.cyberplayer.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class BVideoView extends RelativeLayout {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	private final VideoView videoView;

	public BVideoView(Context context) {
		this(context, null);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoView = new VideoView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		addView(videoView, params);
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared();
			}
		});
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion();
			}
		});
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				listener.onError(what, extra);
				// The SDK's view reports an error only to this listener.
				return true;
			}
		});
	}

	public void setOnInfoListener(final OnInfoListener listener) {
		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener.onInfo(what, extra);
			}
		});
	}

	/** Hardware (0) or software (1) decoding; the platform player chooses its decoder itself. */
	public void setDecodeMode(int mode) {
	}

	public void setVideoPath(String path) {
		videoView.setVideoPath(path);
	}

	/** Position in seconds. */
	public void seekTo(int seconds) {
		videoView.seekTo(seconds * 1000);
	}

	public void start() {
		videoView.start();
	}

	public void pause() {
		videoView.pause();
	}

	/** Continues after pause(). */
	public void resume() {
		videoView.start();
	}

	public void stopPlayback() {
		videoView.stopPlayback();
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	/** Seconds. */
	public int getCurrentPosition() {
		return videoView.getCurrentPosition() / 1000;
	}

	/** Seconds; 0 while unknown. */
	public int getDuration() {
		return Math.max(videoView.getDuration(), 0) / 1000;
	}
}
