/* Animates a list's item changes. */
package app.recycler;

public abstract class ItemAnimator {
}
