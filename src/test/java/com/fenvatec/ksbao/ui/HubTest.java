/*
 * Drives the app's start, the subject choice and the subject centre through Robolectric against a
 * local stub server, checking which screen, dialog or toast each tap or key leads to. Every test
 * gets a fresh server, mounted external storage with all blocks free, and UIStart reported as the
 * front screen. The helpers launch through UIStart and idle past the splash, build the started
 * intent as a real activity, drain pending starts, and tap grid cells or menu rows by the string
 * resource id they carry. hub() primes the settings so a launch lands straight on UISubjectCenter,
 * optionally waiting out the automatic login.
 */
package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.TestSupport.text;
import static com.fenvatec.ksbao.ui.AccountTestSupport.follow;
import static com.fenvatec.ksbao.ui.AccountTestSupport.followController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.SubjectItem;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import stubserver.ReplacementServer;

/** The start, the subject choice and the subject centre, from UIStart on. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * The stub server for the current test. Tests call grantFullVersion on it, and tearDown must
     * stop it so the next test can start its own.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Mounted storage with 100000 blocks, all free and available, so storage checks pass
        // unless a test overrides this, as withoutSdCardOrSpaceTheHubSaysSo does with 10 free
        // blocks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Until a test calls top again, the activity manager reports UIStart in front.
        top(UIStart.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The cast assumes the Robolectric application is the app's AppContext.
     */
    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** The system's idea of the screen in front (CommonHelper.isTopActivity asks it). */
    static void top(Class<?> cls) {
        // The shadow reports exactly this one task and replaces any list set before, so the latest
        // call to top always wins.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), cls);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Starts the app as the launcher does and waits out the splash; returns the screen it opens. */
    static Intent launch() {
        // UIStart is built with no intent and taken through setup: create, start and resume.
        Robolectric.buildActivity(UIStart.class).setup();
        // Moves the main looper clock on 2.1 s, so tasks posted with a delay up to that run; a
        // longer splash delay would leave the next started intent null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Pops the oldest unread started intent, or null. If UIStart started more than one screen,
        // the rest stay queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Fails with a message when nothing was started, then checks the exact class name before
        // building that class with the same intent and its extras.
        assertNotNull("nothing opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void drain() {
        // Each call consumes one intent, so the loop body is empty; afterwards only screens
        // started later are seen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    static void waitForToast(String text) {
        // String.valueOf turns a missing toast into the text "null", so polling before the first
        // toast does not throw.
        TestSupport.waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static AlertDialog dialog() {
        // Only the most recently shown dialog; earlier ones cannot be reached through this helper.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(int button) {
        // Clicking and then idling lets whatever the button listener posts run before the test
        // looks again. A missing dialog throws a NullPointerException.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The subject chosen earlier, the account demo logged in automatically when login is true. */
    UISubjectCenter hub(boolean login) {
        // With "firsk_start" set to false the guide is skipped; the guide test shows what happens
        // when it is unset.
        app().putSetting("firsk_start", "false");
        app().putSetting("subject_name", "职称英语理工类A级");
        app().putSetting("subject_ename", "ZCLGA");
        app().putSetting("cate_ename", "ZCYYS");
        if (login) {
            app().putSetting("auto_login", "true");
            app().putSetting("username", "demo");
            app().putSetting("password", "123456");
            app().putSetting("remb_pwd", "true");
        }
        // The launch must land directly on the hub, because a subject is already stored.
        UISubjectCenter hub = open(launch(), UISubjectCenter.class);
        if (login) {
            // Login runs in the background after the hub opens, so callers wait for the session
            // before tapping anything that needs it.
            TestSupport.waitUntil(() -> app().getSession().isLogin());
        }
        return hub;
    }

    static void tapGrid(UISubjectCenter hub, int stringId) {
        // Grid items are SubjectItem objects whose id is a string resource id. The first match is
        // clicked with a null view, with position and row id both i.
        GridView grid = hub.findViewById(R.id.subjectCategoryList);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SubjectItem) grid.getAdapter().getItem(i)).getId() == stringId) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item carries the id, for example when a menu string id is passed by
        // mistake.
        throw new AssertionError("no grid item " + stringId);
    }

    static void tapMenu(UISubjectCenter hub, int stringId) {
        ListView menu = hub.findViewById(R.id.user_menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Menu rows are maps whose "id" entry is unboxed to an int here; a row without "id"
            // throws a NullPointerException.
            if (((Integer) ((Map) menu.getAdapter().getItem(i)).get("id")) == stringId) {
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + stringId);
    }

    static View findPicture(View root) {
        // Depth-first search for the first img_bg view that has a click listener, so pictures on
        // pages without a listener are passed over.
        if (root.getId() == R.id.img_bg && root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findPicture(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsTheGuideWhoseThirdPictureOpensTheSubjectList() {
        // Without "firsk_start" set, the launch opens the guide.
        UIFirstStart guide = open(launch(), UIFirstStart.class);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.first_start_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the third page without animation; the idle lets the pager lay that page out
        // before findPicture searches it.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the picture finishes the guide and starts the subject list; a null from
        // findPicture fails here.
        findPicture(pager).performClick();
        assertTrue(guide.isFinishing());
        open(shadowOf(guide).getNextStartedActivity(), UISubjectCategory.class);
    }

    @Test
    public void aSubjectChosenFromTheTreeOrTheSearchIsRemembered() {
        // No subject is stored, so the launch opens the subject list instead of the hub.
        app().putSetting("firsk_start", "false");
        UISubjectCategory category = open(launch(), UISubjectCategory.class);
        // a hub without a subject opens the list, and again when the user comes back without a choice
        ActivityController<UISubjectCenter> empty = Robolectric.buildActivity(UISubjectCenter.class).setup();
        // The list that the empty hub starts on creation is discarded, so follow below sees only
        // the one started after the restart.
        drain();
        empty.pause().stop().restart().start().resume();
        follow(UISubjectCategory.class);
        ListView list = category.findViewById(R.id.subjectList);
        // The categories load from the server in the background: two are expected, with the first
        // named "职称英语".
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("职称英语", ((CategoryInfo) list.getAdapter().getItem(0)).getName());
        // Tapping a category replaces its row with its three subjects, and the back button
        // restores the two categories.
        list.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> list.getAdapter().getItem(0) instanceof Subject);
        assertEquals(3, list.getAdapter().getCount());
        category.findViewById(R.id.subject_category_backbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        EditText search = category.findViewById(R.id.subject_category_searchInput);
        // A single character is rejected with one toast, "理工#" with another, and "理工" finds
        // exactly one subject.
        search.setText("理");
        category.findViewById(R.id.subject_category_search_button).performClick();
        assertEquals("关键字不能少于2个汉字", ShadowToast.getTextOfLatestToast());
        search.setText("理工#");
        category.findViewById(R.id.subject_category_search_button).performClick();
        assertEquals("关键字不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        search.setText("理工");
        category.findViewById(R.id.subject_category_search_button).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0) instanceof Subject);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the choice in the dialog starts the hub for that subject.
        press(DialogInterface.BUTTON_POSITIVE);

        UISubjectCenter hub = open(shadowOf(category).getNextStartedActivity(), UISubjectCenter.class);
        assertTrue(hub.getTitleView().getText().toString().contains("职称英语理工类A级"));
        // The choice is stored as subject_ename, so after the hub finishes a fresh launch goes
        // straight back to it.
        assertEquals("ZCLGA", app().getSetting("subject_ename"));
        hub.finish();
        assertEquals("ZCLGA", open(launch(), UISubjectCenter.class).getCurrentSubject().getValue());
    }

    @Test
    public void gridItemsOpenTheirScreenOrTheDialogInFront() {
        UISubjectCenter hub = hub(false);
        // Screens started while the hub opened are dropped before the taps.
        drain();
        // Without a login, chapter training only shows a dialog asking to log in, and its positive
        // button opens UILogin.
        tapGrid(hub, R.string.menu_chapter_training);
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).contains("请登录"));
        press(DialogInterface.BUTTON_POSITIVE);
        follow(UILogin.class).finish();

        // hub(true) primes the settings again and relaunches, this time logged in.
        hub = hub(true);
        drain();
        tapGrid(hub, R.string.menu_chapter_training);
        follow(UISelectChapter.class);
        tapGrid(hub, R.string.menu_exam_guide);
        UIExamGuide guide = follow(UIExamGuide.class);
        ListView sections = guide.findViewById(R.id.exam_guide_list);
        assertEquals("词汇选项", sections.getAdapter().getItem(0));
        sections.performItemClick(null, 0, 0);
        assertEquals("词汇选项", follow(UITeachingDecondLevel.class).getIntent().getStringExtra("title"));
        // The demo account is a trial here, so the exam opens no screen and shows a dialog that
        // the trial cannot use the feature.
        tapGrid(hub, R.string.menu_chapter_examination);
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).startsWith("试用版不能使用该功能"));
        tapGrid(hub, R.string.menu_dic);
        follow(com.fenvatec.dictionary_zhichengyingyu.activity.MainActivity.class);
        // "Other" opens nothing and only shows a toast.
        tapGrid(hub, R.string.menu_other);
        assertEquals("该功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        tapGrid(hub, R.string.menu_standalone_pre);
        follow(UIStandalonePre.class);
    }

    @Test
    public void theSlidingMenuOpensClosesAndItsRowsOpenTheirScreens() {
        UISubjectCenter hub = hub(true);
        assertFalse(hub.getSlidingMenu().isMenuShowing());
        // The back button toggles the sliding menu: the first click opens it, the second closes
        // it.
        hub.getBackButton().performClick();
        assertTrue(hub.getSlidingMenu().isMenuShowing());
        hub.getBackButton().performClick();
        assertFalse(hub.getSlidingMenu().isMenuShowing());
        // back closes the open menu; the volume keys are left to the system
        hub.getBackButton().performClick();
        // A full down and up of the Back key while the menu is open closes the menu.
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(hub.getSlidingMenu().isMenuShowing());
        assertFalse(hub.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        drain();
        tapMenu(hub, R.string.menu_select_subject);
        // Choosing a subject from the menu opens the list with the extra "home" set to true.
        assertTrue(follow(UISubjectCategory.class).getIntent().getBooleanExtra("home", false));
        tapMenu(hub, R.string.menu_setting);
        follow(UISoftwareSetup.class);
        tapMenu(hub, R.string.menu_find_test);
        follow(UILookForQuestions.class);
        tapMenu(hub, R.string.menu_about);
        follow(UIAboutUs.class);
        // The settings icon opens the personal centre rather than the settings screen.
        hub.findViewById(R.id.settingsIcon).performClick();
        follow(UIPersonalCenter.class);
    }

    @Test
    public void aNewerDataPackageIsDownloadedWithProgressAndThenIsCurrent() {
        // Each phase reports the screen it expects in front: the hub at launch, UIUpdate while
        // downloading, then the hub again for the menu check.
        top(UISubjectCenter.class);
        server.grantFullVersion("demo", "ZCLGA"); // a paid subject: its expiry date is known
        UISubjectCenter hub = hub(true);
        // The path is read before the update so the test can check afterwards that the package
        // file was written there.
        String path = hub.getCurrentSubject().getDatabasePath();
        top(UIUpdate.class);
        // The hub opens the update screen by itself, with no tap, because the server offers a
        // newer package.
        UIUpdate update = follow(UIUpdate.class);
        TestSupport.waitUntil(() -> "题库更新".equals(String.valueOf(shadowOf(dialog()).getTitle())));
        press(DialogInterface.BUTTON_POSITIVE);
        if (dialog().isShowing()) {
            // not on Wi-Fi: the mobile-data question comes first
            press(DialogInterface.BUTTON_POSITIVE);
        }
        // After the download the progress text reads 100.0 % and the file exists at the subject's
        // database path.
        waitForToast("更新成功");
        assertEquals("已下载 100.0 %", text(update, R.id.ui_update_downloaded));
        assertTrue(new File(path).isFile());

        top(UISubjectCenter.class);
        tapMenu(hub, R.string.menu_check_update);
        // A second check through the menu finds nothing newer.
        TestSupport.waitUntil(() -> "已经是最新版本".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        // the menu button carries the mark "1" for the known expiry date
        assertSame(app().getCachedObject("makeUIconMark1"), hub.getBackButton().getCompoundDrawables()[0]);
    }

    @Test
    public void noticesPopUpAtStartAndListFromThePersonalCentre() {
        UISubjectCenter hub = hub(true);
        // Logging in at start pops up the notice window listing two notices; its close button
        // finishes it.
        UINoticePemt popup = follow(UINoticePemt.class);
        assertEquals(2, ((ListView) popup.findViewById(R.id.notice_pemt_list)).getAdapter().getCount());
        popup.findViewById(R.id.btn_close_pemt).performClick();
        assertTrue(popup.isFinishing());

        hub.findViewById(R.id.settingsIcon).performClick();
        UIPersonalCenter centre = follow(UIPersonalCenter.class);
        // The message row of the personal centre opens the full notice list, which shows the same
        // two notices.
        centre.findViewById(R.id.message).performClick();
        UINotice notices = follow(UINotice.class);
        ListView list = notices.findViewById(R.id.notice_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void withoutSdCardOrSpaceTheHubSaysSo() {
        // Storage is removed before the launch, so the hub shows a message screen asking for an SD
        // card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        UISubjectCenter hub = hub(false);
        assertEquals("没有读取到题库，请插入SD卡", text(follow(UIMessage.class), R.id.ui_message_text));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted again but with only 10 of 100000 blocks free, so the update check
        // stops with a message about insufficient space; operate_btn closes that message.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10, 10);
        tapMenu(hub, R.string.menu_check_update);
        UIMessage message = follow(UIMessage.class);
        assertEquals("SD卡存储空间不足，请清理SD卡后使用", text(message, R.id.ui_message_text));
        message.findViewById(R.id.operate_btn).performClick();
        assertTrue(message.isFinishing());
    }

    @Test
    public void settingsAreSavedAndTheOpenTestPagerFollowsThem() {
        // The grant comes before hub(true) logs in.
        server.grantFullVersion("demo", "ZCLGA");
        UISubjectCenter hub = hub(true);
        drain();
        tapGrid(hub, R.string.menu_random_exam);
        // The test pager is paused so it sits behind the settings screen; resuming it later checks
        // that it applies the new settings.
        ActivityController<UITestPager> pager = followController(UITestPager.class).pause();

        tapMenu(hub, R.string.menu_setting);
        UISoftwareSetup setup = follow(UISoftwareSetup.class);
        setup.findViewById(R.id.settings_fontSizeLayout_1).performClick();
        // Item 2 of the font size dialog is saved as "20" and shown as large.
        shadowOf(dialog()).clickOnItem(2);
        // The second night mode option and the second brightness option are saved as night_mode
        // and chang_liang_screen, both "true".
        setup.findViewById(R.id.settings_nightModeLayout_2).performClick();
        setup.findViewById(R.id.settings_brightnessLayout_2).performClick();
        assertEquals("当前字体大小为：大", text(setup, R.id.settings_fontSizeText_1_7));
        assertEquals("当前模式：夜晚", text(setup, R.id.setting_nightModeText_2));
        setup.findViewById(R.id.setting_saveSettingButton).performClick();
        assertTrue(setup.isFinishing());
        assertEquals("20", app().getSetting("font_size"));
        assertEquals("true", app().getSetting("night_mode"));
        assertEquals("true", app().getSetting("chang_liang_screen"));
        // The font colour is stored as the decimal string of its int colour value.
        assertEquals(String.valueOf(Color.parseColor("#366ba6")), app().getSetting("font_color"));
        UITestPager open = pager.resume().get();
        View page = open.adapter.getPageView(open.pager.getCurrentItem());
        TextView question = page.findViewById(R.id.page_index_text);
        // The text size is in pixels, so dividing by scaledDensity gives back 20 sp.
        assertEquals(20f, question.getTextSize() / open.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.parseColor("#366ba6"), question.getCurrentTextColor());
        assertEquals(Color.parseColor("#1a2131"), ((ColorDrawable) page.getBackground()).getColor());
        // The brightness option is seen as a wake lock that the resumed pager holds.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        tapMenu(hub, R.string.menu_setting);
        setup = follow(UISoftwareSetup.class);
        // After cancel the texts show the default size and day mode, although large and night mode
        // were saved before.
        setup.findViewById(R.id.setting_cancelButton).performClick();
        assertEquals("当前字体大小为：中（默认）", text(setup, R.id.settings_fontSizeText_1_7));
        assertEquals("当前模式：白天", text(setup, R.id.setting_nightModeText_2));
        // Confirming the cache clear shows a toast and removes the cached user menu data.
        setup.findViewById(R.id.settings_clearCache_rl_clearCache_2).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertNull(app().getCachedObject("getUserMenuData"));
    }

    /** The app's own byte counts (Robolectric's ShadowTrafficStats answers -1 per uid, with no setter). */
    @Implements(TrafficStats.class)
    public static class UidTrafficStats extends ShadowTrafficStats {
        /**
         * Static because the shadowed methods are static; network() sets them, and every uid gets
         * the same values.
         */
        static long rx;
        static long tx;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return tx;
        }
    }

    /** The counter started with the app samples every 3 s on the network in use. */
    static void network(int type, long rx, long tx) {
        // Replaces the active network with a connected one of that type, sets the byte counts,
        // then moves the clock 3 s so exactly one sample runs under that network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        UidTrafficStats.rx = rx;
        UidTrafficStats.tx = tx;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    @Config(shadows = UidTrafficStats.class)
    public void trafficStatisticsShowTheCountedTotals() {
        // The counts are cumulative, and each sample adds the growth since the last one to the
        // current network. Wi-Fi gains 2 MB received and 1 MB sent, then 1 MB, and later 2 MB, for
        // 6 MB in all. Mobile gains 600 KB plus 40 KB, then 384 KB, for 1 MB. The two samples that
        // switch networks add nothing, because the counts stay the same across them.
        network(ConnectivityManager.TYPE_WIFI, 1000, 200);
        network(ConnectivityManager.TYPE_WIFI, 1000 + 2 * 1024 * 1024, 200 + 1024 * 1024);
        // traffic goes on over the next tick too
        network(ConnectivityManager.TYPE_WIFI, 1000 + 3 * 1024 * 1024, 200 + 1024 * 1024);
        network(ConnectivityManager.TYPE_MOBILE, 1000 + 3 * 1024 * 1024, 200 + 1024 * 1024);
        network(ConnectivityManager.TYPE_MOBILE, 1000 + 3 * 1024 * 1024 + 600 * 1024, 200 + 1024 * 1024 + 40 * 1024);
        network(ConnectivityManager.TYPE_MOBILE, 1000 + 3 * 1024 * 1024 + 984 * 1024, 200 + 1024 * 1024 + 40 * 1024);
        // back on Wi-Fi: the mobile bytes are not counted again
        network(ConnectivityManager.TYPE_WIFI, 1000 + 3 * 1024 * 1024 + 984 * 1024, 200 + 1024 * 1024 + 40 * 1024);
        network(ConnectivityManager.TYPE_WIFI, 1000 + 5 * 1024 * 1024 + 984 * 1024, 200 + 1024 * 1024 + 40 * 1024);
        // The hub opens only after all the samples, so the statistics screen reads totals that are
        // already counted.
        UISubjectCenter hub = hub(false);
        tapMenu(hub, R.string.menu_dan);
        UINetworkStatistics stats = follow(UINetworkStatistics.class);
        assertEquals("6.0MB", text(stats, R.id.network_wifi_total));
        assertEquals("1.0MB", text(stats, R.id.network_mobile_total));
    }

    @Test
    public void feedbackIsSentAndListedAndAboutShowsTheVersion() {
        UISubjectCenter hub = hub(true);
        tapMenu(hub, R.string.menu_feedback);
        UIFeedback feedback = follow(UIFeedback.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("题目很好");
        ((RatingBar) feedback.findViewById(R.id.feedback_rating)).setRating(4);
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());

        tapMenu(hub, R.string.menu_feedback);
        feedback = follow(UIFeedback.class);
        // The records link lists what the server holds: one entry whose "Content" is the text just
        // sent.
        feedback.findViewById(R.id.feedback_records_link).performClick();
        UIFeedbackRecord records = follow(UIFeedbackRecord.class);
        ListView list = records.findViewById(R.id.feedback_record_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("题目很好", ((Map) list.getAdapter().getItem(0)).get("Content"));

        tapMenu(hub, R.string.menu_about);
        // The about screen shows version 1.0.
        assertEquals("版本：1.0", text(follow(UIAboutUs.class), R.id.about_us_version));
    }

    @Test
    public void backOnTheHubAsksThenLogsOutAndEnds() {
        UISubjectCenter hub = hub(true);
        // Back on the hub asks first; the positive button logs out and finishes the hub.
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app().getSession().isLogin());
        assertTrue(hub.isFinishing());
    }
}
