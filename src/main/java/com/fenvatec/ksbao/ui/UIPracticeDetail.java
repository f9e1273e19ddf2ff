/*
 * Shows one question. onCreate opens a loading dialog and asks ExamService.loadPaper for a fresh
 * paper keyed by the question id. handleMessage closes the dialog, picks the question out of the
 * returned paper and fills the four text views through show. The stem, options and analysis are
 * rendered as HTML.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.Map;

/**
 * One question (extra "exampaperquestionsId") with its options, answer and analysis.
 */
public class UIPracticeDetail extends BaseActivity {
    private final Handler handler = new ActivityHandler(this);
    private ProgressDialog progressDialog;
    /**
     * Id from the intent, 0 when missing; used both as the load key and to pick the question from
     * the reply.
     */
    private int questionId;

    @Override
    public void handleMessage(Message msg) {
        // progressDialog is always set in onCreate before the request is sent, so it is present
        // here.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (msg.what == 1) {
            ExamPaper paper = (ExamPaper) msg.obj;
            Question question = null;
            // The first question is taken as a fallback and replaced by one whose id matches. With
            // several matches the last one wins, with none the first stays, and an empty paper
            // leaves nothing to show.
            for (Question q : paper.getQuestions()) {
                if (question == null || q.getId() == questionId) {
                    question = q;
                }
            }
            if (question != null) {
                show(question);
            }
        } else if (msg.what == -4) {
            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
        } else {
            CommonHelper.showToastText((AppContext) getApplicationContext(), String.valueOf(msg.obj));
        }
    }

    private void show(Question question) {
        StringBuilder stem = new StringBuilder();
        if (question.getSharedStem() != null && question.getSharedStem().length() > 0) {
            // A shared stem, when present, comes first and is separated from the question by a
            // line break.
            stem.append(question.getSharedStem()).append("<br/>");
        }
        stem.append(question.getContent());
        ((TextView) findViewById(R.id.detail_content)).setText(Html.fromHtml(stem.toString()));
        StringBuilder options = new StringBuilder();
        // Each option becomes key.value on its own line, in the map's iteration order, e.g.
        // A.text<br/>.
        for (Map.Entry<String, String> e : question.getOptions().entrySet()) {
            options.append(e.getKey()).append(".").append(e.getValue()).append("<br/>");
        }
        ((TextView) findViewById(R.id.detail_options)).setText(Html.fromHtml(options.toString()));
        ((TextView) findViewById(R.id.detail_answer)).setText("正确答案：" + question.getAnswer());
        ((TextView) findViewById(R.id.detail_explanation)).setText(Html.fromHtml("解析：" + question.getExplanation()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_detail);
        getTitleView().setText("试题详情");
        getBackButton().setVisibility(View.VISIBLE);
        questionId = getIntent().getIntExtra("exampaperquestionsId", 0);
        progressDialog = CommonHelper.showLoadingDialog(this);
        ((AppContext) getApplicationContext()).getService(ExamService.class)
                .loadPaper(new ExamPaper(), String.valueOf(questionId), handler);
    }
}
