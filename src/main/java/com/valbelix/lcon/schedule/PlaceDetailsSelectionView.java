/*
 * View contract: supplies a Context, adds TreeNode children to the root, toggles loading and
 * refreshes its layout.
 */
package com.valbelix.lcon.schedule;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

import me.texy.treeview.TreeNode;

interface PlaceDetailsSelectionView extends Presenter.View {
    Context getContext();
    void addItemToRoot(TreeNode child);

    void showLoading();
    void hideLoading();

    void updateLayout();

}
