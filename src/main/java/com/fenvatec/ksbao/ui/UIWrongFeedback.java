/*
 * Lets the user send feedback about one question. onCreate reads the question and a total from the
 * launching intent, looks up the batch service, and gives this activity to separate listener
 * classes for the submit button, the type radio group and the underlined records link.
 * buildContent puts the question and batch IDs in front of the typed text. Service results arrive
 * in handleMessage, which reports the outcome and closes the progress dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.controller.BatchManager;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 错题反馈界面
 *
 */
public class UIWrongFeedback extends BaseActivity {
    
    /** 反馈内容 */
    EditText feedbackInput;
    
    /** 反馈过程提示框 */
    ProgressDialog progressDialog;
    
    /** 提交反馈内容 */
    private Button submitButton;
    
    /** 带下划线的链接文字 */
    private TextView underlineText;
    
    /** 错题反馈类型 */
    private RadioGroup typeGroup;
    
    /**
     * Read from the intent extra "total"; it is 0 when that extra is absent.
     */
    private int total;
    RadioButton otherRadio;
    Question topic;
    
    BatchManager batchManager;
    Handler handler = new ActivityHandler(this);
    
    /**
     * otherReason starts as the same text as otherReasonText. Unlike it, otherReason is
     * package-visible, so other classes in this package can replace it.
     */
    private String otherReasonText = "其他；";
    String otherReason = otherReasonText;
    
    /**
     * Both listeners are built with this activity while the fields are initialised, before
     * onCreate has found any views. They are attached to their views only inside onCreate.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new FeedbackTypeListener(this);
    private View.OnClickListener clickListener = new FeedbackSubmitListener(this);
    
    /**
     * 拼接要提交的反馈内容：试题 ID、批次 ID 和输入的内容
     */
    static String buildContent(UIWrongFeedback feedback) {
        // The AllTestId is used twice: once written into the text, and once to look up the batch
        // ID. For example, id 512 with batch 9 gives "AllTestId:512/R/NBatchId:9/R/N" followed by
        // the typed text. topic and batchManager must already be set by onCreate.
        String header = "AllTestId:" + feedback.topic.getAllTestId() + "/R/NBatchId:"
                + feedback.batchManager.getBatchId(feedback.topic.getAllTestId()) + "/R/N";
        return header + feedback.feedbackInput.getText().toString();
    }
    
    /**
     * 处理服务方法返回的消息，一般为服务请求相关完成情况
     * @param msg 消息
     */
    @Override
    public final void handleMessage(Message msg) {
        // Code -2 shows msg.obj as error text, -4 runs the ActionCallback carried in msg.obj, and
        // 1 thanks the user and closes the screen. Any other code only reaches the dialog check
        // below.
        switch (msg.what) {
        case -2: // 出错
            CommonHelper.showToastText((AppContext) getApplicationContext(), msg.obj.toString());
            break;
        case -4:
            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
            break;
        case 1: // 提交成功
            CommonHelper.showToastText(getApplicationContext(), "您提交的错题反馈我们已收到,谢谢!");
            finish();
        }
        // progressDialog must already be non-null here, because this check runs for every message
        // code, including after finish() in the success case.
        if (progressDialog.isShowing()) { // 关闭进度提示框
            progressDialog.cancel();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_feedback);

        // The "topic" extra must hold a serializable Question, because buildContent reads its
        // AllTestId.
        topic = (Question) getIntent().getSerializableExtra("topic");// 试题信息
        total = getIntent().getIntExtra("total", 0);
        batchManager = ((AppContext) getApplicationContext()).getService(BatchManager.class);
        
        feedbackInput = (EditText) findViewById(R.id.wrongfeedback_content);
        
        submitButton = (Button) findViewById(R.id.wrongfeedback_submit);
        submitButton.setOnClickListener(clickListener);
        
        // 设置下划线
        underlineText = (TextView) findViewById(R.id.wrongfeedback_records_link);
        // Paint.setFlags replaces all of the paint's flags, so only the underline flag stays set.
        underlineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        
        typeGroup = (RadioGroup) findViewById(R.id.wrongfeedback_radioGroup);
        otherRadio = (RadioButton) findViewById(R.id.wrongfeedback_other);
        typeGroup.setOnCheckedChangeListener(checkedChangeListener);
        underlineText.setOnClickListener(new FeedbackRecordClickListener(this));
    }

}
