/*
 * Dispatches clicks on the wrong-question test list by view id. The title shows its full text in a
 * toast, and back returns. The action button opens the removal screen for the current kind, page
 * and subject. The page label opens a page picker, redo calls startRedo with 0, and previous and
 * next move one page and reload it.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

final class WrongRedoTestListClickListener
  implements View.OnClickListener
{
  final UIWrongRedoTestList activity;

  WrongRedoTestListClickListener(UIWrongRedoTestList activity)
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
    case R.id.label_title:
      CommonHelper.showToastText(this.activity, this.activity.titleText);
      return;
    case R.id.button_previous:
      this.activity.goBack();
      return;
    case R.id.button_title_action:
      Intent intent = new Intent(this.activity, UIWrongRedoRemoveTest.class);
      intent.putExtra("redoKind", this.activity.redoKind);
      intent.putExtra("thisPageNum", this.activity.pageNum);
      intent.putExtra("sbjId", this.activity.subjectId);
      this.activity.startActivity(intent);
      return;
    case R.id.btn_list_prev:
      // Pages count from 1, so previous on page 1 only shows a toast.
      if (this.activity.pageNum == 1)
      {
        CommonHelper.showToastText(this.activity, "这已经是第一页");
        return;
      }
      this.activity.pageNum = (-1 + this.activity.pageNum);
      this.activity.pageLabel.setText(this.activity.pageNum + "/" + this.activity.pageCount + "页");
      this.activity.loadPage();
      return;
    case R.id.txt_list_page:
      // With a single page there is nothing to choose, so the picker is skipped.
      if (this.activity.pageCount == 1)
        return;
      UIWrongRedoTestList.showPageDialog(this.activity);
      return;
    case R.id.btn_list_redo:
      this.activity.startRedo(0);
      return;
    // The next case falls through the end of the switch to the code below.
    case R.id.btn_list_next:
    }
    // pageCount is the upper bound. For example, on page 3 of 4, next moves to page 4, sets the
    // label to 4/4 and loads that page.
    if (this.activity.pageNum == this.activity.pageCount)
    {
      CommonHelper.showToastText(this.activity, "这已是最后一页");
      return;
    }
    this.activity.pageNum = (1 + this.activity.pageNum);
    this.activity.pageLabel.setText(this.activity.pageNum + "/" + this.activity.pageCount + "页");
    this.activity.loadPage();
  }
}
