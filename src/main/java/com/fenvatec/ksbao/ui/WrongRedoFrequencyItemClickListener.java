/*
 * Row-click handler on the frequency list. Each row is a map of TestNum, SbjId and Subject
 * strings. A row whose TestNum converts to zero or less shows a toast. Any other row opens the
 * wrong-question test list with those values and redo kind 2.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.common.CommonHelper;

import java.util.List;
import java.util.Map;

final class WrongRedoFrequencyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIWrongRedoFrequency activity;
  private final List items;

  WrongRedoFrequencyItemClickListener(UIWrongRedoFrequency activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.activity.wrongRedoManager.toInt((String)((Map)this.items.get(position)).get("TestNum")) <= 0)
    {
      // Here the subject name follows the fixed text in the toast, unlike the curve list's
      // message.
      CommonHelper.showToastText(this.activity, "没有题目" + (String)((Map)this.items.get(position)).get("Subject"));
      return;
    }
    Intent intent = new Intent(this.activity, UIWrongRedoTestList.class);
    intent.putExtra("sbjId", (String)((Map)this.items.get(position)).get("SbjId"));
    intent.putExtra("title", (String)((Map)this.items.get(position)).get("Subject"));
    intent.putExtra("testNum", (String)((Map)this.items.get(position)).get("TestNum"));
    intent.putExtra("redoKind", 2);
    this.activity.startActivity(intent);
  }
}
