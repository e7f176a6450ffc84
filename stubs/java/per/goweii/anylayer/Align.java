// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

/** Where a PopupLayer sits relative to its target view. */
public final class Align {
    private Align() {}

    public enum Direction { HORIZONTAL, VERTICAL }

    public enum Horizontal { CENTER, TO_LEFT, TO_RIGHT, ALIGN_LEFT, ALIGN_RIGHT }

    public enum Vertical { CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM }
}
