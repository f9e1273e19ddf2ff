/*
 * Negative-button handler for the prompt shown before playing video off Wi-Fi; its click adds
 * nothing to the dialog's own dismissal.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class CancelPlayListener
  implements DialogInterface.OnClickListener
{
  final VideoItemClickListener itemClickListener;

  CancelPlayListener(VideoItemClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
