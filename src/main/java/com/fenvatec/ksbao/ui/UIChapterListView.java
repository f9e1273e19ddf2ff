/*
 * Shows one chapter's sections, built locally from the "total" extra, and loads the questions of
 * the one the user taps. A click stores the position in selected, shows a loading dialog and asks
 * ExamService.getChapterTests for that chapter and section number. handleMessage fills the
 * returned ExamPaper from this activity's extras and the selected row, then opens it in
 * UITestPager. items and infos are parallel lists drawn by QuestionListAdapter.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sections of one chapter (20 questions each) with the status of each; a section is loaded
 * and opened in the pager.
 */
public class UIChapterListView extends BaseActivity {
    private final List<CategoryInfo> items = new ArrayList<CategoryInfo>();
    private final List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
    private QuestionListAdapter adapter;
    private ProgressDialog progressDialog;
    private final Handler handler = new ActivityHandler(this);
    private int chapterId;
    /**
     * Position of the tapped row. handleMessage reads items at this index, so it must be set
     * before the request is sent.
     */
    private int selected;

    /** Shows a paper's status on its section's row. */
    public void updateStatus(int actionId, String statusDesc) {
        for (CategoryInfo item : items) {
            if (item.getId() == actionId) {
                item.setExtraInfo(statusDesc);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (msg.what == 1) {
            ExamPaper paper = (ExamPaper) msg.obj;
            ExamMode mode = (ExamMode) getIntent().getSerializableExtra("examMode");
            // Without an "examMode" extra the paper opens in Exercise mode.
            paper.setMode(mode != null ? mode : ExamMode.Exercise);
            // actionId is the section id, chapterId * SECTION_BASE + section. updateStatus matches
            // it exactly, and UIChapterCategory.updateChapterStatus maps it back to the chapter by
            // division.
            paper.setActionId(items.get(selected).getId());
            paper.setPaperType(getIntent().getIntExtra("testKind", 0));
            paper.setTestKind(getIntent().getIntExtra("testKind", 0));
            // The title joins the chapter title passed in with the section title, e.g. the chapter
            // title followed by " 第3节".
            paper.setTitle(getIntent().getStringExtra("title") + " " + items.get(selected).getTitle());
            Intent intent = new Intent(this, UITestPager.class);
            intent.putExtra("examPaper", paper);
            intent.putExtra("examMode", paper.getMode());
            intent.putExtra("title", paper.getTitle());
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
        getTitleView().setText(getIntent().getStringExtra("title"));
        getBackButton().setVisibility(View.VISIBLE);
        chapterId = getIntent().getIntExtra("chapterId", 0);
        int total = getIntent().getIntExtra("total", 0);
        // Rows are made one per PAGE_SIZE questions, rounding up. With a PAGE_SIZE of 20, a total
        // of 45 gives sections 1 to 3, since 0, 20 and 40 are below 45 and 60 is not. They hold
        // 20, 20 and 5 questions. A total of 0 gives no rows.
        for (int k = 1; (k - 1) * UIWrongRedoTestList.PAGE_SIZE < total; k++) {
            CategoryInfo item = new CategoryInfo();
            // Chapter 7's third section gets id 7003.
            item.setId(chapterId * UIChapterCategory.SECTION_BASE + k);
            item.setTitle("第" + k + "节");
            Map<String, String> info = new HashMap<String, String>();
            info.put("info", "共" + Math.min(UIWrongRedoTestList.PAGE_SIZE, total - (k - 1) * UIWrongRedoTestList.PAGE_SIZE) + "题");
            items.add(item);
            infos.add(info);
        }
        ListView listView = (ListView) findViewById(R.id.chapter_listview);
        adapter = new QuestionListAdapter(this, items, infos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                // Sections are requested by number position + 1, the same k used to build the
                // row's id and title.
                progressDialog = CommonHelper.showLoadingDialog(UIChapterListView.this);
                ((AppContext) getApplicationContext()).getService(ExamService.class)
                        .getChapterTests(chapterId, position + 1, handler);
            }
        });
    }
}
