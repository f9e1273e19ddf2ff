package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener
    implements android.view.View.OnTouchListener
{

    HideOnTouchListener(UIMyAllNote uimyallnote)
    {
        note = uimyallnote;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        note.replyBox.setVisibility(8);
        return false;
    }

    final UIMyAllNote note;
}
