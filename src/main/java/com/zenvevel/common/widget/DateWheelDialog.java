package com.zenvevel.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvevel.common.R;
import com.zenvevel.common.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Base of the date picker dialogs: a bottom sheet with 取消/确定 and one wheel per field (year,
 * month, day, hour, minute; a dialog uses the first few). Months are 1-based. minDate/maxDate
 * ({year, month, day}, any prefix) bound the choice, and a wheel's rows follow the fields before
 * it, e.g. the day wheel shows the days of the chosen month.
 */
abstract class DateWheelDialog extends Dialog {
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};
    private final LoopView[] wheels;
    private final int[] selected;
    private final int[] from;
    private final int[] minDate;
    private final int[] maxDate;
    private final int startYear;
    private final int endYear;

    DateWheelDialog(Context context, String title, int fields, int[] preDate, int[] minDate, int[] maxDate,
                    int startYear, int endYear) {
        super(context);
        Calendar now = Calendar.getInstance();
        this.startYear = startYear > 0 ? startYear : now.get(Calendar.YEAR) - 10;
        this.endYear = endYear >= this.startYear ? endYear : now.get(Calendar.YEAR) + 10;
        this.minDate = minDate;
        this.maxDate = maxDate;
        wheels = new LoopView[fields];
        from = new int[fields];
        int[] today = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        selected = new int[fields];
        for (int i = 0; i < fields; i++) {
            selected[i] = preDate != null && preDate.length > i ? preDate[i] : today[i];
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context, title));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refresh(0);
    }

    /** Called with the chosen values when 确定 is tapped; the dialog then closes. */
    abstract void onConfirm(int[] values, String[] texts);

    private LinearLayout buildContent(Context context, String title) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, context.getString(R.string.cancel), R.color.color_tv_aux);
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = barText(context, title, R.color.color_tv_main);
        TextView ensure = barText(context, context.getString(R.string.determine), R.color.color_theme);
        ensure.setOnClickListener(v -> {
            String[] texts = new String[selected.length];
            for (int i = 0; i < texts.length; i++) texts[i] = format(i, selected[i]);
            onConfirm(selected.clone(), texts);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams((int) (64 * density), (int) (52 * density)));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, (int) (52 * density), 1f));
        bar.addView(ensure, new LinearLayout.LayoutParams((int) (64 * density), (int) (52 * density)));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int field = i;
            wheels[i] = new LoopView(context);
            wheels[i].setNotLoop();
            wheels[i].setListener(index -> {
                selected[field] = from[field] + index;
                if (field + 1 < wheels.length) refresh(field + 1);
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, (int) (200 * density), 1f));
        }
        root.addView(row);
        return root;
    }

    private static TextView barText(Context context, String text, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return view;
    }

    /** Rebuilds the rows of wheel [field] and of every wheel after it, keeping the choices in range. */
    private void refresh(int field) {
        for (int i = field; i < wheels.length; i++) {
            int low = i == 0 ? startYear : i <= 2 ? 1 : 0;
            int high = i == 0 ? endYear : i == 1 ? 12 : i == 2 ? daysOfMonth(selected[0], selected[1]) : i == 3 ? 23 : 59;
            if (atBound(minDate, i)) low = Math.max(low, minDate[i]);
            if (atBound(maxDate, i)) high = Math.min(high, maxDate[i]);
            if (high < low) high = low;
            selected[i] = Math.max(low, Math.min(high, selected[i]));
            from[i] = low;
            List<String> rows = new ArrayList<>();
            for (int v = low; v <= high; v++) rows.add(format(i, v) + UNITS[i]);
            wheels[i].setArrayList(rows);
            wheels[i].setCurrentItem(selected[i] - low);
        }
    }

    /** True when [bound] limits [field]: it has that field and the fields before it are chosen as in it. */
    private boolean atBound(int[] bound, int field) {
        if (bound == null || bound.length <= field || field > 2) return false;
        for (int i = 0; i < field; i++) {
            if (bound[i] != selected[i]) return false;
        }
        return true;
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String format(int field, int value) {
        return field == 0 ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value);
    }
}
