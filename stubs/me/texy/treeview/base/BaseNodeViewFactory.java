/*
 * Replacement for the tree view library (me.texy.treeview, not served): own code written from its
 * callers (PlaceDetailsPresenter, PlaceDetailsSelectionActivity, MyNodeViewFactory). Gives the binder for a row of a given level.
 */
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {

    /** The binder of a row at this level (0 = the root's children), bound to its row view. */
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
