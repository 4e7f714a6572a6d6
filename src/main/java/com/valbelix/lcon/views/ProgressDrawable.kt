/*
 * Draws a row of thin vertical bars whose colors and heights follow the Drawable level (0 to
 * 10000). Setting a level runs onLevelChange, which invalidates so draw repaints. Config.NUM_RECT
 * splits the width into slots, and each bar's color comes from comparing a per-slot threshold with
 * the level. In stepped mode the bar whose threshold equals the level is tallest, bars within 400
 * of it are progressively shorter, and every other bar keeps a 50-pixel top inset.
 */
package com.valbelix.lcon.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * This class is the Custom Progress Drawable class. This drawable is used to show the Intensity progress.<br></br>
 */
class ProgressDrawable : Drawable {
    /**
     * One Paint is reused for every bar, and only its color changes per bar.
     */
    private var mPaint = Paint()
    private var fromColor = 0
    private var toColor = 0
    private var stepped = false


    constructor() : super() {}
    constructor(fromColor: Int, toColor: Int, stepped: Boolean) : super() {
        this.fromColor = fromColor
        this.toColor = toColor
        this.stepped = stepped
    }

    /**
     * Returning true reports that the drawable changed.
     */
    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        // Local copy of the level, so the 99 adjustment below never calls setLevel; the bump
        // persists for later bars in the same loop, including their color test.
        var level = level
        val b = bounds
        val width = b.width().toFloat()

        var left: Float
        var right: Float
        // Loops NUM_RECT - 1 times, so with 50 slots 49 bars are drawn and the last slot stays
        // empty.
        for (i in 0 until Config.NUM_RECT - 1) {
            // Example: width 1000 and 50 slots give left = 20 * i and a bar 4 pixels wide.
            left = i * width / Config.NUM_RECT
            right = left + .2f * width / Config.NUM_RECT
            // Thresholds step by 10000 / NUM_RECT starting from the second step: with 50 slots and
            // level 5000, i = 23 has threshold 5000, which is not above the level, so bars 0 to 23
            // get fromColor and later bars toColor.
            mPaint.color = if ((i + 2) * 10000 / Config.NUM_RECT > level) toColor else fromColor
            if (stepped) {
                val number = (i + 2) * 10000 / Config.NUM_RECT
                // A level ending in 99, such as 4599, becomes 4600 so it can line up with a
                // threshold.
                if (level.toString().endsWith("99")) {
                    level += 1
                }
                // The top inset comes from the distance between level and threshold: with level
                // 5000, i = 23 gets 8, i = 22 and 24 get 25, i = 21 and 25 get 40, others 50; an
                // odd-hundred level such as 5100 hits the 15 and 35 branches instead.
                if (level - 1000 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level - 900 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level - 800 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level - 700 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50f, right, b.bottom.toFloat(), mPaint)
                } else if (level - 600 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50f, right, b.bottom.toFloat(), mPaint)
                } else if (level - 500 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level - 400 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 40, right, b.bottom.toFloat(), mPaint)
                } else if (level - 300 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 35, right, b.bottom.toFloat(), mPaint)
                } else if (level - 200 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 25, right, b.bottom.toFloat(), mPaint)
                } else if (level - 100 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 15, right, b.bottom.toFloat(), mPaint)
                } else if (level == number) {
                    canvas.drawRect(left, b.top.toFloat() + 8, right, b.bottom.toFloat(), mPaint)
                } else if (level + 100 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 15, right, b.bottom.toFloat(), mPaint)
                } else if (level + 200 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 25, right, b.bottom.toFloat(), mPaint)
                } else if (level + 300 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 35, right, b.bottom.toFloat(), mPaint)
                } else if (level + 400 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 40, right, b.bottom.toFloat(), mPaint)
                } else if (level + 500 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level + 600 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50f, right, b.bottom.toFloat(), mPaint)
                } else if (level + 700 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50f, right, b.bottom.toFloat(), mPaint)
                } else if (level + 800 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level + 900 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else if (level + 1000 == number) {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                } else {
                    canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
                }
            } else {
                canvas.drawRect(left, b.top.toFloat() + 50, right, b.bottom.toFloat(), mPaint)
            }
        }
    }

    /**
     * Alpha and color filters are ignored, so the paint colors are drawn as given.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
