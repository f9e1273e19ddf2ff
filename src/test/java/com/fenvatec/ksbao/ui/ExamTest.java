/*
 * Robolectric tests that take a logged-in user from the hub's grid through random, chapter and
 * simulated-exam practice, the answer card, review and redo, the wrong-answer book, favourites,
 * records and group prompts. Each test starts a fresh replacement server, clears cookies, chooses
 * the ZCLGA subject and allows embedded activities; the server is stopped afterwards. The tests
 * press buttons and rows with the helpers and follow each screen the app opens, checking texts,
 * visibility, dialogs and toasts. The expected counts come from the server's papers: a chapter
 * paper has 5 questions and the random paper has 12.
 */
package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.ui.AccountTestSupport.chooseSubject;
import static com.fenvatec.ksbao.TestSupport.text;
import static com.fenvatec.ksbao.ui.AccountTestSupport.follow;
import static com.fenvatec.ksbao.ui.AccountTestSupport.followController;
import static com.fenvatec.ksbao.ui.AccountTestSupport.waitForToast;
import static com.fenvatec.ksbao.ui.ExamTestSupport.OK;
import static com.fenvatec.ksbao.ui.ExamTestSupport.back;
import static com.fenvatec.ksbao.ui.ExamTestSupport.longPress;
import static com.fenvatec.ksbao.ui.ExamTestSupport.tab;
import static com.fenvatec.ksbao.ui.ExamTestSupport.choose;
import static com.fenvatec.ksbao.ui.ExamTestSupport.dialogMessage;
import static com.fenvatec.ksbao.ui.ExamTestSupport.hub;
import static com.fenvatec.ksbao.ui.ExamTestSupport.learnTab;
import static com.fenvatec.ksbao.ui.ExamTestSupport.openFromHub;
import static com.fenvatec.ksbao.ui.ExamTestSupport.page;
import static com.fenvatec.ksbao.ui.ExamTestSupport.pressDialog;
import static com.fenvatec.ksbao.ui.ExamTestSupport.rowText;
import static com.fenvatec.ksbao.ui.ExamTestSupport.singleChoice;
import static com.fenvatec.ksbao.ui.ExamTestSupport.tapRow;
import static com.fenvatec.ksbao.ui.ExamTestSupport.wrongKey;
import static com.fenvatec.ksbao.ui.AccountTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.ui.adapter.QuestionListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** Exam practice, from the hub's grid, with the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Cookies are cleared so that no login cookie left by an earlier test carries a session
        // into this one.
        CookieConfig.clearCookies();
        chooseSubject();
        TestSupport.allowEmbeddedActivities();
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next test's setUp start its own.
        server.stop();
    }

    /** 章节练习 → first chapter → first section: its paper in the pager. */
    static UITestPager chapterPaper(UISubjectCenter hub) {
        return chapterPaper(hub, 0);
    }

    /** 章节练习 → the chapter of the row → first section: its paper in the pager. */
    static UITestPager chapterPaper(UISubjectCenter hub, int chapter) {
        openFromHub(hub, R.string.menu_chapter_training);
        // The chapter list is opened through UISelectChapter. That screen is followed only to
        // consume its intent, and it opens UIChapterCategory in turn.
        follow(UISelectChapter.class);
        UIChapterCategory chapters = follow(UIChapterCategory.class);
        tapRow(chapters, R.id.chapter_listview, chapter);
        UIChapterListView sections = follow(UIChapterListView.class);
        tapRow(sections, R.id.chapter_listview, 0);
        return follow(UITestPager.class);
    }

    /** Answers question 0 right and question 1 wrong. */
    static void answerRightAndWrong(UITestPager pager) {
        // One right and one wrong answer leave 3 of the 5 questions unanswered, and the chapter
        // tests count on these numbers.
        Question q0 = pager.examPaper.getQuestions().get(0);
        Question q1 = pager.examPaper.getQuestions().get(1);
        choose(pager, 0, q0.getAnswer());
        choose(pager, 1, wrongKey(q1));
    }

    /** Submits with the page's button and confirms the unanswered warning; the result opens. */
    static UITestResult submit(UITestPager pager) {
        page(pager, 0).findViewById(R.id.page_btn_submit).performClick();
        // The warning appears only while some question is unanswered; with every question
        // answered, no dialog shows and no button is pressed.
        if (!pager.examPaper.getUnansweredQuestions().isEmpty()) {
            pressDialog(OK);
        }
        return follow(UITestResult.class);
    }

    @Test
    public void randomPracticeGivesVerdictsAndAnalysis() {
        server.grantFullVersion("demo", "ZCLGA");
        UISubjectCenter hub = hub("demo", "123456");
        openFromHub(hub, R.string.menu_random_exam);
        UITestPager pager = follow(UITestPager.class);
        assertEquals("随机练习", text(pager, R.id.test_title));
        assertEquals(12, pager.examPaper.getQuestions().size());

        // The search starts with a single-choice question (ATest or PDTest), so that one tap
        // answers it and the verdict shows at once.
        int a = singleChoice(pager, 0);
        Question right = pager.examPaper.getQuestions().get(a);
        View page = choose(pager, a, right.getAnswer());
        assertEquals("您答对了", text(page, R.id.page_answer_label));
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_analysis_panel).getVisibility());

        // The search starts from a + 1 so that the wrong answer goes to a different question from
        // the right one.
        int b = singleChoice(pager, a + 1);
        Question wrong = pager.examPaper.getQuestions().get(b);
        String key = wrongKey(wrong);
        page = choose(pager, b, key);
        assertEquals("您的选择：" + key + "（答错了）", text(page, R.id.page_answer_label));
        assertEquals("正确答案：" + wrong.getAnswer(), text(page, R.id.page_correct_answer));
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_analysis_panel).getVisibility());
    }

    @Test
    public void chapterPracticeResultAndChapterStatus() {
        UISubjectCenter hub = hub("demo", "123456");
        UITestPager pager = chapterPaper(hub);
        answerRightAndWrong(pager);
        page(pager, 0).findViewById(R.id.page_btn_submit).performClick();
        // 5 questions less 2 answered leaves 3, the number quoted in the warning.
        assertEquals("您还有3题未作答，请在题卡中查看这些题目，强制交卷请按确定", dialogMessage());
        pressDialog(OK);
        UITestResult result = follow(UITestResult.class);
        assertEquals("总题数：5题", text(result.getWindow().getDecorView(), R.id.txtAllTestCount));
        assertEquals("本次答题数量：2题", text(result.getWindow().getDecorView(), R.id.txtTestCount));
        assertEquals("答   对：1题", text(result.getWindow().getDecorView(), R.id.txtRightCount));
        // The rate is taken over the answered questions: 1 right of 2 gives 50%, while 1 of all 5
        // would give 20%.
        assertEquals("正确率：50%", text(result.getWindow().getDecorView(), R.id.txtAccuracy));

        // The chapter screen is still open behind the result, and its first row now shows the two
        // answers.
        UIChapterCategory chapters = (UIChapterCategory) com.fenvatec.ksbao.ServiceLocator.getActivity(UIChapterCategory.class);
        assertEquals("共5题（已答：2题，正确率：50%）", rowText(chapters, R.id.chapter_listview, 0, R.id.txt_info));

        // a row first used by an empty chapter or a group title shows an ordinary chapter in full
        List<CategoryInfo> items = new ArrayList<CategoryInfo>();
        List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
        // The three chapters are read into the adapter's lists. Row 0 has Total 0, and row 2 is an
        // ordinary chapter with 5 questions.
        UIChapterCategory.readChapters(List.of(Map.of("ID", 1, "Name", "第五章", "Total", 0),
                Map.of("ID", 2, "Name", "阅读理解", "Total", 5), Map.of("ID", 3, "Name", "第六章", "Total", 5)), items, infos, false);
        QuestionListAdapter adapter = new QuestionListAdapter(chapters, items, infos);
        for (int used = 0; used < 2; used++) {
            // The view first built for row 0, and then the one built for row 1, is passed as
            // convertView to draw row 2. Row 2 must show its title and info, whatever the earlier
            // row hid.
            View row = adapter.getView(2, adapter.getView(used, null, null), null);
            assertEquals(View.VISIBLE, row.findViewById(R.id.txt_question_title).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.txt_info).getVisibility());
        }
    }

    @Test
    public void simulatedExamIsFullVersionTimedAndWarnsBeforeMarking() {
        UISubjectCenter hub = hub("demo", "123456");
        openFromHub(hub, R.string.menu_chapter_examination);
        // For a user without the full version, the menu shows this refusal and opens no exam.
        assertEquals("试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！", dialogMessage());

        server.grantFullVersion("demo", "ZCLGA");
        // Logging in again gives a new hub that reads the full version just granted.
        hub = hub("demo", "123456");
        openFromHub(hub, R.string.menu_chapter_examination);
        UIExamination exam = follow(UIExamination.class);
        tapRow(exam, R.id.chapter_listview, 0);
        UITestPager pager = follow(UITestPager.class);
        Question q0 = pager.examPaper.getQuestions().get(0);
        View page = choose(pager, 0, wrongKey(q0));
        // In exam mode, an answer shows neither the analysis nor the toolbar.
        assertEquals(View.GONE, page.findViewById(R.id.page_analysis_panel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.page_toolbar).getVisibility());

        // Advancing the main looper's clock by 2 seconds makes the title's timer read 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("模拟考试  00:02", text(pager.getWindow().getDecorView(), R.id.test_title));

        pager.findViewById(R.id.btn_one).performClick();
        assertEquals("批\u3000阅", pager.btnSubmit.getText().toString());
        pager.btnSubmit.performClick();
        // One answered question of 5 leaves 4 unanswered.
        assertEquals("您还有4题未作答，请在题卡中查看这些题目，强制交卷请按确定", dialogMessage());
        pressDialog(OK);
        UITestResult result = follow(UITestResult.class);
        // Its one answer was wrong, so 0 right out of 1 answered gives 0%.
        assertEquals("正确率：0%", text(result.getWindow().getDecorView(), R.id.txtAccuracy));

        // a fill-in question of the exam shows no submit button, also while it comes into view
        tapRow(exam, R.id.chapter_listview, 3);
        UITestPager fillIn = follow(UITestPager.class);
        assertEquals("TKTest", fillIn.examPaper.getQuestions().get(2).getType());
        // Turning to page 1 makes the pager build page 2 as a neighbour, before that page becomes
        // current.
        page(fillIn, 1);
        View blank = fillIn.adapter.getPageView(2);
        assertEquals(View.GONE, blank.findViewById(R.id.btn_analyze).getVisibility());
    }

    @Test
    public void answerCardShowsStatesAndJumps() {
        UITestPager pager = chapterPaper(hub("demo", "123456"));
        answerRightAndWrong(pager);
        pager.findViewById(R.id.btn_one).performClick();
        pager.btnTestCard.performClick();
        UITestCardTab card = follow(UITestCardTab.class);
        // The counts are 1 right, 1 wrong and 5 − 2 = 3 unanswered.
        assertEquals("答对1题，答错1题，未答3题", text(card.getWindow().getDecorView(), R.id.card_summary));
        assertEquals(4, ((AdapterView<?>) card.findViewById(R.id.card_open_grid)).getAdapter().getCount());
        // Tapping cell 3 must move the pager to question 3 and close the card.
        tapRow(card, R.id.card_grid, 3);
        assertEquals(3, pager.pager.getCurrentItem());
        assertTrue(card.isFinishing());

        // showing the copied text while nothing was copied
        pager.onContextItemSelected(new RoboMenuItem(10001));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void reviewShowsVerdictsAndRedoClearsAnswers() {
        UITestPager pager = chapterPaper(hub("demo", "123456"));
        answerRightAndWrong(pager);
        UITestResult result = submit(pager);
        // The analysis button closes the result screen and returns to the pager in review mode.
        result.findViewById(R.id.exam_look_analyze).performClick();
        assertTrue(result.isFinishing());
        View page = page(pager, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_analysis_panel).getVisibility());
        assertTrue(text(page, R.id.page_answer_label).endsWith("（答错了）"));
        assertEquals("您答对了", text(page(pager, 0), R.id.page_answer_label));

        page.findViewById(R.id.page_btn_redo).performClick();
        assertEquals("您确定重做试题吗？", dialogMessage());
        // Confirming the redo must clear every answer and hide the analysis again.
        pressDialog(OK);
        assertTrue(pager.examPaper.getAnsweredQuestions().isEmpty());
        assertEquals(View.GONE, page(pager, 1).findViewById(R.id.page_analysis_panel).getVisibility());
    }

    @Test
    public void submittingNothingIsRefusedAndWrongAnswersReachTheWrongBook() {
        UISubjectCenter hub = hub("demo", "123456");
        UITestPager pager = chapterPaper(hub);
        page(pager, 0).findViewById(R.id.page_btn_submit).performClick();
        // With nothing answered, submitting gives only this toast; there is no dialog and no
        // result screen.
        waitForToast("您还没对任何一题做答，请答题后再提交。");

        answerRightAndWrong(pager);
        submit(pager);
        // Tab 0 of 学习记录 is 错题重做.
        UIWrongRedoList list = learnTab(hub, 0);
        tapRow(list, R.id.test_wrongredo_listview, 0);
        UIWrongRedoSubjects subjects = follow(UIWrongRedoSubjects.class);
        // This waits until the subject list has rows; the count itself is not used.
        ExamTestSupport.rows(subjects, R.id.test_wrongredo_listview);
        assertEquals("第一章 词汇选项", rowText(subjects, R.id.test_wrongredo_listview, 0, R.id.text1));
        // The wrong answer to question 1 is the chapter's one entry in the wrong book.
        assertEquals("1", rowText(subjects, R.id.test_wrongredo_listview, 0, R.id.text2));
    }

    @Test
    public void favouriteInThePagerIsFoundAmongTheFavourites() throws Exception {
        UISubjectCenter hub = hub("demo", "123456");
        UITestPager pager = chapterPaper(hub);
        View page = page(pager, 0);
        page.findViewById(R.id.page_fav_bottom).performClick();
        waitForToast("收藏成功");
        assertEquals("取消收藏", text(page, R.id.page_fav_bottom));
        Thread.sleep(300);

        // opened while offline: the load still reports back
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        UILearnchoose tabs = ExamTestSupport.tabs(hub, R.string.menu_learning_chosen, UILearnchoose.class);
        // The network goes away after the tab screen opens and before the favourites tab loads.
        shadowOf(cm).setActiveNetworkInfo(null);
        UIMyCollection collection = tab(tabs, R.id.grid_tab, 1);
        assertEquals("第一章 词汇选项", rowText(collection, R.id.lstCollect, 0, R.id.txtSubject));
        // The network comes back before the row is tapped, so the question list can load.
        shadowOf(cm).setActiveNetworkInfo(online);
        tapRow(collection, R.id.lstCollect, 0);
        UIWrongRedoTestList list = follow(UIWrongRedoTestList.class);
        ListView rows = (ListView) list.findViewById(R.id.wrongredo_test_list);
        TestSupport.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // The listed question must be the one marked as a favourite on page 0.
        assertEquals(pager.examPaper.getQuestions().get(0).getId(), ((Question) rows.getAdapter().getItem(0)).getId());
    }

    @Test
    public void unfinishedPaperIsListedReopensWhereLeftAndLongPressDeletes() {
        UISubjectCenter hub = hub("demo", "123456");
        UITestPager pager = chapterPaper(hub);
        choose(pager, 0, pager.examPaper.getQuestions().get(0).getAnswer());
        // The user leaves from page 2, and the reopened paper must return to that page.
        page(pager, 2);
        back(pager);
        assertEquals("您确定退出答题界面吗？", dialogMessage());
        pressDialog(OK);
        assertTrue(pager.isFinishing());

        openFromHub(hub, R.string.menu_learning_chosen);
        ActivityController<UILearnchoose> tabs = followController(UILearnchoose.class);
        // Tab 2 is 练习记录.
        UILearnRecord records = tab(tabs.get(), R.id.grid_tab, 2);
        assertEquals("【练习模式】  第一章 词汇选项 第1节", rowText(records, R.id.record_list, 0, R.id.txt_practice_title));
        tapRow(records, R.id.record_list, 0);
        // Pausing the tab screen stands for the user leaving it while the paper is reopened.
        tabs.pause();
        // The record first opens PracticeResultActivity, which then opens the pager, so the two
        // are followed in that order.
        follow(PracticeResultActivity.class); // it reopens the paper
        UITestPager resumed = follow(UITestPager.class);
        assertEquals(2, resumed.pager.getCurrentItem());
        assertEquals(1, resumed.examPaper.getAnsweredQuestions().size());

        back(resumed);
        pressDialog(OK);
        // The tab screen resumes as the user comes back to the records.
        tabs.resume();
        longPress(records, R.id.record_list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button of the operation dialog deletes the record, which leaves the list
        // empty and shows the empty view.
        dialog.findViewById(R.id.dialog_operate_positive).performClick();
        assertEquals(0, ((ListView) records.findViewById(R.id.record_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, records.findViewById(R.id.record_empty).getVisibility());
    }

    @Test
    public void groupPromptShowsOnceOnTheFirstVisitToAGroup() {
        UISubjectCenter hub = hub("demo", "123456");
        // Row 2 is 阅读理解, whose questions form two groups.
        UITestPager pager = chapterPaper(hub, 2); // 阅读理解: a group of 3, then a group of 2
        assertEquals("（1-3）题", text(follow(UITopicprompt.class), R.id.topic_number));
        page(pager, 2);
        // Page 2 is still in the first group (questions 1–3), so no new prompt is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
        page(pager, 3);
        UITopicprompt prompt = follow(UITopicprompt.class);
        assertEquals("（4-5）题", text(prompt, R.id.topic_number));
        // The prompt closes itself within 5 seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(prompt.isFinishing());
        page(pager, 4);
        page(pager, 3);
        // Going back into the group already visited starts no second prompt.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
