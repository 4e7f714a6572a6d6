package com.valbelix.scanner.api;

import static com.valbelix.lcon.testsupport.MeshBridgeUp.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.calterex.internal.mesh_le.MeshBridge;
import com.calterex.ixteno.DeviceInfo;
import com.valbelix.eventlib.bt.BLEMeshSystemEvent;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.eventlib.mesh.MeshResponseEvent.ResponseEvent;
import com.valbelix.eventlib.mesh.MeshSystemEvent;
import com.valbelix.lcon.testsupport.MeshBridgeUp;
import com.valbelix.scanner.listeners.LogLevel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J31: the app's mesh calls through scanner.api, over a bridge found and connected by BLE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeshLibraryManagerTest {

    /**
     * System events from three event classes share one list; the "lcon." and "ble." prefixes keep
     * a value such as CHANNEL_READY from one class apart from the same name sent by another.
     */
    public static class Recorder {
        public final List<Object> system = new ArrayList<>();
        public final List<MeshResponseEvent> responses = new ArrayList<>();

        @Subscribe
        public void on(MeshSystemEvent e) { system.add(e.what); }

        @Subscribe
        public void on(com.valbelix.lcon.events.MeshSystemEvent e) { system.add("lcon." + e.what); }

        @Subscribe
        public void on(BLEMeshSystemEvent e) { system.add("ble." + e.what); }

        @Subscribe
        public void on(MeshResponseEvent e) { responses.add(e); }

        /**
         * Keeps arrival order and returns an empty list when nothing matched, so a get(0) on it
         * fails the test when no such answer came.
         */
        List<MeshResponseEvent> of(ResponseEvent what) {
            List<MeshResponseEvent> out = new ArrayList<>();
            for (MeshResponseEvent e : responses) {
                if (e.what == what) out.add(e);
            }
            return out;
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test starts with empty lists.
     */
    private final Recorder recorder = new Recorder();
    private MeshBridge bridge;
    private BluetoothGatt gatt;
    private BluetoothDevice device;

    @Before
    public void connectBridge() {
        MeshBridgeUp.service();
        bridge = MeshBridge.get();
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the manager starts, so the connection events raised while connecting
        // are caught.
        EventBus.getDefault().register(recorder);

        MeshLibraryManager.initInstance(app, MeshLibraryManager.MeshChannel.BLUETOOTH, LogLevel.DEBUG, false);
        // Runs the tasks initInstance left on the main looper before the service check.
        idle(0);
        MeshLibraryManager manager = MeshLibraryManager.getInstance();
        assertTrue(manager.isServiceAvailable());
        manager.startScanToConnect();
        MeshBridgeUp.advertise();
        // Same address that advertise uses, so this is the device whose GATT the scan-to-connect
        // opened.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        manager.setNetworkPassPhrase("salted pass phrase");
        manager.setControllerAddress(0x8000);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        if (MeshLibraryManager.getInstance() != null) {
            MeshLibraryManager.getInstance().onDestroy();
        }
    }

    /**
     * Turns discovery on, takes the hash of the first device that answers and joins it under id
     * 0x8001. Discovery is left on.
     */
    private int associateFirst() {
        Association.discoverDevices(true);
        idle(100);
        int hash = recorder.of(ResponseEvent.DEVICE_UUID).get(0).data.getInt("UUIDHASH31");
        Association.associateDevice(hash, 0, false, 0x8001);
        idle(100);
        return hash;
    }

    @Test
    public void bridgeConnectsAndDevicesAnswerTheAppsCalls() {
        assertTrue(MeshLibraryManager.getInstance().isChannelReady());
        assertTrue(recorder.system.containsAll(List.of(MeshSystemEvent.SystemEvent.BRIDGE_CONNECTED,
                MeshSystemEvent.SystemEvent.CHANNEL_READY, "lcon.CHANNEL_READY", "ble.CHANNEL_READY")));
        assertEquals(0x8000, MeshLibraryManager.getInstance().getControllerAddress());

        int hash = associateFirst();
        // The bridge answers discovery with three devices.
        assertEquals(3, recorder.of(ResponseEvent.DEVICE_UUID).size());
        assertEquals("Switch", recorder.of(ResponseEvent.DEVICE_APPEARANCE).get(0).data.getString("SHORTNAME"));
        List<MeshResponseEvent> progress = recorder.of(ResponseEvent.ASSOCIATION_PROGRESS);
        assertEquals(100, progress.get(progress.size() - 1).data.getInt("_ Association progress"));
        MeshResponseEvent associated = recorder.of(ResponseEvent.DEVICE_ASSOCIATED).get(0);
        assertEquals(0x8001, associated.data.getInt("DeviceIdSrc"));
        assertEquals(hash, associated.data.getInt("UUIDHASH31"));
        assertNotNull(associated.data.getByteArray("EXTRA_RESET_KEY"));

        ConfigModel.getInfo(0x8001, DeviceInfo.MODEL_LOW);
        GroupModel.getNumberOfModelGroupIds(0x8001, 18);
        byte[] frame = {0x7e, 0x04, 0x01, 0x32};
        DataModel.sendData(0x8001, frame, false);
        TimeModel.broadcastTime();
        idle(100);
        MeshResponseEvent info = recorder.of(ResponseEvent.CONFIG_INFO).get(0);
        assertEquals(DeviceInfo.MODEL_LOW, DeviceInfo.values()[info.data.getInt("Info")]);
        // The mask keeps bit 18 alone (1L << 18 = 262144), so other bits in the reply don't
        // matter.
        assertEquals(1L << 18, info.data.getLong("Information") & (1L << 18));
        assertEquals(4, recorder.of(ResponseEvent.GROUP_NUMBER_OF_MODEL_GROUPIDS).get(0).data.getInt("NumGroups"));
        MeshResponseEvent data = recorder.of(ResponseEvent.DATA_RECEIVE_BLOCK).get(0);
        assertEquals(0x8001, data.data.getInt("DeviceIdSrc"));
        assertArrayEquals(frame, data.data.getByteArray("DatagramOctets"));
        // After broadcastTime the device's clock must sit within 60 s of the wall clock.
        assertTrue(Math.abs(System.currentTimeMillis() - bridge.deviceById(0x8001).time) < 60000);
        assertTrue(recorder.of(ResponseEvent.TIMEOUT).isEmpty());
    }

    @Test
    public void unansweredRequestEndsInTimeout() {
        // No device has id 0x8009, so this request gets no answer.
        GroupModel.getNumberOfModelGroupIds(0x8009, 18);
        // No timeout after 3000 ms, one after 5000 ms more: the timeout fires between 3 s and 5 s
        // of looper time.
        idle(3000);
        assertTrue(recorder.of(ResponseEvent.TIMEOUT).isEmpty());
        idle(2000);
        MeshResponseEvent timeout = recorder.of(ResponseEvent.TIMEOUT).get(0);
        assertEquals(203, timeout.data.getInt("_EXPECTEDMESSAGE"));
        assertEquals(0x8009, timeout.data.getInt("DeviceIdSrc"));
    }

    @Test
    public void resetKeyFreesTheDeviceAndOtherNetworksAreIgnored() {
        associateFirst();
        byte[] resetKey = recorder.of(ResponseEvent.DEVICE_ASSOCIATED).get(0).data.getByteArray("EXTRA_RESET_KEY");
        // The device joined under the first pass phrase, so under this one it does not answer and
        // the request ends in a 209 timeout.
        MeshLibraryManager.getInstance().setNetworkPassPhrase("another network");
        ConfigModel.getInfo(0x8001, DeviceInfo.APPEARANCE);
        idle(5000);
        assertEquals(209, recorder.of(ResponseEvent.TIMEOUT).get(0).data.getInt("_EXPECTEDMESSAGE"));

        // The first pass phrase is restored before the reset, so the reset reaches the device.
        MeshLibraryManager.getInstance().setNetworkPassPhrase("salted pass phrase");
        Association.resetDevice(0x8001, resetKey);
        idle(100);
        assertEquals(0, bridge.devices.get(0).deviceId);
    }

    @Test
    public void lostBridgeDropsTheChannelAndRequestsTimeOut() {
        associateFirst();
        // The bridge's GATT link drops while a device is still associated.
        shadowOf(gatt).notifyDisconnection(device.getAddress());
        idle(0);
        assertTrue(!MeshLibraryManager.getInstance().isChannelReady());
        assertTrue(recorder.system.containsAll(List.of(MeshSystemEvent.SystemEvent.BRIDGE_DISCONNECTED,
                MeshSystemEvent.SystemEvent.CHANNEL_NOT_READY, "ble.CHANNEL_NOT_READY")));
        // With the channel down this request cannot reach the device; no count comes back, only
        // the 203 timeout.
        GroupModel.getNumberOfModelGroupIds(0x8001, 18);
        idle(5000);
        assertTrue(recorder.of(ResponseEvent.GROUP_NUMBER_OF_MODEL_GROUPIDS).isEmpty());
        assertEquals(203, recorder.of(ResponseEvent.TIMEOUT).get(0).data.getInt("_EXPECTEDMESSAGE"));
    }

    @Test
    public void shutdownDropsTheChannel() {
        // Shutdown alone, without a disconnect, must still mark the channel not ready.
        MeshLibraryManager.getInstance().shutdown();
        idle(0);
        assertTrue(!MeshLibraryManager.getInstance().isChannelReady());
        assertTrue(recorder.system.containsAll(List.of(MeshSystemEvent.SystemEvent.CHANNEL_NOT_READY,
                MeshSystemEvent.SystemEvent.SERVICE_SHUTDOWN, "lcon.SERVICE_SHUTDOWN", "ble.CHANNEL_NOT_READY")));
    }
}
