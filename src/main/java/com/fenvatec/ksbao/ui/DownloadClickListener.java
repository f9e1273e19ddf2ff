/*
 * Click handler that opens the download screen in its start-download mode and hands over the
 * activity's current play list.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class DownloadClickListener
  implements View.OnClickListener
{
  final UIVideoList activity;

  DownloadClickListener(UIVideoList activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // The launch below always follows this check, because nothing here stops on its outcome.
    activity.checkDownloadOption();
    Intent intent = new Intent();
    // NEW_TASK is required because the intent is started from the application context rather than
    // from an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("delete", "开始下载");
    intent.setClass(activity.getApplicationContext(), UIDownloadVideo.class);
    Bundle bundle = new Bundle();
    // The play list goes in as a Serializable extra under the key videoList.
    bundle.putSerializable("videoList", activity.playList);
    intent.putExtras(bundle);
    activity.getApplicationContext().startActivity(intent);
  }
}
