/*
 * Bottom sheet that shows the given options as a vertical list. onCreateView binds the view with
 * ButterKnife, which must fill rcvBottomItems before it is used. It then gives the list a
 * LinearLayoutManager and an inner adapter that reads the options and the listener straight from
 * the fragment.
 */
package com.valbelix.lcon.component.common.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valbelix.lcon.R

/**
 * A bottom sheet listing options; a tap on one tells the listener and closes the sheet, as
 * Cancel does.
 */
class BottomSheetListFragment(private val listener: BottomSheetListener, private val options: List<Option>) :
    BottomSheetDialogFragment() {

    /**
     * Being lateinit, it throws UninitializedPropertyAccessException if read before
     * ButterKnife.bind has set it.
     */
    lateinit var rcvBottomItems: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_list, container, false)
        ButterKnife.bind(this, view)
        rcvBottomItems.layoutManager = LinearLayoutManager(context)
        rcvBottomItems.adapter = OptionAdapter()
        return view
    }

    fun clickOnCancel() {
        dismiss()
    }

    private inner class OptionAdapter : RecyclerView.Adapter<OptionAdapter.Holder>() {
        inner class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_option, parent, false) as TextView)

        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val option = options[position]
            holder.title.text = option.title
            // A color of 0 keeps the layout's text colour; any other value is a colour resource id
            // resolved with ContextCompat.getColor.
            if (option.color != 0) holder.title.setTextColor(androidx.core.content.ContextCompat.getColor(holder.title.context, option.color))
            holder.title.setOnClickListener {
                // The listener is called first and the sheet then closes, so every tap closes the
                // sheet whatever the listener does.
                listener.onOptionItemClick(option)
                dismiss()
            }
        }
    }
}
