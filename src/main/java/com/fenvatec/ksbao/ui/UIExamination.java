/*
 * Offers one timed exam paper per chapter. onCreate loads the chapter list through
 * ExamService.getChapters, and a tap records the row in selected and asks getChapterTests for that
 * chapter. Both replies reach handleMessage with what 1 and are told apart by the type of obj. A
 * paper is opened in UITestPager in Examination mode.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.ui.adapter.QuestionListAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The simulated exam: one paper per chapter; the chosen paper opens in the pager as a timed
 * exam.
 */
public class UIExamination extends BaseActivity {
    private final List<CategoryInfo> items = new ArrayList<CategoryInfo>();
    private final List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
    private QuestionListAdapter adapter;
    private ProgressDialog progressDialog;
    private final Handler handler = new ActivityHandler(this);
    /**
     * Stays -1 until a row is tapped. The paper branch indexes items with it, so a paper reply
     * must follow a tap.
     */
    private int selected = -1;

    @Override
    public void handleMessage(Message msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // A List with what 1 is the chapter list, read with status false so rows show only their
        // question count. Anything else with what 1 is taken as an ExamPaper.
        if (msg.what == 1 && msg.obj instanceof List) {
            UIChapterCategory.readChapters((List) msg.obj, items, infos, false);
            adapter.notifyDataSetChanged();
        } else if (msg.what == 1) {
            ExamPaper paper = (ExamPaper) msg.obj;
            paper.setMode(ExamMode.Examination);
            // paperType and testKind both take the "testKind" extra, 0 when absent.
            paper.setPaperType(getIntent().getIntExtra("testKind", 0));
            paper.setTestKind(getIntent().getIntExtra("testKind", 0));
            // actionId is the plain chapter id, which UIChapterCategory.updateChapterStatus
            // matches directly.
            paper.setActionId(items.get(selected).getId());
            paper.setTitle("模拟考试 " + items.get(selected).getTitle());
            Intent intent = new Intent(this, UITestPager.class);
            intent.putExtra("examPaper", paper);
            intent.putExtra("examMode", ExamMode.Examination);
            // The intent title is the fixed exam label, while the paper's own title adds the
            // chapter title.
            intent.putExtra("title", "模拟考试");
            startActivity(intent);
        } else if (msg.what == 10) {
            CommonHelper.showToastText((AppContext) getApplicationContext(), "没有获取到试题");
        } else if (msg.what == -4) {
            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
        } else {
            CommonHelper.showToastText((AppContext) getApplicationContext(), String.valueOf(msg.obj));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_list);
        getTitleView().setText("模拟考试");
        getBackButton().setVisibility(View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.chapter_listview);
        adapter = new QuestionListAdapter(this, items, infos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                // The paper requested is always section 1 of the tapped chapter.
                progressDialog = CommonHelper.showLoadingDialog(UIExamination.this);
                ((AppContext) getApplicationContext()).getService(ExamService.class)
                        .getChapterTests(items.get(position).getId(), 1, handler);
            }
        });
        progressDialog = CommonHelper.showLoadingDialog(this);
        ((AppContext) getApplicationContext()).getService(ExamService.class).getChapters(handler);
    }
}
