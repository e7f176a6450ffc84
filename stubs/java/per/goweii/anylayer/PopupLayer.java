// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

/** A dialog layer placed next to a target view instead of by gravity. */
public class PopupLayer extends DialogLayer {
    private final View target;
    private Align.Direction direction = Align.Direction.VERTICAL;
    private Align.Horizontal horizontal = Align.Horizontal.CENTER;
    private Align.Vertical vertical = Align.Vertical.BELOW;
    private boolean inside = true;

    public PopupLayer(View target) {
        super(target.getContext());
        this.target = target;
        gravity = Gravity.TOP | Gravity.START;
    }

    public PopupLayer direction(Align.Direction direction) {
        this.direction = direction;
        return this;
    }

    public PopupLayer horizontal(Align.Horizontal horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    public PopupLayer vertical(Align.Vertical vertical) {
        this.vertical = vertical;
        return this;
    }

    /** true keeps the popup inside the screen area. */
    public PopupLayer inside(boolean inside) {
        this.inside = inside;
        return this;
    }

    @Override
    protected void onAttached() {
        View content = getContentView();
        if (content == null) return;
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                place(content);
                return true;
            }
        });
    }

    private void place(View content) {
        int[] t = new int[2], c = new int[2];
        target.getLocationInWindow(t);
        container.getLocationInWindow(c);
        int tl = t[0] - c[0], tt = t[1] - c[1], tw = target.getWidth(), th = target.getHeight();
        int w = content.getWidth(), h = content.getHeight();
        boolean vert = direction == Align.Direction.VERTICAL;
        float x;
        switch (horizontal) {
            case TO_LEFT: x = tl - w; break;
            case TO_RIGHT: x = tl + tw; break;
            case ALIGN_LEFT: x = tl; break;
            case ALIGN_RIGHT: x = tl + tw - w; break;
            default: x = tl + (tw - w) / 2f;
        }
        float y;
        switch (vertical) {
            case ABOVE: y = tt - h; break;
            case BELOW: y = tt + th; break;
            case ALIGN_TOP: y = tt; break;
            case ALIGN_BOTTOM: y = tt + th - h; break;
            default: y = tt + (th - h) / 2f;
        }
        if (!vert && (vertical == Align.Vertical.ABOVE || vertical == Align.Vertical.BELOW)) y = tt;
        if (vert && (horizontal == Align.Horizontal.TO_LEFT || horizontal == Align.Horizontal.TO_RIGHT)) x = tl;
        if (inside) {
            x = Math.max(0, Math.min(x, container.getWidth() - w));
            y = Math.max(0, Math.min(y, container.getHeight() - h));
        }
        content.setX(x);
        content.setY(y);
    }
}
