package com.zenvevel.common.widget;

import android.content.Context;

/**
 * Picks a year. The listener gets {year}, {"2024"} and "2024".
 */
public class DatePickerYearDialog extends DateWheelDialog {
    private final OnYearSelectedListener listener;

    private DatePickerYearDialog(Builder b) {
        super(b.context, "选择年份", 1, b.preDate, b.minDate, b.maxDate, b.startYear, b.endYear);
        listener = b.listener;
    }

    @Override
    void onConfirm(int[] values, String[] texts) {
        if (listener != null) listener.onYearSelected(values, texts, texts[0]);
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int[] dateInts, String[] dateStrs, String date);
    }

    public static class Builder {
        private final Context context;
        private OnYearSelectedListener listener;
        private int[] preDate;
        private int[] maxDate;
        private int[] minDate;
        private int startYear;
        private int endYear;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnYearSelectedListener(OnYearSelectedListener listener) {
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

        public DatePickerYearDialog create() {
            return new DatePickerYearDialog(this);
        }
    }
}
