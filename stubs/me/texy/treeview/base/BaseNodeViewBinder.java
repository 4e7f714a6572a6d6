/*
 * Replacement for the tree view library (me.texy.treeview, not served): own code written from its
 * callers (PlaceDetailsPresenter, PlaceDetailsSelectionActivity, MyNodeViewFactory). Binds one node to the row view inflated from getLayoutId().
 */
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class BaseNodeViewBinder {

    protected final View itemView;

    public BaseNodeViewBinder(View itemView) {
        this.itemView = itemView;
    }

    /** The layout of this binder's rows. */
    public abstract int getLayoutId();

    /** Shows the node in itemView. */
    public abstract void bindView(TreeNode treeNode);
}
