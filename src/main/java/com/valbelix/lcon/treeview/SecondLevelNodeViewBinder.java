package com.valbelix.lcon.treeview;

import android.view.View;
import android.widget.TextView;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * A device of a room: the second level of the place tree. Its check box selects the node.
 */
public class SecondLevelNodeViewBinder extends CheckableNodeViewBinder {

    private final TextView textView;

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvNodeName);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_second_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        Object value = treeNode.getValue();
        textView.setText(value instanceof Device ? ((Device) value).name : String.valueOf(value));
    }
}
