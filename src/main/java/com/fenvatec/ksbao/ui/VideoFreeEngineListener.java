/*
 * Engine listener for UIVideoFree. Download progress is posted through the activity's handler
 * rather than touching views here. Both install callbacks close the dialog that the handler
 * created.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

import com.baidu.cyberplayer.sdk.BEngineManager;

/**
 * Sends the player engine's download progress to the activity and closes its progress dialog once
 * installation starts or ends.
 */
final class VideoFreeEngineListener
  implements BEngineManager.OnEngineListener
{
  final UIVideoFree activity;

  VideoFreeEngineListener(UIVideoFree activity)
  {
    this.activity = activity;
  }

  @Override
  public final int onDownload(int total, int current)
  {
    // what stays 0. arg1 carries the bytes done and arg2 the total.
    Message message = Message.obtain();
    message.arg1 = current;
    message.arg2 = total;
    this.activity.handler.sendMessage(message);
    // The value returned depends on whether this is the activity's first load.
    return this.activity.firstLoad ? 0 : 2;
  }

  @Override
  public final void onInstalled(int result)
  {
    // The dialog stays null until the first progress message is handled, so install can arrive
    // before any dialog exists.
    if (this.activity.progressDialog != null)
      this.activity.progressDialog.dismiss();
  }

  @Override
  public final int onPreInstall()
  {
    if (this.activity.progressDialog != null)
      this.activity.progressDialog.dismiss();
    return 0;
  }

  @Override
  public final boolean onPrepare()
  {
    return true;
  }
}
