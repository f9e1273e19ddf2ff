/*
 * Static helpers for the exam tests. They find the hub's menu cells by menu id, tap and read list
 * rows once their adapters hold enough rows, turn the pager's pages and pick options, press back
 * and dialog buttons, open tab screens and their embedded tabs, and log in before building the
 * hub. Data that arrives from the server is waited for with TestSupport.waitUntil. Work posted by
 * clicks, such as showing or dismissing a dialog, is run by idling the main looper.
 */
package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.ui.AccountTestSupport.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.SubjectItem;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the exam and review tests: the hub's grid, the pager's pages and answers. */
final class ExamTestSupport {
    private ExamTestSupport() {
    }

    /** Taps the hub's grid cell of the given menu string. */
    static void openFromHub(UISubjectCenter hub, int menu) {
        openFromHub(hub, R.id.subjectCategoryList, menu);
    }

    /** Taps the cell of the given menu string in a list of the hub (the grid, or the side menu). */
    static void openFromHub(UISubjectCenter hub, int listId, int menu) {
        AdapterView<?> list = (AdapterView<?>) hub.findViewById(listId);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Grid items are SubjectItem objects, and side-menu items are maps holding an "id"
            // entry. Any other item type throws ClassCastException, and a map without "id" throws
            // NullPointerException on unboxing.
            int id = item instanceof SubjectItem ? ((SubjectItem) item).getId() : (Integer) ((Map) item).get("id");
            if (id == menu) {
                // A fresh row view is passed as the clicked view, and the position doubles as the
                // row id.
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + hub.getString(menu));
    }

    /** Taps the row of a list and waits until it has one. */
    static void tapRow(Activity a, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        // The adapter may be set, or filled, only after a server reply, so the helper waits until
        // the row at position exists.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Unlike openFromHub, the adapter's own item id is passed here.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    /** Waits until the list has rows and returns how many. */
    static int rows(Activity a, int listId) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getCount();
    }

    /** The text of a row's view. */
    static String rowText(Activity a, int listId, int position, int viewId) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // The text is read from a newly built view of the row, not from the row on screen.
        return ((TextView) adapter.getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    /** Turns to question i with the pager's previous/next buttons and returns its page. */
    static View page(UITestPager pager, int i) {
        // Each tap moves one page toward i; from 0 to i = 3 that is three taps on next. The 50-tap
        // cap ends the loop if the pager never reaches i.
        for (int n = 0; n < 50 && pager.pager.getCurrentItem() != i; n++) {
            pager.findViewById(pager.pager.getCurrentItem() < i ? R.id.btn_next : R.id.btn_previous).performClick();
        }
        // A page's view may be built after the pager turns, so the helper waits for it.
        TestSupport.waitUntil(() -> pager.adapter.getPageView(i) != null);
        return pager.adapter.getPageView(i);
    }

    /** Taps the option with the given key on question i. */
    static View choose(UITestPager pager, int i, String key) {
        View page = page(pager, i);
        // Options are found by a tag equal to their key. A key with no tagged view gives null and
        // a NullPointerException on the click.
        View option = page.findViewWithTag(key);
        option.performClick();
        return page;
    }

    /** Presses and releases the back key on the screen. */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs work that the key handling posted, such as showing the exit dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the shown row of a list. */
    static void longPress(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        // getChildAt counts only the rows shown, so position is relative to the first visible row.
        TestSupport.waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first input box in a view tree (the answer box of a typed-answer question). */
    static EditText input(View v) {
        // The search is depth-first: children are tried in order before the view itself, and null
        // is returned when the tree holds no EditText.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    static String wrongKey(Question q) {
        for (String key : q.getOptions().keySet()) {
            // The answer is a string of keys, and the first key it does not contain is returned.
            // With options A–D and answer "B", A is returned; with answer "AB", C is returned.
            if (!q.getAnswer().contains(key)) {
                return key;
            }
        }
        throw new AssertionError("no wrong option");
    }

    /** The index of the first single-choice question from i on. */
    static int singleChoice(UITestPager pager, int from) {
        for (int i = from; i < pager.examPaper.getQuestions().size(); i++) {
            String type = pager.examPaper.getQuestions().get(i).getType();
            // ATest and PDTest are the types counted as single-choice.
            if (type.equals("ATest") || type.equals("PDTest")) {
                return i;
            }
        }
        throw new AssertionError("no single-choice question");
    }

    /** Presses a button of the latest alert dialog. */
    static void pressDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling runs the click's posted handling, such as dismissing the dialog and acting on the
        // choice.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;

    /** Taps the hub's grid cell of a tab screen (学习记录, 试题排行) and returns that screen. */
    static <T extends ActivityGroup> T tabs(UISubjectCenter hub, int menu, Class<T> cls) {
        openFromHub(hub, menu);
        return AccountTestSupport.follow(cls);
    }

    /** 学习记录 from the hub's grid, then its tab at position (错题重做, 我的收藏, 练习记录). */
    static <T extends Activity> T learnTab(UISubjectCenter hub, int position) {
        return tab(tabs(hub, R.string.menu_learning_chosen, UILearnchoose.class), R.id.grid_tab, position);
    }

    /** Taps the tab at position in the tab strip of a tab screen and returns the tab's screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tab(ActivityGroup tabs, int gridId, int position) {
        GridView grid = (GridView) tabs.findViewById(gridId);
        // Idling lets the grid lay out its cells; getChildAt returns only cells already created.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
        // A tab's screen runs embedded in the group, so it is taken from the group's
        // LocalActivityManager rather than from a started intent.
        return (T) tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** Logs the user in and opens the hub. */
    static UISubjectCenter hub(String user, String password) {
        AccountTestSupport.login(user, password);
        // The hub is built directly after login, not reached through an intent from another
        // screen.
        return Robolectric.buildActivity(UISubjectCenter.class, new Intent(app(), UISubjectCenter.class)).setup().get();
    }
}
