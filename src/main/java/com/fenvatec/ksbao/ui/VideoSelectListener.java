/*
 * Receives a loaded play list, stores it on the activity, and posts message code 1 to the
 * activity's load handler so the follow-up runs on that handler's thread.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

import com.fenvatec.ksbao.model.VideoPlayList;
import com.fenvatec.ksbao.controller.CourseListListener;

final class VideoSelectListener
  implements CourseListListener
{
  final UIVideoList activity;

  VideoSelectListener(UIVideoList activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCoursesLoaded(VideoPlayList playList)
  {
    this.activity.playList = playList;
    Message message = Message.obtain();
    message.what = 1;
    this.activity.loadHandler.sendMessage(message);
  }
}
