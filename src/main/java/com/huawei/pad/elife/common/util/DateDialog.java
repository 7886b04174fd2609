/*
 * Shows a DatePicker in a dialog and reports the picked day to the handler. The day to show comes
 * from the constructor or from setDate. It is applied to the picker in onCreate, or at once if the
 * picker already exists. OK formats the picker's day and sends it, while OK, Cancel and any other
 * click all dismiss the dialog.
 */
package com.huawei.pad.elife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import com.huawei.pad.elife.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog of the recording dialogs. OK sends the chosen day to the handler as
 * msg.obj, a String in yyyy.MM.dd, the form the recording dialogs parse back.
 */
public class DateDialog extends Dialog implements View.OnClickListener {

    private final Handler handler;

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device language, so the text parses back
     * the same way.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);

    private DatePicker datePicker;

    private Date date;

    /**
     * @param date the day shown first; null shows today
     */
    public DateDialog(Context context, Handler handler, Date date) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.date = date;
    }

    /**
     * The day shown when the dialog opens next; null shows today.
     */
    public void setDate(Date date) {
        this.date = date;
        if (datePicker != null) {
            showDate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_dialog);
        setCanceledOnTouchOutside(true);
        datePicker = (DatePicker) findViewById(R.id.date_dialog_picker);
        findViewById(R.id.date_dialog_ok).setOnClickListener(this);
        findViewById(R.id.date_dialog_cancel).setOnClickListener(this);
        showDate();
    }

    private void showDate() {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar and DatePicker both number months from 0, so the month passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_dialog_ok) {
            // Clearing focus commits a value still being typed in the picker's fields before it is
            // read.
            datePicker.clearFocus();
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time of day, leaving midnight of the picked day; month index
            // 0 formats as 01.
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            Message msg = handler.obtainMessage();
            msg.obj = formatter.format(calendar.getTime());
            handler.sendMessage(msg);
        }
        dismiss();
    }
}
