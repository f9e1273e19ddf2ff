/*
 * Cancel-button handler of the removal dialog that only dismisses it; the stored activity is not
 * used.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class RemoveTestDismissListener
  implements DialogInterface.OnClickListener
{
  final UIWrongRedoRemoveTest activity;

  RemoveTestDismissListener(UIWrongRedoRemoveTest activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
