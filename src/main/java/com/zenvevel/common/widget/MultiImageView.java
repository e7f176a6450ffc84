package com.zenvevel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvevel.common.util.GlideUtil;
import com.zenvevel.common.view.mvp.ui.activity.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of image urls as a grid of square cells, three to a row. Tapping a cell opens the
 * pictures in PicturePreviewActivity at that one. (Java, so Kotlin callers may use both
 * {@code list = ...} and {@code setList(...)}.)
 */
public class MultiImageView extends ViewGroup {
    private static final int COLUMNS = 3;
    private final int gap;
    private List<String> list = new ArrayList<>();

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<>() : list;
        removeAllViews();
        for (int i = 0; i < this.list.size(); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.startActivity(PicturePreviewActivity.Companion.newIntent(activity, new ArrayList<>(this.list), index));
                }
            });
            addView(image);
            GlideUtil.Companion.display(getContext(), this.list.get(i), image);
        }
        setVisibility(this.list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
