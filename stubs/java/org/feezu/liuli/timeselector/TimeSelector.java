/*
 * Stand-in for TimeSelector (org.feezu.liuli.timeselector.TimeSelector): a date picker dialog
 * limited to the start and end given as "yyyy-MM-dd HH:mm"; the picked date goes to the
 * ResultHandler as "yyyy-MM-dd HH:mm", kept within those bounds.
 */
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public enum MODE {
        /** Year, month and day. */
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private MODE mode = MODE.YMD;
    private String title;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startCalendar = parse(startDate);
        this.endCalendar = parse(endDate);
    }

    /** Reads the leading "yyyy-MM-dd HH:mm" of the text; anything after it (such as seconds) is ignored. */
    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a " + FORMAT + " date: " + date, e);
        }
        return calendar;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The date picker has no wheels that could loop; kept for the callers. */
    public void setIsLoop(boolean isLoop) {
    }

    /** Opens on today (or the nearer bound when today is outside them). */
    public void show() {
        final Calendar selected = clamp(Calendar.getInstance());
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(clamp(selected).getTime()));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        dialog.setTitle(title);
        dialog.show();
    }

    private Calendar clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            calendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (calendar.after(endCalendar)) {
            calendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        return calendar;
    }
}
