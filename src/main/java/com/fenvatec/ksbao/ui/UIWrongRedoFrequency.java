/*
 * Shows wrong questions grouped by how often they were answered wrong, as a two-column list.
 * loadData asks the exam service for the frequency rows and shows the loading dialog.
 * handleMessage binds the rows, attaches a click listener that holds the same rows, and closes the
 * dialog. Requests are made in onCreate, on every onResume, and through reload.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 错题重做-出错频率
 *
 */
public class UIWrongRedoFrequency extends BaseActivity {
    
    /** 考试服务 */
    ExamService wrongRedoManager;
    
    /** 考试科目列表 */
    ListView listView;
    
    /** 数据加载提示 */
    private ProgressDialog progressDialog;
    
    /**
     * Given to getFrequency as the target for its result message.
     */
    private Handler handler = new ActivityHandler(this);
    
    /** 请求数据 */
    private void loadData() {
        // 请求数据
        wrongRedoManager.getFrequency(handler); 
        
        // 显示正在加载提示框
        progressDialog.show(); 
    }
    
    /**
     * 重新加载数据
     */
    public final void reload() {
        // Lets other classes repeat the frequency request.
        loadData();
    }
    
    /**
     * 处理服务方法返回的消息，一般为服务请求相关完成情况
     * @param msg 消息
     */
    @Override
    public final void handleMessage(Message msg) {
        // Success carries the row maps, -4 carries an ActionCallback, and any other code is taken
        // as an error with a String in msg.obj. After each case the dialog check below runs.
        if (msg.what == 1) { // 加载成功

            // Keys "Subject" and "TestNum" go to text1 and text2 of each row. Because the listener
            // receives this list, a clicked position indexes the same map.
            List<HashMap<String, Object>> frequency = (List<HashMap<String, Object>>) msg.obj;// 错题频率列表
            // 适配数据
            SimpleAdapter adapter = new SimpleAdapter((AppContext) getApplicationContext(),
                    frequency, R.layout.list_item_for_simple_adapter,
                    new String[] { "Subject", "TestNum" }, new int[] { R.id.text1, R.id.text2 });
            listView.setAdapter(adapter);
            
            // 设置列表项一些属性 
            listView.setOnItemClickListener(new WrongRedoFrequencyItemClickListener(this, frequency));
        
        } else if (msg.what == -4) {

            ((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
        
        } else {
            CommonHelper.showToastText((AppContext) getApplicationContext(), (String) msg.obj);
        }
        
        // 关闭进度提示框
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and list id as the curve and subject screens.
        setContentView(R.layout.test_wrongredo_frequency);
        
        wrongRedoManager = ((AppContext) getApplicationContext()).getService(ExamService.class);
        listView = (ListView) findViewById(R.id.test_wrongredo_listview);
        // The dialog is created before the first loadData, which shows it.
        progressDialog = CommonHelper.showLoadingDialog(this);
        
        loadData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // On first start this follows onCreate, so the frequency list is requested twice. Later
        // resumes reload it so the counts stay current.
        loadData();
    }
}
