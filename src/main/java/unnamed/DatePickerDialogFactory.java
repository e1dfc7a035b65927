package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Makes the platform's date picker dialog at the arguments' date ("year", "month", "day"), today
 * where they give none.
 */
public final class DatePickerDialogFactory {
    private DatePickerDialogFactory() {}

    public static Dialog createDialog(Bundle args, Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar c = Calendar.getInstance();
        Bundle a = args == null ? new Bundle() : args;
        return new DatePickerDialog(context, listener, a.getInt("year", c.get(Calendar.YEAR)),
                a.getInt("month", c.get(Calendar.MONTH)), a.getInt("day", c.get(Calendar.DAY_OF_MONTH)));
    }
}
