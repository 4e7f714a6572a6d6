/*
 * Opens the room-load screen for a usage filter taken from the "usage_parcel" intent extra. It
 * shows the filter's summaryType as the toolbar title and closes on the back arrow.
 */
package com.valbelix.lcon.component.usage.roomLoads

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valbelix.lcon.R
import com.valbelix.lcon.models.usage.UsageSummaryFilter

class RoomLoadsActivity : AppCompatActivity() {

    lateinit var itemClicked: UsageSummaryFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_loads)
        itemClicked = intent.getSerializableExtra("usage_parcel") as UsageSummaryFilter
        val toolBarName = findViewById<TextView>(R.id.toolBarName)
        toolBarName.text = itemClicked.summaryType
        val backBtn = findViewById<ImageView>(com.valbelix.lcon.batten.R.id.ivBackArrow)
        backBtn.setOnClickListener {
            finish()
        }
        // Hands the same filter to RoomViewPagerFragment, which is placed in the container view.
        RoomViewPagerFragment.start(R.id.container, supportFragmentManager, itemClicked)
    }
}
