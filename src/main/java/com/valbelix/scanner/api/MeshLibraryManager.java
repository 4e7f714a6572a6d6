/*
 * Connects the app to the mesh through one singleton: initInstance binds MeshService, and once it
 * connects the service gets the Handler for its reports and the bearer for outgoing packets.
 * startScanToConnect passes each advert to the service; the first one it classes as a bridge stops
 * the scan and opens a GATT link, whose mesh characteristic and notifications are set up before
 * the channel is marked ready. Incoming notifications go to the service, outgoing packets are
 * written to the same characteristic, and state changes and service replies are posted on
 * EventBus. GATT callbacks move their state changes onto the main-looper Handler.
 */
package com.valbelix.scanner.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calterex.ixteno.AdvertType;
import com.calterex.ixteno.MeshBearer;
import com.calterex.ixteno.MeshService;
import com.valbelix.eventlib.bt.BLEMeshSystemEvent;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.eventlib.mesh.MeshSystemEvent;
import com.valbelix.scanner.listeners.LogLevel;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * The app's way into the mesh: binds MeshService with a Bluetooth bearer, connects to a bridge
 * found by scanning, and posts what the service reports as EventBus events.
 */
public class MeshLibraryManager {

    private static final String TAG = "MeshLibraryManager";

    /** GATT service of a bridge and its characteristic that carries mesh packets both ways. */
    public static final UUID MESH_SERVICE_UUID = UUID.fromString("0000fef1-0000-1000-8000-00805f9b34fb");
    /**
     * Packets go out as writes to this characteristic and come back as its notifications.
     */
    public static final UUID MESH_CHARACTERISTIC_UUID = UUID.fromString("c4edc000-9daf-11e3-8003-00025b000b00");
    /**
     * Descriptor that onServicesDiscovered writes so the bridge sends notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public enum MeshChannel {
        BLUETOOTH
    }

    /**
     * Set by initInstance and cleared by onDestroy; the api classes reach the service through it.
     */
    private static MeshLibraryManager instance;

    private final Context context;
    private final MeshChannel channel;
    private final LogLevel logLevel;
    /**
     * Null until onServiceConnected and again after disconnect or onDestroy; service() throws
     * while it is null.
     */
    private MeshService service;
    /**
     * Changed only through setChannelReady; the bearer refuses packets while it is false.
     */
    private boolean channelReady;
    /**
     * Starts at 1 so the first bridge found is connected; scan results connect only while it is
     * above 0, and only one link is held because gatt must also be null.
     */
    private int connections = 1;
    /**
     * The one bridge link, non-null from connectGatt until disconnect or shutdown; while set,
     * startScanToConnect does nothing.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic meshCharacteristic;
    /**
     * Tracks this manager's own scan so start and stop are not issued twice.
     */
    private boolean scanning;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Unmapped codes are dropped. An ErrorCode key turns any mapped code into ERROR while
            // keeping the data, e.g. code 104 with ErrorCode posts ERROR, not TIMEOUT.
            MeshResponseEvent.ResponseEvent event = responseEvent(msg.what);
            if (event != null) {
                if (msg.getData().containsKey("ErrorCode")) {
                    event = MeshResponseEvent.ResponseEvent.ERROR;
                }
                EventBus.getDefault().post(new MeshResponseEvent(event, msg.getData()));
            }
        }
    };

    /** The service's Handler codes that the app's subscribers wait for. */
    private static MeshResponseEvent.ResponseEvent responseEvent(int what) {
        // Only these codes reach subscribers; any other report from the service is ignored.
        switch (what) {
            case 100: return MeshResponseEvent.ResponseEvent.DEVICE_UUID;
            case 101: return MeshResponseEvent.ResponseEvent.DEVICE_APPEARANCE;
            case 102: return MeshResponseEvent.ResponseEvent.DEVICE_ASSOCIATED;
            case 103: return MeshResponseEvent.ResponseEvent.ASSOCIATION_PROGRESS;
            case 104: return MeshResponseEvent.ResponseEvent.TIMEOUT;
            case 203: return MeshResponseEvent.ResponseEvent.GROUP_NUMBER_OF_MODEL_GROUPIDS;
            case 209: return MeshResponseEvent.ResponseEvent.CONFIG_INFO;
            case 214: return MeshResponseEvent.ResponseEvent.DATA_RECEIVE_BLOCK;
            default: return null;
        }
    }

    private final MeshBearer bearer = new MeshBearer() {
        @Override
        public boolean sendData(byte[] packet) {
            // False tells the service the packet did not go out; the channel turns ready only
            // after meshCharacteristic is set.
            if (!channelReady) {
                return false;
            }
            meshCharacteristic.setValue(packet);
            // Write without response, so no acknowledgement is awaited; writeCharacteristic's
            // result only says whether the write was started.
            meshCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            return gatt.writeCharacteristic(meshCharacteristic);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast relies on the service running in this process and returning its local
            // binder.
            service = ((MeshService.LocalBinder) binder).getService();
            service.setHandler(handler);
            // From here the service sends through the bearer, which fails until a bridge channel
            // is ready.
            service.setBluetoothBearerEnabled(bearer);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Adverts arriving before the service binds, or without a scan record, are skipped.
            if (service == null || result.getScanRecord() == null) {
                return;
            }
            // Every advert with a scan record goes to the service, not only bridges.
            AdvertType type = service.processMeshAdvert(result.getScanRecord().getBytes(), result.getRssi());
            // Stopping the scan and setting gatt keeps later results from opening a second link;
            // autoConnect false asks for a direct connect.
            if (type == AdvertType.BRIDGE && gatt == null && connections > 0) {
                stopScan();
                gatt = result.getDevice().connectGatt(context, false, gattCallback);
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            // Posting moves the state changes to the main looper, in order with the other posted
            // work.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        postSystem(MeshSystemEvent.SystemEvent.BRIDGE_CONNECTED);
                        // The channel stays not ready until onServicesDiscovered finds the mesh
                        // characteristic.
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        g.close();
                        // Clearing gatt lets startScanToConnect scan again; nothing here restarts
                        // the scan.
                        gatt = null;
                        meshCharacteristic = null;
                        postSystem(MeshSystemEvent.SystemEvent.BRIDGE_DISCONNECTED);
                        setChannelReady(false);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            BluetoothGattService meshService = g.getService(MESH_SERVICE_UUID);
            final BluetoothGattCharacteristic characteristic =
                    meshService == null ? null : meshService.getCharacteristic(MESH_CHARACTERISTIC_UUID);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (characteristic == null) {
                        if (logLevel != LogLevel.NONE) {
                            Log.w(TAG, "Bridge has no mesh characteristic");
                        }
                        // A bridge without the characteristic is dropped; its disconnect callback
                        // then clears the fields.
                        g.disconnect();
                        return;
                    }
                    meshCharacteristic = characteristic;
                    g.setCharacteristicNotification(characteristic, true);
                    // The local notification setting and this descriptor write to the bridge
                    // together turn on notifications; without the descriptor only the local
                    // setting is made.
                    if (characteristic.getDescriptor(CLIENT_CONFIG_UUID) != null) {
                        characteristic.getDescriptor(CLIENT_CONFIG_UUID).setValue(new byte[]{1, 0});
                        g.writeDescriptor(characteristic.getDescriptor(CLIENT_CONFIG_UUID));
                    }
                    // Ready is set right after the descriptor write is requested, without waiting
                    // for it to complete.
                    setChannelReady(true);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is read inside the callback, before the post, so the posted work uses the
            // bytes of this notification.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Notifications arriving after the service is gone are dropped.
                    if (service != null) {
                        service.processMeshNotification(value);
                    }
                }
            });
        }
    };

    private MeshLibraryManager(Context context, MeshChannel channel, LogLevel logLevel) {
        // Application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.channel = channel;
        this.logLevel = logLevel;
    }

    /**
     * Creates the manager once and binds MeshService; startNsd asks the service to look for
     * gateways on the local network too.
     */
    public static void initInstance(Context context, MeshChannel channel, LogLevel logLevel, boolean startNsd) {
        // Later calls do nothing, whatever their arguments, until onDestroy clears the instance.
        if (instance == null) {
            instance = new MeshLibraryManager(context, channel, logLevel);
            Intent intent = new Intent(instance.context, MeshService.class);
            intent.putExtra(MeshService.EXTRA_START_NSD_FLAG, startNsd);
            // Binding is asynchronous; service() throws until onServiceConnected has run.
            instance.context.bindService(intent, instance.connection, Context.BIND_AUTO_CREATE);
        }
    }

    public static MeshLibraryManager getInstance() {
        return instance;
    }

    /**
     * Package-private for the api classes; throws instead of returning null so a call before
     * binding fails at once.
     */
    static MeshService service() {
        if (instance == null || instance.service == null) {
            throw new IllegalStateException("Mesh service not bound.");
        }
        return instance.service;
    }

    /** Number of bridges to keep connected; 0 stops connecting. */
    public void setConnections(int connections) {
        // Read only when a bridge advert arrives; an open link is left as it is.
        this.connections = connections;
    }

    public MeshChannel getChannel() {
        return channel;
    }

    public boolean isServiceAvailable() {
        return service != null;
    }

    public boolean isChannelReady() {
        return channelReady;
    }

    public void setNetworkPassPhrase(String passPhrase) {
        service().setNetworkPassPhrase(passPhrase);
    }

    public void setControllerAddress(int address) {
        service().setControllerAddress(address);
    }

    /** 0 while no Bluetooth bearer is active. */
    public int getControllerAddress() {
        if (service == null || service.getActiveBearer() != MeshService.Bearer.BLUETOOTH) {
            return 0;
        }
        return service.getControllerAddress();
    }

    public void startScanToConnect() {
        BluetoothLeScanner scanner = leScanner();
        // No-op while Bluetooth is off, a scan is running or a bridge is linked.
        if (scanner != null && !scanning && gatt == null) {
            scanning = true;
            scanner.startScan(scanCallback);
        }
    }

    public void stopScan() {
        BluetoothLeScanner scanner = leScanner();
        // Stops only a scan this manager started.
        if (scanner != null && scanning) {
            scanning = false;
            scanner.stopScan(scanCallback);
        }
    }

    private static BluetoothLeScanner leScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when there is no adapter or it is off, so the scan methods then do nothing.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    /** Stops the mesh: the service's engine and the bridge link; then SERVICE_SHUTDOWN. */
    public void shutdown() {
        // Unlike onDestroy, keeps the service bound and the singleton, so scanning can start
        // again.
        stopScan();
        if (service != null) {
            service.shutDown();
        }
        if (gatt != null) {
            // gatt is cleared here directly instead of waiting for the disconnect callback.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        // Posts the not-ready events only if the channel was ready.
        setChannelReady(false);
        postSystem(MeshSystemEvent.SystemEvent.SERVICE_SHUTDOWN);
    }

    /** Unbinds the service and forgets this manager. */
    public void onDestroy() {
        stopScan();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        // Unbinding is paired with the bind in initInstance.
        context.unbindService(connection);
        service = null;
        // Clearing the singleton lets initInstance create and bind a fresh manager.
        instance = null;
    }

    private void setChannelReady(boolean ready) {
        // Repeated calls with the same value post nothing, e.g. dropping a link that never became
        // ready posts no CHANNEL_NOT_READY.
        if (ready == channelReady) {
            return;
        }
        channelReady = ready;
        // Each change posts three events: MeshSystemEvent in two packages through postSystem, then
        // a BLEMeshSystemEvent.
        postSystem(ready ? MeshSystemEvent.SystemEvent.CHANNEL_READY : MeshSystemEvent.SystemEvent.CHANNEL_NOT_READY);
        EventBus.getDefault().post(new BLEMeshSystemEvent(ready
                ? BLEMeshSystemEvent.BLEMeshEvent.CHANNEL_READY : BLEMeshSystemEvent.BLEMeshEvent.CHANNEL_NOT_READY));
    }

    private static void postSystem(MeshSystemEvent.SystemEvent event) {
        EventBus.getDefault().post(new MeshSystemEvent(event));
        // The second enum is looked up by name, so it needs a constant for every SystemEvent
        // posted; valueOf throws IllegalArgumentException otherwise.
        EventBus.getDefault().post(new com.valbelix.lcon.events.MeshSystemEvent(
                com.valbelix.lcon.events.MeshSystemEvent.SystemEvent.valueOf(event.name())));
    }
}
