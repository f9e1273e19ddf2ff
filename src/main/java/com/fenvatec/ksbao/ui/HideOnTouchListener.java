/*
 * Hides UIMyAllNote's replyBox on any touch of the watched view; returning false leaves the event
 * unconsumed, so the view still handles it normally.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener
    implements android.view.View.OnTouchListener
{

    HideOnTouchListener(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.replyBox.setVisibility(View.GONE);
        return false;
    }

    final UIMyAllNote activity;
}
