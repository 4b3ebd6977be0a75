// Stand-in for the customised simonvt date-picker dialogs (net.simonvt.datepicker.DatePickDialog): a
// dialog picking a date (year, month, day) that hands it to the caller's IgetDate.
package net.simonvt.datepicker;

import android.content.Context;

public class DatePickDialog extends PickDialog {
    public interface IgetDate {
        void getDate(int year, int month0, int day, long millis);
    }

    private final IgetDate listener;

    public DatePickDialog(Context context, long millis, IgetDate listener, String title, String ok, String cancel) {
        this(context, millis, true, listener, title, ok, cancel);
    }

    DatePickDialog(Context context, long millis, boolean withDay, IgetDate listener, String title, String ok, String cancel) {
        super(context, millis, withDay, title, ok, cancel);
        this.listener = listener;
    }

    @Override
    void picked(int year, int month0, int day, long millis) {
        if (listener != null) listener.getDate(year, month0, day, millis);
    }
}
