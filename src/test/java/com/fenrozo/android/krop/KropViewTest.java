package com.fenrozo.android.krop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The profile photo crop rests on the view returning the pixels under its window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KropViewTest {

    @Test
    public void cropsThePixelsUnderTheWindowWhereverThePictureIsDragged() {
        KropView view = new KropView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        assertNull(view.getCroppedBitmap());

        // 400 x 200, left half red, right half blue
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[400 * 200];
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 400 < 200 ? Color.RED : Color.BLUE;
        picture.setPixels(pixels, 0, 400, 0, 0, 400, 200);
        view.setBitmap(picture);

        // a 252 px square window 24 px in; the picture fills it at scale 1.26, centred: columns 100..299
        Bitmap cropped = view.getCroppedBitmap();
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(99, 100));
        assertEquals(Color.BLUE, cropped.getPixel(100, 100));

        // dragging 63 px to the right shows 50 columns further left: columns 50..249
        drag(view, 63f);
        cropped = view.getCroppedBitmap();
        assertEquals(Color.RED, cropped.getPixel(149, 100));
        assertEquals(Color.BLUE, cropped.getPixel(150, 100));

        // the picture can't be dragged off the window: it stops at its left edge, columns 0..199
        drag(view, 500f);
        cropped = view.getCroppedBitmap();
        assertEquals(200, cropped.getWidth());
        assertEquals(Color.RED, cropped.getPixel(199, 100));
    }

    private static void drag(KropView view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 150f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150f + dx, 150f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150f + dx, 150f, 0));
    }
}
