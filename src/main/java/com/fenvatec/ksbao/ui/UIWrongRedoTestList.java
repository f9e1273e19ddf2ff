/*
 * Pages through a stored question list 20 at a time. loadPage picks the ExamService query from
 * redoKind and the current pageNum, and handleMessage keeps the returned paper as testList and
 * binds it to the list. startRedo hands that paper to UITestPager as an exercise, marked as
 * favourites or wrong questions. pageCount comes once from the testNum extra and bounds the jump
 * dialog; buttons and title taps go to WrongRedoTestListClickListener.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.RankingType;
import com.fenvatec.ksbao.ui.adapter.ExamPaperAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * The wrong questions (redoKind 0 by chapter, 1 by forgetting curve, 2 by error frequency) or the
 * favourites (redoKind 33) of one entry, 20 to a page. "重做" opens the page in the pager; the
 * title bar's action opens the batch removal of the page.
 */
public class UIWrongRedoTestList extends BaseActivity {
    static final int PAGE_SIZE = 20;

    String titleText;
    int redoKind;
    /**
     * 1-based; loadPage always uses the current value.
     */
    int pageNum = 1;
    String subjectId;
    /**
     * Set in onCreate from testNum; at least 1.
     */
    int pageCount = 1;
    TextView pageLabel;
    ExamPaper testList;
    private ListView listView;
    private ExamService wrongRedoManager;
    private ProgressDialog progressDialog;
    private final Handler handler = new ActivityHandler(this);
    private final View.OnClickListener clickListener = new WrongRedoTestListClickListener(this);

    final void goBack() {
        finish();
    }

    /** Loads the page pageNum. */
    final void loadPage() {
        // The label is set before the request, so it shows the requested page even if loading
        // fails.
        pageLabel.setText(pageNum + "/" + pageCount + "页");
        if (redoKind == 0) {
            wrongRedoManager.getSubjectTests(pageNum, subjectId, handler);
        } else if (redoKind == 1) {
            wrongRedoManager.getCurveTests(pageNum, subjectId, handler);
        } else if (redoKind == 2) {
            wrongRedoManager.getFrequencyTests(pageNum, subjectId, handler);
        } else {
            // Kind 33 and any other unlisted kind use getWrongTests, whose page and subject
            // arguments come in the other order.
            wrongRedoManager.getWrongTests(subjectId, pageNum, handler);
        }
        // The dialog is shown after the request is sent; handleMessage cancels it for every reply
        // code.
        progressDialog.show();
    }

    final void loadPage(int page) {
        pageNum = page;
        loadPage();
    }

    /** Opens the page's questions in the pager at the given one. */
    final void startRedo(int index) {
        // Guards against a tap before the first page arrives or on an empty page.
        if (testList == null || testList.getQuestions().isEmpty()) {
            CommonHelper.showToastText(this, "没有获取到试题");
            return;
        }
        // Only 33 marks the paper as favourites; all other kinds are sent as wrong questions.
        testList.setPaperType(redoKind == 33 ? RankingType.FavTest.getValue() : RankingType.ErrTest.getValue());
        testList.setMode(ExamMode.Exercise);
        Intent intent = new Intent(this, UITestPager.class);
        intent.putExtra("examPaper", testList);
        intent.putExtra("index", index);
        intent.putExtra("examMode", ExamMode.Exercise);
        // thisPageNum and, for favourites, sc = 1 travel with the paper to UITestPager.
        intent.putExtra("thisPageNum", pageNum);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        if (redoKind == 33) {
            intent.putExtra("sc", 1);
        }
        startActivity(intent);
    }

    /** Asks for a page number and loads it (kept within 1..pageCount). */
    static void showPageDialog(final UIWrongRedoTestList list) {
        final EditText input = new EditText(list);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(list).setTitle("快速翻页").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int page;
                        try {
                            // Empty or too-long input fails to parse and only shows a toast.
                            page = Integer.parseInt(input.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            CommonHelper.showToastText(list, "请输入数字");
                            return;
                        }
                        // Clamped to 1..pageCount, e.g. with 3 pages an input of 0 loads page 1
                        // and 99 loads page 3.
                        list.loadPage(Math.max(1, Math.min(page, list.pageCount)));
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            testList = (ExamPaper) msg.obj;
            // Each reply replaces testList, which startRedo then uses.
            listView.setAdapter(new ExamPaperAdapter(testList, this));
        } else if (msg.what == 10) {
            // The page is empty now: step back a page, or close when nothing is left.
            pageNum--;
            // Example: emptying page 2 makes code 10 load page 1; emptying page 1 closes the
            // screen.
            if (pageNum <= 0) {
                finish();
            } else {
                loadPage();
            }
        } else if (msg.what == -4) {
            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
        } else {
            // Other codes carry a message string, shown as a toast.
            CommonHelper.showToastText((AppContext) getApplicationContext(), (String) msg.obj);
        }
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Uses titleText, taken from the title extra.
        headerText.setText(titleText);
        headerText.setOnClickListener(clickListener);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("批量移除");
        actionButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redoKind = getIntent().getIntExtra("redoKind", 0);
        subjectId = getIntent().getStringExtra("sbjId");
        titleText = getIntent().getStringExtra("title");
        wrongRedoManager = ((AppContext) getApplicationContext()).getService(ExamService.class);
        // toInt reads the testNum extra; the page count below rounds up.
        int testNum = wrongRedoManager.toInt(getIntent().getStringExtra("testNum"));
        // Ceiling division: 45 tests give (45 + 19) / 20 = 3 pages, and 0 tests still give 1.
        pageCount = Math.max(1, (testNum + PAGE_SIZE - 1) / PAGE_SIZE);
        setContentView(R.layout.test_wrongredo_testlist);
        listView = (ListView) findViewById(R.id.wrongredo_test_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startRedo(position);
            }
        });
        pageLabel = (TextView) findViewById(R.id.txt_list_page);
        findViewById(R.id.btn_list_prev).setOnClickListener(clickListener);
        pageLabel.setOnClickListener(clickListener);
        findViewById(R.id.btn_list_redo).setOnClickListener(clickListener);
        findViewById(R.id.btn_list_next).setOnClickListener(clickListener);
        // Creates the dialog before loadPage, which calls show on it.
        progressDialog = CommonHelper.showLoadingDialog(this);
        loadPage();
    }
}
