/*
 * Changes the profile's name and photo and checks that both reach the backend. The photo comes
 * from a camera capture that the test answers with a 40x40 solid blue bitmap, which the profile
 * screen passes on to CropPhotoActivity. The crop result is fed back by hand before Save. The test
 * then polls the backend's profile-picture endpoint with the account's token until it answers 200,
 * and finally reads the first name back.
 */
package com.valbelix.lcon.component.editProfile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Test
    public void newNameAndCroppedPhotoReachTheBackend() throws Exception {
        Account account = new Account("9811000025").create("{\"name\":\"Home\",\"floors\":[]}");
        Activity profile = Screens.fromSettings(account, R.id.llEditProfile);

        // Camera permission and a resolvable capture activity are both set up so that Take Photo
        // can start the capture Intent.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The shadow package manager resolves nothing by default, so a single ResolveInfo is
        // registered for ACTION_IMAGE_CAPTURE.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        profile.findViewById(R.id.tvChangeProfilePicture).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.clickInDialog("Take Photo");
        Intent capture = shadowOf(profile).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The bitmap is returned in the "data" extra, where a capture result carries its
        // thumbnail.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Intent crop = shadowOf(profile).getNextStartedActivity();
        // If no crop screen was started, the failure message shows the latest toast's text.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), crop != null);
        Activity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
        cropper.findViewById(R.id.doneTV).performClick();
        // The cropper's own result code and Intent go straight back to the profile screen.
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ((TextView) profile.findViewById(R.id.etName)).setText("Meera");
        profile.findViewById(R.id.btnSave).performClick();
        // Polls until the uploaded picture is served. Any network error fails the test at once
        // instead of being retried.
        Screens.waitFor(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(StandIns.backend.url() + "user/profilePicture").openConnection();
                c.setRequestProperty("Authorization", "Bearer " + account.token);
                return c.getResponseCode() == 200;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The new name is read back through the user API.
        assertEquals("Meera", account.call("GET", "user", null).get("firstName").getAsString());
    }
}
