/*
 * Shows the user's favourite-question ranking as a paged list, loaded in the background by
 * ExamService.loadFavoriteRanking. The service replies through an ActivityHandler, which routes
 * each Message to handleMessage. For a non-empty paper, handleMessage builds a QuestionPager,
 * fills the list with page 1 and attaches the paging button listeners. examPaper, pager and
 * pageButton are package-visible and shared by the static goToPage and openExamPaper helpers,
 * which take the activity as an argument. Paging works only after the success message has set
 * pager and examPaper.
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

public class UITestRankingCollection extends BaseActivity
{
	/**
	 * Set from the success message; each page change overwrites its page questions, so it always
	 * holds the page on screen.
	 */
	ExamPaper examPaper;
	/**
	 * Stays null until a paper with at least one question arrives; goToPage dereferences it.
	 */
	QuestionPager pager;
	private ExamService recordService;

	Button pageButton;

	private ListView listView;

	private Button firstButton;

	private Button prevButton;

	private Button nextButton;

	private ProgressDialog progressDialog;

	/**
	 * Builds a fresh adapter on each call rather than updating the old one, and gives the click
	 * listener the same paper, so clicks resolve against the current page.
	 */
	private void showExamPaper(ExamPaper examPaper)
	{

		ExamPaperAdapter adapter = new ExamPaperAdapter(examPaper,
		        this);
		listView.setAdapter(adapter);
		listView
		        .setOnItemClickListener(new CollectionItemClickListener(this, examPaper));
	}

	// 跳转到指定页
	static void goToPage(UITestRankingCollection activity, int pageNo)
	{
		// Sets the page, copies that page's questions into the paper, redraws the list and updates
		// the label; for page 2 of 5 the button reads "2/5页".
		activity.pager.setPageNo(pageNo);
		activity.examPaper.setPageQuestions(activity.pager.getPageQuestions());
		activity.showExamPaper(activity.examPaper);
		activity.pageButton.setText(activity.pager.getPageNo()
		        + "/" + activity.pager.getPageCount() + "页");
	}

	// 以浏览模式打开试卷
	static void openExamPaper(UITestRankingCollection activity, ExamPaper examPaper)
	{
		// The mode is set on the paper before putExtra, so the paper passed in the Intent already
		// carries Browse; index 0 starts the viewer at the first question.
		examPaper.setExamMode(ExamMode.Browse);
		Intent intent = new Intent(activity, UITestPager.class);
		intent.putExtra("examPaper", examPaper);
		intent.putExtra("index", 0);
		intent.putExtra("examMode", ExamMode.Browse);
		activity.startActivity(intent);
	}

	static AppContext getAppContext(UITestRankingCollection activity)
	{
		return (AppContext) activity.getApplicationContext();
	}

	/**
	 * Passed to the service in onCreate; replies arrive on it and reach handleMessage.
	 */
	private Handler handler = new ActivityHandler(this);

	@Override
	public final void handleMessage(Message msg)
	{

		// what 1 carries an ExamPaper, -4 carries an ActionCallback run with the application
		// context, and any other value carries a String shown as a toast.
		if (msg.what == 1)
		{

			examPaper = (ExamPaper) msg.obj;
			if (examPaper != null
			        && !examPaper.getQuestions()
			                .isEmpty())
			{

				// Page 1 is prepared here; the label shows the page count, for example "1/3页".
				pager = new QuestionPager(
				        examPaper.getQuestions());
				pager.setPageNo(1);
				examPaper.setPageQuestions(pager.getPageQuestions());
				showExamPaper(examPaper);
				pageButton.setText(pager.getPageNo()
				        + "/" + pager.getPageCount() + "页");
			}
			((AppContext) getApplicationContext()).getSession()
			        .getState().refresh();

			// 首页
			firstButton
			        .setOnClickListener(new CollectionFirstPageListener(this));
			// 上页
			prevButton
			        .setOnClickListener(new CollectionPrevPageListener(this));
			// 页码
			pageButton
			        .setOnClickListener(new CollectionPageNoListener(this));
			// 下页
			nextButton
			        .setOnClickListener(new CollectionNextPageListener(this));

			// A non-empty paper is tagged FavTop and drawn again, so the adapter and click
			// listener built by showExamPaper see the ranking type.
			if (examPaper == null
			        || examPaper.getQuestions().size() == 0)
			{

				// 未获取到试题
				CommonHelper.showToastText(this,
				        "没有获取到试题");
			}
			else
			{
				examPaper.setPaperType(RankingType.FavTop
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

		// Runs after every message kind, so callbacks and errors also close the loading dialog.
		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testranking);

		// Without an SD card, onCreate returns before the views are looked up and before loading
		// starts, so no message ever arrives.
		if (!CommonHelper.checkSdCard(this))
			return;

		firstButton = (Button) findViewById(R.id.btnFirst);
		nextButton = (Button) findViewById(R.id.btnNext);
		prevButton = (Button) findViewById(R.id.btnPrev);
		pageButton = (Button) findViewById(R.id.btnPageNo);

		// 初始化数据
		recordService = ((AppContext) getApplicationContext())
		        .getService(ExamService.class);
		// Loading starts only after the buttons are bound, because handleMessage attaches
		// listeners to them.
		recordService.loadFavoriteRanking(handler);
		progressDialog = CommonHelper
		        .showLoadingDialog(this);

		// Looked up after loading starts; handleMessage needs it by the time the reply is handled.
		listView = (ListView) findViewById(R.id.lstResult);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// listView is null if onCreate returned early on the SD check. Any focused view is cleared
		// first so the list takes focus on each resume.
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
