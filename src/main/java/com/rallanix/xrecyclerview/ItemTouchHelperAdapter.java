/*
 * Declares callbacks for moving an item between two positions and dismissing one at a position.
 */
package com.rallanix.xrecyclerview;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
