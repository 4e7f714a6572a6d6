/*
 * Wires a BottomSheetListFragment to its inflated layout: the constructor stores the list view in
 * the fragment and routes cancel taps to clickOnCancel through a debouncing listener. unbind
 * undoes both, nulling the fragment's list and the stored cancel view.
 */
package com.valbelix.lcon.component.common.bottomsheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class BottomSheetListFragment_ViewBinding implements Unbinder {
    private BottomSheetListFragment target;

    private View tvCancelView;

    public BottomSheetListFragment_ViewBinding(BottomSheetListFragment target, View source) {
        this.target = target;

        target.rcvBottomItems = Utils.findRequiredViewAsType(source, R.id.rcvBottomItems, "field 'rcvBottomItems'",
                RecyclerView.class);
        // A required lookup: a layout without tvCancel fails here, and the string names the bound
        // method.
        View view = Utils.findRequiredView(source, R.id.tvCancel, "method 'clickOnCancel'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnCancel();
            }
        });
    }

    @Override
    public void unbind() {
        BottomSheetListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcvBottomItems = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
