package com.valbelix.lcon.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calterex.internal.mesh_le.MeshBridge;
import com.calterex.ixteno.MeshService;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseLibGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.lcon.utils.SQLCipherHelperImpl;
import com.valbelix.scanner.api.Association;
import com.valbelix.scanner.api.MeshLibraryManager;
import com.valbelix.scanner.listeners.LogLevel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the home screen has done before a device screen opens: the database opened as BaseActivity
 * opens it, and the mesh bridge stand-in found by the app's scanner and connected, with the
 * network pass phrase and controller address set as ZoneActivity sets them.
 */
public final class MeshBridgeUp {
    private MeshBridgeUp() {
    }

    public static void database() {
        Application app = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(app)
                .addDatabaseHolder(DatabaseLibGeneratedDatabaseHolder.class)
                .addDatabaseConfig(new DatabaseConfig.Builder(DatabaseManager.class)
                        .openHelper(SQLCipherHelperImpl::new).build())
                .build());
    }

    public static MeshBridge connect() {
        service();
        MeshLibraryManager.initInstance(RuntimeEnvironment.getApplication(),
                MeshLibraryManager.MeshChannel.BLUETOOTH, LogLevel.DEBUG, false);
        idle(0);
        MeshLibraryManager.getInstance().startScanToConnect();
        advertise();
        MeshLibraryManager.getInstance().setNetworkPassPhrase("pass phrase");
        MeshLibraryManager.getInstance().setControllerAddress(0x8000);
        return MeshBridge.get();
    }

    /** A fresh bridge; MeshService ready for the app to bind and Bluetooth on. */
    public static void service() {
        MeshBridge.reset();
        if (MeshLibraryManager.getInstance() != null) {
            MeshLibraryManager.getInstance().onDestroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        MeshService service = Robolectric.setupService(MeshService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MeshService.class),
                service.onBind(new Intent().putExtra(MeshService.EXTRA_START_NSD_FLAG, false)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The bridge shows up to the app's running scan and offers the mesh GATT service. */
    public static void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        ScanResult advert = new ScanResult(device, ScanRecord.parseFromBytes(MeshBridge.advert()), -40, 0);
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(1, advert);
        }
        idle(0);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService mesh = new BluetoothGattService(MeshLibraryManager.MESH_SERVICE_UUID, 0);
        mesh.addCharacteristic(new BluetoothGattCharacteristic(MeshLibraryManager.MESH_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(mesh);
        shadowOf(gatt).notifyConnection(device.getAddress());
        idle(0);
    }

    /** The mesh device with this short name joins the network under deviceId, as an installer does. */
    public static void associate(String shortName, int deviceId) {
        for (MeshBridge.Device d : MeshBridge.get().devices) {
            if (d.shortName.equals(shortName)) {
                Association.discoverDevices(true);
                idle(100);
                Association.associateDevice(MeshService.getDeviceHash31FromUuid(d.uuid), 0, false, deviceId);
                idle(100);
                Association.discoverDevices(false);
            }
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
