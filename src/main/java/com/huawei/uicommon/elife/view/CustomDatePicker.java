/*
 * A DatePicker whose descendants cannot take focus and whose month, day and year spinners get the
 * timepicker_container background with their selection dividers removed. It finds the spinners
 * through the platform's internal resource ID class and clears NumberPicker's private
 * mSelectionDivider field by reflection. Any failure along the way is printed, and the picker
 * keeps its default look from that step on.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.huawei.uicommon.elife.R;

import java.lang.reflect.Field;

public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // FOCUS_BLOCK_DESCENDANTS keeps focus on the picker itself, so its inner spinners and
        // their text fields never receive focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        Class<?> internalRID = null;
        try {
            internalRID = Class.forName("com.android.internal.R$id");
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }

        try {
            Field month = null;
            try {
                month = internalRID.getField("month");
            } catch (NoSuchFieldException e) {

                e.printStackTrace();
            }
            // getInt(null) reads the static ID value from the internal R$id class, which
            // findViewById then resolves among this picker's children.
            NumberPicker mMonthSpinner = (NumberPicker) findViewById(month.getInt(null));
            mMonthSpinner.setBackground(context.getResources().getDrawable(R.drawable.timepicker_container));
            NumberPicker mDaySpinner = (NumberPicker) findViewById(internalRID.getField("day").getInt(null));
            mDaySpinner.setBackground(context.getResources().getDrawable(R.drawable.timepicker_container));
            NumberPicker mYearSpinner = (NumberPicker) findViewById(internalRID.getField("year").getInt(null));
            mYearSpinner.setBackground(context.getResources().getDrawable(R.drawable.timepicker_container));

            Field field = Class.forName("android.widget.NumberPicker").getDeclaredField("mSelectionDivider");
            // setAccessible is needed because the field is private; setting it to null on each
            // spinner leaves no divider drawable to draw.
            field.setAccessible(true);
            field.set(mMonthSpinner, null);
            field.set(mDaySpinner, null);
            field.set(mYearSpinner, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
