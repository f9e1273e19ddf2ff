/*
 * Confirm-button handler of the removal dialog. It closes the dialog, shows the activity's
 * progress dialog, then starts removal of the comma-joined test ids it was built with.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class RemoveTestConfirmListener
  implements DialogInterface.OnClickListener
{
  final UIWrongRedoRemoveTest activity;
  private final String ids;

  RemoveTestConfirmListener(UIWrongRedoRemoveTest activity, String ids)
  {
    this.activity = activity;
    this.ids = ids;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.progressDialog.show();
    UIWrongRedoRemoveTest.removeSelected(this.activity, this.ids);
  }
}
