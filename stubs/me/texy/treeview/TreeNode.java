/*
 * Replacement for the tree view library (me.texy.treeview, not served): own code written from its
 * callers (PlaceDetailsPresenter, PlaceDetailsSelectionActivity, MyNodeViewFactory). A node of the tree: a value, a level, children, and whether it is selected and expanded.
 */
package me.texy.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private int level;
    private boolean selected;
    private boolean expanded = true;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** The invisible top of a tree; its children are the first level shown. */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.level = -1;
        return root;
    }

    public Object getValue() { return value; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public TreeNode getParent() { return parent; }
    public List<TreeNode> getChildren() { return children; }
    public boolean hasChild() { return !children.isEmpty(); }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }
}
