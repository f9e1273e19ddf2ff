/*
 * Lets the user select wrong questions on one page of a redo list and remove them together.
 * onCreate reads the redo kind, subject ID and page number from the intent and calls requestTests,
 * which picks the exam-service query by kind. handleMessage fills a TestListAdapter and resets the
 * selection, or steps back one page. The three buttons share one RemoveTestClickListener, and the
 * static helpers let listener classes open the confirm dialog, set every row's check state, remove
 * IDs and mark the data changed. finishActivity asks the list screen to reload the page when
 * something was removed.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.ui.adapter.TestListAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 批量管理错题<br/>
 *
 */
public class UIWrongRedoRemoveTest extends BaseActivity {
    
    /** 试卷列表视图 */
    private ListView listView;
    
    /** 错题管理服务 */
    ExamService wrongRedoManager;
    
    /** 试卷列表 */
    ExamPaper testList;
    
    /** 数据加载提示 */
    ProgressDialog progressDialog;

    /** 导航栏文字 */
    private TextView titleText;
    
    /** 页面提示文字 */
    private TextView tipText;
    
    /** 导航栏全选按钮 */
    Button selectAllButton;
    
    /** 导航栏操作按钮 */
    private Button actionButton;
    
    /** 批量删除按钮 */
    Button removeButton;
    
    /**
     * Set only through markChanged. When true, finishActivity reloads the list screen's current
     * page before closing.
     */
    boolean changed;
    TestListAdapter adapter;
    private Handler handler = new ActivityHandler(this);
    
    /** 是否全选 */
    boolean selectAll = false;
    
    /** 批量删除试题个数 */
    int selectedCount;
    
    /** 页码 */
    private int pageNum = -1; 
    
    /// 错题重做类型
    int redoKind;
    
    /** 知识点/科目 ID */
    private String subjectId; 
    
    View.OnClickListener clickListener = new RemoveTestClickListener(this);
    
    /**
     * 重新加载数据
     */
    final void requestTests() {
        wrongRedoManager = ((AppContext) getApplicationContext()).getService(ExamService.class);
        
        // Kinds 0, 1 and 2 choose the subject, curve and frequency queries, and 33 the plain
        // wrong-question query, which takes subjectId before pageNum. Any other value, such as the
        // -1 default, sends no request and shows a toast.
        if(redoKind == 0) {
            wrongRedoManager.getSubjectTests(pageNum, subjectId, handler);
        } else if (redoKind == 1) {
            wrongRedoManager.getCurveTests(pageNum, subjectId, handler);
        } else if (redoKind == 2) {
            wrongRedoManager.getFrequencyTests(pageNum, subjectId, handler);
        } else if(redoKind == 33) {
            wrongRedoManager.getWrongTests(subjectId, pageNum, handler);
        } else {
            CommonHelper.showToastText(this, "redoKind 未知数值");
        }
        
        // 显示正在加载提示框
        progressDialog.show(); 
    }
    
    /**
     * 弹出确认移除的对话框
     */
    static void showRemoveDialog(UIWrongRedoRemoveTest test, String ids) {
        // The count in the message comes from selectedCount, so callers must keep it matching the
        // ids string. Confirming passes ids on to RemoveTestConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(test);
        builder.setMessage("你确定要移除(" + test.selectedCount + ")题吗？（移除后将不可恢复）");
        builder.setTitle("确认");
        builder.setPositiveButton("确定", new RemoveTestConfirmListener(test, ids));
        builder.setNegativeButton("取消", new RemoveTestDismissListener(test));
        builder.create().show();
    }
    
    /**
     * 设置所有试题的选中状态
     */
    static void setAllChecked(UIWrongRedoRemoveTest test, boolean checked) {
        // Check states are kept in a map from TestListAdapter's static getCheckedStates, keyed by
        // row positions 0 to size-1. A successful load must have set testList and adapter first.
        // The adapter is notified on each pass of the loop.
        for (int i = 0; i < test.testList.getTests().size(); i++) {
            TestListAdapter.getCheckedStates().put(i, checked);
            test.adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 关闭Activity
     */
    final void finishActivity() {
        if (changed) {
            // The null check covers a list screen that is not found. When it is found, it reloads
            // the same page number this screen used.
            UIWrongRedoTestList list = (UIWrongRedoTestList) ServiceLocator.find(UIWrongRedoTestList.class);
            if(list != null) {
                list.loadPage(pageNum);
            }
        }

        finish();
    }
    
    /**
     * 移除选中的试题
     */
    static void removeSelected(UIWrongRedoRemoveTest test, String ids) {
        // Kind 33 removes through removeWrongTests and every other kind through removeRedoTests,
        // each with its own result handler bound to this activity.
        if (test.redoKind == 33) {
            test.wrongRedoManager.removeWrongTests(ids, new RemoveTestHandler(test));
        } else {
            test.wrongRedoManager.removeRedoTests(ids, new RemoveTestResultHandler(test));
        }
    }
    
    /**
     * 标记数据已改动
     */
    static void markChanged(UIWrongRedoRemoveTest test) {
        test.changed = true;
    }
    
    /**
     * Gives the listener classes the application context cast to AppContext.
     */
    static AppContext getAppContext(UIWrongRedoRemoveTest test) {
        return (AppContext) test.getApplicationContext();
    }
    
    /**
     * 处理服务方法返回的消息，一般为服务请求相关完成情况
     * @param msg 消息
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) { // 加载成功，返回试卷

            testList = (ExamPaper) msg.obj; // 获得数据
            
            // A null or empty page closes the screen through finishActivity. When changed is set,
            // this also reloads the list screen, for example after removals emptied the page.
            if (testList == null || testList.getTests().size() == 0) { 
                CommonHelper.showToastText(this, "没有获取到试题");
                finishActivity();
            } else {
                adapter = new TestListAdapter(testList, this);
                listView.setAdapter(adapter);
                // 设置列表项一些属性
                listView.setOnItemClickListener(new RemoveTestItemClickListener(this, testList));
                
                // 刷新全选按钮和下方按钮状态
                selectedCount = 0;
                selectAllButton.setText("全选");
                selectAll = false;
                removeButton.setText("移除(" + selectedCount + ")");
            }
        } else if (msg.what == 10) {// 页码减一，没有可加载的页时结束当前Activity，否则重新加载
            // Example: page 3 becomes 2 and requestTests loads it. Page 1 becomes 0 and the screen
            // closes, as it does for any start value at or below 1, including -1.
            pageNum--;
            if(pageNum <= 0) {
                finishActivity();
            } else {
                requestTests();
            }
        } else if (msg.what == -4) {
            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
        } else {
            // Any other code is treated as an error whose msg.obj must be a String.
            CommonHelper.showToastText((AppContext) getApplicationContext(), (String) msg.obj);
        }
        
        // 关闭进度提示框
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
    
    @Override
    public final void initViews() {
        // Android applies a custom title layout only if FEATURE_CUSTOM_TITLE was requested for the
        // window before its content was set.
        getWindow().setFeatureInt(// 将自定义标题栏与标题相关联
                Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_actionbar);
        
        titleText = (TextView) findViewById(R.id.label_title);
        titleText.setText("批量移除");
        
        // The title bar's action button is the select-all button.
        selectAllButton = (Button) findViewById(R.id.button_title_action);
        selectAllButton.setBackgroundResource(R.drawable.my_titlebar_text_button);
        selectAllButton.setText("全选");
        
        // actionButton, selectAllButton and removeButton all get clickListener, so
        // RemoveTestClickListener receives clicks from all three.
        actionButton = (Button) findViewById(R.id.button_previous);
        
        selectAllButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_wrongredo_type_testlist);

        // Missing extras leave redoKind and pageNum at -1 and subjectId null.
        redoKind = getIntent().getIntExtra("redoKind", -1);
        subjectId = getIntent().getStringExtra("sbjId");
        pageNum = getIntent().getIntExtra("thisPageNum", -1);
        
        wrongRedoManager = ((AppContext) getApplicationContext()).getService(ExamService.class);
        
        // 页面控件初始化
        
        tipText = (TextView) findViewById(R.id.textView_tip);//当前页面显示信息
        
        listView = (ListView) findViewById(R.id.old_list);//试题列表
        
        removeButton = (Button) findViewById(R.id.old_batch);//移除 按钮
        removeButton.setOnClickListener(clickListener);
        
        // 加载提示框
        progressDialog = CommonHelper.showLoadingDialog(this);
        
        requestTests();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Only the first back event, not auto-repeats, runs finishActivity. The event is still
        // passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
