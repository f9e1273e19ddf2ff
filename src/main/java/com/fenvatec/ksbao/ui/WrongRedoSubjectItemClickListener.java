/*
 * Row-click handler on the subjects list. Rows are maps with TestNum, SbjId and Subject strings. A
 * row with zero or fewer tests shows a toast. Any other row opens the wrong-question test list
 * with those values and redo kind 0.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.common.CommonHelper;

import java.util.List;
import java.util.Map;

final class WrongRedoSubjectItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIWrongRedoSubjects activity;
  private final List items;

  WrongRedoSubjectItemClickListener(UIWrongRedoSubjects activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // TestNum arrives as a string and is converted by the manager before the check.
    if (this.activity.wrongRedoManager.toInt((String)((Map)this.items.get(position)).get("TestNum")) <= 0)
    {
      CommonHelper.showToastText(this.activity, "该章节目前没有错题");
      return;
    }
    Intent intent = new Intent(this.activity, UIWrongRedoTestList.class);
    intent.putExtra("sbjId", (String)((Map)this.items.get(position)).get("SbjId"));
    intent.putExtra("title", (String)((Map)this.items.get(position)).get("Subject"));
    intent.putExtra("testNum", (String)((Map)this.items.get(position)).get("TestNum"));
    intent.putExtra("redoKind", 0);
    this.activity.startActivity(intent);
  }
}
