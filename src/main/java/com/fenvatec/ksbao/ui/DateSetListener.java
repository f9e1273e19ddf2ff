/*
 * Turns a date picked in the dialog into UIPersonalData's birth fields and a zero-padded
 * year-month-day string shown in birthdayView.
 */
package com.fenvatec.ksbao.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements
        android.app.DatePickerDialog.OnDateSetListener {
    final UIPersonalData data;

    DateSetListener(UIPersonalData uiPersonalData) {
        data = uiPersonalData;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month,
            int day) {
        data.birthYear = year;
        String str = "";
        String str1 = "";
        // DatePicker months start at 0, so 1 is added; indexes below 9 give one-digit months that
        // get a leading zero, e.g. index 2 gives "03" and index 9 gives "10".
        if (month < 9) {
            data.birthMonth = 1 + month;
            str = (new StringBuilder("0")).append(data.birthMonth).toString();
        } else {
            data.birthMonth = 1 + month;
            str = String.valueOf(data.birthMonth);
        }
        // Days 1 to 9 are padded, so picking 1990, month index 2, day 5 yields "1990-03-05".
        if (day <= 9) {
            data.birthDay = day;
            str1 = (new StringBuilder("0")).append(data.birthDay).toString();
        } else {
            data.birthDay = day;
            str1 = String.valueOf(data.birthDay);
        }
        data.birthDay = day;
        data.birthday = year + "-" + str + "-" + str1;
        data.birthdayView.setText(data.birthday);
    }
}
