/*
 * Adapts DateWheelDialog through a builder, which collects the listener, the preselected and
 * bounding dates, the year range, the separator and the time flag; create hands them to the
 * private constructor. The base dialog gets three wheels, or five with time, and onConfirm joins
 * the texts it receives into one date string for the listener.
 */
package com.zenvevel.common.widget;

import android.content.Context;

/**
 * Picks a day (and, with needTime, an hour and minute). The listener gets the values
 * ({year, month, day[, hour, minute]}, months 1-based), their zero-padded texts, and the date
 * joined by the split, e.g. "2024-03-05" or "2024-03-05 14:30".
 */
public class DatePickerDialog extends DateWheelDialog {
    private final OnDateSelectedListener listener;
    private final String split;
    private final boolean needTime;

    private DatePickerDialog(Builder b) {
        // The wheel count matches onConfirm: with five wheels, texts[3] and texts[4] are the hour
        // and minute.
        super(b.context, "选择日期", b.needTime ? 5 : 3, b.preDate, b.minDate, b.maxDate, b.startYear, b.endYear);
        listener = b.listener;
        // setSplit(null) falls back to "-".
        split = b.split == null ? "-" : b.split;
        needTime = b.needTime;
    }

    @Override
    void onConfirm(int[] values, String[] texts) {
        // E.g. texts {"2024","03","05","14","30"} with split "/" give "2024/03/05 14:30"; the time
        // part always uses a space and a colon.
        String date = texts[0] + split + texts[1] + split + texts[2];
        if (needTime) date += " " + texts[3] + ":" + texts[4];
        // Without a listener the choice is dropped.
        if (listener != null) listener.onDateSelected(values, texts, date);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dateInts, String[] dateStrs, String date);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * Date arrays go to DateWheelDialog as given, with no length check here.
         */
        private int[] preDate;
        private int[] maxDate;
        private int[] minDate;
        private int startYear;
        private int endYear;
        private String split = "-";
        /**
         * Time wheels are on unless isNeedTime(false) is called.
         */
        private boolean needTime = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPreSelectedDate(int[] preDate) {
            this.preDate = preDate;
            return this;
        }

        public Builder setMaxDate(int[] maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setMinDate(int[] minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setStartYear(int startYear) {
            this.startYear = startYear;
            return this;
        }

        public Builder setEndYear(int endYear) {
            this.endYear = endYear;
            return this;
        }

        public Builder setSplit(String split) {
            this.split = split;
            return this;
        }

        public Builder isNeedTime(boolean needTime) {
            this.needTime = needTime;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}
