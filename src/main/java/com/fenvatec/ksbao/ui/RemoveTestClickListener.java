/*
 * Handles the back, select-all and remove buttons on the wrong-question removal screen. Select-all
 * checks or clears every row through the activity and resets the selected count and button labels.
 * Remove gathers the test ids of checked rows from the adapter's shared checked-state map and
 * passes them, comma-joined, to the activity's confirmation dialog.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.adapter.TestListAdapter;

final class RemoveTestClickListener
  implements View.OnClickListener
{
  final UIWrongRedoRemoveTest activity;

  RemoveTestClickListener(UIWrongRedoRemoveTest activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.button_previous:
      this.activity.finishActivity();
      return;
    case R.id.button_title_action:
      // Toggle: when all rows are selected, clear every check and set the count to zero; otherwise
      // check all rows and set the count to the number of questions.
      if (this.activity.selectAll)
      {
        UIWrongRedoRemoveTest.setAllChecked(this.activity, false);
        this.activity.selectAll = false;
        this.activity.selectedCount = 0;
        this.activity.selectAllButton.setText("全选");
        this.activity.removeButton.setText("移除(" + this.activity.selectedCount + ")");
        return;
      }
      UIWrongRedoRemoveTest.setAllChecked(this.activity, true);
      this.activity.selectAll = true;
      this.activity.selectedCount = this.activity.testList.getQuestions().size();
      this.activity.selectAllButton.setText("取消全选");
      this.activity.removeButton.setText("移除(" + this.activity.selectedCount + ")");
      return;
    // The remove case falls through the end of the switch to the collection code below.
    case R.id.old_batch:
    }
    // collect the ids of the checked questions, skipping consecutive duplicates
    int lastId = 0;
    String ids = "";
    // Indices come from the question list, so the checked-state map must hold an entry for every
    // index; a missing entry would fail when it is unboxed.
    for (int j = 0; j < this.activity.testList.getQuestions().size(); j++)
     if (((Boolean)TestListAdapter.getCheckedStates().get(j)).booleanValue())
      {
        int testId = ((Question)this.activity.testList.getQuestions().get(j)).getTestId();
        // Only consecutive repeats are skipped. Because lastId starts at 0, a test id of 0 is never
        // collected.
        if (lastId != testId)
        {
          ids = ids + testId + ",";
          lastId = testId;
        }
      }
    if (ids.length() == 0)
    {
      CommonHelper.showToastText(this.activity, "您还没有选择题目");
      return;
    }
    // Drops the trailing comma: ids 12 and 15 collect as "12,15," and become "12,15".
    String idList = ids.substring(0, ids.length() - 1);
    UIWrongRedoRemoveTest.showRemoveDialog(this.activity, idList);
  }
}
