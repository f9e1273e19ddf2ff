/*
 * Keyword search over exam questions with paged results. The search button resets to page 1 and
 * calls loadPage, which shows a wait dialog and asks the exam service for that page; the reply is
 * posted to an ActivityHandler that calls back into handleMessage. Page buttons change currentPage
 * and reload. A tapped row opens its question detail, and a context menu item marks the pressed
 * question as wrong.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.ui.adapter.ExamPaperAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UILookForQuestions extends BaseActivity {
	/**
	 * Last searched keyword, trimmed. Page loads reuse it, so paging stays on the earlier search
	 * even if the edit text changes.
	 */
	String keyword;
	EditText searchEdit;
	private TextView emptyView;
	private ListView resultList;
	private FrameLayout resultContainer;
	private Button pageButton;
	private Button firstPageButton;
	private Button nextPageButton;
	private Button lastPageButton;

	/**
	 * 当前页码
	 * */
	int currentPage = 1;
	/**
	 * Number of pages at 20 per page, worked out in handleMessage. It is 0 until the first
	 * successful reply, which keeps the next-page button inert.
	 */
	int pageCount;
	/**
	 * List position of the row whose context menu was opened most recently.
	 */
	int selectedIndex;

	Handler handler = new ActivityHandler(this);

	/**
	 * Results for the current page; the context menu indexes its question list by selectedIndex.
	 */
	ExamPaper questionResult;

	/**
	 * Created by each loadPage and read at the end of handleMessage, so handleMessage expects a
	 * loadPage to have run first.
	 */
	ProgressDialog progressDialog;

	ExamService questionService;

	private Button searchButton;

	private void showStatus(String status) {
		TextView titleView = getTitleView();
		titleView.setText("");
		titleView.append(status);
		getBackButton().setVisibility(View.VISIBLE);
	}

	/**
	 * 弹出输入页码的快速翻页对话框
	 * */
	void showPageJumpDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_page_jump,
				(ViewGroup) findViewById(R.id.page_jump_root));
		EditText pageEdit = (EditText) dialogView.findViewById(R.id.page_jump_edit);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		builder.setTitle("快速翻页");
		builder.setPositiveButton("确定", new PageJumpListener(this,
				pageEdit));
		builder.setNegativeButton("取消", new DismissListener(this));
		builder.create().show();
	}

	/**
	 * The page label opens the jump dialog, and first goes to page 1. Next moves up one page while
	 * below pageCount, and lastPageButton steps back one page while above 1. Every change reloads;
	 * at a boundary nothing happens.
	 */
	View.OnClickListener pageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == pageButton) {
				showPageJumpDialog();
			} else if (v == firstPageButton) {
				if (currentPage > 1) {
					currentPage = 1;
					loadPage();
				}
			} else {
				if (v == nextPageButton) {
					if (currentPage < pageCount) {
						currentPage++;
						loadPage();
					}
				} else {
					if (v == lastPageButton) {
						if (currentPage > 1) {
							currentPage--;
							loadPage();
						}
					}
				}
			}
		}
	};

	/**
	 * 加载指定页题目数据
	 * */
	public final void loadPage() {
		progressDialog = CommonHelper.showWaitDialog(this, "正在读取第"
				+ currentPage + "页数据");
		// The keyword and page number go to the service with an empty first argument, and the
		// reply arrives as a Message on handler.
		questionService.searchQuestions("", keyword, currentPage, handler);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes: 1 carries the hit count in arg1 and an ExamPaper in obj, -4 carries an
		// ActionCallback, and -1 means nothing was found.
		if (msg.what == 1) {// 成功
			resultContainer.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			showStatus("\"" + keyword + "\"" + "已查到" + msg.arg1 + "题");
			// Example: 45 hits give 45/20 = 2 with remainder 5, so pageCount becomes 3 and page 1
			// is labelled "1/3页"; exactly 40 hits give 2 pages.
			int modResult = msg.arg1 % 20;
			pageCount = msg.arg1 / 20;
			if (modResult != 0)
				pageCount++;
			pageButton.setText(currentPage + "/" + pageCount + "页");
			questionResult = (ExamPaper) msg.obj;
			ExamPaperAdapter questionAdapter = new ExamPaperAdapter(
					questionResult, this);
			resultList.setAdapter(questionAdapter);

		} else {
			if (msg.what == -4) {// 需要登录
				ActionCallback actionCallback = (ActionCallback) msg.obj;
				actionCallback.execute((AppContext) this.getApplicationContext());
			} else {
				if (msg.what == -1) {// 失败
					resultContainer.setVisibility(View.GONE);
					resultList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					CommonHelper.showToastText(
							(AppContext) getApplicationContext(),
							"亲，我已经很努力地找了还是没有找到相关结果！");
				}
			}
		}
		// Runs for every message, including codes that none of the branches above match.
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item 0, the only menu entry, sets the pressed question's status to 3 locally and reports
		// its id to the service as a wrong question.
		if (item.getItemId() == 0) {
			((Question) questionResult.getQuestions().get(selectedIndex)).setStatus(3);

			questionService.setWrongQuestion(true,
					((Question) questionResult.getQuestions().get(selectedIndex)).getId());
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lookforquestions_layout);
		questionService = ((AppContext) getApplicationContext()).getService(ExamService.class);

		showStatus("查找试题");
		searchEdit = (EditText) findViewById(R.id.qusetion_look_edit);
		searchButton = (Button) findViewById(R.id.qustion_search_button);

		emptyView = (TextView) findViewById(R.id.question_emptyview);
		resultList = (ListView) findViewById(R.id.questions_list_view);
		resultContainer = (FrameLayout) findViewById(R.id.look_qusetions_result_container);

		pageButton = (Button) findViewById(R.id.remoteChapterPage);
		firstPageButton = (Button) findViewById(R.id.remoteFirstPageBtn);
		nextPageButton = (Button) findViewById(R.id.remoteNextPageBtn);
		lastPageButton = (Button) findViewById(R.id.remoteLastPageBtn);

		pageButton.setOnClickListener(pageClickListener);
		firstPageButton.setOnClickListener(pageClickListener);
		nextPageButton.setOnClickListener(pageClickListener);
		lastPageButton.setOnClickListener(pageClickListener);

		searchButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword = searchEdit.getText().toString().trim();
				// An empty or all-space keyword only shows a toast and keeps the current results.
				if (keyword.length() == 0) {
					CommonHelper.showToastText(
							(AppContext) getApplicationContext(), "请先输入关键词");
				} else {
					currentPage = 1;
					loadPage();
				}
			}
		});

		resultList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each row view's tag holds its Question, whose id is passed on as
						// "exampaperquestionsId".
						Question question = (Question) view.getTag();
						Intent intent = new Intent(UILookForQuestions.this,
								UIPracticeDetail.class);
						intent.putExtra("exampaperquestionsId",
								question.getId());
						startActivity(intent);
					}
				});
		resultList.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo menuInfo) {
				// Stored here because onContextItemSelected has no other way to know which row was
				// pressed.
				selectedIndex = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
				menu.add(0, 0, 0, "加入错题本");
			}
		});

	}
}
