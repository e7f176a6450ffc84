// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

/** Only the callback type is used: AnyLayer.dialog(callback) hands over a layer that attaches to its content view's activity. */
public final class LayerActivity {
    private LayerActivity() {}

    public interface OnLayerCreatedCallback {
        void onLayerCreated(DialogLayer dialogLayer);
    }
}
