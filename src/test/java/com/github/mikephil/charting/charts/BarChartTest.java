package com.github.mikephil.charting.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The usage charts rest on the chart drawing the bars, values and limit line it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarChartTest {

    /** Keeps what is drawn: bars (rects in the data set's colour), texts and horizontal lines. */
    static class RecordingCanvas extends Canvas {
        final List<RectF> bars = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        final List<Float> lines = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            if (paint.getColor() == Color.RED) bars.add(new RectF(rect));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
            if (y0 == y1 && paint.getColor() == Color.BLUE) lines.add(y0);
        }
    }

    @Test
    public void drawsEachEntryAsABarScaledToTheDataWithValuesAndLimitLine() {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        chart.getXAxis().setDrawLabels(false);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        LimitLine average = new LimitLine(2f, "");
        average.setLineColor(Color.BLUE);
        chart.getAxisLeft().addLimitLine(average);
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        BarDataSet set = new BarDataSet(new ArrayList<>(Arrays.asList(
                new BarEntry(0f, 2f), new BarEntry(1f, 4f), new BarEntry(2f, 0f))), "hrs");
        set.setColor(Color.RED);
        BarData data = new BarData(new ArrayList<IBarDataSet>(Collections.singletonList(set)));
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value == 0f ? "" : String.valueOf(Math.round(value));
            }
        });
        chart.setData(data);
        chart.layout(0, 0, 400, 200);

        RecordingCanvas canvas = new RecordingCanvas();
        chart.draw(canvas);

        // x from -0.25 to 2.25 over 400 px; y from 0 to 4.4 (top value plus 10 %) over 200 px
        assertEquals(3, canvas.bars.size());
        assertEquals(new RectF(0f, 200f - 2f / 4.4f * 200f, 80f, 200f), canvas.bars.get(0));
        assertEquals(200f - 4f / 4.4f * 200f, canvas.bars.get(1).top, 0.01f);
        assertEquals(240f, canvas.bars.get(1).right, 0.01f);
        assertEquals(0f, canvas.bars.get(2).height(), 0.01f);
        assertEquals(Arrays.asList("2", "4"), canvas.texts);
        assertEquals(Collections.singletonList(200f - 2f / 4.4f * 200f), canvas.lines);

        // too many entries for the visible-value limit: the bars stay, the values go
        chart.setMaxVisibleValueCount(3);
        canvas = new RecordingCanvas();
        chart.draw(canvas);
        assertEquals(3, canvas.bars.size());
        assertEquals(Collections.emptyList(), canvas.texts);
    }
}
