/*
 * Exercises the app's core helpers under Robolectric: offline and confirm dialogs, the settings
 * store that AppContext reads back under several method names, ServiceLocator's activity lookup,
 * per-class services from getService, server-address rewriting of resource URLs, delayed tasks on
 * the main looper, date and number formatting, the sliding menu, the pull-to-load scroll view and
 * answer marking. Each test builds its own activities or views on the shared AppContext from
 * RuntimeEnvironment. Time-dependent steps are driven by advancing the main looper rather than by
 * real waits.
 */
package com.fenvatec.ksbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.common.ViewUtils;

import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.sliding.SlidingActivity;
import com.fenvatec.ksbao.ui.sliding.SlidingMenu;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.util.DelayedTasks;
import com.fenvatec.ksbao.util.NumberFormatter;
import com.fenvatec.ksbao.util.ResourceUtil;
import com.fenvatec.ksbao.util.StringUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * RobolectricTestRunner gives each test a simulated Android application and a main looper that the
 * tests advance themselves with shadowOf(...).idle() and idleFor, which the dialog, delayed-task
 * and sliding-menu tests rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	/** A second AppContext over the same files, as after a restart of the app. */
	static class FreshApp extends AppContext {
		/**
		 * attachBaseContext sets the context this wrapper delegates to. Passing it the running
		 * app's base context means this instance reads the same stored settings, and it is built
		 * without Application.onCreate ever being called on it.
		 */
		FreshApp(Context base) {
			attachBaseContext(base);
		}
	}

	/**
	 * The smallest BaseActivity that can be launched: a bare FrameLayout as its content, so the
	 * tests see only what BaseActivity adds, such as appContext, the title view and the back
	 * button.
	 */
	public static class Screen extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
		}
	}

	/**
	 * SlidingActivity is given both a front view and a behind view, and its menu opens over the
	 * behind one. slidingMenuTogglesAndBackClosesIt expects a click on the title-bar back button
	 * to reach onTitleButtonClick and so toggle the menu.
	 */
	public static class Sliding extends SlidingActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
			setBehindContentView(new FrameLayout(this));
		}

		@Override
		public void onTitleButtonClick(View v) {
			toggle();
		}
	}

	/**
	 * Counts lifecycle calls, so that getServiceGivesOneStartedInstancePerClass can check that
	 * getService starts a service once and that removeService stops it once.
	 */
	public static class Counter extends BaseComponent {
		int starts;
		int stops;

		@Override
		public void onStart(Context ctx) {
			// super.onStart is kept so that BaseComponent's own start work still runs; the test
			// checks getApp() afterwards.
			super.onStart(ctx);
			starts++;
		}

		@Override
		public void onStop(Context ctx) {
			stops++;
		}
	}

	/**
	 * The cast holds only while the test application is an AppContext. Every test here that
	 * touches settings or services goes through it.
	 */
	private AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	@Test
	public void offlineDialogOpensNetworkSettingsAndOperateDialogRunsItsButton() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, checkNetwork reports offline. The test expects it to also
		// show an alert dialog, which is fetched next as the latest one.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(CommonHelper.checkNetwork(screen));
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the click posted before the started intent is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		final int[] deleted = new int[1];
		// Only the positive listener is supplied. The test expects one click on the positive
		// button to call it exactly once and to dismiss the dialog.
		Dialog dialog = CommonHelper.showOperateDialog(screen, "删除测试记录", "确认删除该条记录？", "删除", "取消",
				true, false, null, v -> deleted[0]++, null);
		dialog.show();
		// The operate dialog uses its own layout, so its button is found by layout id rather than
		// through AlertDialog.getButton.
		Button delete = (Button) dialog.findViewById(com.fenvatec.ksbao.zhichengyingyu.R.id.dialog_operate_positive);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		assertEquals(1, deleted[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingWrittenUnderOneNameIsReadUnderAnotherAndSurvivesRestart() {
		AppContext app = app();
		// The three writers are expected to share one store, and getProperty, getSetting,
		// hasSetting and containsProperty are expected to read it whichever method wrote the key.
		app.saveSetting("username", "alice");
		app.setProperty("subject_ename", "ENG");
		app.putSetting("night_mode", "true");

		// FreshApp has no cached values of its own, so these reads show that the values were
		// written to storage and not only kept in the first AppContext.
		AppContext fresh = new FreshApp(app.getBaseContext());
		assertEquals("alice", fresh.getProperty("username"));
		assertTrue(fresh.hasSetting("subject_ename"));
		assertEquals("ENG", fresh.getSetting("subject_ename"));
		assertTrue(fresh.containsProperty("night_mode"));

		// A removal made through the fresh instance must be visible through the original one, so
		// neither instance may keep a private copy of removed keys.
		fresh.removeProperty(new String[] {"subject_ename", "username"});
		assertFalse(app.hasSetting("subject_ename"));
		assertNull(app.getSetting("username"));
		// A key that was never written reads as null rather than as a default.
		assertNull(app.getPreference("countGPRS"));
	}

	@Test
	public void serviceLocatorFindsLiveActivityAndForgetsDestroyedOne() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();
		// Once setup() has created and resumed the activity, both lookups are expected to return
		// that same instance.
		assertSame(screen, ServiceLocator.getActivity(Screen.class));
		assertSame(screen, ServiceLocator.getService(Screen.class));

		// After destroy, the registry must drop the activity, so find returns null instead of a
		// dead screen.
		controller.pause().stop().destroy();
		assertNull(ServiceLocator.find(Screen.class));
	}

	@Test
	public void titleBarBackButtonIsHiddenAndClosesTheScreen() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		// BaseActivity is expected to set appContext to the running application during creation.
		assertSame(screen.appContext, app());
		assertEquals(View.GONE, screen.getBackButton().getVisibility());
		screen.getTitleView().setText("标题");
		screen.getBackButton().setVisibility(View.VISIBLE);
		// A click on the back button is expected to finish the screen.
		screen.getBackButton().performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void getServiceGivesOneStartedInstancePerClass() {
		AppContext app = app();
		Counter counter = app.getService(Counter.class);
		// A second call returns the kept instance without starting it again, so starts stays at 1.
		assertSame(counter, app.getService(Counter.class));
		assertEquals(1, counter.starts);
		assertSame(app, counter.getApp());

		// removeService stops the instance and drops it. The next getService builds and starts a
		// new one, whose own counter begins at zero and reaches 1.
		app.removeService(Counter.class);
		assertEquals(1, counter.stops);
		Counter next = app.getService(Counter.class);
		assertNotSame(counter, next);
		assertEquals(1, next.starts);
	}
	@Test
	public void serverAddressSettingOverridesTheResourceForUrls() {
		AppContext app = app();
		String path = app.getString(com.fenvatec.ksbao.zhichengyingyu.R.string.url_exam_list);
		// With no server_address setting, ResourceUtil.getString puts the server_address resource
		// in front of the path.
		String byDefault = ResourceUtil.getString(app, com.fenvatec.ksbao.zhichengyingyu.R.string.url_exam_list);
		assertEquals(app.getString(com.fenvatec.ksbao.zhichengyingyu.R.string.server_address) + path, byDefault);

		// The setting takes precedence over the resource. The expected URL is the setting without
		// its trailing slash, followed directly by the path.
		app.putSetting("server_address", "http://localhost:1234/");
		assertEquals("http://localhost:1234" + path,
				ResourceUtil.format(app, com.fenvatec.ksbao.zhichengyingyu.R.string.url_exam_list));
		// toServerUrl replaces the default server prefix of a full URL with the configured one.
		// Here byDefault, with its path replaced by /x, becomes the configured host followed by
		// /x.
		assertEquals("http://localhost:1234/x", ResourceUtil.toServerUrl(app, byDefault.replace(path, "/x")));
	}

	@Test
	public void scheduledTaskRepeatsUntilCancelledAndPostedTaskRunsOnce() {
		final int[] runs = new int[2];
		Runnable repeating = () -> runs[0]++;
		// Both tasks fall due after 3000 ms. Idling 9100 ms crosses 3000, 6000 and 9000, so the
		// scheduled task runs three times while the posted one runs only once, at 3000.
		DelayedTasks.schedule(repeating, 3000);
		DelayedTasks.postDelayed(() -> runs[1]++, 3000);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofMillis(9100));
		assertEquals(3, runs[0]);
		assertEquals(1, runs[1]);
		// After cancel, another 9100 ms passes three more due times with no runs, so the count
		// stays at 3.
		DelayedTasks.cancel(repeating);
		looper.idleFor(Duration.ofMillis(9100));
		assertEquals(3, runs[0]);
	}

	@Test
	public void dateRules() throws Exception {
		// daysBetween counts from the first date to the second, so a second date two days earlier
		// gives -2. From the first of a month to the first of the next month, across a 31-day
		// month, gives 31.
		assertEquals(-2, StringUtils.daysBetween("2017-03-27", "2017-03-25"));
		assertEquals(31, StringUtils.daysBetween("2017-03-01", "2017-04-01"));
		// A null date counts as expired. Today's date, formatted by formatDate, does not, so a
		// date is not yet expired on the day itself.
		assertTrue(DateUtils.isExpired(null));
		assertTrue(DateUtils.isExpired("2000-01-01"));
		assertFalse(DateUtils.isExpired(DateUtils.formatDate(new java.util.Date())));
		// A time formatted from the current moment is expected to read as the just-now text.
		assertEquals("刚刚", DateUtils.toFriendlyTime(DateUtils.formatDateTime(new java.util.Date())));
		// format rounds to the pattern's two decimals, so 0.1264 becomes 0.13. The result is a
		// double, so it is compared with a tiny tolerance.
		assertEquals(0.13, DateUtils.format(0.1264, ".##"), 1e-9);
		// A keyword that contains a single quote is rejected.
		assertFalse(DateUtils.isValidKeyword("a'b"));
		// NumberFormatter writes numbers as Chinese numerals: 12 has no leading one before the
		// ten, and 105 keeps a zero for the empty tens place.
		assertEquals("三", NumberFormatter.format(3));
		assertEquals("十二", NumberFormatter.format(12));
		assertEquals("一百零五", NumberFormatter.format(105));
	}

	@Test
	public void slidingMenuTogglesAndBackClosesIt() {
		Sliding activity = Robolectric.buildActivity(Sliding.class).setup().get();
		SlidingMenu menu = activity.getSlidingMenu();
		assertFalse(menu.isMenuShowing());
		// The back button reaches Sliding.onTitleButtonClick, which toggles the menu open.
		activity.getBackButton().performClick();
		assertTrue(menu.isMenuShowing());
		// setTitle is expected to write into BaseActivity's title view.
		activity.setTitle("科目");
		assertEquals("科目", activity.getTitleView().getText().toString());
		// While the menu is open, the back key closes it instead of finishing the activity.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isMenuShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pullingUpPastTheEndLoadsOnceUntilComplete() {
		Context context = RuntimeEnvironment.getApplication();
		PullToRefreshScrollView pull = new PullToRefreshScrollView(context, null);
		final int[] loads = new int[1];
		pull.setOnRefreshListener(() -> loads[0]++);
		// The view is given an exact size of 400 by 800 before any touch, so that drags are judged
		// against a laid-out scroll range.
		pull.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 400, 800);
		// Dragging up from 700 to 100 pulls past the end of the empty content. This triggers one
		// load and leaves the view in its loading state.
		drag(pull, 700, 100);
		assertEquals(1, loads[0]);
		assertTrue(pull.isLoading());
		// A second pull while a load is still running must not start another one.
		drag(pull, 700, 100);
		assertEquals(1, loads[0]);
		// onLoadMoreComplete clears the loading state. The test then expects a short 50-pixel drag
		// not to load again, and the view not to be loading.
		pull.onLoadMoreComplete();
		drag(pull, 700, 650);
		assertEquals(1, loads[0]);
		assertFalse(pull.isLoading());
	}

	/**
	 * Sends one down event, a move to the midpoint, a move to the end and an up event, 10 ms apart
	 * and all at x 100. The midpoint move gives the view an intermediate position rather than a
	 * single jump.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void wrongPickMarksTheRightOptionAndThePickedOne() {
		Context context = RuntimeEnvironment.getApplication();
		CheckBox[] boxes = new CheckBox[3];
		for (int i = 0; i < 3; i++) {
			boxes[i] = new CheckBox(context);
			// Each box is tagged with its option letter, A, B or C, which markAnswer compares with
			// the right answer.
			boxes[i].setTag(String.valueOf((char) ('A' + i)));
		}
		// The picked option is B, while the right answer is A.
		boxes[1].setChecked(true);
		ViewUtils.markAnswer(boxes, "A");
		// Index 2 of getCompoundDrawables is the right-hand drawable. The right option A and the
		// wrongly picked B both get a mark, and the untouched C gets none.
		assertNotNull(boxes[0].getCompoundDrawables()[2]);
		assertNotNull(boxes[1].getCompoundDrawables()[2]);
		assertNull(boxes[2].getCompoundDrawables()[2]);
		// resetOptions removes the marks again.
		ViewUtils.resetOptions(boxes);
		assertNull(boxes[0].getCompoundDrawables()[2]);
	}
}
