package com.valbelix.lcon.treeview;

import android.view.View;
import android.widget.TextView;

import com.valbelix.lcon.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * Anything below a device: the third level of the place tree. Its check box selects the node.
 */
public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {

    private final TextView textView;

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvNodeName);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_third_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        textView.setText(String.valueOf(treeNode.getValue()));
    }
}
