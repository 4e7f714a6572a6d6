package me.texy.treeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

import static org.junit.Assert.assertEquals;

/** The schedule's place selection rests on how selection spreads through the tree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TreeViewTest {

    static class Binder extends CheckableNodeViewBinder {
        Binder(View itemView) {
            super(itemView);
        }

        @Override public int getLayoutId() { return android.R.layout.simple_list_item_multiple_choice; }
        @Override public int getCheckableViewId() { return android.R.id.text1; }
        @Override public void bindView(TreeNode node) { ((CheckedTextView) itemView).setText(String.valueOf(node.getValue())); }
    }

    @Test
    public void selectingSpreadsDownToChildrenAndUpWhenAllChildrenAreSelected() {
        TreeNode root = TreeNode.root();
        for (String room : new String[]{"A", "B"}) {
            TreeNode node = new TreeNode(room);
            node.setLevel(0);
            for (String device : room.equals("A") ? new String[]{"a1", "a2"} : new String[]{"b1"}) {
                TreeNode child = new TreeNode(device);
                child.setLevel(1);
                node.addChild(child);
            }
            root.addChild(node);
        }
        TreeView tree = new TreeView(root, RuntimeEnvironment.getApplication(), new BaseNodeViewFactory() {
            @Override
            public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
                return new Binder(view);
            }
        });
        View view = tree.getView();

        tap(view, "a1");
        assertEquals(Arrays.asList("a1"), values(tree.getSelectedNodes()));
        tap(view, "a2");
        assertEquals(Arrays.asList("A", "a1", "a2"), values(tree.getSelectedNodes()));
        tap(view, "a1");
        assertEquals(Arrays.asList("a2"), values(tree.getSelectedNodes()));
        tap(view, "B");
        assertEquals(Arrays.asList("a2", "B", "b1"), values(tree.getSelectedNodes()));
        assertEquals(true, row(view, "b1").isChecked());
    }

    private static CheckedTextView row(View tree, String text) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) tree).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) rows.getChildAt(i);
            if (row.getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(View tree, String text) {
        row(tree, text).performClick();
    }

    private static List<Object> values(List<TreeNode> nodes) {
        List<Object> out = new ArrayList<>();
        for (TreeNode node : nodes) out.add(node.getValue());
        return out;
    }
}
