/*
 * Row-click handler on the curve list. Each row is a map holding TestNum, SbjId and Subject
 * strings. A row whose TestNum converts to zero or less shows a toast naming the subject. Any
 * other row opens the wrong-question test list with those three values and redo kind 1.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.common.CommonHelper;

import java.util.List;
import java.util.Map;

final class WrongRedoCurveItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIWrongRedoCurve activity;
  private final List items;

  WrongRedoCurveItemClickListener(UIWrongRedoCurve activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // TestNum is stored as a string, so the manager converts it before the comparison.
    if (this.activity.wrongRedoManager.toInt((String)((Map)this.items.get(position)).get("TestNum")) <= 0)
    {
      CommonHelper.showToastText(this.activity, (String)((Map)this.items.get(position)).get("Subject") + "没有错题");
      return;
    }
    Intent intent = new Intent(this.activity, UIWrongRedoTestList.class);
    intent.putExtra("sbjId", (String)((Map)this.items.get(position)).get("SbjId"));
    intent.putExtra("title", (String)((Map)this.items.get(position)).get("Subject"));
    intent.putExtra("testNum", (String)((Map)this.items.get(position)).get("TestNum"));
    intent.putExtra("redoKind", 1);
    this.activity.startActivity(intent);
  }
}
