/* A pending move: the item's view is offset from its place by its translation. */
package app.recycler;

public class AnimationChange {
    public final ItemHolderInfo item;

    public AnimationChange(ItemHolderInfo item) {
        this.item = item;
    }
}
