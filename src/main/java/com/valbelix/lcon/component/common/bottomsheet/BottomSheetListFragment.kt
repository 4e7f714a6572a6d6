package com.valbelix.lcon.component.common.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valbelix.lcon.R

/**
 * Bottom sheet listing options; a tap closes the sheet and hands the option to the listener.
 */
class BottomSheetListFragment(
    private val listener: BottomSheetListener,
    private val options: List<Option>
) : BottomSheetDialogFragment() {

    @JvmField
    var rcvBottomItems: RecyclerView? = null
    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_bottom_sheet_list, container, false)
        unbinder = ButterKnife.bind(this, view)
        rcvBottomItems?.layoutManager = LinearLayoutManager(context)
        rcvBottomItems?.adapter = OptionAdapter()
        return view
    }

    fun clickOnCancel() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    private inner class OptionAdapter : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        inner class OptionViewHolder(val tvOption: TextView) : RecyclerView.ViewHolder(tvOption)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_option, parent, false)
            return OptionViewHolder(view.findViewById(R.id.tvOption))
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val option = options[position]
            holder.tvOption.text = option.title
            if (option.color != 0) {
                holder.tvOption.setTextColor(ContextCompat.getColor(holder.tvOption.context, option.color))
            }
            holder.tvOption.setOnClickListener {
                dismiss()
                listener.onOptionItemClick(option)
            }
        }

        override fun getItemCount(): Int = options.size
    }
}
