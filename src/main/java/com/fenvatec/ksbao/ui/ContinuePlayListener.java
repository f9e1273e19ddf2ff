/*
 * Positive-button handler for the off-Wi-Fi prompt. It plays the video at the list position
 * captured when the prompt was built, and it reaches the activity through the item-click listener.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ContinuePlayListener
  implements DialogInterface.OnClickListener
{
  final VideoItemClickListener itemClickListener;
  private final int position;

  ContinuePlayListener(VideoItemClickListener itemClickListener, int position)
  {
    this.itemClickListener = itemClickListener;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.itemClickListener.activity.playVideo(this.position);
  }
}
