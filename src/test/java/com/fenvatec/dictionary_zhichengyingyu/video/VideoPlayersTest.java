/*
 * Plays a two-item course in both video activities under Robolectric. It checks which file or
 * address each one gives its VideoView, along with the time labels, the play, next and previous
 * buttons, and error handling. Each test builds its intent with playIntent, runs the main looper
 * with idle after actions that post work, and fires the video shadow's prepared and error
 * listeners by hand. Both tests end with the same check: moving to an item that has no local file
 * does not switch playback before its address is checked.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import static com.fenvatec.ksbao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.baidu.cyberplayer.sdk.BVideoView;
import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.VideoPlayList;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The two video players: MVideoPlayer, and VideoViewPlayingActivity on the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

	/** A course with two videos; the first is downloaded, the second is partly downloaded (11 MB .dat). */
	private static Intent playIntent(Class<? extends Activity> player) throws Exception {
		VideoPlayList course = new VideoPlayList();
		for (int i = 1; i <= 2; i++) {
			VideoPlayList video = new VideoPlayList();
			video.setName("第" + i + "讲");
			video.setVideoUrl("http://localhost/video/" + i + ".mp4");
			course.addChild(video);
		}
		// The first item's local file gets a fixed length, and the players show it as fully
		// downloaded; the second item only gets a ".dat" file beside its local path.
		File downloaded = new File(((VideoPlayList) course.getItems().get(0)).getLocalPath());
		downloaded.getParentFile().mkdirs();
		new RandomAccessFile(downloaded, "rw").setLength(1024);
		new RandomAccessFile(((VideoPlayList) course.getItems().get(1)).getLocalPath() + ".dat", "rw")
				.setLength(11L * 1024 * 1024);
		// current 0 and isDownload true start on the downloaded item; the second test overrides
		// these extras.
		return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("playList", course)
				.putExtra("current", 0).putExtra("isDownload", true);
	}

	private static void idle() {
		// Runs everything posted to the main looper, so posted playback steps happen before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the downloaded item to one whose file is gone: its address is checked (and fails here), not played at once. */
	private static void nextIsCheckedFirstWithoutItsFile(VideoPlayList course, ShadowVideoView video, View next) {
		// Deleting the .dat leaves the second item with no local file at all.
		new File(((VideoPlayList) course.getItems().get(1)).getLocalPath() + ".dat").delete();
		next.performClick();
		String before = ShadowToast.getTextOfLatestToast();
		// A different toast appearing is the sign that the address check has finished.
		TestSupport.waitUntil(() -> !before.equals(ShadowToast.getTextOfLatestToast()));
		// The view still holds the first item's path, so nothing switched before the check.
		assertEquals(((VideoPlayList) course.getItems().get(0)).getLocalPath(), video.getVideoPath());
	}

	@Test
	public void mVideoPlayerPlaysTheDownloadedFileWithItsControls() throws Exception {
		Intent intent = playIntent(MVideoPlayer.class);
		VideoPlayList course = (VideoPlayList) intent.getSerializableExtra("playList");
		MVideoPlayer p = Robolectric.buildActivity(MVideoPlayer.class, intent).setup().get();
		idle();
		ShadowVideoView video = shadowOf((VideoView) p.findViewById(R.id.videoView1));
		assertEquals(((VideoPlayList) course.getItems().get(0)).getLocalPath(), video.getVideoPath());
		assertEquals("已下载：100%", text(p, R.id.statusText));
		assertTrue(p.videoView.isPlaying());

		// 125000 ms is 2 min 5 s, shown as 02:05.
		video.setDuration(125000);
		video.getOnPreparedListener().onPrepared(null);
		idle();
		assertEquals("02:05", text(p, R.id.durationText));
		assertEquals("00:00", text(p, R.id.positionText));

		// a tap on the seek bar at 61.5 s of 125 s
		SeekBar seek = p.findViewById(R.id.seekBar1);
		// The tap lands at 61500/125000 of the track width, giving progress near 61500 ms; only
		// whole seconds are compared because pixel rounding shifts it by a few ms.
		int width = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight();
		float x = seek.getPaddingLeft() + width * 61500f / 125000, y = seek.getHeight() / 2f;
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		int at = seek.getProgress();
		assertEquals(61, at / 1000);
		// Releasing the seek bar seeks the video to exactly the progress value.
		assertEquals(at, p.videoView.getCurrentPosition());
		assertEquals("01:01", text(p, R.id.positionText));

		// Pausing and resuming keep the position.
		p.findViewById(R.id.playButton).performClick();
		assertFalse(p.videoView.isPlaying());
		p.findViewById(R.id.playButton).performClick();
		assertTrue(p.videoView.isPlaying());
		assertEquals(at, p.videoView.getCurrentPosition());

		// Next moves to the partly downloaded item, which plays from its .dat file.
		p.findViewById(R.id.nextButton).performClick();
		idle();
		assertEquals(((VideoPlayList) course.getItems().get(1)).getLocalPath() + ".dat", video.getVideoPath());
		// At the last item Next only shows a toast.
		p.findViewById(R.id.nextButton).performClick();
		assertEquals("已经最后一个视频", ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.previousButton).performClick();
		idle();
		assertEquals(((VideoPlayList) course.getItems().get(0)).getLocalPath(), video.getVideoPath());
		// the downloaded file fails: no fallback through the previous item's cancelled download
		video.getOnErrorListener().onError(null, 1, 0);
		idle();
		assertEquals("您播放的视频出现错误,请重新尝试播放。", ShadowToast.getTextOfLatestToast());
		// After the error the view still holds the downloaded file.
		assertEquals(((VideoPlayList) course.getItems().get(0)).getLocalPath(), video.getVideoPath());
		nextIsCheckedFirstWithoutItsFile(course, video, p.findViewById(R.id.nextButton));
	}

	@Test
	public void videoViewPlayingActivityPlaysThroughTheStandIn() throws Exception {
		// Starts at the second item without isDownload.
		Intent intent = playIntent(VideoViewPlayingActivity.class).putExtra("isHW", false).putExtra("current", 1)
				.putExtra("isDownload", false);
		VideoPlayList course = (VideoPlayList) intent.getSerializableExtra("playList");
		VideoViewPlayingActivity p = Robolectric.buildActivity(VideoViewPlayingActivity.class, intent).setup().get();
		idle();
		BVideoView view = p.findViewById(R.id.videoView1);
		// The BVideoView's first child is the VideoView whose shadow the test drives.
		ShadowVideoView video = shadowOf((VideoView) view.getChildAt(0));
		assertEquals(((VideoPlayList) course.getItems().get(1)).getLocalPath() + ".dat", video.getVideoPath());
		assertTrue(view.isPlaying());

		video.setDuration(125000);
		video.getOnPreparedListener().onPrepared(null);
		idle();
		assertEquals("02:05", text(p, R.id.durationText));

		// The partial file fails: playback switches once to the network address.
		video.getOnErrorListener().onError(null, 1, 0);
		idle();
		// The network address is that item's video URL.
		assertEquals("http://localhost/video/2.mp4", video.getVideoPath());
		assertEquals("已切换为网络播放", text(p, R.id.statusText));

		p.findViewById(R.id.playButton).performClick();
		assertFalse(view.isPlaying());
		p.findViewById(R.id.nextButton).performClick();
		assertEquals("已经最后一个视频", ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.previousButton).performClick();
		idle();
		assertEquals(((VideoPlayList) course.getItems().get(0)).getLocalPath(), video.getVideoPath());
		// Going back to the downloaded item resets the status to fully downloaded, and an error
		// there only shows the toast.
		assertEquals("已下载：100%", text(p, R.id.statusText));
		video.getOnErrorListener().onError(null, 1, 0);
		idle();
		assertEquals("您播放的视频出现错误,请重新尝试播放。", ShadowToast.getTextOfLatestToast());
		assertEquals(((VideoPlayList) course.getItems().get(0)).getLocalPath(), video.getVideoPath());
		nextIsCheckedFirstWithoutItsFile(course, video, p.findViewById(R.id.nextButton));
	}
}
