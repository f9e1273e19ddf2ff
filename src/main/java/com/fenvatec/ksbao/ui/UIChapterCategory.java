/*
 * Lists the subject's chapters with the user's progress and opens the chosen chapter's section
 * list. onCreate shows a loading dialog and calls ExamService.getChapters with handler.
 * handleMessage turns a what 1 reply into rows through readChapters, which fills items and infos,
 * the two parallel lists the QuestionListAdapter draws. Both lists must keep the same length and
 * order, since a click reads the same position from each.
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
import com.fenvatec.ksbao.ui.adapter.QuestionListAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of the subject with the user's status per chapter; a chapter opens its sections.
 */
public class UIChapterCategory extends BaseActivity {
    /** Section ids are chapterId * SECTION_BASE + section number. */
    static final int SECTION_BASE = 1000;

    final List<CategoryInfo> items = new ArrayList<CategoryInfo>();
    final List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
    private QuestionListAdapter adapter;
    private ProgressDialog progressDialog;
    private final Handler handler = new ActivityHandler(this);

    /** Shows a paper's status on its chapter's row. */
    public void updateChapterStatus(int actionId, String statusDesc) {
        for (CategoryInfo item : items) {
            // A row matches its own id or a section id divided by SECTION_BASE. So chapter 7
            // matches both actionId 7 and its section 3 id 7003, since 7003 / 1000 = 7.
            if (item.getId() == actionId || item.getId() == actionId / SECTION_BASE) {
                item.setExtraInfo(statusDesc);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Reads the chapter rows ("ID", "Name", "Total", "Done", "Rate") into items and infos. */
    static void readChapters(List rows, List<CategoryInfo> items, List<Map<String, String>> infos, boolean status) {
        items.clear();
        infos.clear();
        for (Object o : rows) {
            Map row = (Map) o;
            CategoryInfo item = new CategoryInfo();
            // A non-integer ID throws NumberFormatException. Both lists were cleared first, so
            // only the rows read before it remain.
            item.setId(Integer.parseInt(String.valueOf(row.get("ID"))));
            item.setTitle(String.valueOf(row.get("Name")));
            Map<String, String> info = new HashMap<String, String>();
            info.put("info", "共" + row.get("Total") + "题");
            // total keeps the raw count as a string; the click listener parses it back for the
            // "total" extra.
            info.put("total", String.valueOf(row.get("Total")));
            // Progress text is added only when status is true and Done is not "0". For example,
            // Total 40, Done 12 and Rate 60% give 共40题（已答：12题，正确率：60%）. Untouched chapters get no
            // extra info.
            if (status && !"0".equals(String.valueOf(row.get("Done")))) {
                item.setExtraInfo("共" + row.get("Total") + "题（已答：" + row.get("Done") + "题，正确率："
                        + row.get("Rate") + "）");
            }
            items.add(item);
            infos.add(info);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            readChapters((List) msg.obj, items, infos, true);
            adapter.notifyDataSetChanged();
        } else if (msg.what == -4) {
            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
        } else {
            CommonHelper.showToastText((AppContext) getApplicationContext(), String.valueOf(msg.obj));
        }
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_list);
        getTitleView().setText("章节练习");
        getBackButton().setVisibility(View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.chapter_listview);
        adapter = new QuestionListAdapter(this, items, infos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copying the incoming intent carries its extras, such as examMode and testKind,
                // on to UIChapterListView. chapterId, title and total are then set for the tapped
                // chapter.
                Intent intent = new Intent(getIntent());
                intent.setClass(UIChapterCategory.this, UIChapterListView.class);
                intent.putExtra("chapterId", items.get(position).getId());
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("total", Integer.parseInt(infos.get(position).get("total")));
                startActivity(intent);
            }
        });
        progressDialog = CommonHelper.showLoadingDialog(this);
        ((AppContext) getApplicationContext()).getService(ExamService.class).getChapters(handler);
    }
}
