/*
 * Menu handler for the wrong-question redo list. Positions 0, 1 and 2 open the subjects, curve and
 * frequency screens, each with its own title extra. Any other position does nothing.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class WrongRedoListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIWrongRedoList activity;

  WrongRedoListItemClickListener(UIWrongRedoList activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    switch (position)
    {
    default:
      return;
    case 0:
      Intent subjectsIntent = new Intent(this.activity, UIWrongRedoSubjects.class);
      subjectsIntent.putExtra("titlename", "科目");
      this.activity.startActivity(subjectsIntent);
      return;
    case 1:
      Intent curveIntent = new Intent(this.activity, UIWrongRedoCurve.class);
      curveIntent.putExtra("titlename", "遗忘曲线");
      this.activity.startActivity(curveIntent);
      return;
    // Position 2 falls through the end of the switch to the frequency launch below.
    case 2:
    }
    Intent frequencyIntent = new Intent(this.activity, UIWrongRedoFrequency.class);
    frequencyIntent.putExtra("titlename", "出错率");
    this.activity.startActivity(frequencyIntent);
  }
}
