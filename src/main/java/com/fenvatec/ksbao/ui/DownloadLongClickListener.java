/*
 * Long-press handler on the video list. It opens the same download screen as the click handler,
 * but with the delete-mode extra, and passes the current play list. The pressed position and row
 * are not used.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class DownloadLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final UIVideoList activity;

  DownloadLongClickListener(UIVideoList activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    activity.checkDownloadOption();
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("delete", "删除");
    intent.setClass(activity.getApplicationContext(), UIDownloadVideo.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("videoList", activity.playList);
    intent.putExtras(bundle);
    // This launch starts from the activity itself, so it does not depend on the NEW_TASK flag set
    // above.
    activity.startActivity(intent);
    // Consumes the long click, so no plain item click follows it.
    return true;
  }
}
