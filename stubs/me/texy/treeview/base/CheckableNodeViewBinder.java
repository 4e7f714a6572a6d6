/*
 * Replacement for the tree view library (me.texy.treeview, not served): own code written from its
 * callers (PlaceDetailsPresenter, PlaceDetailsSelectionActivity, MyNodeViewFactory). A binder whose row has a checkable view (a CheckBox, or any view) that selects the node.
 */
package me.texy.treeview.base;

import android.view.View;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** The id, in the row layout, of the view that selects and unselects the node. */
    public abstract int getCheckableViewId();
}
