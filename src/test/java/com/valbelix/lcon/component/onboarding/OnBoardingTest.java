/*
 * Starts the app from SplashActivity with no logged-in user and follows it to OnBoardingActivity.
 * The first test grants both location permissions and the second grants only the coarse one.
 * fromLauncher is shared by both tests and fails the test unless Splash's next screen is
 * OnBoarding. With both permissions, the last page's right arrow leads to Login. With one missing,
 * the arrow asks for the fine permission and the screen stays.
 */
package com.valbelix.lcon.component.onboarding;

import static com.valbelix.lcon.testsupport.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.splash.SplashActivity;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J2: the launcher shows a user who is not logged in the intro pages, which go on to Login. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    private static Activity fromLauncher() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper two seconds so that Splash's scheduled work runs and its next
        // screen is started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = nextScreen(splash);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
    }

    @Test
    public void showsThePagesAndGoesOnToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity onBoarding = fromLauncher();
        ViewPager pager = onBoarding.findViewById(R.id.swipeViePager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the third and last page without smooth scrolling, and the pager's last child is
        // then read for that page's text.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(onBoarding.getString(R.string.onboarding4),
                ((TextView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.tvOnboarding)).getText().toString());

        onBoarding.findViewById(R.id.ivRightArrow).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), nextScreen(onBoarding).getComponent().getClassName());
    }

    @Test
    public void withoutThePermissionsItAsksForThemAndStays() {
        // Only coarse location is granted, so fine location is the permission the arrow must ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity onBoarding = fromLauncher();
        onBoarding.findViewById(R.id.ivRightArrow).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please allow all the permissions to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(onBoarding).getLastRequestedPermission().requestedPermissions[0]);
        // The screen not finishing shows that it stayed rather than moving on.
        assertFalse(onBoarding.isFinishing());
    }
}
