/*
 * Covers the screens for reviewing answered questions: wrong-question lists, favourites, rankings,
 * statistics, search and error feedback. setUp starts the replacement server, logs the demo user
 * in through ExamTestSupport.hub, answers the first chapter paper with one right and two wrong
 * answers and submits it. Every test therefore starts with exactly two wrong questions on record,
 * and most expected counts below follow from that. Screens are reached by tapping rows and
 * following each started activity, and asynchronous loads are awaited with TestSupport.waitUntil.
 */
package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.TestSupport.text;
import static com.fenvatec.ksbao.ui.AccountTestSupport.chooseSubject;
import static com.fenvatec.ksbao.ui.AccountTestSupport.follow;
import static com.fenvatec.ksbao.ui.AccountTestSupport.type;
import static com.fenvatec.ksbao.ui.AccountTestSupport.waitForToast;
import static com.fenvatec.ksbao.ui.ExamTestSupport.OK;
import static com.fenvatec.ksbao.ui.ExamTestSupport.back;
import static com.fenvatec.ksbao.ui.ExamTestSupport.longPress;
import static com.fenvatec.ksbao.ui.ExamTestSupport.choose;
import static com.fenvatec.ksbao.ui.ExamTestSupport.dialogMessage;
import static com.fenvatec.ksbao.ui.ExamTestSupport.hub;
import static com.fenvatec.ksbao.ui.ExamTestSupport.learnTab;
import static com.fenvatec.ksbao.ui.ExamTestSupport.openFromHub;
import static com.fenvatec.ksbao.ui.ExamTestSupport.page;
import static com.fenvatec.ksbao.ui.ExamTestSupport.pressDialog;
import static com.fenvatec.ksbao.ui.ExamTestSupport.rowText;
import static com.fenvatec.ksbao.ui.ExamTestSupport.rows;
import static com.fenvatec.ksbao.ui.ExamTestSupport.tab;
import static com.fenvatec.ksbao.ui.ExamTestSupport.tabs;
import static com.fenvatec.ksbao.ui.ExamTestSupport.tapRow;
import static com.fenvatec.ksbao.ui.ExamTestSupport.wrongKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.network.http.CookieConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ReplacementServer;

/** The review screens, after a chapter paper was answered with two wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private ReplacementServer server;
    private UISubjectCenter hub;
    private UITestPager paper;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        CookieConfig.clearCookies();
        chooseSubject();
        // Set before the hub opens, since the tests reach their screens through the hub's learning
        // tabs.
        TestSupport.allowEmbeddedActivities();
        hub = hub("demo", "123456");
        paper = ExamTest.chapterPaper(hub);
        // Question 0 right, questions 1 and 2 wrong: two wrong questions and one right answer out
        // of three.
        choose(paper, 0, paper.examPaper.getQuestions().get(0).getAnswer());
        choose(paper, 1, wrongKey(paper.examPaper.getQuestions().get(1)));
        choose(paper, 2, wrongKey(paper.examPaper.getQuestions().get(2)));
        ExamTest.submit(paper);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UIWrongRedoList wrongRedo() {
        // Tab 0 of the learning tabs is the wrong-question list; tab 1 is the collection.
        return learnTab(hub, 0);
    }

    /**
     * Wrong list row 0, then its first subject: the questions answered wrong in that subject.
     */
    private UIWrongRedoTestList bySubject() {
        UIWrongRedoList list = wrongRedo();
        tapRow(list, R.id.test_wrongredo_listview, 0);
        UIWrongRedoSubjects subjects = follow(UIWrongRedoSubjects.class);
        tapRow(subjects, R.id.test_wrongredo_listview, 0);
        return follow(UIWrongRedoTestList.class);
    }

    @Test
    public void wrongQuestionsBySubjectCurveAndFrequencyRedoRefreshesTheList() {
        UIWrongRedoList list = wrongRedo();
        // The two wrong answers from setUp.
        assertEquals(2, rows(bySubject(), R.id.wrongredo_test_list));
        tapRow(list, R.id.test_wrongredo_listview, 1);
        UIWrongRedoCurve curve = follow(UIWrongRedoCurve.class);
        assertEquals("今天", rowText(curve, R.id.test_wrongredo_listview, 0, R.id.text1));
        // Both wrong answers were given today, so the curve's single row reads today with 2.
        assertEquals("2", rowText(curve, R.id.test_wrongredo_listview, 0, R.id.text2));
        tapRow(curve, R.id.test_wrongredo_listview, 0);
        assertEquals(2, rows(follow(UIWrongRedoTestList.class), R.id.wrongredo_test_list));

        tapRow(list, R.id.test_wrongredo_listview, 2);
        UIWrongRedoFrequency frequency = follow(UIWrongRedoFrequency.class);
        // Each of the two questions was wrong once, so the first frequency row is the once group.
        assertEquals("错1次", rowText(frequency, R.id.test_wrongredo_listview, 0, R.id.text1));
        tapRow(frequency, R.id.test_wrongredo_listview, 0);
        UIWrongRedoTestList once = follow(UIWrongRedoTestList.class);
        AdapterView<?> tests = (AdapterView<?>) once.findViewById(R.id.wrongredo_test_list);
        assertEquals(2, rows(once, R.id.wrongredo_test_list));
        assertEquals("1/1页", text(once.getWindow().getDecorView(), R.id.txt_list_page));
        once.findViewById(R.id.btn_list_redo).performClick();
        // Redo opens a paper of just the two questions in that group.
        UITestPager redo = follow(UITestPager.class);
        assertEquals(2, redo.examPaper.getQuestions().size());
        // Only the second question is answered, and wrong again.
        choose(redo, 1, wrongKey(redo.examPaper.getQuestions().get(1)));
        ExamTest.submit(redo);
        back(redo);
        pressDialog(OK);
        // the question answered wrong again has left "错1次"
        TestSupport.waitUntil(() -> tests.getAdapter().getCount() == 1);
        // The one left is the first question of the redo paper, the one not answered wrong again.
        assertEquals(redo.examPaper.getQuestions().get(0).getId(), ((Question) tests.getAdapter().getItem(0)).getId());
    }

    @Test
    public void batchRemovalRemovesTheChosenQuestions() {
        UIWrongRedoTestList tests = bySubject();
        rows(tests, R.id.wrongredo_test_list);
        tests.findViewById(R.id.button_title_action).performClick();
        UIWrongRedoRemoveTest remove = follow(UIWrongRedoRemoveTest.class);
        rows(remove, R.id.old_list);
        remove.findViewById(R.id.old_batch).performClick();
        // Batch removal with nothing chosen is refused with a toast.
        waitForToast("您还没有选择题目");

        tapRow(remove, R.id.old_list, 0);
        remove.findViewById(R.id.old_batch).performClick();
        // The message carries the number chosen, here 1.
        assertEquals("你确定要移除(1)题吗？（移除后将不可恢复）", dialogMessage());
        pressDialog(OK);
        TestSupport.waitUntil(() -> ((AdapterView<?>) remove.findViewById(R.id.old_list)).getAdapter().getCount() == 1);
        back(remove);
        // Going back refreshes the earlier list, which drops from 2 rows to 1.
        TestSupport.waitUntil(() -> ((AdapterView<?>) tests.findViewById(R.id.wrongredo_test_list)).getAdapter().getCount() == 1);

        UIWrongRedoSubjects subjects = wrongRedoSubjects();
        rows(subjects, R.id.test_wrongredo_listview);
        // The subject's wrong count follows the removal, 2 less 1.
        assertEquals("1", rowText(subjects, R.id.test_wrongredo_listview, 0, R.id.text2));
    }

    /** 错题重做 → its first row: the subjects of the wrong questions. */
    private UIWrongRedoSubjects wrongRedoSubjects() {
        UIWrongRedoList list = wrongRedo();
        tapRow(list, R.id.test_wrongredo_listview, 0);
        return follow(UIWrongRedoSubjects.class);
    }

    @Test
    public void favouritesOpenAndAnUnfavouredQuestionLeavesTheList() throws Exception {
        UITestPager pager = ExamTest.chapterPaper(hub);
        page(pager, 0).findViewById(R.id.page_fav_bottom).performClick();
        waitForToast("收藏成功");
        // Gives the favourite time to be stored before the collection tab is read.
        Thread.sleep(300);
        UIMyCollection collection = learnTab(hub, 1);
        tapRow(collection, R.id.lstCollect, 0);
        UIWrongRedoTestList favourites = follow(UIWrongRedoTestList.class);
        tapRow(favourites, R.id.wrongredo_test_list, 0);
        UITestPager open = follow(UITestPager.class);
        View page = page(open, 0);
        // The page of a favourite question shows the unfavourite label on the same button.
        assertEquals("取消收藏", text(page, R.id.page_fav_bottom));
        page.findViewById(R.id.page_fav_bottom).performClick();
        waitForToast("取消收藏成功");
        Thread.sleep(300);
        back(open);
        // The removed question was the only favourite, so after going back the favourites list
        // closes itself.
        TestSupport.waitUntil(favourites::isFinishing);
    }

    /** Answers every question of the chapter of the row wrong and submits the paper. */
    private void answerChapterWrong(int chapter) {
        UITestPager pager = ExamTest.chapterPaper(hub, chapter);
        for (int i = 0; i < pager.examPaper.getQuestions().size(); i++) {
            Question q = pager.examPaper.getQuestions().get(i);
            // A question without options takes typed input, given "?"; the others get a wrong
            // option.
            if (q.getOptions().isEmpty()) {
                ExamTestSupport.input(page(pager, i)).setText("?");
            } else {
                View page = choose(pager, i, wrongKey(q));
                // XTest questions also get the analyze button pressed after their choice.
                if (q.getType().equals("XTest")) {
                    page.findViewById(R.id.btn_analyze).performClick();
                }
            }
        }
        ExamTest.submit(pager);
    }

    @Test
    public void rankingsArePagedAndARowOpensTheQuestion() {
        // Four chapters answered all wrong; the wrong ranking then holds 21 rows, 20 on the first
        // page and 1 on the second.
        for (int chapter = 0; chapter < 4; chapter++) {
            answerChapterWrong(chapter);
        }
        // External storage is set to mounted before the ranking screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UITestRanking ranking = tabs(hub, R.string.menu_test_ranking, UITestRanking.class);
        UITestRankingWrong wrong = tab(ranking, R.id.tab_grid, 0);
        AdapterView<?> list = (AdapterView<?>) wrong.findViewById(R.id.lstResult);
        assertEquals(20, rows(wrong, R.id.lstResult));
        assertEquals("1/2页", text(wrong.getWindow().getDecorView(), R.id.btnPageNo));
        wrong.findViewById(R.id.btnNext).performClick();
        assertEquals("2/2页", text(wrong.getWindow().getDecorView(), R.id.btnPageNo));
        assertEquals(1, list.getAdapter().getCount());
        wrong.findViewById(R.id.btnNext).performClick();
        // Next on the last page only toasts, and the page stays the same.
        waitForToast("已经是最后一页");
        wrong.findViewById(R.id.btnPrev).performClick();
        assertEquals(20, list.getAdapter().getCount());
        wrong.findViewById(R.id.btnPageNo).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("2");
        pressDialog(OK);
        assertEquals("2/2页", text(wrong.getWindow().getDecorView(), R.id.btnPageNo));
        wrong.findViewById(R.id.btnFirst).performClick();
        assertEquals("1/2页", text(wrong.getWindow().getDecorView(), R.id.btnPageNo));
        Question top = (Question) list.getAdapter().getItem(0);
        tapRow(wrong, R.id.lstResult, 0);
        UITestPager pager = follow(UITestPager.class);
        assertEquals(top.getId(), pager.examPaper.getQuestions().get(0).getId());
        // A question opened from the wrong ranking shows its analysis panel straight away.
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.page_analysis_panel).getVisibility());

        UITestRankingCollection favourites = tab(ranking, R.id.tab_grid, 1);
        rows(favourites, R.id.lstResult);
        Question fav = (Question) ((AdapterView<?>) favourites.findViewById(R.id.lstResult)).getAdapter().getItem(0);
        tapRow(favourites, R.id.lstResult, 0);
        UITestPager browse = follow(UITestPager.class);
        assertEquals(fav.getId(), browse.examPaper.getQuestions().get(0).getId());
        choose(browse, 0, wrongKey(browse.examPaper.getQuestions().get(0)));
        back(browse);
        // Leaving after answering in browse mode asks for confirmation first.
        assertEquals("您确定退出浏览界面吗？", dialogMessage());
    }

    @Test
    public void statisticsShowTheUsersChapterFigures() {
        openFromHub(hub, R.string.menu_statistical_analysis);
        UIStatisticalAnalysis stats = follow(UIStatisticalAnalysis.class);
        rows(stats, R.id.ll_statistical_analysis_listview);
        assertEquals("第一章 词汇选项", rowText(stats, R.id.ll_statistical_analysis_listview, 0, R.id.txt_statistics_name));
        // Of 5 questions in the first chapter, 3 were answered and 1 was right; 1/3 is 33.3%,
        // shown as 33%.
        assertEquals("共5题，已答3题，答对1题，正确率33%",
                rowText(stats, R.id.ll_statistical_analysis_listview, 0, R.id.txt_statistics_figures));
    }

    @Test
    public void searchFindsPagesOpensDetailAndAddsToTheWrongBook() throws Exception {
        openFromHub(hub, R.id.user_menu_list, R.string.menu_find_test);
        UILookForQuestions look = follow(UILookForQuestions.class);
        look.findViewById(R.id.qustion_search_button).performClick();
        // Searching with an empty keyword is refused with a toast.
        waitForToast("请先输入关键词");
        type(look, R.id.qusetion_look_edit, "e");
        look.findViewById(R.id.qustion_search_button).performClick();
        TestSupport.waitUntil(() -> look.getTitleView().getText().toString().contains("已查到"));
        // 21 hits at 20 per page make 2 pages.
        assertEquals("\"e\"已查到21题", look.getTitleView().getText().toString());
        assertEquals("1/2页", text(look.getWindow().getDecorView(), R.id.remoteChapterPage));
        AdapterView<?> list = (AdapterView<?>) look.findViewById(R.id.questions_list_view);
        assertEquals(20, list.getAdapter().getCount());
        look.findViewById(R.id.remoteNextPageBtn).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("2/2页", text(look.getWindow().getDecorView(), R.id.remoteChapterPage));
        // remoteLastPageBtn brings back the first page of 20 rows.
        look.findViewById(R.id.remoteLastPageBtn).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
        Question hit = (Question) list.getAdapter().getItem(0);
        tapRow(look, R.id.questions_list_view, 0);
        UIPracticeDetail detail = follow(UIPracticeDetail.class);
        // The answer field fills in asynchronously, so it is awaited before its text is compared.
        TestSupport.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.detail_answer).length() > 0);
        assertEquals("正确答案：" + hit.getAnswer(), text(detail.getWindow().getDecorView(), R.id.detail_answer));

        longPress(look, R.id.questions_list_view, 0);
        // The long-press dialog's first item sets the question's status to 3 at once, so it is
        // asserted without waiting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(3, hit.getStatus());
        Thread.sleep(300);
        UIWrongRedoSubjects subjects = wrongRedoSubjects();
        // The subject's wrong count rises from 2 to 3 with the question added from search.
        assertEquals("3", rowText(subjects, R.id.test_wrongredo_listview, 0, R.id.text2));
    }

    @Test
    public void errorReportIsSentAndListed() {
        UITestPager pager = ExamTest.chapterPaper(hub);
        // btn_one switches the pager's submit button to error feedback, which opens
        // UIWrongFeedback.
        pager.findViewById(R.id.btn_one).performClick();
        assertEquals("错题反馈", pager.btnSubmit.getText().toString());
        pager.btnSubmit.performClick();
        UIWrongFeedback feedback = follow(UIWrongFeedback.class);
        // The answer category is picked before the text, then the report is submitted.
        feedback.findViewById(R.id.wrongfeedback_answer).performClick();
        type(feedback, R.id.wrongfeedback_content, "答案应为B");
        feedback.findViewById(R.id.wrongfeedback_submit).performClick();
        waitForToast("您提交的错题反馈我们已收到,谢谢!");
        feedback.findViewById(R.id.wrongfeedback_records_link).performClick();
        UIFeedbackRecord records = follow(UIFeedbackRecord.class);
        rows(records, R.id.feedback_record_list);
        // The records list shows the report just sent, its content containing the typed text.
        assertTrue(rowText(records, R.id.feedback_record_list, 0, R.id.feedback_record_content).contains("答案应为B"));
    }
}
