/*
 * Shows the outcome of a finished paper, taken from the Intent or else from the application's
 * current paper. Right and wrong counts give an integer accuracy, and 60% or more counts as a
 * pass, choosing the pass or fail image. The same figures build a status description that is
 * stored on the paper and pushed to any UIChapterCategory or UIChapterListView activity found
 * through ServiceLocator. After that the paper is saved as a history record. Back tells the
 * UITestPager activity to start a redo and then closes this screen.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.io.IOException;

public class UITestResult extends BaseActivity
{
	private static final String TAG = UITestResult.class
	        .getName();
	ExamPaper examPaper;
	private ExamService recordService;

	/**
	 * Accuracy is over answered-and-scored questions only (right plus wrong), not the total, and
	 * is truncated: 2 right and 1 wrong gives 66.67, shown as 66. With no scored answers the
	 * result is 0.
	 */
	private static int calcAccuracy(int right,
	        int wrong)
	{

		if (right + wrong == 0)
			return 0;
		return (int) (right / (double) (right
		        + wrong) * 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		showTitleBar = false;
		super.onCreate(savedInstanceState);
		// UI配置考试记录结果
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.testresult);

		recordService = ((AppContext) getApplicationContext())
		        .getService(ExamService.class);

		// The paper may arrive as a serialized extra; if it does not, the application's current
		// paper is used instead.
		examPaper = (ExamPaper) getIntent()
		        .getSerializableExtra("examPaper");

		if (examPaper == null)
		{
			// 如果传递参数不是一个序列化的Exampaper,
			// 则尝试以另一种方法取ExamPaper
			examPaper = ((AppContext) getApplicationContext())
			        .getCurrentExamPaper();
		}

		int rightQuestionCount = examPaper.getRightQuestions()
		        .size();
		int wrongQuestionCount = examPaper.getWrongQuestions()
		        .size();
		int answeredQuestionCount = examPaper.getAnsweredQuestions()
		        .size();

		// 设置通过状态

		int percent = calcAccuracy(
		        rightQuestionCount,
		        wrongQuestionCount);
		// The threshold is inclusive: 3 right and 2 wrong gives exactly 60 and passes.
		boolean pass = percent >= 60;

		ImageView exam_pass_imgName = (ImageView) findViewById(R.id.exam_pass_imgName);
		ImageView exam_continue_next = (ImageView) findViewById(R.id.exam_continue_next);

		if (pass)
		{

			// 通过
			exam_pass_imgName
			        .setBackgroundResource(R.drawable.testtrue);
		}
		else
		{

			// 不通过
			exam_pass_imgName
			        .setBackgroundResource(R.drawable.testfalse);
			// On a fail, the continue-to-next image is hidden but stays in the layout.
			exam_continue_next
			        .setVisibility(View.INVISIBLE);
		}

		int totalQuestionCount = examPaper.getQuestions()
		        .size();
		((TextView) findViewById(R.id.txtAllTestCount))
		        .setText(String.format("总题数：%s题",
		                totalQuestionCount));

		((TextView) findViewById(R.id.txtTestCount))
		        .setText(String.format("本次答题数量：%s题",
		                answeredQuestionCount));

		((TextView) findViewById(R.id.txtRightCount))
		        .setText(String.format("答   对：%s题",
		                rightQuestionCount));

		// 正确率
		percent = calcAccuracy(
		        rightQuestionCount,
		        wrongQuestionCount);
		// The recomputed percent equals the one used for the pass check, since the counts have not
		// changed.
		TextView accuracyTextView = ((TextView) findViewById(R.id.txtAccuracy));
		accuracyTextView.setText("正确率：" + percent
		        + "%");
		accuracyTextView
		        .setVisibility(View.VISIBLE);

		Log.i(TAG, "Test right:"
		        + rightQuestionCount + " wrong:"
		        + wrongQuestionCount);

		// The click listener field is initialized when the object is constructed, so it is already
		// set when onCreate attaches it here.
		findViewById(R.id.exam_look_analyze)
		        .setOnClickListener(clickListener);

		rightQuestionCount = examPaper.getRightQuestions().size();
		answeredQuestionCount = examPaper.getAnsweredQuestions().size();
		wrongQuestionCount = examPaper.getWrongQuestions().size();

		// 更新当前考试记录描述
		StringBuffer statusDesc = new StringBuffer();

		// 试题综述
		statusDesc.append("共")
		        .append(examPaper.getQuestionTotal())
		        .append("题（已答：")
		        .append(answeredQuestionCount) // 已答试题数
		        .append("题，正确率：")
		        .append(calcAccuracy(
		                rightQuestionCount,
		                wrongQuestionCount))
		        .append("%）");

		// Stored on the paper before saveRecord, so the saved record carries it. With 20
		// questions, 5 answered, 4 right and 1 wrong, it reads "共20题（已答：5题，正确率：80%）".
		examPaper.setStatusDesc(statusDesc.toString());

		// 更新当前列表
		UIChapterCategory chapterCategory = (UIChapterCategory) ServiceLocator
		        .getInstance()
		        .getActivity(UIChapterCategory.class);
		UIChapterListView chapterList = (UIChapterListView) ServiceLocator
		        .getInstance()
		        .getActivity(UIChapterListView.class);
		// Either chapter screen may not be registered, so each is updated only if found, keyed by
		// the paper's action id.
		if (chapterCategory != null)
		{
			chapterCategory.updateChapterStatus(examPaper.getActionId(),
			        statusDesc.toString());
		}
		if (chapterList != null)
		{
			chapterList.updateStatus(examPaper.getActionId(),
			        statusDesc.toString());
		}

		// 保存记录
		long recordId;
		// A failed save is only logged; the result screen stays open and shows the same figures.
		try
		{
			recordId = recordService
			        .saveRecord(examPaper);
			Log.i(TAG, "保存历史记录：" + recordId);
		}
		catch (IOException e)
		{
			// 记录保存失败
			Log.e(TAG, "保存历史记录失败", e);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode,
	        KeyEvent event)
	{
		// Only the first back press triggers a redo; returning true for every key also swallows
		// repeats and all other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK
		        && event.getRepeatCount() == 0)
		{
			UITestPager pager = (UITestPager) ServiceLocator
			        .getInstance()
			        .getActivity(UITestPager.class);
			pager.startRedo(); // 开始反复
			finish(); // 结束
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touch events on this screen are reported as not handled.
		return false;
	}

	// 按钮点击事件
	View.OnClickListener clickListener = new TestResultClickListener(this);
}
