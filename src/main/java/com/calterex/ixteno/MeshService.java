package com.calterex.ixteno;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.AuthListener;
import com.calterex.internal.mesh.client.api.MeshSecurityApi;
import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh_le.MeshEngine;
import com.calterex.internal.mesh_le.NetworkKeyUtil;
import com.calterex.internal.mesh_le.SensorValueParser;
import com.calterex.internal.mesh_le.ByteCodec;
import com.youview.tinydnssd.DiscoverResolver;
import com.youview.tinydnssd.MDNSDiscover;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>The MeshService is used to provide an interface to a mesh network.</p>
 * <p>The MeshService provides the implementation of the mesh protocol and supports
 * two different bearers for communication.  The bearer can be one of local bluetooth
 * or cloud bearers and can be controlled by the client application using both the MeshService
 * and the {@link MeshBearer}. </p>
 * <p>The client application will need to bind to the service and can then use the provided
 * methods to control the mesh service.  It is the responsibility of the client to supply
 * appropriate {@link MeshBearer} implementations to the service so that the service is
 * able to actually send/receive mesh packets.
 * A successful {@link #bindService(Intent, ServiceConnection, int) bindService()} call will
 * result in a call to {@link ServiceConnection#onServiceConnected(ComponentName, IBinder) onServiceConnected}
 * in the client application.  The client should provide its own application Service class
 * and an implementation of the ServiceConnection interface which will be used for binding.  It
 * is from here that the client application can then use the reference to this Service
 * {@link IBinder} reference to gain access to the methods provided by the MeshService.</p>
 * <p>The service makes use of the {@link #EXTRA_START_NSD_FLAG} so that the client can choose
 * whether Android Network Service Discovery is started on bind.
 * See also {@link #onBind(Intent)}</p>
 */
public class MeshService extends Service {

    // Decodes a sequence of (sensor type, encoded value) pairs.
    private class SensorValueDecoder implements SensorValueParser{
        /**
         * Reads pairs from offset to the end of the array. Throws IllegalArgumentException for a
         * truncated pair or for a type number outside SensorType.
         */
        @Override
        public List<SensorValue> parseSensorValues(byte[] sensorValueData, int offset) {
            final List<SensorValue> sensorValues = new ArrayList<>();
            int index = offset;
            SensorValue sensorValue;

            // The loop runs while at least two bytes remain for a type. A single trailing byte
            // ends the loop without error. An offset at or past the last byte returns an empty
            // list.
            while(index < sensorValueData.length - 1) {
                // The sensor type takes 2 bytes, the encoded value follows it:
                final int valueIndex = index + 2;
                // At least two bytes must follow the 2-byte type. With length 3 and offset 0,
                // valueIndex is 2 and 2 + 1 > 2, so this throws. With length 4 the check passes.
                if (valueIndex + 1 > sensorValueData.length - 1) {
                    throw new IllegalArgumentException("Sensor value data has illegal length.");
                }
                final SensorValue.SensorType[] sensorTypes = SensorValue.SensorType.values();
                final int sensorTypeIndex = ByteCodec.readInt(sensorValueData, index, 2, true);
                // The type number is used as an ordinal of SensorValue.SensorType, so the order of
                // the enum constants is part of the wire format. Reordering or inserting constants
                // changes what every received type number decodes to.
                if (sensorTypeIndex < 0 || sensorTypeIndex >= sensorTypes.length) {
                    throw new IllegalArgumentException("Sensor value data has unknown sensor type.");
                }
                sensorValue = new SensorValue(sensorTypes[sensorTypeIndex]);
                sensorValue.setEncodedValue(ByteCodec.readValue(sensorValueData, valueIndex, sensorValue.getEncodedValueSize(), false));
                sensorValues.add(sensorValue);
                // The step depends on the decoded type: each pair is 2 bytes plus that type's
                // encoded value size, and the next pair starts right after it.
                index = valueIndex + sensorValue.getEncodedValueSize();
            }
            return sensorValues;
        }
    }

    /**
     * This is 2^24, one past the largest 24-bit value.
     */
    final static public long INVALID_MCP_SEQUENCE_NO = 16777216L;

    public static final String EXTRA_START_NSD_FLAG = "StartNSD";

    public enum ServerComponent {
        CNC,
        CONFIG,
        AUTH
    }

    public enum Bearer {
        NONE,
        BLUETOOTH,
        CLOUD
    }

    private final IBinder binder = new LocalBinder();
    private Bearer bearer = Bearer.NONE;
    private MeshEngine meshEngine;
    /**
     * Used for REST authentication unless setApplicationCode replaces it. Setting null makes
     * assertRestParamsSet fail.
     */
    private String applicationCode = "com.calterex.csrmeshdemo2";
    private boolean restAuthenticated;
    private static MeshService instance;

    // Cloud specific attributes:
    private ServerComponent serverComponent;
    private String host;
    private String port;
    private String basePath;
    private String uriScheme;
    private String tenantId;
    private String siteId;
    private String meshId;

    private NsdManager nsdManager = null;
    private NsdManager.ResolveListener resolveListener;
    private NsdManager.DiscoveryListener discoveryListener;
    private final Map<String, DiscoverResolver> discoverResolvers = new ConcurrentHashMap<>();
    private boolean browsing;

    /**
     * Created when the service object is constructed, which for an Android Service is the main
     * thread, so stopBrowsingTask runs there.
     */
    private Handler handler = new Handler();

    public final static int DISCOVERY_TIMEOUT = 3000; // 3 sec

    /**
     * Weak, so the service does not keep the client's handler alive. The client must hold its own
     * reference, or get() returns null.
     */
    private WeakReference<Handler> messageHandlerRef;

    private Runnable stopBrowsingTask = new Runnable() {
        @Override
        public void run() {
            stopBrowsing();
        }
    };

    /**
     * Binder for clients in the same process; getService returns the service object itself.
     */
    public class LocalBinder extends Binder {
        public MeshService getService() {
            return MeshService.this;
        }
    }

    public MeshService() {
    }

    /**
     * <p>onBind is invoked by the client application to request a {@link IBinder} reference
     * to this service however, more importantly the onBind service implementation contains
     * some code to start NSD (network service discovery).
     * See also {@link #EXTRA_START_NSD_FLAG}.</p>
     * @param intent - may include one boolean extra, {@link #EXTRA_START_NSD_FLAG}, with a value
     *               of true or false so as to enable the NSD restart code in onBind to be run or not.
     *               if no such extra-value supplied then we start NSD anyway.
     * @return {@link IBinder} to MeshService
     */
    @Override
    public IBinder onBind(Intent intent) {
        // The engine is created on the first bind only and is reused by later binds until
        // onDestroy.
        if( meshEngine == null ) {
            meshEngine = new MeshEngine(this, new SensorValueDecoder(), new MeshActionUtils());
        }
        // getInstance and the NSD resolve callback use this static reference. It is null before
        // the first bind.
        instance = this;

        // A missing extra defaults to true, so NSD is set up on every bind unless the client
        // passes false.
        if(intent.getBooleanExtra(EXTRA_START_NSD_FLAG, true)) {
            restartNSDManager();
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (DiscoverResolver resolver : discoverResolvers.values()) {
            resolver.stop();
        }
        discoverResolvers.clear();
        // meshEngine is nulled here. onBind builds a new engine if the service is bound again;
        // until then every method using the engine throws NullPointerException.
        meshEngine.shutDown();
        meshEngine = null;
    }

    public void shutDown() {
        switch (bearer) {
            case BLUETOOTH:
                // Only the Bluetooth path shuts the engine down. Resetting to NONE means a later
                // setBluetoothBearerEnabled counts as a change and calls enableBluetoothBearer
                // again. CLOUD and NONE leave everything as it is.
                bearer = Bearer.NONE;
                meshEngine.shutDown();
               break;
            case CLOUD:
                break;
            case NONE:
            default:
                break;
        }
    }

    /**
     * Set a custom handler to receive callbacks from the mesh engine.
     * @param meshMessageHandler A message handler to receive callbacks.
     */
    public void setHandler(Handler meshMessageHandler) {
        if( meshMessageHandler == null ) {
            // Rejected before either the engine or the weak reference is given the handler.
            throw new IllegalArgumentException("meshMessageHandler can't be null.");
        }

        meshEngine.setHandler(meshMessageHandler);
        // Keep a weak reference for the messages the service sends itself.
        messageHandlerRef = new WeakReference<>(meshMessageHandler);
    }

    /**
     * setBearer() is used to set the bearer in the MeshEngine.
     * @param bearer The {@link MeshBearer} to use.
     */
    public void setBearer(MeshBearer bearer) {
        meshEngine.setBearer(bearer);
    }

    /**
     * Process adverts containing proxy or mesh beacons.
     * @param advert   Advertisement data.
     * @param rssi     RSSI of received signal.
     * @return         Type of mesh advert processed or NONE if no mesh advert processed.
     */
    public AdvertType processMeshAdvert(byte[] advert, int rssi)
    {
        return meshEngine.processMeshAdvert(advert, rssi);
    }

    /**
     * Check scan record data and return mesh advert type, if applicable.
     * Note that the data is NOT processed by the mesh engine.
     * @param scanRecord   Data from BLE scan record.
     * @return             Mesh advert type (or NONE if advert is not a mesh advert).
     */
    public AdvertType getMeshAdvertType(byte[] scanRecord) {
        return meshEngine.getMeshAdvertType(scanRecord);
    }

    /**
     * Process BLE notifications received via MeshBearerProxy.
     * @param notification BLE notification data.
     */
    public void processMeshNotification(byte[] notification) {
        meshEngine.processMeshNotification(notification);
    }

    /**
    * Set CSR Mesh devices discovery mode. When discovery mode is enabled all CSR Mesh devices
    * can be discovered.
    *
    * @param enable Set to true to enable discovery mode, false to disable.
    */
    public void setDeviceDiscoveryFilterEnabled(boolean enable) {
        meshEngine.setDeviceDiscoveryFilterEnabled(enable);
    }

    /**
     * Send an associate message to the specified device.
     *
     * Only valid for Bluetooth bearer.
     *
     * @param deviceHash Device hash (31 bits - top bit should be clear).
     * @param authorizationCode For manual authorisation (and nRF applications), the authorisation code
     *   should be passed in to this API in a long value with the most significant byte (bits 56 - 63)
     *   set to 0. When generated from the provided QR code, if the most significant byte of the QR code
     *   is zero, that byte should be ignored, but the rest of the value should be passed in.
     * @param authorizationCodeKnown Whether the authorization code is known.
     * @param deviceId Device id to assign.
     * @return result from the mesh engine.
     */
    public int associateDevice(int deviceHash, long authorizationCode, boolean authorizationCodeKnown, int deviceId)
    {
        // Hash and id are validated before the bearer check, so the validators run under any
        // bearer.
        DeviceRequestHelper.validateDeviceHash(deviceHash);
        DeviceRequestHelper.validateDeviceId(deviceId);

        int response = 0;
        switch (bearer) {
            case BLUETOOTH:
                response = meshEngine.associateDevice(deviceHash, authorizationCode, authorizationCodeKnown, deviceId);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalArgumentException("Only valid for BLUETOOTH bearer.");
        }
        return response;
    }

    public void advertiseForAssociation(String shortName, UUID uuid, boolean useAuthCode,
                                        long authCode) {
        if(shortName == null) {
            throw new IllegalArgumentException("shortName can't be null.");
        }
        if(uuid == null) {
            throw new IllegalArgumentException("uuid can't be null.");
        }

        meshEngine.advertiseForAssociation(shortName, uuid, useAuthCode, authCode);
    }

    public void stopAdvertiseForAssociation() {
        meshEngine.stopAdvertiseForAssociation();
    }

    /**
     * Send a reset message to the specified device.
     *
     * Only valid for Bluetooth bearer.
     *
     * @param deviceId Device id.
     * @param resetKey Reset key.
     */
    public void resetDevice(int deviceId, byte[] resetKey)
    {
        DeviceRequestHelper.validateDeviceId(deviceId);
        switch (bearer) {
            case BLUETOOTH:
                meshEngine.resetDevice(deviceId, resetKey);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalArgumentException("Only valid for BLUETOOTH bearer.");
        }
    }

    /**
     * Set 'attention' mode for an unassociated device
     *
     * Only valid for Bluetooth bearer.
     *
     * @param deviceHash Device hash (31 bits - top bit should be clear).
     * @param attention Set 'attention' mode active on.
     * @param duration Mode active duration.
     */
    public void setAttentionPreAssociation(int deviceHash, boolean attention, int duration){
        DeviceRequestHelper.validateDeviceHash(deviceHash);
        switch (bearer) {
            case BLUETOOTH:
                meshEngine.setAttentionPreAssociation(deviceHash, attention, duration);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
            // An unlisted bearer value does nothing here, while the other bearer switches have no
            // default.
            default:
                break;
        }
    }

    /**
     * Set CSR Mesh network pass phrase.
     * A network key is derived from pass phrase and used to encrypt/decrypt messages.
     * meshId is set by this method!
     *
     * @param passPhrase String used to generate network key
     */
    public void setNetworkPassPhrase(String passPhrase) {
        if( passPhrase == null) {
            throw new IllegalArgumentException("passPhrase can't be null.");
        }
        meshEngine.setNetworkPassPhrase(passPhrase);
        // meshId is read after the passphrase is given to the engine. Until one of the two key
        // setters runs, getMeshId returns null and assertRestParamsSet reports the mesh id as
        // missing.
        meshId = MeshIdGenerator.getMeshId();
    }

    /**
     * Set CSR Mesh network key.
     * A network key is used to encrypt/decrypt messages.
     * meshId is set by this method!
     *
     * @param networkKey CSR Mesh network key.
     */
    public void setNetworkKey(byte[] networkKey) {
        if( networkKey == null) {
            throw new IllegalArgumentException("networkKey can't be null.");
        }
        meshEngine.setNetworkKey(networkKey);
        // Same order as setNetworkPassPhrase: the key goes to the engine first, then meshId is
        // taken.
        meshId = MeshIdGenerator.getMeshId();
    }

    /**
        * Get CSR Mesh network key generated from pass phrase.
        *
        * @param passPhrase   String to use as key for generating network key.
        * @return             Network key.
        */
    public byte[] getNetworkKey(String passPhrase) {
        return meshEngine.getNetworkKey(passPhrase);
   }

    /**
     * Set CSR Mesh network IV.
     *
     * @param networkIv CSR Mesh network IV. This must be an 8 byte array.
     */
    public void setNetworkIv(byte[] networkIv) {
        if( networkIv == null) {
            throw new IllegalArgumentException("networkIv can't be null.");
        }
        if( networkIv.length !=  8) {
            throw new IllegalArgumentException("networkIv must be 8 bytes long.");
        }
        meshEngine.setNetworkIv(networkIv);
    }

    /**
     * Get CSR Mesh network IV.
     *
     * @return current CSR Mesh network IV.
     */
    public byte[] getNetworkIv() {
        return meshEngine.getNetworkIv();
    }

    /**
     * Broadcasts the public network key to devices.
     *
     * @param key key to advertise to devices
     *
     */
    public void broadcastPublicNetworkKey(byte[] key) {
        meshEngine.broadcastPublicNetworkKey(key);
    }

    /**
     * Update network security parameters.
     *
     * This method allows new network security parameters (key and IV) to be provisioned.
     *
     * Only valid for Bluetooth bearer.
     *
     * @param deviceId Device id.
     * @param resetKey Reset key, must not be null.
     * @param networkKey New network key.
     * @param networkIv IV to apply (8 bytes).
     */
    public int updateNetworkSecurity(int deviceId, byte[] resetKey, byte[] networkKey, byte[] networkIv) {

        DeviceRequestHelper.validateDeviceId(deviceId);
        int response = 0;
        switch (bearer) {
            case BLUETOOTH:
                // These argument checks run only for the Bluetooth bearer. With any other bearer
                // the call throws IllegalStateException whatever the arguments.
                if( networkKey == null) {
                    throw new IllegalArgumentException("network key can't be null.");
                }
                if( networkIv == null) {
                    throw new IllegalArgumentException("networkIv can't be null.");
                }
                if( networkIv.length !=  8) {
                    throw new IllegalArgumentException("networkIv must be 8 bytes long.");
                }
                if( resetKey == null) {
                    throw new IllegalArgumentException("Reset key must not be null");
                }

                response = meshEngine.updateNetworkSecurity(deviceId, resetKey, networkKey, networkIv);

                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
        return response;
    }

    public int respondNetworkSecurityStatus(int deviceId, byte[] keyIvRequestSignature, byte[] resetKey,
                                            byte[] networkKey, byte[] iv) {

        DeviceRequestHelper.validateDeviceId(deviceId);
        int response = 0;
        switch (bearer) {
            case BLUETOOTH:
                response = meshEngine.respondNetworkSecurityStatus(deviceId, keyIvRequestSignature, resetKey, networkKey, iv);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalArgumentException("Only valid for BLUETOOTH bearer.");
        }
        return response;
    }

    /**
     * Set default message resend interval.
     *
     * Only valid for Bluetooth bearer.
     *
     * @param milliseconds Message resend interval time in milli-seconds (min = 100, max = 60000).
     */

    public void setResendInterval(long milliseconds) {
        // The range is checked before the bearer, so an out-of-range value throws
        // IllegalArgumentException even when the bearer is not Bluetooth.
        if ((milliseconds < 100) || (milliseconds > 60000)) {
            throw new IllegalArgumentException("Time out value must be between 100 and 60000 ms.");
        }
        switch (bearer) {
            case BLUETOOTH:
                meshEngine.setResendInterval(milliseconds);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
    }

    /**
     * Set the address to be used by the api as the source of messages.
     *
     * Only valid for Bluetooth bearer.
     *
     * @param address Source address (valid range 0x0001 - 0xFFFF).
     */
    public void setControllerAddress(int address) {

        // Check that the address is in range
        if ((address < 0x0001) || (address > 0xFFFF)) {
            // A 16-bit address, with 0 excluded.
            throw new IllegalArgumentException(String.format("Device id out of range. Must be between 0x%4x and 0x%4x.", 0x0001, 0xFFFF));
        }
        switch (bearer) {
            case BLUETOOTH:
                meshEngine.setControllerAddress(address);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
    }

    /**
     * Get the address to be used by the api as the source of messages.
     *
     * Only valid for Bluetooth bearer.
     *
     * @return Controller address.
     */
    public int getControllerAddress() {
        int response = 0;
        switch (bearer) {
            case BLUETOOTH:
                response = meshEngine.getControllerAddress();
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
        return response;
    }

    /**
     * Allows the number of retries used by the api to be controlled
     *
     * @param retries Number of retries (valid range 0 - 100).
     */
    public void setRetryCount(int retries) {
        if ((retries < 0) || (retries > 100)) {
            throw new IllegalArgumentException(String.format("Number of retries must be between %d and %d.", 0, 100));
        }
        switch (bearer) {
            case BLUETOOTH:
                meshEngine.setRetryCount(retries);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
    }

    /**
     * Allows the number of hops used by the api to be controlled
     *
     * @param ttl The time to live value to use for non-directed messages.
     */
    public void setTTL(byte ttl) {
        switch (bearer) {
            case BLUETOOTH:
                // Converts the signed byte to 0..255. For example, (byte)0x80 is -128 and becomes
                // 128, so TTLs above 127 are passed as negative bytes.
                meshEngine.setTTL(ttl & 0xFF);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
    }

    /**
     * Gets the number of hops normally used by the api
     *
     * @return The time to live value used for non-directed messages.
     */
    public int getTTL() {
        int response = 0;
        switch (bearer) {
            case BLUETOOTH:
                response = meshEngine.getTTL();
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
        return response;
    }

    /**
     * Allows a transaction to be cancelled
     */
    public void cancelTransaction(int meshRequestId) {
        switch (bearer) {

            case BLUETOOTH:
                meshEngine.cancelTransaction(meshRequestId);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
    }

    /**
     * Gets the next sequence number to be used by the api
     *
     * @return The next sequence number to be used.
     */
    public long getNextSequenceNo() {
        // The sentinel is returned only if bearer matches no case. Every current Bearer value
        // either reads the engine or throws.
        long response = INVALID_MCP_SEQUENCE_NO;
        switch (bearer) {
            case BLUETOOTH:
                response = meshEngine.getNextSequenceNo();
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
        return response;
    }

    /**
     * Sets the next sequence number to be used by the api
     *
     * @param seq The next sequence number to be used.
     */
    public void setNextSequenceNo(int seq) {
        switch (bearer) {
            case BLUETOOTH:
                // With the int parameter and this check, the accepted range is 1 to 16777215.
                // Zero, negative values and 16777216 itself are rejected.
                if ((seq <= 0) || (seq >= INVALID_MCP_SEQUENCE_NO)) {
                    throw new IllegalStateException("Invalid sequence number set!");
                }
                meshEngine.setNextSequenceNo(seq);
                break;
            case CLOUD:
            case NONE:
                throw new IllegalStateException("Only valid for BLUETOOTH bearer");
        }
    }

    /**
     * Generates a 64 bit hashed value from an uuid.
     * @param uuid UUID of the device to be converted
     * @return 64 bit value representing hashed value of uuid.
     */
    public static long getDeviceHash64FromUuid(UUID uuid) {
        if (uuid == null) {
            throw new IllegalArgumentException("uuid cannot be null.");
        }
        return MeshEngine.getDeviceHash64FromUuid(uuid);
    }

    /**
     * Generates a 31 bit hashed value from an uuid.
     * @param uuid UUID of the device to be converted
     * @return 31 bit value representing hashed value of uuid.
     */
    public static int getDeviceHash31FromUuid(UUID uuid) {
        if (uuid == null) {
            throw new IllegalArgumentException("uuid cannot be null.");
        }
        return MeshEngine.getDeviceHash31FromUuid(uuid);
    }

    /**
     * Converts a device short code (obtained from short code barcode or manually entered short code)
     * to a device hash.
     * @param shortCode short code from acquired devices, eg. obtained from QR code
     * @return device hash for use during acquisition.
     */
    public static int getDeviceHashFromShortCode(String shortCode) {
        if (shortCode == null) {
            throw new IllegalArgumentException("shortCode cannot be null.");
        }
        return MeshEngine.getDeviceHashFromShortCode(shortCode);
    }

    /**
     * Gets the authorization code from a short code.
     * @param shortCode short code from acquired devices
     * @return authorization code
     */
    public static long getAuthorizationCode(String shortCode) {
        if (shortCode == null) {
            throw new IllegalArgumentException("shortCode cannot be null.");
        }
        return MeshEngine.getAuthorizationCode(shortCode);
    }

    /**
     * Switches to the REST bearer. The tenantId and siteId are stored if not null.
     *
     * @param tenantId CSR tenant account id of the account to use.
     * @param siteId The SiteId identifying a site owned by the Tenant.
     */
    public void setRestBearerEnabled(String tenantId, String siteId) {
        if(tenantId != null)
            this.tenantId = tenantId;
        if(siteId != null)
            this.siteId = siteId;
        switchBearer(Bearer.CLOUD);
        // Requires setHandler to have been called first, and the client must still hold the
        // handler, because only a weak reference is kept. A null tenantId or siteId above keeps
        // the previous value.
        Message.obtain(messageHandlerRef.get(), 7).sendToTarget();
    }

    public void setBluetoothBearerEnabled(MeshBearer bearer) {
        if(bearer == null) {
            throw new IllegalArgumentException("Null bearer specified.");
        }
        // The bearer is handed to the engine before switchBearer runs enableBluetoothBearer.
        setBearer(bearer);
        switchBearer(Bearer.BLUETOOTH);
    }

    private void switchBearer(Bearer bearer) {
        // Enable calls happen only on a real change, so repeating the current bearer does nothing.
        // Switching to NONE calls neither enable method.
        if( bearer != this.bearer) {
            this.bearer = bearer;
            if(this.bearer ==       Bearer.BLUETOOTH) {
                meshEngine.enableBluetoothBearer();
            } else if(this.bearer   == Bearer.CLOUD) {
                meshEngine.enableCloudBearer();
            }
        }
    }

    /**
     * Configures the CSR Mesh gateway.
     *
     * @param serverComponent - CNC, CONFIG, AUTH
     * @param host - gateway host
     * @param port - gateway port
     * @param basePath - gateway base path
     * @param uriScheme - uri scheme
     */
    public void setRestParams(ServerComponent serverComponent, String host, String port, String basePath,
                              String uriScheme) {
        this.serverComponent = serverComponent;
        this.host = host;
        this.port = port;
        this.basePath = basePath;
        this.uriScheme = uriScheme;
        // This maps this class's ServerComponent to Config.ServerComponent by ordinal, so both
        // enums must list their constants in the same order. A null serverComponent throws
        // NullPointerException here, after the fields above have already been assigned.
        Config.setServerInfo(Config.ServerComponent.values()[this.serverComponent.ordinal()], this.uriScheme, this.host, this.port, this.basePath );
    }

    public void setRestChannel(Config.Channel restChannel) {
        Config.setChannel(restChannel);
    }

    public void authenticateRest(String uuid, byte[] dhmKey, AuthListener listener) {

        // Authentication is skipped while restAuthenticated is true. That flag is updated only by
        // isRestAuthenticated, so call that method to refresh it.
        if(!restAuthenticated) {
            try {
                byte[] networkKey = NetworkKeyUtil.getKey("NETKEY");
                Log.d("MeshService", "AUTHENTICATE REST --> Appcode:" + getApplicationCode()+ " - uuid:" + uuid + " - meshId:" + getMeshId() + " - networkKey:" + networkKey+ " - dhmKey:" + dhmKey);
                MeshSecurityApi.getInstance().startAuthentication(getApplicationCode(), uuid, getMeshId(), networkKey, dhmKey, listener);
            } catch (ApiException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAuthenticationFailure(e.getCode(), e.getMessage());
                }
            }
        }
    }

    public boolean isRestAuthenticated() {
        // Refreshes the cached flag that authenticateRest checks.
        restAuthenticated =
                MeshSecurityApi.getInstance().getAuthenticationState() ==
                        MeshSecurityApi.AuthenticationState.AUTHENTICATED;
        return restAuthenticated;
    }

    /**
     * Checks only the five gateway settings; isRestConfigured turns the exception into false.
     */
    private void checkGatewaySettings() throws IllegalStateException {

        String errorMissingParams = "";
        if (this.serverComponent == null)
            errorMissingParams += "|ServerComponent|";
        if (this.host == null)
            errorMissingParams += "|host|";
        if (this.port == null)
            errorMissingParams += "|port|";
        if (this.basePath == null)
            errorMissingParams += "|base path|";
        if (this.uriScheme == null)
            errorMissingParams += "|uri scheme|";

        if (errorMissingParams.length() > 0)
            throw new IllegalStateException("Gateway settings not configured: " + errorMissingParams);
    }

    /**
     * Requires the five gateway settings plus tenantId and siteId. Unlike assertRestParamsSet, it
     * does not check meshId or applicationCode.
     */
    public boolean isRestConfigured() {
        try {
            checkGatewaySettings();
        } catch (IllegalStateException e) {
            return false;
        }
        if(tenantId != null && siteId != null)
            return true;
        else
            return false;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public Bearer getActiveBearer() {
        return bearer;
    }

    public ServerComponent getServerComponent() {
        return serverComponent;
    }

    public String getUriScheme() {
        return uriScheme;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    /**
     * Throws NullPointerException before setHandler has been called, and returns null once the
     * client's handler has been collected.
     */
    Handler getMessageHandler() {
        return messageHandlerRef.get();
    }

    /**
     * Returns the most recently bound instance, or null before any bind.
     */
    static MeshService getInstance(){
        return instance;
    }

    /**
     * Covers the gateway settings, tenant, site, mesh id and application code. Missing names are
     * joined, so an unset host and port give "|host||port|". This throws IllegalArgumentException,
     * while checkGatewaySettings throws IllegalStateException.
     */
    void assertRestParamsSet() {

        String errorMissingParams = "";
        if(serverComponent == null)
            errorMissingParams += "|ServerComponent|";
        if(host == null)
            errorMissingParams += "|host|";
        if(port == null)
            errorMissingParams += "|port|";
        if(basePath == null)
            errorMissingParams += "|base path|";
        if(uriScheme == null)
            errorMissingParams += "|uri scheme|";
        if(tenantId == null)
            errorMissingParams += "|tenant id|";
        if(siteId == null)
            errorMissingParams += "|site id|";
        if(meshId == null)
            errorMissingParams += "|mesh id (generated from network key)|";
        if(applicationCode == null)
            errorMissingParams += "|application code|";

        if(errorMissingParams.length() > 0)
            throw new IllegalArgumentException(
                    "REST parameters ("+ errorMissingParams +
                            ") not set correctly. Have you called to setRestParams method? ");
    }

    /**
     * Starts Network Service Discovery and stops it again after {@link #DISCOVERY_TIMEOUT} ms.
     * Uses {@link NsdManager#discoverServices(String, int, android.net.nsd.NsdManager.DiscoveryListener)}
     */
    public void startBrowsing() {
        // The flag stops discoverServices from being called twice with the same listener, which
        // NsdManager rejects. It also makes the delayed stop a no-op after a manual stopBrowsing.
        if (!browsing) {
            Log.d("MeshService", "NSD startBrowsing");
            browsing = true;
            nsdManager.discoverServices("_csrmeshgw._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
            // Discovery ends DISCOVERY_TIMEOUT ms later through stopBrowsingTask, on the thread
            // that owns handler.
            handler.postDelayed(stopBrowsingTask, DISCOVERY_TIMEOUT);
        }
    }

    /**
     * Stops discovering services (browsing) using NsdManager.
     * Uses {@link NsdManager#stopServiceDiscovery(android.net.nsd.NsdManager.DiscoveryListener)}
     */
    public void stopBrowsing() {
        if (browsing) {
            Log.d("MeshService", "NSD stopBrowsing");
            browsing = false;
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
    }

    /**
     * Creates the NsdManager and both listeners but does not start discovery. startBrowsing must
     * come after this, since nsdManager is null until then.
     */
    public void restartNSDManager() {
        Log.d("MeshService", "Restarting NSD Manager");

        // Listeners are replaced only while not browsing. stopServiceDiscovery must be given the
        // same DiscoveryListener instance that started discovery, so swapping it mid-browse would
        // leave the running discovery out of reach of stopBrowsing.
        if(!browsing) {
            nsdManager = (NsdManager) getApplicationContext().getSystemService(Context.NSD_SERVICE);

            resolveListener = new NsdManager.ResolveListener() {
                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    Log.d("MeshService", "NSD Resolve Succeeded. " + serviceInfo);

                    // Now check the TXT records
                    final NsdServiceInfo info = serviceInfo;

                    // The static instance set in onBind supplies the context. The TXT lookup
                    // covers the whole service type, not only the service just resolved.
                    DiscoverResolver previous = discoverResolvers.remove(info.getServiceName());
                    if (previous != null) {
                        previous.stop();
                    }
                    DiscoverResolver discoverResolver = new DiscoverResolver(MeshService.instance.getApplicationContext(), "_csrmeshgw._tcp.", new DiscoverResolver.Listener() {
                        @Override
                        public void onServicesChanged(Map<String, MDNSDiscover.Result> services) {
                            Log.d("MeshService", "NSD TXT Records Resolve Succeeded:");

                            for (MDNSDiscover.Result result : services.values()) {
                                String uuid = (String) result.txt.dict.get("gw_uuid");
                                String basePath = (String) result.txt.dict.get("cgi_base_path");
                                String uriScheme = (String) result.txt.dict.get("cgi_uri_scheme");
                                String fqname = result.srv.fqdn;
                                if (!fqname.startsWith(info.getServiceName() + ".")) {
                                    continue;
                                }

                                Log.d("MeshService", fqname + " uuid:" + uuid + " -> " + uuid);
                                Log.d("MeshService", fqname + " basePath:" + basePath + " -> " + basePath);
                                Log.d("MeshService", fqname + " uriSchema:" + uriScheme+ " -> " + uriScheme);

                                Bundle b = new Bundle();
                                // Name, host and port come from the resolved NsdServiceInfo, not
                                // from the TXT result. Only the TXT result of the resolved
                                // service is used, so address and TXT values belong together.
                                b.putString("GWNAME", info.getServiceName());
                                // InetAddress.toString() gives "hostname/address", and the
                                // hostname part is empty when none is known.
                                b.putString("GWHOST", info.getHost().toString());
                                b.putString("GWPORT", String.valueOf(info.getPort()));
                                b.putString("GWUUID", uuid);
                                b.putString("GWBPATH", basePath);
                                b.putString("GWURISCHEME", uriScheme);

                                // One message with what 510 is sent per TXT result to the handler
                                // from setHandler. setHandler must have been called, and the
                                // client must still hold that handler.
                                Message msg = Message.obtain(messageHandlerRef.get(), 510);
                                msg.setData(b);
                                msg.sendToTarget();
                            }
                        }
                    });
                    discoverResolvers.put(info.getServiceName(), discoverResolver);
                    discoverResolver.start();
                }

                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    Log.e("MeshService", "Resolve failed " + errorCode);
                    Log.e("MeshService", "service = " + serviceInfo);
                }
            };

            discoveryListener = new NsdManager.DiscoveryListener() {

                @Override
                public void onDiscoveryStarted(String regType) {
                    Log.d("MeshService", "Service discovery started");
                }

                @Override
                public void onServiceFound(NsdServiceInfo service) {
                    Log.d("MeshService", "Service found: " + service);
                    // Every found service gets its own listener, which forwards to resolveListener.
                    nsdManager.resolveService(service, new NsdManager.ResolveListener() {
                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            resolveListener.onServiceResolved(serviceInfo);
                        }

                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                            resolveListener.onResolveFailed(serviceInfo, errorCode);
                        }
                    });
                }

                @Override
                public void onServiceLost(NsdServiceInfo service) {
                    Log.e("MeshService", "Service lost: " + service);
                }

                @Override
                public void onDiscoveryStopped(String serviceType) {
                    Log.d("MeshService", "Discovery stopped: " + serviceType);
                }

                @Override
                public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                    Log.e("MeshService", "Discovery failed: Error code: " + errorCode);
                    handler.removeCallbacks(stopBrowsingTask);
                    browsing = false;
                }

                @Override
                public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                    Log.e("MeshService", "Discovery failed: Error code: " + errorCode);
                }
            };
        }
    }
}
