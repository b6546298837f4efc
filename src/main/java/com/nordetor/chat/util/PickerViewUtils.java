package com.nordetor.chat.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;

import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Pickers built on framework dialogs: a titled single-choice list and a date picker.
 */
public class PickerViewUtils {

    /**
     * A list dialog of items; tapping a row closes it and reports the row's position.
     */
    public static void alertBottomWheelOption(Context context, ArrayList<String> items, String title,
                                              final OnWheelViewClick listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(((AlertDialog) dialog).getListView(), which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A date picker for a birthday, reported as text in the given pattern (e.g. "yyyy-MM-dd").
     * It opens on 1992-01-01 for sex "2" and on 1989-01-01 otherwise; dates after today are not
     * offered. The picker shows year, month and day whatever the type.
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, String sex, final String format,
                                        final TimerPickerCallBack callBack) {
        int year = "2".equals(sex) ? 1992 : 1989;
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                if (callBack != null) {
                    callBack.onTimeSelect(new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime()));
                }
            }
        }, year, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }
}
