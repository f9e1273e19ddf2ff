/*
 * Drives the note screens end to end under Robolectric against a replacement HTTP server that is
 * started before and stopped after every test, with the demo account logged in each time. The
 * static helpers call NoteApi directly to seed and inspect the server. A test can therefore add
 * notes and replies before any screen opens and afterwards check what the server holds. fromHub
 * and openMyNotes reach the screens the way a user does, from the hub's grid. Every step that
 * depends on a network reply is awaited with TestSupport.waitUntil rather than assumed finished.
 */
package com.fenvatec.ksbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.TestSupport.Reply;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.SubjectItem;
import com.fenvatec.ksbao.network.NoteApi;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** My notes, notes on a question, replies, edit and delete, with the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /** The questions of subject ZCLGA that take a note. */
    static final int[] QUESTIONS = {1001, 1002, 1003, 1004, 1005, 1104, 1401, 1402, 1403, 1404, 1405};

    /**
     * Volume-up key-down event passed to onKeyDown by two tests, which expect false back, meaning
     * the screen does not consume it.
     */
    private static final KeyEvent VOLUME_UP = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);

    /**
     * A new server for every test, started before logIn because the login request goes through it.
     */
    private ReplacementServer server;

    /** Subject ZCLGA chosen, user demo (小明) logged in from the login screen. */
    static void logIn() {
        // Clears stored cookies first so the login below opens a new session instead of reusing
        // one left by an earlier test.
        CookieConfig.clearCookies();
        AccountTestSupport.chooseSubject();
        // login hands back the login screen, which is finished so the screens opened afterwards
        // are not stacked on it.
        AccountTestSupport.login("demo", "123456").finish();
    }

    /** Opens a screen from the hub's grid item with the given text id. */
    static <T extends Activity> T fromHub(int itemId, Class<T> cls) {
        UISubjectCenter hub = AccountTestSupport.start(UISubjectCenter.class);
        // Waits for the session to report the login before touching the grid, so the tap is not
        // handled as coming from a logged-out user.
        TestSupport.waitUntil(() -> AccountTestSupport.app().getSession().isLogin());
        GridView grid = hub.findViewById(R.id.subjectCategoryList);
        // Grid items are matched by the string resource id they carry, not by position; for
        // example, R.string.menu_note_list finds the note list item wherever it sits.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SubjectItem) grid.getAdapter().getItem(i)).getId() == itemId) {
                // No child view is passed; the position doubles as the item id.
                grid.performItemClick(null, i, i);
                return AccountTestSupport.follow(cls);
            }
        }
        // Fails at once when the grid has no such item, rather than waiting on an activity that
        // will never start.
        throw new AssertionError("no grid item " + itemId);
    }

    /** Saves a note of demo on a question; returns its id. */
    static int addNote(int questionId, String text) throws Exception {
        Reply reply = new Reply();
        // Reply is the callback; await blocks until the server answers, and a reply without Body
        // or NoteID throws a JSONException that fails the test.
        new NoteApi().submitNote(questionId, text, reply);
        return reply.await().envelope.getJSONObject("Body").getInt("NoteID");
    }

    static void addReply(int questionId, int toId, String text) {
        Reply reply = new Reply();
        // The reply goes out as a key-value pair whose value packs the target note id and the
        // text, e.g. toId 42 and "well said" give "ReplyID:42|well said".
        new NoteApi().submitKeyValueWithId(questionId, "0", "ReplyID:" + toId + "|" + text, reply);
        // No id comes back for a reply, so the HTTP status is the only check that it was stored.
        assertEquals(200, reply.await().status());
    }

    /** The user's own note on the question as the server has it, or null. */
    static JSONObject myNote(int questionId) {
        Reply reply = new Reply();
        new NoteApi().requestItemById(questionId, reply);
        // optJSONObject yields null when the body is absent or not an object; the delete test
        // relies on that null for a removed note.
        return reply.await().envelope.optJSONObject("Body");
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UIMyAllNote openMyNotes() {
        UIMyAllNote activity = fromHub(R.string.menu_note_list, UIMyAllNote.class);
        // noteAdapter stays null until the first page is in; tests read its count right after, so
        // this wait keeps them from seeing null.
        TestSupport.waitUntil(() -> activity.noteAdapter != null);
        return activity;
    }

    /** Drags the notes list up past its end, as a user pulls for the next page. */
    static void pullUp(PullToRefreshScrollView pull) {
        ScrollView scroll = pull.getRefreshableView();
        // Scrolls to the bottom of the content first, so the drag below pulls past the end instead
        // of just scrolling the list.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // All events share down time t; x is the centre and y is one pixel inside the bottom edge,
        // so the touch lands in the view.
        float y = pull.getHeight() - 1;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A short 50 px move, then a long 1000 px move upward, then release at the far point; the
        // test waits for the count to rise, which shows this drag starts loading the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 1000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 1000, 0));
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build and bind a fresh row on each call; binding a
        // row is also what starts loading that note's replies in these tests.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void myNotesLoadPageByPageWithTheirReplies() throws Exception {
        // Eleven notes in all, one per question, so the first page of 10 leaves exactly one for
        // the pull; only the first note gets a reply.
        int first = addNote(QUESTIONS[0], "note 0");
        addReply(QUESTIONS[0], first, "well said");
        for (int i = 1; i < QUESTIONS.length; i++) {
            addNote(QUESTIONS[i], "note " + i);
        }
        UIMyAllNote activity = openMyNotes();
        assertEquals("小明", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(10, activity.noteAdapter.getCount());

        pullUp(activity.pullRefresh);
        // Waits for the eleventh note and then for the loading state to end, so the next pull is
        // not ignored as a load still running.
        TestSupport.waitUntil(() -> activity.noteAdapter.getCount() == 11);
        TestSupport.waitUntil(() -> !activity.pullRefresh.isLoading());
        Note last = (Note) activity.noteAdapter.getItem(10);
        // The first note added comes back last, at index 10, so the list runs newest first.
        assertEquals(first, last.getId());
        // Binding row 10 starts its reply load; that view is discarded and the row is built again
        // once the reply is in.
        row(activity.noteList, 10);
        TestSupport.waitUntil(() -> last.getReplies().size() == 1);
        View view = row(activity.noteList, 10);
        ListView replies = (ListView) view.findViewById(R.id.list_reply);
        assertEquals("demo 回复 ：well said",
                ((TextView) row(replies, 0).findViewById(R.id.txt_reply_content)).getText().toString());
        // the row recycled for a note whose replies are to be loaded again keeps none of these
        ((Note) activity.noteAdapter.getItem(0)).refresh();
        // The view bound for row 10 is passed back as convertView for row 0, whose note was just
        // refreshed; replies is the same ListView inside it, so its visibility shows whether
        // binding cleared the old replies.
        activity.noteAdapter.getView(0, view, activity.noteList);
        assertEquals(View.GONE, replies.getVisibility());

        pullUp(activity.pullRefresh);
        // A second pull finds no further page: the no-more-data toast appears and the count stays
        // at 11.
        TestSupport.waitUntil(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, activity.noteAdapter.getCount());
    }

    @Test
    public void notesOnAQuestionAddMineBelowTheOthers() {
        // 章节练习 → first chapter → first section, then the note button of question 1001's page
        UITestPager pager = ExamTest.chapterPaper(AccountTestSupport.start(UISubjectCenter.class));
        // Finds where question 1001 sits in the chapter paper; if it is absent, get runs past the
        // end and throws, failing the test.
        int index = 0;
        while (pager.examPaper.getQuestions().get(index).getId() != 1001) {
            index++;
        }
        ExamTestSupport.page(pager, index).findViewById(R.id.page_btn_note).performClick();
        UIMyNotes activity = AccountTestSupport.follow(UIMyNotes.class);
        // the others' notes and my own (none) come in two separate replies, in either order
        TestSupport.waitUntil(() -> activity.noteAdapter != null && activity.emptyView.getVisibility() == View.VISIBLE);
        // lisi's note on the question is listed below
        assertEquals(1, activity.noteAdapter.getCount());

        activity.findViewById(R.id.btn_submit_note).performClick();
        // Asserted without waiting, so the empty-input check runs on the click itself.
        assertEquals("您输入的笔记内容不能为空", ShadowToast.getTextOfLatestToast());

        activity.noteInput.setText("efficient = effective");
        activity.findViewById(R.id.btn_submit_note).performClick();
        TestSupport.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // noteData holds the user's own note once saved; the count becomes 2, the other user's
        // note plus the new one.
        TestSupport.waitUntil(() -> activity.noteData != null && activity.noteAdapter.getCount() == 2);
        assertEquals(View.VISIBLE, activity.contentScroll.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // The server's copy is read back through NoteApi to confirm the save reached it, not only
        // the screen.
        assertEquals("efficient = effective", myNote(1001).optString("Content"));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, VOLUME_UP));
    }

    @Test
    public void replyToAReplyRefreshesTheReplies() throws Exception {
        int id = addNote(1002, "consume = use");
        addReply(1002, id, "agreed");
        UIMyAllNote activity = openMyNotes();
        // Only one note exists, so row 0 is the one with the reply.
        Note note = (Note) activity.noteAdapter.getItem(0);
        row(activity.noteList, 0);
        TestSupport.waitUntil(() -> note.getReplies().size() == 1);
        // The row is built again after the reply arrives, so its inner list has a row to click.
        ListView replies = (ListView) row(activity.noteList, 0).findViewById(R.id.list_reply);
        // Clicking a reply opens the reply box for answering that reply.
        replies.performItemClick(row(replies, 0), 0, 0);
        assertEquals(View.VISIBLE, activity.replyBox.getVisibility());

        activity.replyInput.setText("thanks");
        activity.findViewById(R.id.btn_send_reply).performClick();
        TestSupport.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> note.getReplies().size() == 2);
        // The new reply is the second one, addressed to the demo user who wrote the first.
        assertEquals("demo", note.getReplies().get(1).getReplyToName());
        assertEquals("thanks", note.getReplies().get(1).getContent());
        // keys other than Back are left to the system
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, VOLUME_UP));
    }

    @Test
    public void editANoteInTheDialog() throws Exception {
        addNote(1003, "feasible = possible");
        UIMyAllNote activity = openMyNotes();
        // The row's more button opens popupWindow; its btn_star entry is expected to start
        // UIDialogNotes carrying the note text as the content extra.
        row(activity.noteList, 0).findViewById(R.id.btn_more).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.btn_star).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UIDialogNotes.class.getName(), intent.getComponent().getClassName());
        assertEquals("feasible = possible", intent.getStringExtra("content"));

        // Robolectric records the intent but does not start the activity, so the edit screen is
        // built here from the captured intent.
        UIDialogNotes dialog = Robolectric.buildActivity(UIDialogNotes.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.edit_note_content)).setText("feasible = workable");
        dialog.findViewById(R.id.btn_note_save).performClick();
        // The dialog finishes after the save; by then both the list's note and the server's note
        // must hold the new text.
        TestSupport.waitUntil(dialog::isFinishing);
        assertEquals("feasible = workable", ((Note) activity.noteAdapter.getItem(0)).getContent());
        assertEquals("feasible = workable", myNote(1003).optString("Content"));
    }

    @Test
    public void deleteANoteAfterTheConfirmation() throws Exception {
        addNote(1004, "to delete");
        addNote(1005, "to keep");
        UIMyAllNote activity = openMyNotes();
        assertEquals(2, activity.noteAdapter.getCount());
        View more = null;
        // The row is located by its text because the tests do not rely on the order of two notes;
        // if none matches, more stays null and the click below throws.
        for (int i = 0; i < 2; i++) {
            if (((Note) activity.noteAdapter.getItem(i)).getContent().equals("to delete")) {
                more = row(activity.noteList, i).findViewById(R.id.btn_more);
            }
        }
        more.performClick();
        // The popup's btn_report entry opens a confirmation dialog, and the positive button
        // carries out the deletion.
        activity.popupWindow.getContentView().findViewById(R.id.btn_report).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> activity.noteAdapter.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("to keep", ((Note) activity.noteAdapter.getItem(0)).getContent());
        // myNote returns null for the deleted question while the kept one is still on the server.
        assertNull(myNote(1004));
        assertNotNull(myNote(1005));
    }

    @Test
    public void tapANoteOpensItsQuestionInThePager() throws Exception {
        addNote(1002, "consume = use");
        UIMyAllNote activity = openMyNotes();
        row(activity.noteList, 0).findViewById(R.id.layout_container).performClick();
        // the hub's notice popup may also have opened meanwhile: take the pager's intent
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Each getNextStartedActivity call removes the intent it returns, so every poll
            // empties the queue and keeps any pager intent found so far.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = UITestPager.class.getName().equals(i.getComponent().getClassName()) ? i : found[0];
            }
            return found[0] != null;
        });
        Intent intent = found[0];
        assertEquals("我的笔记", intent.getStringExtra("title"));
        // The pager is built from the captured intent and shows question 1002 first, with its stem
        // text on the page.
        UITestPager pager = Robolectric.buildActivity(UITestPager.class, intent).setup().get();
        assertEquals(1002, pager.examPaper.getQuestions().get(0).getId());
        assertTrue(TestSupport.text(ExamTestSupport.page(pager, 0), R.id.page_index_text)
                .contains("consumes less fuel"));
    }
}
