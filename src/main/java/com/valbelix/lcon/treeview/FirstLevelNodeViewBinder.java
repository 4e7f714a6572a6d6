package com.valbelix.lcon.treeview;

import android.view.View;
import android.widget.TextView;

import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * A room: the top level of the place tree. Its check box selects the node.
 */
public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {

    private final TextView textView;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvNodeName);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_first_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        Object value = treeNode.getValue();
        textView.setText(value instanceof Room ? ((Room) value).getName() : String.valueOf(value));
    }
}
