// Stand-in for the customised simonvt date-picker dialogs (net.simonvt.datepicker.OnlyYearAndMouthDatePickDialog): a
// dialog picking a year and month that hands it to the caller's IgetDate.
package net.simonvt.datepicker;

import android.content.Context;

public class OnlyYearAndMouthDatePickDialog extends DatePickDialog {
    public OnlyYearAndMouthDatePickDialog(Context context, long millis, IgetDate listener, String title, String ok, String cancel) {
        super(context, millis, false, listener, title, ok, cancel);
    }
}
