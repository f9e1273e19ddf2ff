/*
 * Row-click handler on the removal list. It toggles the row's checkbox and keeps the activity's
 * selected count, remove-button label and select-all flag in step. It then records the new state
 * in the adapter's shared checked-state map by position.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.ui.adapter.TestListAdapter;
import com.fenvatec.ksbao.ui.adapter.TestListHolder;

final class RemoveTestItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIWrongRedoRemoveTest activity;
  private final ExamPaper paper;

  RemoveTestItemClickListener(UIWrongRedoRemoveTest activity, ExamPaper paper)
  {
    this.activity = activity;
    this.paper = paper;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The row view's tag must be a TestListHolder for the cast to succeed.
    TestListHolder holder = (TestListHolder)view.getTag();
    holder.checkBox.toggle();
    if (holder.checkBox.isChecked())
    {
      this.activity.selectedCount = (1 + this.activity.selectedCount);
      this.activity.removeButton.setText("移除(" + this.activity.selectedCount + ")");
      // Reaching the paper's question count, for example the 5th check out of 5, switches the
      // screen into select-all mode.
      if (this.activity.selectedCount == this.paper.getQuestions().size())
      {
        this.activity.selectAll = true;
        this.activity.selectAllButton.setText("取消全选");
      }
    }
    else
    {
      // Any uncheck leaves select-all mode, whatever the count was.
      this.activity.selectedCount = (-1 + this.activity.selectedCount);
      this.activity.removeButton.setText("移除(" + this.activity.selectedCount + ")");
      this.activity.selectAllButton.setText("全选");
      this.activity.selectAll = false;
    }
    // The remove button builds its id list from this map, so the map must be updated on every
    // toggle.
    TestListAdapter.getCheckedStates().put(position, Boolean.valueOf(holder.checkBox.isChecked()));
    System.out.println("position:" + position + ",isChecked=" + holder.checkBox.isChecked());
  }
}
