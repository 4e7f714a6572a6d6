package com.valbelix.lcon.views

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * This class is used to render the IntensitySeekbar
 */
object SeekBarUtil {
    /**
     * Create the Intensity Seekbar
     * @param activity Context
     * @param linearLayout Progress linear layout
     * @param intensity initial progress
     * @param seekBar seek bar that is hidden behind the progress bar
     * @param needFlash draw the bars stepped around the current level
     * @param hexColor color of the filled bars
     */
    fun intensitySeekBar(
        activity: Activity,
        linearLayout: LinearLayout,
        intensity: Int,
        seekBar: AppCompatSeekBar,
        needFlash: Boolean,
        hexColor: Int
    ) {
        linearLayout.orientation = LinearLayout.VERTICAL
        // Clearing first keeps repeated calls from stacking bars. setIntensityProgress reads child
        // 0, so the progress bar must stay the first child.
        linearLayout.removeAllViews()
        val progressBar =
            ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
        val progressDrawable =
            ProgressDrawable(hexColor, -2565928, needFlash)
        progressBar.progressDrawable = progressDrawable
        // ProgressBar maps progress to level out of 10000. With the default max of 100, intensity
        // 40 gives level 4000, which fills bars 0 to 18.
        progressBar.progress = intensity
        progressBar.setPadding(20, 0, 20, 0)
        progressBar.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.addView(progressBar)
        // The seek bar stays fully transparent but still takes the touches. The bars seen are the
        // progress bar's.
        seekBar.alpha = 0.0f
        // Mutating first keeps the zero alpha from reaching other drawables that share the thumb's
        // state.
        val drawable = seekBar.thumb.mutate()
        drawable.alpha = 0
    }

    /**
     * Update the Progress
     * @param ll Progress linear layout
     * @param intensity
     */
    fun setIntensityProgress(ll: LinearLayout, intensity: Int) {
        val child = ll.getChildAt(0)
        // Nothing happens if the layout has no ProgressBar as its first child.
        if (child != null && child is ProgressBar) {
            child.progress = intensity
        }
    }
}
