/*
 * Handles taps on the video list. The first three rows are always open; later rows open only when
 * the activity's end time equals a fixed string, and otherwise the full-version dialog appears. A
 * row with children opens as a nested play list. A leaf row plays at once on Wi-Fi, or after the
 * user confirms a prompt on other networks.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.VideoPlayList;

final class VideoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIVideoList activity;
  boolean clickEnabled;

  VideoItemClickListener(UIVideoList activity)
  {
    this.activity = activity;
    this.clickEnabled = true;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Positions 0, 1 and 2 pass outright. Position 3 passes only on the end-time match, and a null
    // end time sends it to the full-version dialog.
    if ((position < 3) || ((this.activity.endTime != null) && (this.activity.endTime.equals("2017-04-28"))))
    {
      VideoPlayList item = (VideoPlayList)this.activity.playList.getVideos().get(position);
      // A non-null children list, even an empty one, makes the row a folder rather than a playable
      // video.
      if (item.getChildren() != null)
      {
        this.activity.openPlayList(item);
        return;
      }
      System.out.println("播放地址: " + item.getPlayUrl());
      // Only Wi-Fi plays at once. Any other network type asks for confirmation first.
      if (this.activity.appContext.getNetworkType() == AppContext.NETTYPE_WIFI)
      {
        this.activity.playVideo(position);
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(R.string.dialog_title_tip);
      builder.setMessage(R.string.video_wifi_prompt);
      // The continue handler carries the position so it can play this same item after the user
      // confirms.
      builder.setPositiveButton("继续", new ContinuePlayListener(this, position));
      builder.setNegativeButton(R.string.cancel, new CancelPlayListener(this));
      builder.show();
      return;
    }
    CommonHelper.showFullVersionDialog(this.activity);
  }
}
