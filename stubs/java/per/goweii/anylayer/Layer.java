// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/** A layer shown above an activity's content; DialogLayer does the work. */
public abstract class Layer {
    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShow();

    public abstract View getContentView();

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View content = getContentView();
        return content == null ? null : (V) content.findViewById(id);
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface OnDismissListener {
        void onDismissing(Layer layer);

        void onDismissed(Layer layer);
    }

    public interface OnVisibleChangeListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }
}
