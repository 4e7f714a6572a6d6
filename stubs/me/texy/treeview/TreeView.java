/*
 * Replacement for the tree view library (me.texy.treeview, not served): own code written from its
 * callers (PlaceDetailsPresenter, PlaceDetailsSelectionActivity, MyNodeViewFactory). Shows the tree under a root as a scrolling list of rows, every node open at first; a tap on a row opens or closes its children. Selecting a node selects everything under it, and a parent is selected exactly when all its children are. getSelectedNodes() lists the selected nodes parent first, in tree order. Levels for which the factory has no binder are not shown.
 */
package me.texy.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private LinearLayout rows;
    private ScrollView view;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        if (view == null) {
            rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            view = new ScrollView(context);
            view.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            refresh();
        }
        return view;
    }

    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) out.add(child);
            collectSelected(child, out);
        }
    }

    private void refresh() {
        rows.removeAllViews();
        addRows(root);
    }

    private void addRows(TreeNode parent) {
        for (TreeNode node : parent.getChildren()) {
            // a throwaway binder tells the layout; the row's own binder is made on the inflated row
            BaseNodeViewBinder probe = factory.getNodeViewBinder(new View(context), node.getLevel());
            if (probe == null) continue;
            View row = LayoutInflater.from(context).inflate(probe.getLayoutId(), rows, false);
            BaseNodeViewBinder binder = factory.getNodeViewBinder(row, node.getLevel());
            binder.bindView(node);
            row.setOnClickListener(v -> {
                if (!node.hasChild()) return;
                node.setExpanded(!node.isExpanded());
                refresh();
            });
            if (binder instanceof CheckableNodeViewBinder) {
                CheckableNodeViewBinder checkable = (CheckableNodeViewBinder) binder;
                View check = row.findViewById(checkable.getCheckableViewId());
                if (check != null) {
                    if (check instanceof Checkable) ((Checkable) check).setChecked(node.isSelected());
                    check.setOnClickListener(v -> {
                        selectNode(node, !node.isSelected());
                        refresh();
                    });
                }
            }
            rows.addView(row);
            if (node.isExpanded()) addRows(node);
        }
    }

    private void selectNode(TreeNode node, boolean select) {
        selectDown(node, select);
        for (TreeNode p = node.getParent(); p != null && p != root; p = p.getParent()) {
            boolean all = true;
            for (TreeNode child : p.getChildren()) all &= child.isSelected();
            p.setSelected(all);
        }
    }

    private void selectDown(TreeNode node, boolean select) {
        node.setSelected(select);
        for (TreeNode child : node.getChildren()) selectDown(child, select);
    }
}
