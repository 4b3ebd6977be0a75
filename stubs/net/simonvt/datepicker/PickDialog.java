// Stand-in for the customised simonvt date-picker dialogs (net.simonvt.datepicker): the shared body,
// an AlertDialog with year / month (/ day) NumberPickers limited to dates up to today.
package net.simonvt.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

abstract class PickDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day;

    PickDialog(Context context, long millis, boolean withDay, String title, String ok, String cancel) {
        super(context);
        Calendar c = Calendar.getInstance();
        if (millis > 0) c.setTimeInMillis(millis);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        year = picker(row, 1900, Calendar.getInstance().get(Calendar.YEAR), c.get(Calendar.YEAR));
        month = picker(row, 1, 12, c.get(Calendar.MONTH) + 1);
        day = withDay ? picker(row, 1, 31, c.get(Calendar.DAY_OF_MONTH)) : null;
        limit();
        setTitle(title);
        setView(row);
        setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int d = day == null ? 1 : day.getValue();
                Calendar r = Calendar.getInstance();
                r.clear();
                r.set(year.getValue(), month.getValue() - 1, d);
                picked(year.getValue(), month.getValue() - 1, d, r.getTimeInMillis());
            }
        });
        setButton(BUTTON_NEGATIVE, cancel, (OnClickListener) null);
    }

    /** Hands the picked date on: month zero-based, time in milliseconds at local midnight. */
    abstract void picked(int year, int month0, int day, long millis);

    private NumberPicker picker(LinearLayout row, int min, int max, int value) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, value)));
        p.setOnValueChangedListener(this);
        row.addView(p);
        return p;
    }

    /** Months and days end at today in the current year and month, and days at the month's length. */
    private void limit() {
        Calendar now = Calendar.getInstance();
        boolean thisYear = year.getValue() == now.get(Calendar.YEAR);
        month.setMaxValue(thisYear ? now.get(Calendar.MONTH) + 1 : 12);
        if (day == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        boolean thisMonth = thisYear && month.getValue() == now.get(Calendar.MONTH) + 1;
        day.setMaxValue(thisMonth ? now.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        limit();
    }
}
