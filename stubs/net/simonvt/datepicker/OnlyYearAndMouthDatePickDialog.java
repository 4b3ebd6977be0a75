// Stand-in for the customised simonvt date-picker dialogs (net.simonvt.datepicker.OnlyYearAndMouthDatePickDialog): a
// dialog picking a year and month that hands it to the caller's IgetDate.
package net.simonvt.datepicker;

import android.content.Context;

public class OnlyYearAndMouthDatePickDialog extends PickDialog {
    public interface IgetDate {
        void getDate(int year, int month0, int day, long millis);
    }

    private final IgetDate listener;

    public OnlyYearAndMouthDatePickDialog(Context context, long millis, IgetDate listener, String title, String ok, String cancel) {
        super(context, millis, false, title, ok, cancel);
        this.listener = listener;
    }

    @Override
    void picked(int year, int month0, int day, long millis) {
        if (listener != null) listener.getDate(year, month0, day, millis);
    }
}
