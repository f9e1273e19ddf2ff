package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.ui.AccountTestSupport.chooseSubject;
import static com.fenvatec.ksbao.ui.AccountTestSupport.type;
import static com.fenvatec.ksbao.ui.AccountTestSupport.waitForToast;
import static com.fenvatec.ksbao.ui.ExamTestSupport.OK;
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
import static com.fenvatec.ksbao.ui.ExamTestSupport.text;
import static com.fenvatec.ksbao.ui.ExamTestSupport.waitFor;
import static com.fenvatec.ksbao.ui.ExamTestSupport.wrongKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.network.http.CookieConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ReplacementServer;

/** The review jobs (issue 10), after a chapter paper was answered with two wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
    private ReplacementServer server;
    private UISubjectCenter hub;
    private UITestPager paper;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        CookieConfig.clearCookies();
        chooseSubject();
        TestSupport.allowEmbeddedActivities();
        hub = hub("demo", "123456");
        paper = ExamJobsTest.chapterPaper(hub);
        choose(paper, 0, paper.examPaper.getQuestions().get(0).getAnswer());
        choose(paper, 1, wrongKey(paper.examPaper.getQuestions().get(1)));
        choose(paper, 2, wrongKey(paper.examPaper.getQuestions().get(2)));
        ExamJobsTest.submit(paper);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UIWrongRedoList wrongRedo() {
        return learnTab(hub, 0);
    }

    private UIWrongRedoTestList bySubject() {
        UIWrongRedoList list = wrongRedo();
        tapRow(list, R.id.test_wrongredo_listview, 0);
        UIWrongRedoSubjects subjects = waitFor(list, UIWrongRedoSubjects.class);
        tapRow(subjects, R.id.test_wrongredo_listview, 0);
        return waitFor(subjects, UIWrongRedoTestList.class);
    }

    @Test
    public void job1_wrongQuestionsBySubjectCurveAndFrequencyRedoRefreshesTheList() {
        UIWrongRedoList list = wrongRedo();
        tapRow(list, R.id.test_wrongredo_listview, 1);
        UIWrongRedoCurve curve = waitFor(list, UIWrongRedoCurve.class);
        rows(curve, R.id.test_wrongredo_listview);
        assertEquals("今天", rowText(curve, R.id.test_wrongredo_listview, 0, R.id.text1));
        assertEquals("2", rowText(curve, R.id.test_wrongredo_listview, 0, R.id.text2));
        tapRow(list, R.id.test_wrongredo_listview, 2);
        UIWrongRedoFrequency frequency = waitFor(list, UIWrongRedoFrequency.class);
        rows(frequency, R.id.test_wrongredo_listview);
        assertEquals("错1次", rowText(frequency, R.id.test_wrongredo_listview, 0, R.id.text1));

        UIWrongRedoTestList tests = bySubject();
        assertEquals(2, rows(tests, R.id.wrongredo_test_list));
        assertEquals("1/1页", text(tests.getWindow().getDecorView(), R.id.txt_list_page));
        tests.findViewById(R.id.btn_list_redo).performClick();
        UITestPager redo = waitFor(tests, UITestPager.class);
        assertEquals(2, redo.examPaper.getQuestions().size());
        choose(redo, 0, redo.examPaper.getQuestions().get(0).getAnswer());
        choose(redo, 1, redo.examPaper.getQuestions().get(1).getAnswer());
        ExamJobsTest.submit(redo);
        Object before = ((AdapterView<?>) tests.findViewById(R.id.wrongredo_test_list)).getAdapter();
        redo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pressDialog(OK);
        TestSupport.waitUntil(() -> ((AdapterView<?>) tests.findViewById(R.id.wrongredo_test_list)).getAdapter() != before);
    }

    @Test
    public void job2_batchRemovalRemovesTheChosenQuestions() {
        UIWrongRedoTestList tests = bySubject();
        rows(tests, R.id.wrongredo_test_list);
        tests.findViewById(R.id.button_title_action).performClick();
        UIWrongRedoRemoveTest remove = waitFor(tests, UIWrongRedoRemoveTest.class);
        rows(remove, R.id.old_list);
        remove.findViewById(R.id.old_batch).performClick();
        waitForToast("您还没有选择题目");

        tapRow(remove, R.id.old_list, 0);
        remove.findViewById(R.id.old_batch).performClick();
        assertEquals("你确定要移除(1)题吗？（移除后将不可恢复）", dialogMessage());
        pressDialog(OK);
        TestSupport.waitUntil(() -> ((AdapterView<?>) remove.findViewById(R.id.old_list)).getAdapter().getCount() == 1);
        remove.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitUntil(() -> ((AdapterView<?>) tests.findViewById(R.id.wrongredo_test_list)).getAdapter().getCount() == 1);

        UIWrongRedoSubjects subjects = waitFor(wrongRedoSubjectsFrom(), UIWrongRedoSubjects.class);
        rows(subjects, R.id.test_wrongredo_listview);
        assertEquals("1", rowText(subjects, R.id.test_wrongredo_listview, 0, R.id.text2));
    }

    private UIWrongRedoList wrongRedoSubjectsFrom() {
        UIWrongRedoList list = wrongRedo();
        tapRow(list, R.id.test_wrongredo_listview, 0);
        return list;
    }

    @Test
    public void job3_favouritesOpenAndAnUnfavouredQuestionLeavesTheList() throws Exception {
        UITestPager pager = ExamJobsTest.chapterPaper(hub);
        page(pager, 0).findViewById(R.id.page_fav_bottom).performClick();
        waitForToast("收藏成功");
        Thread.sleep(300);
        UIMyCollection collection = learnTab(hub, 1);
        tapRow(collection, R.id.lstCollect, 0);
        UIWrongRedoTestList favourites = waitFor(collection, UIWrongRedoTestList.class);
        tapRow(favourites, R.id.wrongredo_test_list, 0);
        UITestPager open = waitFor(favourites, UITestPager.class);
        View page = page(open, 0);
        assertEquals("取消收藏", text(page, R.id.page_fav_bottom));
        page.findViewById(R.id.page_fav_bottom).performClick();
        waitForToast("取消收藏成功");
        Thread.sleep(300);
        open.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitUntil(favourites::isFinishing);
    }

    @Test
    public void job4_rankingsArePagedAndARowOpensTheQuestion() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UITestRanking ranking = tabs(hub, R.string.menu_test_ranking, UITestRanking.class);
        UITestRankingWrong wrong = tab(ranking, R.id.tab_grid, 0);
        assertTrue(rows(wrong, R.id.lstResult) >= 2);
        assertEquals("1/1页", text(wrong.getWindow().getDecorView(), R.id.btnPageNo));
        wrong.findViewById(R.id.btnNext).performClick();
        waitForToast("已经是最后一页");
        wrong.findViewById(R.id.btnPrev).performClick();
        waitForToast("已经是第一页");
        wrong.findViewById(R.id.btnFirst).performClick();
        Question top = (Question) ((AdapterView<?>) wrong.findViewById(R.id.lstResult)).getAdapter().getItem(0);
        tapRow(wrong, R.id.lstResult, 0);
        UITestPager pager = waitFor(wrong, UITestPager.class);
        assertEquals(top.getId(), pager.examPaper.getQuestions().get(0).getId());
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.page_analysis_panel).getVisibility());

        UITestRankingCollection favourites = tab(ranking, R.id.tab_grid, 1);
        assertTrue(rows(favourites, R.id.lstResult) >= 1);
    }

    @Test
    public void job5_statisticsShowTheUsersChapterFigures() {
        openFromHub(hub, R.string.menu_statistical_analysis);
        UIStatisticalAnalysis stats = waitFor(hub, UIStatisticalAnalysis.class);
        rows(stats, R.id.ll_statistical_analysis_listview);
        assertEquals("第一章 词汇选项", rowText(stats, R.id.ll_statistical_analysis_listview, 0, R.id.txt_statistics_name));
        assertEquals("共5题，已答3题，答对1题，正确率33%",
                rowText(stats, R.id.ll_statistical_analysis_listview, 0, R.id.txt_statistics_figures));
    }

    @Test
    public void job6_searchFindsPagesOpensDetailAndAddsToTheWrongBook() throws Exception {
        openFromHub(hub, R.id.user_menu_list, R.string.menu_find_test);
        UILookForQuestions look = waitFor(hub, UILookForQuestions.class);
        look.findViewById(R.id.qustion_search_button).performClick();
        waitForToast("请先输入关键词");
        type(look, R.id.qusetion_look_edit, "efficient");
        look.findViewById(R.id.qustion_search_button).performClick();
        TestSupport.waitUntil(() -> look.getTitleView().getText().toString().contains("已查到"));
        assertEquals("\"efficient\"已查到1题", look.getTitleView().getText().toString());
        assertEquals("1/1页", text(look.getWindow().getDecorView(), R.id.remoteChapterPage));
        Question hit = (Question) ((AdapterView<?>) look.findViewById(R.id.questions_list_view)).getAdapter().getItem(0);
        tapRow(look, R.id.questions_list_view, 0);
        UIPracticeDetail detail = waitFor(look, UIPracticeDetail.class);
        TestSupport.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.detail_answer).length() > 0);
        assertEquals("正确答案：" + hit.getAnswer(), text(detail.getWindow().getDecorView(), R.id.detail_answer));

        look.selectedIndex = 0;
        look.onContextItemSelected(new RoboMenuItem(0));
        assertEquals(3, hit.getStatus());
        Thread.sleep(300);
        UIWrongRedoSubjects subjects = waitFor(wrongRedoSubjectsFrom(), UIWrongRedoSubjects.class);
        rows(subjects, R.id.test_wrongredo_listview);
        assertEquals("3", rowText(subjects, R.id.test_wrongredo_listview, 0, R.id.text2));
    }

    @Test
    public void job7_errorReportIsSentAndListed() {
        UITestPager pager = ExamJobsTest.chapterPaper(hub);
        pager.findViewById(R.id.btn_one).performClick();
        assertEquals("错题反馈", pager.btnSubmit.getText().toString());
        pager.btnSubmit.performClick();
        UIWrongFeedback feedback = waitFor(pager, UIWrongFeedback.class);
        feedback.findViewById(R.id.wrongfeedback_answer).performClick();
        type(feedback, R.id.wrongfeedback_content, "答案应为B");
        feedback.findViewById(R.id.wrongfeedback_submit).performClick();
        waitForToast("您提交的错题反馈我们已收到,谢谢!");
        feedback.findViewById(R.id.wrongfeedback_records_link).performClick();
        UIFeedbackRecord records = waitFor(feedback, UIFeedbackRecord.class);
        rows(records, R.id.feedback_record_list);
        assertTrue(rowText(records, R.id.feedback_record_list, 0, R.id.feedback_record_content).contains("答案应为B"));
    }
}
