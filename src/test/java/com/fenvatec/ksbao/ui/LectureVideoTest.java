/*
 * Checks lectures, teaching pages, the course video list, the player and video download against
 * the stub server, with demo logged in on Wi-Fi and storage mounted before each test. Screens are
 * reached through NotesTest.fromHub or built directly from the intents that the previous screen
 * started, read back with the next helpers. The video tests walk the course tree by list taps,
 * check the trial lock and the mobile-data prompt, then download a video to the SD card, play the
 * local copy and delete it.
 */
package com.fenvatec.ksbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvatec.dictionary_zhichengyingyu.video.MVideoPlayer;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.PlayList;
import com.fenvatec.ksbao.model.VideoPlayList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Lectures, teaching pages, the course videos and their download. */
@RunWith(RobolectricTestRunner.class)
public class LectureVideoTest {
    /**
     * The stub server for the current test, stopped in tearDown.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The login happens before any screen is built.
        NotesTest.logIn();
        // Wi-Fi by default, so video taps start the player without the mobile-data question that
        // one test brings up.
        useNetwork(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void useNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type; the video list reads
        // it at each tap.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Intent next(Activity activity) {
        // Pops the oldest unread start from this activity, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen of that class started since the last look, if any (the hub may open others). */
    private static Intent next(Activity activity, Class<?> cls) {
        Intent found = null;
        // Drains every pending start and keeps the last one of cls. If the hub started
        // UINoticePemt and then cls, the notice intent is dropped and cls is returned; a second
        // call returns null until something new starts.
        for (Intent i; (i = next(activity)) != null; ) {
            found = i.getComponent().getClassName().equals(cls.getName()) ? i : found;
        }
        return found;
    }

    private static Intent nextPlayer(Activity activity) {
        return next(activity, MVideoPlayer.class);
    }

    @Test
    public void lectureChaptersSectionsAndAPage() throws Exception {
        // the simulated class is for paid accounts: the test's own call makes demo one
        server.grantFullVersion("demo", "ZCLGA");
        // setUp logged in before the grant; this second login comes after it.
        NotesTest.logIn();
        // the subject's data package as the update screen leaves it on the SD card
        File db = new File(AppContext.getDataRootPath() + "ZCYYS/ZCLGA.db");
        // Creates the ZCYYS folder when needed; REPLACE_EXISTING overwrites a package left by an
        // earlier run.
        db.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/stubserver/packages/ZCLGA.db").toPath(), db.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        UILectrueATeaching2 chapters = NotesTest.fromHub(R.string.menu_simulation_class, UILectrueATeaching2.class);
        ListView list = (ListView) chapters.findViewById(R.id.expandablelist);
        // Two lectures; tapping the first starts the section pager with lectureId 501.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("第一讲 词汇选项", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txt_title)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent intent = next(chapters, UITaachNotePager2.class);
        assertEquals(501, intent.getIntExtra("lectureId", 0));

        UITaachNotePager2 sections = Robolectric.buildActivity(UITaachNotePager2.class, intent).setup().get();
        assertEquals("第一讲 词汇选项", sections.getTitleView().getText().toString());
        assertEquals(2, sections.listView.getAdapter().getCount());
        // The second section opens a page titled "二、解题方法", whose HTML is loaded into the WebView
        // as data with a base URL.
        sections.listView.performItemClick(null, 1, 1);
        Intent page = next(sections);
        assertEquals("二、解题方法", page.getStringExtra("name_title"));
        UILectrueATeachPager pager = Robolectric.buildActivity(UILectrueATeachPager.class, page).setup().get();
        WebView web = (WebView) pager.findViewById(R.id.basiclabour);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("先读句子理解语境"));

        // Without the package file, opening the class only shows a toast that the lecture is
        // missing.
        assertTrue(db.delete());
        NotesTest.fromHub(R.string.menu_simulation_class, UILectrueATeaching2.class);
        AccountTestSupport.waitForToast("讲义不存在！");
    }

    @Test
    public void teachingPagesByTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UITeachingDecondLevel.class);
        // The second-level screen picks its rows by the title extra; "阅读判断" gives two rows.
        intent.putExtra("title", "阅读判断");
        UITeachingDecondLevel level = Robolectric.buildActivity(UITeachingDecondLevel.class, intent).setup().get();
        ListView list = (ListView) level.findViewById(R.id.teaching_second_level_detail_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("阅读判断题型说明", ((Map) list.getAdapter().getItem(0)).get("title"));
        list.performItemClick(null, 1, 1);
        Intent web = next(level);
        // The second row passes its number "202" on to the web page.
        assertEquals("202", web.getStringExtra("number"));
        UITeachingWeb page = Robolectric.buildActivity(UITeachingWeb.class, web).setup().get();
        WebView view = (WebView) page.findViewById(R.id.webview_contentShow);
        // The page loads its content in the background, so the test waits for the WebView to
        // receive data.
        TestSupport.waitUntil(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("Not mentioned"));
    }

    /** Starts the player from its intent and returns the path its VideoView is given. */
    private static String played(Intent play) {
        MVideoPlayer player = Robolectric.buildActivity(MVideoPlayer.class, play).setup().get();
        VideoView view = player.findViewById(com.fenvatec.dictionary_zhichengyingyu.R.id.videoView1);
        // The player sets its VideoView path in the background; the wait ends as soon as a path is
        // set.
        TestSupport.waitUntil(() -> shadowOf(view).getVideoPath() != null);
        return shadowOf(view).getVideoPath();
    }

    @Test
    public void courseTreeBrowsesAndPlaysWithinTheFreeLimit() {
        UIVideoList videos = openVideos();
        ListView list = (ListView) videos.findViewById(R.id.lv);
        assertEquals("视频教学", videos.getTitleView().getText().toString());
        // keys other than Back are left to the system (volume)
        assertFalse(videos.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Two taps go down two levels to the first lecture's folder of four videos, where the
        // download action appears.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertEquals("第一讲 词汇选项", videos.getTitleView().getText().toString());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.button_title_action).getVisibility());
        // back from the player: the list stays in its folder
        videos.onResume();
        assertEquals("第一讲 词汇选项", videos.getTitleView().getText().toString());
        // Back climbs one level to the subject title and hides the download action; the next tap
        // goes down into the lecture again.
        videos.getBackButton().performClick();
        assertEquals("职称英语理工类", videos.getTitleView().getText().toString());
        assertEquals(View.GONE, videos.findViewById(R.id.button_title_action).getVisibility());
        list.performItemClick(null, 0, 0);

        list.performItemClick(null, 1, 1);
        Intent play = nextPlayer(videos);
        assertEquals(MVideoPlayer.class.getName(), play.getComponent().getClassName());
        // The player gets the tapped index 1 and the whole folder of four videos, and plays item
        // 1's URL.
        assertEquals(1, play.getIntExtra("current", -1));
        VideoPlayList playList = (VideoPlayList) play.getSerializableExtra("playList");
        assertEquals(4, playList.getCount());
        assertEquals(((VideoPlayList) playList.getItems().get(1)).getPlayUrl(), played(play));

        // a trial subject: the fourth video is locked
        list.performItemClick(null, 3, 3);
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(locked).getMessage().toString().startsWith("强化通关完整版才能使用该功能"));
        assertEquals(null, nextPlayer(videos));

        // off Wi-Fi the player starts only after the confirmation
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        // On mobile data a tap first asks, and the player starts with index 0 only after the
        // positive button; the idle lets that click's work run.
        list.performItemClick(null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(videos.getString(R.string.video_wifi_prompt), shadowOf(ask).getMessage().toString());
        assertEquals(null, nextPlayer(videos));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nextPlayer(videos).getIntExtra("current", -1));
    }

    @Test
    public void backWhileNoListIsLoadedClosesTheScreen() throws Exception {
        TestSupport.startServer().stop(); // the list's address answers no more
        // Built directly rather than from the hub, so the only load is the list request, which
        // fails with a toast.
        UIVideoList videos = Robolectric.buildActivity(UIVideoList.class).setup().get();
        AccountTestSupport.waitForToast("视频列表加载失败");
        // nothing to download yet
        assertEquals(View.GONE, videos.findViewById(R.id.button_title_action).getVisibility());
        // With no list loaded, Back finishes the screen instead of climbing a level.
        videos.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(videos.isFinishing());
    }

    private static UIVideoList openVideos() {
        UIVideoList videos = NotesTest.fromHub(R.string.menu_teaching_materials, UIVideoList.class);
        // The list loads in the background; playList stays null until it arrives.
        TestSupport.waitUntil(() -> videos.playList != null);
        return videos;
    }

    @Test
    public void downloadAndDeleteVideos() {
        UIVideoList videos = openVideos();
        ListView list = (ListView) videos.findViewById(R.id.lv);
        // The two taps reach the lecture folder, since the download action shows only there.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        videos.findViewById(R.id.button_title_action).performClick();
        Intent intent = next(videos, UIDownloadVideo.class);
        // The "delete" extra sets the mode of the download screen: "开始下载" for downloading, "删除"
        // for deleting.
        assertEquals("开始下载", intent.getStringExtra("delete"));

        UIDownloadVideo download = Robolectric.buildActivity(UIDownloadVideo.class, intent).setup().get();
        ListView rows = (ListView) download.findViewById(R.id.list_download_video);
        // The first row is selected and downloaded to the local path of the first child of the
        // list.
        rows.performItemClick(null, 0, 0);
        download.findViewById(R.id.btn_download_action).performClick();
        File file = new File(((PlayList) download.playList.getChildren().get(0)).getLocalPath());
        // The download runs in the background; once it finishes, the file exists, progress is 100
        // and the row shows the video as downloaded.
        TestSupport.waitUntil(() -> "下载完成".equals(download.progressText.getText().toString()));
        assertTrue(file.isFile());
        assertEquals(100, download.progressBar.getProgress());
        assertEquals("已下载", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.txt_video_state)).getText().toString());

        // Once downloaded, the player gets the local file path instead of the URL.
        list.performItemClick(null, 0, 0);
        assertEquals(file.getPath(), played(nextPlayer(videos)));

        // The idle lets the list lay out its rows, without which getChildAt(0) would be null.
        shadowOf(Looper.getMainLooper()).idle();
        // A long click on the row opens the same screen in delete mode.
        assertTrue(list.getChildAt(0).performLongClick());
        Intent delete = next(videos, UIDownloadVideo.class);
        assertEquals("删除", delete.getStringExtra("delete"));
        UIDownloadVideo remover = Robolectric.buildActivity(UIDownloadVideo.class, delete).setup().get();
        ((ListView) remover.findViewById(R.id.list_download_video)).performItemClick(null, 0, 0);
        remover.findViewById(R.id.btn_download_action).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
    }
}
