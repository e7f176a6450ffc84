// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

/** Entry points that create layers. */
public final class AnyLayer {
    private AnyLayer() {}

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }

    /** Creates a layer with no context and hands it to the callback; it attaches to the activity of its content view. */
    public static DialogLayer dialog(LayerActivity.OnLayerCreatedCallback callback) {
        DialogLayer layer = new DialogLayer(null);
        callback.onLayerCreated(layer);
        return layer;
    }

    public static PopupLayer popup(View target) {
        return new PopupLayer(target);
    }
}
