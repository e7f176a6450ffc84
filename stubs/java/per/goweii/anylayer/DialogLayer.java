// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog layer: on show() a full-screen FrameLayout (background view + content) is added to the
 * activity's decor view; dismiss() removes it. Outside touches and the back key dismiss it when allowed.
 */
public class DialogLayer extends Layer {
    private final Context context;
    private int contentLayoutId;
    private View contentView;
    private Integer backgroundColorRes;
    private float dimAmount = -1f;
    protected int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private AnimatorCreator animatorCreator;
    private final List<DataBinder> binders = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>(); // {id, OnClickListener or null, dismiss?}
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    private final List<OnVisibleChangeListener> visibleListeners = new ArrayList<>();
    protected FrameLayout container;
    private Animator inAnimator;

    public DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        contentLayoutId = layoutId;
        contentView = null;
        return this;
    }

    public DialogLayer contentView(View view) {
        contentView = view;
        contentLayoutId = 0;
        return this;
    }

    public DialogLayer backgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public DialogLayer backgroundDimAmount(float amount) {
        dimAmount = Math.max(0f, Math.min(1f, amount));
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer contentAnimator(AnimatorCreator creator) {
        animatorCreator = creator;
        return this;
    }

    public DialogLayer bindData(DataBinder binder) {
        if (binder != null) binders.add(binder);
        return this;
    }

    public DialogLayer onClickToDismiss(int... ids) {
        return onClickToDismiss(null, ids);
    }

    public DialogLayer onClickToDismiss(OnClickListener listener, int... ids) {
        for (int id : ids) clicks.add(new Object[]{id, listener, true});
        return this;
    }

    public DialogLayer onClick(OnClickListener listener, int... ids) {
        for (int id : ids) clicks.add(new Object[]{id, listener, false});
        return this;
    }

    public DialogLayer onDismissListener(OnDismissListener listener) {
        if (listener != null) dismissListeners.add(listener);
        return this;
    }

    public DialogLayer onVisibleChangeListener(OnVisibleChangeListener listener) {
        if (listener != null) visibleListeners.add(listener);
        return this;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public boolean isShow() {
        return container != null && container.getParent() != null;
    }

    /** The activity this layer attaches to: from its context, else from the content view. */
    protected Activity findActivity() {
        Activity a = activityOf(context);
        return a != null || contentView == null ? a : activityOf(contentView.getContext());
    }

    protected static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public void show() {
        if (isShow()) return;
        Activity activity = findActivity();
        if (activity == null || activity.isFinishing()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        container = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        View background = new View(activity);
        background.setBackgroundColor(backgroundColorRes != null ? activity.getResources().getColor(backgroundColorRes, activity.getTheme())
                : dimAmount >= 0 ? Color.argb((int) (dimAmount * 255), 0, 0, 0) : Color.TRANSPARENT);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        container.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (contentLayoutId != 0) {
            contentView = LayoutInflater.from(activity).inflate(contentLayoutId, container, false);
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            FrameLayout.LayoutParams flp = lp instanceof ViewGroup.MarginLayoutParams
                    ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : lp != null ? new FrameLayout.LayoutParams(lp)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = gravity;
            contentView.setClickable(true); // touches on the content do not reach the background
            container.addView(contentView, flp);
        }
        decor.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        onAttached();
        if (contentView != null) {
            for (Object[] c : clicks) {
                View v = contentView.findViewById((Integer) c[0]);
                if (v == null) continue;
                OnClickListener l = (OnClickListener) c[1];
                boolean toDismiss = (Boolean) c[2];
                v.setOnClickListener(view -> {
                    if (l != null) l.onClick(this, view);
                    if (toDismiss) dismiss();
                });
            }
        }
        for (DataBinder b : binders) b.bindData(this);
        for (OnVisibleChangeListener l : visibleListeners) l.onShow(this);
        if (animatorCreator != null && contentView != null && ValueAnimator.areAnimatorsEnabled()) {
            View target = contentView;
            target.post(() -> {
                if (target.getParent() == null) return;
                inAnimator = animatorCreator.createInAnimator(target);
                if (inAnimator != null) inAnimator.start();
            });
        }
    }

    /** Hook for subclasses, run after the layer's views are attached. */
    protected void onAttached() {}

    /** Removes the layer at once (no out-animation, so the view tree is settled when this returns). */
    @Override
    public void dismiss() {
        if (!isShow()) return;
        for (OnDismissListener l : dismissListeners) l.onDismissing(this);
        // createOutAnimator is never called, whereas AnyLayer plays the out-animation before
        // removing the layer; a running in-animation is ended here instead.
        if (inAnimator != null) inAnimator.end();
        inAnimator = null;
        ((ViewGroup) container.getParent()).removeView(container);
        if (contentView != null) container.removeView(contentView);
        for (OnVisibleChangeListener l : visibleListeners) l.onDismiss(this);
        for (OnDismissListener l : dismissListeners) l.onDismissed(this);
    }
}
