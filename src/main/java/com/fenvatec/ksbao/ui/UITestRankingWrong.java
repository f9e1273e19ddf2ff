/*
 * Shows the wrong-question ranking as a paged list loaded by ExamService.loadWrongRanking, with
 * the reply delivered to handleMessage through an ActivityHandler. A success message builds a
 * QuestionPager over the paper's questions. loadPage then fills the list and the "page/count"
 * label, and the paging buttons get their listeners. The static goToPage and openExamPaper helpers
 * take the activity explicitly and work on the shared examPaper and pager fields. Those fields
 * exist only after a paper with questions has arrived.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.bean.QuestionPager;
import com.fenvatec.ksbao.model.RankingType;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.adapter.ExamPaperAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UITestRankingWrong extends BaseActivity
{
	ExamPaper examPaper;
	/**
	 * Null until a non-empty paper arrives; loadPage and goToPage depend on it.
	 */
	QuestionPager pager;
	private ExamService recordService;

	private Button pageButton;

	private ListView listView;

	private Button firstButton;

	private Button prevButton;

	private Button nextButton;

	private ProgressDialog progressDialog;

	/**
	 * Single place where a page is applied: the pager position, the paper's visible questions, the
	 * list and the label change together; page 3 of 4 shows "3/4页".
	 */
	private void loadPage(int pageNo)
	{
		pager.setPageNo(pageNo);
		examPaper.setPageQuestions(pager.getPageQuestions());
		showExamPaper(examPaper);
		pageButton.setText(pager.getPageNo()
		        + "/" + pager.getPageCount() + "页");
	}

	/**
	 * A new adapter and click listener are built over the same paper, so a click maps to a
	 * question on the page now shown.
	 */
	private void showExamPaper(ExamPaper examPaper)
	{

		ExamPaperAdapter adapter = new ExamPaperAdapter(examPaper,
		        this);
		listView.setAdapter(adapter);
		listView
		        .setOnItemClickListener(new WrongItemClickListener(this, examPaper));
	}

	// 跳转到指定页
	static void goToPage(UITestRankingWrong activity, int pageNo)
	{
		// Delegates to the private loadPage, which the static helper can reach because it is in
		// the same class.
		activity.loadPage(pageNo);
	}

	// 以浏览模式打开试卷
	static void openExamPaper(UITestRankingWrong activity, ExamPaper examPaper)
	{
		// Browse is set on the paper before it is put into the Intent, so the viewer receives it
		// in that mode; index 0 opens at the first question.
		examPaper.setExamMode(ExamMode.Browse);
		Intent intent = new Intent(activity, UITestPager.class);
		intent.putExtra("examPaper", examPaper);
		intent.putExtra("index", 0);
		intent.putExtra("examMode", ExamMode.Browse);
		activity.startActivity(intent);
	}

	static AppContext getAppContext(UITestRankingWrong activity)
	{
		return (AppContext) activity.getApplicationContext();
	}

	/**
	 * Given to the service in onCreate; its replies are dispatched to handleMessage.
	 */
	private Handler handler = new ActivityHandler(this);

	@Override
	public final void handleMessage(Message msg)
	{

		// what 1 is a loaded ExamPaper, -4 an ActionCallback executed with the application
		// context, and any other code a String message shown as a toast.
		if (msg.what == 1)
		{

			examPaper = (ExamPaper) msg.obj;
			if (examPaper != null
			        && !examPaper.getQuestions()
			                .isEmpty())
			{

				// loadPage(1) needs this pager, so it is created first.
				pager = new QuestionPager(
				        examPaper.getQuestions());
				loadPage(1);
			}

			// 首页
			firstButton
			        .setOnClickListener(new WrongFirstPageListener(this));
			// 上页
			prevButton
			        .setOnClickListener(new WrongPrevPageListener(this));
			// 下页
			nextButton
			        .setOnClickListener(new WrongNextPageListener(this));
			// 页码
			pageButton
			        .setOnClickListener(new WrongPageNoListener(this));

			// A paper with questions is tagged ErrTop and redrawn so the adapter built next sees
			// the ranking type; an empty or missing paper only gets a toast.
			if (examPaper == null
			        || examPaper.getQuestions().size() == 0)
			{

				// 未获取到试题
				CommonHelper.showToastText(this,
				        "没有获取到试题");
			}
			else
			{
				examPaper.setPaperType(RankingType.ErrTop
				        .getValue());
				showExamPaper(examPaper);
			}

		}
		else if (msg.what == -4)
		{

			ActionCallback callback = (ActionCallback) msg.obj;
			callback.execute((AppContext) getApplicationContext());
		}
		else
		{

			// 错误或提示
			CommonHelper
			        .showToastText(
			                (AppContext) getApplicationContext(),
			                (String) msg.obj);
		}

		// Closes the loading dialog whatever the message type was.
		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testranking);

		// With no SD card, the activity stops before binding views or starting the load, so
		// handleMessage never runs.
		if (!CommonHelper.checkSdCard(this))
			return;

		firstButton = (Button) findViewById(R.id.btnFirst);
		nextButton = (Button) findViewById(R.id.btnNext);
		prevButton = (Button) findViewById(R.id.btnPrev);
		pageButton = (Button) findViewById(R.id.btnPageNo);

		// 初始化数据
		recordService = ((AppContext) getApplicationContext())
		        .getService(ExamService.class);
		// The request is sent only after the buttons are found, because the reply handler wires
		// them.
		recordService.loadWrongRanking(handler);
		progressDialog = CommonHelper
		        .showLoadingDialog(this);

		// Bound after the request starts; it must be set before the reply is handled, since
		// showExamPaper uses it.
		listView = (ListView) findViewById(R.id.lstResult);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Guards the early-return case from onCreate; focus is cleared first so the list gets it
		// back on each resume.
		if (listView != null)
		{
			View _focus = getCurrentFocus();
			if (_focus != null)
			{
				_focus.clearFocus();
			}

			// 集中列表焦点
			listView.requestFocus();
		}
	}

}
