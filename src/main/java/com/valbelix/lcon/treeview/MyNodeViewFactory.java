/*
 * Chooses the view binder for a tree node from its depth: levels 0, 1 and 2 each get their own
 * binder class.
 */
package com.valbelix.lcon.treeview;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

public class MyNodeViewFactory extends BaseNodeViewFactory {

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        switch (level) {
            case 0:
                return new FirstLevelNodeViewBinder(view);
            case 1:
                return new SecondLevelNodeViewBinder(view);
            case 2:
                return new ThirdLevelNodeViewBinder(view);
        }
        // Any other level, such as 3 or -1, gets null, so the tree must be at most three levels
        // deep.
        return null;
    }

}
