/*
 * Handler for the removal result. Code 1 with true reloads the tests and marks the activity
 * changed, and code 1 with false shows a failure toast. Code -4 runs the ActionCallback carried in
 * obj, and any other code shows obj as toast text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class RemoveTestHandler extends Handler
{
  final UIWrongRedoRemoveTest activity;

  RemoveTestHandler(UIWrongRedoRemoveTest activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 1)
    {
      if (((Boolean)message.obj).booleanValue())
      {
        this.activity.requestTests();
        UIWrongRedoRemoveTest.markChanged(this.activity);
      }
      else
      {
        CommonHelper.showToastText(UIWrongRedoRemoveTest.getAppContext(this.activity), "删除操作失败");
      }
    }
    else if (message.what == -4)
    {
      ActionCallback callback = (ActionCallback)message.obj;
      callback.execute(UIWrongRedoRemoveTest.getAppContext(this.activity));
    }
    else
    {
      CommonHelper.showToastText(UIWrongRedoRemoveTest.getAppContext(this.activity), (String)message.obj);
    }
    // Every branch reaches this line, so the progress dialog opened by the confirm handler closes
    // on every result.
    this.activity.progressDialog.dismiss();
  }
}
