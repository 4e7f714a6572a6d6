/*
 * Shows usage details for one UsageSummaryFilter taken from the launching intent: its summaryType
 * titles the toolbar, the back arrow finishes the screen, and DeviceViewPagerFragment is started
 * in the container with that filter.
 */
package com.valbelix.lcon.component.usage.deviceLoads

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.valbelix.lcon.R
import com.valbelix.lcon.models.usage.UsageSummaryFilter

class DeviceLoadsActivity : AppCompatActivity() {


    lateinit var itemClicked: UsageSummaryFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_loads)
        // The extra must be present and be a UsageSummaryFilter, or this cast throws.
        itemClicked = intent.getSerializableExtra("usage_parcel") as UsageSummaryFilter
        val toolBarName = findViewById<TextView>(R.id.toolBarName)
        toolBarName.text = itemClicked.summaryType
        val backBtn = findViewById<ImageView>(com.valbelix.lcon.batten.R.id.ivBackArrow)
        backBtn.setOnClickListener{
            finish()
        }

        DeviceViewPagerFragment.start(R.id.container, supportFragmentManager, itemClicked)


    }
}
