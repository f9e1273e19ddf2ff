/*
 * Entry menu for redoing wrong questions. It shows three fixed titles in a list, leaves item
 * clicks to a listener that receives this activity group, and gives focus back to the list each
 * time the screen resumes.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.extend.BaseActivityGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题重做
 *
 */
public class UIWrongRedoList extends BaseActivityGroup {
    
    /**选择列表 */
    private ListView listView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	//不进行验证
        showTitleBar = false;
    	// showTitleBar is assigned before super.onCreate, so anything the base class checks there
    	// already sees false.
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.test_wrongredo_type);
        
        listView = (ListView) findViewById(R.id.test_wrongredo_listview);
        
        // Array order sets the list positions the click listener receives: 0 is by subject, 1 is
        // forgetting curve, 2 is error frequency.
        String[] itemsSubjects = { "按科目显示", "遗忘曲线", "出错频率" };
        
        List<Map<String, Object>> listItemSubjects = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        
        // Each title goes into its own map under "title", the key the adapter binds to the row's
        // title view.
        for (int i = 0; i < itemsSubjects.length; i++) {
            map = new HashMap<String, Object>();
            map.put("title", itemsSubjects[i]);
            listItemSubjects.add(map);
        }
        
        SimpleAdapter adapter = new SimpleAdapter(this,
                listItemSubjects, // 数据来源
                R.layout.test_wrongredo_type_item, // 文件id
                new String[] { "title" }, // 根据map的key得到数据来源的map值
                new int[] { R.id.test_wrongredo_type_title }); // 数据绑定在相应的组件上
        
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new WrongRedoListItemClickListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 让列表重新获得焦点
        if (listView != null) {
            // Clearing whichever view holds focus first lets the list take focus even when another
            // view had it.
            View focus = getCurrentFocus();
            
            if (focus != null) {
                focus.clearFocus();
            }
            
            listView.requestFocus();
        }
    }
}
