/*
 * Takes a gateway from not configured through Wi-Fi set-up, the loopback test and a reconfigure,
 * and checks that set-up refuses an unknown gateway or a 5 GHz network. The first test keeps one
 * GatewayControlActivity controller alive throughout. It follows each started Intent into the next
 * screen, then restarts the controller so the gateway screen launches MQTTConHandler, which the
 * test builds itself and destroys in finally. SmartGatewayTable is the state every step is checked
 * against: WIFI_CONFIGURED after set-up, TEST_COMPLETED after the loopback, and WIFI_CONFIGURED
 * again after reconfiguring.
 */
package com.valbelix.lcon.component.control.gateway;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.control.gateway.wifi.GatewayConfigureWifiActivity;
import com.valbelix.lcon.component.control.wifi.fan.WiFiDeviceReConfigActivity;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.lcon.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: from the gateway screen's sheet, the gateway's Wi-Fi set-up by ESPTouch, then the screen runs the loopback test over MQTT; Reconfigure sets it up again. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobTest {
    /**
     * Gateway G17 starts with gatewayStatus 0, which the sheet must show as not configured. Its
     * macAddress is checked again after set-up to show that set-up keeps it.
     */
    static final String PLACE = "{uuid:'P17',userUid:'user17',name:'Home',floors:[{uuid:'F1',placeUid:'P17',rooms:["
            + "{uuid:'R1',floorUid:'F1',placeUid:'P17',name:'Hall',switchboards:[{uid:'SB1',placeUid:'P17',deviceId:32770,devices:[],"
            + "smartGateways:[{uuid:'G17',userUid:'user17',placeUid:'P17',name:'HW_GW',active:1,gatewayStatus:0,macAddress:'5C:CF:7F:B0:00:01',"
            + "deviceMetaUid:'GM17',hubName:'hub',hubDeviceUid:'k1',hubDeviceUid2:'k2'}]}]}]}]}";

    @Test
    public void espTouchConfiguresTheGatewayAndItsScreenPassesTheLoopbackTest() throws Exception {
        Device13.up("user17", PLACE).setPlaceUid("P17");
        // As the configuration screen's gateway entry starts it.
        ActivityController<GatewayControlActivity> controller = Robolectric.buildActivity(GatewayControlActivity.class,
                new Intent().putExtra("place_uid", "P17")).setup();
        GatewayControlActivity control = controller.get();
        // Runs the work the screen posted to the main looper during setup before the list is
        // measured.
        ShadowLooper.idleMainLooper();
        RecyclerView list = control.findViewById(R.id.rcvSmartGateways);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // findViewHolderForAdapterPosition(0) returns a holder only after the layout above. This
        // ivDots comes from the batten module's R, not the app's.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.valbelix.lcon.batten.R.id.ivDots).performClick();
        ShadowLooper.idleMainLooper();
        // The test takes the first fragment in the manager as the sheet the dots just opened.
        Fragment sheet = control.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Gateway not configured", ((TextView) sheet.requireView().findViewById(R.id.gatewayStatusTV)).getText().toString());
        sheet.requireView().findViewById(R.id.configureGatewayTV).performClick();
        // Configure starts the Wi-Fi step by Intent, which the shadow records without launching.
        Intent wifiStep = shadowOf(control).getNextStartedActivity();
        assertEquals(GatewayConfigureWifiActivity.class.getName(), wifiStep.getComponent().getClassName());
        // The gateway screen is paused and stopped while the Wi-Fi step is in front, so the later
        // restart().start().resume() follows the lifecycle order from a stopped activity.
        controller.pause().stop();

        Activity screen = Robolectric.buildActivity(GatewayConfigureWifiActivity.class, wifiStep).setup().get();
        // The network is joined after setup, and the idle that follows lets the screen pick it up
        // before tvSsid is read.
        Device13.joinWifi("HomeNet", "aa:bb:cc:dd:ee:ff", 2437);
        ShadowLooper.idleMainLooper();
        assertEquals("HomeNet", ((TextView) screen.findViewById(R.id.tvSsid)).getText().toString());
        screen.findViewById(R.id.btnConfig).performClick();
        // With the password empty, the button only toasts and does not start configuring.
        assertEquals("Please enter WIFI password", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((TextView) screen.findViewById(R.id.etPassword)).setText("secret12");
        screen.findViewById(R.id.btnConfig).performClick();
        // Configuring completes off the main thread, so waitUntil polls until the screen has
        // called finish.
        waitUntil(screen::isFinishing);
        assertEquals("Wifi configured successfully for Gateway", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Set-up writes the new state and the SSID into the gateway's row and leaves its MAC as it
        // was.
        SmartGateway gateway = SmartGatewayTable.getByUid("G17");
        assertEquals(GatewayStatusEnum.WIFI_CONFIGURED.state, gateway.gatewayStatus);
        assertEquals("HomeNet", gateway.wifiSsid);
        assertEquals("5C:CF:7F:B0:00:01", gateway.macAddress);

        // Back on the gateway screen, the configured gateway gets the loopback test over MQTT.
        controller.restart().start().resume();
        // On its return the gateway screen starts MQTTConHandler. The shadow only records that
        // start, so the test creates the service itself and sends it one start command.
        Intent started = shadowOf(control).getNextStartedService();
        assertEquals(MQTTConHandler.class.getName(), started.getComponent().getClassName());
        MQTTConHandler link = Robolectric.buildService(MQTTConHandler.class, started).create().startCommand(0, 1).get();
        try {
            // At most 40 rounds, each advancing the looper by a second and sleeping 50 ms for
            // off-thread work. The loop stops as soon as the row reaches TEST_COMPLETED, and the
            // assertion after it reports a timeout.
            for (int i = 0; i < 40 && SmartGatewayTable.getByUid("G17").gatewayStatus != GatewayStatusEnum.TEST_COMPLETED.state; i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            assertEquals(GatewayStatusEnum.TEST_COMPLETED.state, SmartGatewayTable.getByUid("G17").gatewayStatus);
        } finally {
            // The service was built by hand, so the test destroys it even when an assertion fails.
            link.onDestroy();
        }

        // Reconfigure from the gateway's sheet: on the gateway's own Wi-Fi, Proceed leads to a second ESPTouch set-up.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.valbelix.lcon.batten.R.id.ivDots).performClick();
        ShadowLooper.idleMainLooper();
        // Several sheets may be attached by now. The filter keeps added
        // GatewayControlBottomSheetFragment instances, and reduce keeps the last one, which is the
        // sheet just opened.
        Fragment gatewaySheet = control.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GatewayControlBottomSheetFragment && f.isAdded()).reduce((a, b) -> b).get();
        // This ivDots is the sheet's own menu button and comes from the app's R.
        gatewaySheet.requireView().findViewById(R.id.ivDots).performClick();
        ShadowLooper.idleMainLooper();
        Screens.clickInDialog("More Actions");
        Screens.clickInDialog("Reconfigure device");
        // Reconfigure is started for a result, so the test delivers that result by hand below.
        ShadowActivity.IntentForResult reconfigure = shadowOf(control).getNextStartedActivityForResult();
        assertEquals(WiFiDeviceReConfigActivity.class.getName(), reconfigure.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The SSID is quoted and the MAC is the gateway's in lower case, so Proceed finds the
        // phone already on the gateway's Wi-Fi and returns RESULT_OK at once.
        Device13.joinWifi("\"LUM_GW_01\"", "5c:cf:7f:b0:00:01", 2437);
        Activity reconfig = Robolectric.buildActivity(WiFiDeviceReConfigActivity.class, reconfigure.intent).setup().get();
        assertEquals("Reconfigure 'Gateway'", ((TextView) reconfig.findViewById(R.id.deviceNameHintTV)).getText().toString());
        reconfig.findViewById(R.id.btnProceed).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reconfig).getResultCode());
        // receiveResult hands the reconfigure screen's result to the gateway screen's
        // onActivityResult.
        shadowOf(control).receiveResult(reconfigure.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // Other Intents may be queued ahead of it, so the loop takes started activities until it
        // reaches the next Wi-Fi step.
        Intent again;
        do {
            again = shadowOf(control).getNextStartedActivity();
        } while (!GatewayConfigureWifiActivity.class.getName().equals(again.getComponent().getClassName()));
        Activity secondSetUp = Robolectric.buildActivity(GatewayConfigureWifiActivity.class, again).setup().get();
        // The phone goes back onto the home network for the second set-up, as it did the first
        // time.
        Device13.joinWifi("HomeNet", "aa:bb:cc:dd:ee:ff", 2437);
        ShadowLooper.idleMainLooper();
        ((TextView) secondSetUp.findViewById(R.id.etPassword)).setText("secret12");
        secondSetUp.findViewById(R.id.btnConfig).performClick();
        waitUntil(secondSetUp::isFinishing);
        assertEquals("Wifi configured successfully for Gateway", ShadowToast.getTextOfLatestToast());
        assertEquals(GatewayStatusEnum.WIFI_CONFIGURED.state, SmartGatewayTable.getByUid("G17").gatewayStatus);
    }

    /**
     * The first screen is given a uid that is not in the table and only toasts. The second, for
     * the known gateway, must refuse the 5 GHz network.
     */
    @Test
    public void espTouchNeedsAKnownGatewayAnd24GhzWifi() throws Exception {
        Device13.up("user17", PLACE);
        Robolectric.buildActivity(GatewayConfigureWifiActivity.class, new Intent().putExtra("SMART_GATEWAY_UID", "G99")).setup();
        assertEquals("No Gateway found", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(GatewayConfigureWifiActivity.class, new Intent().putExtra("SMART_GATEWAY_UID", "G17")).setup();
        // 5180 MHz is a 5 GHz channel, which the screen refuses once the looper runs.
        Device13.joinWifi("HomeNet5", "aa:bb:cc:dd:ee:01", 5180);
        ShadowLooper.idleMainLooper();
        assertEquals("Current Wi-Fi connection is 5G, but the device just support 2.4G.", ShadowToast.getTextOfLatestToast());
    }
}
