/*
 * Adapts DateWheelDialog to a two-wheel year and month picker. A builder gathers the listener, the
 * preselected and bounding dates, the year range and the separator for the private constructor,
 * and onConfirm joins the two texts it receives for the listener.
 */
package com.zenvevel.common.widget;

import android.content.Context;

/**
 * Picks a month. The listener gets {year, month} (month 1-based), their texts ("2024", "03") and
 * the month joined by the split, e.g. "2024-03".
 */
public class DatePickerMonthDialog extends DateWheelDialog {
    private final OnMonthSelectedListener listener;
    private final String split;

    private DatePickerMonthDialog(Builder b) {
        // Two wheels, so onConfirm reads only texts[0] and texts[1].
        super(b.context, "选择月份", 2, b.preDate, b.minDate, b.maxDate, b.startYear, b.endYear);
        listener = b.listener;
        // setSplit(null) falls back to "-".
        split = b.split == null ? "-" : b.split;
    }

    @Override
    void onConfirm(int[] values, String[] texts) {
        // E.g. "2024" and "03" with split "." give "2024.03"; without a listener the choice is
        // dropped.
        if (listener != null) listener.onMonthSelected(values, texts, texts[0] + split + texts[1]);
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int[] dateInts, String[] dateStrs, String date);
    }

    public static class Builder {
        private final Context context;
        private OnMonthSelectedListener listener;
        /**
         * Dates go to DateWheelDialog as given, with no length check here.
         */
        private int[] preDate;
        private int[] maxDate;
        private int[] minDate;
        /**
         * Years stay 0 unless set and are passed on as they are.
         */
        private int startYear;
        private int endYear;
        /**
         * The default separator gives results such as "2024-03".
         */
        private String split = "-";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnMonthSelectedListener(OnMonthSelectedListener listener) {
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

        public DatePickerMonthDialog create() {
            return new DatePickerMonthDialog(this);
        }
    }
}
