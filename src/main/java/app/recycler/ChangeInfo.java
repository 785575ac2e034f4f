/* A pending change: the item's view is offset by its translation and faded by its alpha. */
package app.recycler;

public class ChangeInfo {
    public final ItemHolderInfo item;

    public ChangeInfo(ItemHolderInfo item) {
        this.item = item;
    }
}
