// Stand-in for the mesh protocol engine (outside code; its crypto and radio can't be had here).
// It keeps MeshService's contract: network key and mesh id, controller address, sequence
// numbers, request ids with resends and TIMEOUT, discovery, association, and a reply on the
// client's Handler for every model call. Packets go out through the MeshBearer; what a bearer
// accepts reaches MeshBridge, the stand-in bridge with its simulated devices, which answers.
package com.calterex.internal.mesh_le;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calterex.ixteno.AdvertType;
import com.calterex.ixteno.MeshActionUtils;
import com.calterex.ixteno.MeshBearer;
import com.calterex.ixteno.SensorValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MeshEngine {

    // Handler codes of the engine's own messages (model replies use the model APIs' codes).
    public static final int DEVICE_UUID = 100;
    public static final int DEVICE_APPEARANCE = 101;
    public static final int DEVICE_ASSOCIATED = 102;
    public static final int ASSOCIATION_PROGRESS = 103;
    public static final int TIMEOUT = 104;
    public static final int DATA_RECEIVE_BLOCK = 214;

    /** 16-bit service UUID that bridges put in their adverts. */
    public static final int BRIDGE_SERVICE_UUID = 0xFEF1;

    static MeshEngine instance;

    final SensorValueParser sensorParser;
    final MeshActionUtils actionUtils;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> pending = new HashMap<>();
    private Handler handler;
    private MeshBearer bearer;
    private boolean bluetooth;
    private byte[] networkIv = new byte[8];
    private int controllerAddress = 0x8000;
    private int ttl = 50;
    private int retryCount = 3;
    private long resendInterval = 1000;
    private long sequenceNo = 1;
    private int nextRequestId = 1;
    private boolean discovery;

    public MeshEngine(Context context, SensorValueParser sensorParser, MeshActionUtils actionUtils) {
        this.sensorParser = sensorParser;
        this.actionUtils = actionUtils;
        instance = this;
    }

    static MeshEngine get() {
        if (instance == null || !instance.bluetooth) {
            throw new IllegalStateException("Bluetooth bearer not enabled.");
        }
        return instance;
    }

    public void setHandler(Handler handler) { this.handler = handler; }
    public void setBearer(MeshBearer bearer) { this.bearer = bearer; }
    public void enableBluetoothBearer() { bluetooth = true; }
    public void enableCloudBearer() { bluetooth = false; }

    public void shutDown() {
        bluetooth = false;
        discovery = false;
        for (Runnable r : pending.values()) {
            timer.removeCallbacks(r);
        }
        pending.clear();
    }

    // ---- adverts and notifications ----

    public AdvertType getMeshAdvertType(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int len = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            if ((type == 0x02 || type == 0x03) && len >= 3 && i + 3 < scanRecord.length
                    && ByteCodec.readInt(scanRecord, i + 2, 2, true) == BRIDGE_SERVICE_UUID) {
                return AdvertType.BRIDGE;
            }
            if (type == 0x16 && len >= 3 && i + 3 < scanRecord.length
                    && ByteCodec.readInt(scanRecord, i + 2, 2, true) == BRIDGE_SERVICE_UUID) {
                return AdvertType.MESH;
            }
            i += len + 1;
        }
        return AdvertType.NONE;
    }

    public AdvertType processMeshAdvert(byte[] advert, int rssi) {
        return getMeshAdvertType(advert);
    }

    /** A notification from the bridge: [source id 2][data...], a data block of that device. */
    public void processMeshNotification(byte[] notification) {
        if (notification.length < 2) {
            return;
        }
        Bundle b = new Bundle();
        b.putInt("DeviceIdSrc", ByteCodec.readInt(notification, 0, 2, true));
        b.putByteArray("DatagramOctets", ByteCodec.readValue(notification, 2, notification.length - 2, false));
        post(DATA_RECEIVE_BLOCK, b);
    }

    // ---- discovery and association ----

    public void setDeviceDiscoveryFilterEnabled(boolean enable) {
        discovery = enable;
        if (enable) {
            send(0, MeshBridge.OP_MASP_DISCOVER, -1, new int[0], null);
        }
    }

    public int associateDevice(int hash31, long authCode, boolean authKnown, int deviceId) {
        return send(0, MeshBridge.OP_ASSOCIATE, DEVICE_ASSOCIATED,
                new int[]{hash31, (int) authCode, (int) (authCode >>> 32), authKnown ? 1 : 0, deviceId}, null);
    }

    public void advertiseForAssociation(String shortName, UUID uuid, boolean useAuth, long authCode) { }
    public void stopAdvertiseForAssociation() { }

    public void setAttentionPreAssociation(int hash, boolean attention, int duration) {
        send(0, MeshBridge.OP_ATTENTION_PRE, -1, new int[]{hash, attention ? 1 : 0, duration}, null);
    }

    public void resetDevice(int deviceId, byte[] resetKey) {
        send(deviceId, MeshBridge.OP_RESET_KEY, -1, new int[0], resetKey);
    }

    // ---- security ----

    public void setNetworkPassPhrase(String passPhrase) { setNetworkKey(getNetworkKey(passPhrase)); }
    public void setNetworkKey(byte[] key) { NetworkKeyUtil.setKey("NETKEY", key); }

    public byte[] getNetworkKey(String passPhrase) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8));
            return ByteCodec.readValue(digest, 0, 16, false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setNetworkIv(byte[] iv) { networkIv = iv.clone(); }
    public byte[] getNetworkIv() { return networkIv.clone(); }
    public void broadcastPublicNetworkKey(byte[] key) { }

    public int updateNetworkSecurity(int deviceId, byte[] resetKey, byte[] netKey, byte[] iv) {
        byte[] tail = new byte[resetKey.length + netKey.length];
        System.arraycopy(resetKey, 0, tail, 0, resetKey.length);
        System.arraycopy(netKey, 0, tail, resetKey.length, netKey.length);
        return send(deviceId, MeshBridge.OP_UPDATE_KEY, -1, new int[]{resetKey.length}, tail);
    }

    public int respondNetworkSecurityStatus(int deviceId, byte[] sig, byte[] resetKey, byte[] netKey, byte[] iv) {
        return updateNetworkSecurity(deviceId, resetKey, netKey, iv);
    }

    // ---- stack settings ----

    public void setResendInterval(long ms) { resendInterval = ms; }
    public void setControllerAddress(int address) { controllerAddress = address; }
    public int getControllerAddress() { return controllerAddress; }
    public void setRetryCount(int retries) { retryCount = retries; }
    public void setTTL(int ttl) { this.ttl = ttl; }
    public int getTTL() { return ttl; }
    public long getNextSequenceNo() { return sequenceNo; }
    public void setNextSequenceNo(int seq) { sequenceNo = seq; }

    public void cancelTransaction(int meshRequestId) {
        Runnable r = pending.remove(meshRequestId);
        if (r != null) {
            timer.removeCallbacks(r);
        }
    }

    // ---- hashes ----

    public static long getDeviceHash64FromUuid(UUID uuid) {
        byte[] raw = new byte[16];
        ByteCodec.writeLong(uuid.getMostSignificantBits(), raw, 0, 8, false);
        ByteCodec.writeLong(uuid.getLeastSignificantBits(), raw, 8, 8, false);
        return hash64(raw);
    }

    public static int getDeviceHash31FromUuid(UUID uuid) {
        return (int) (getDeviceHash64FromUuid(uuid) & 0x7FFFFFFF);
    }

    public static int getDeviceHashFromShortCode(String shortCode) {
        return (int) (hash64(shortCode.getBytes(StandardCharsets.UTF_8)) & 0x7FFFFFFF);
    }

    public static long getAuthorizationCode(String shortCode) {
        return hash64(("auth:" + shortCode).getBytes(StandardCharsets.UTF_8)) & 0x00FFFFFFFFFFFFFFL;
    }

    static long hash64(byte[] data) {
        try {
            return ByteCodec.toLong(MessageDigest.getInstance("SHA-256").digest(data), 0, 8, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- requests ----

    /**
     * Sends a request to dest through the bearer and returns its id. When expectedWhat is not
     * -1 the request is resent every resend interval, retry count times, until a reply with that
     * code comes back; then TIMEOUT is posted.
     */
    int send(final int dest, int op, final int expectedWhat, int[] params, byte[] tail) {
        final int requestId = nextRequestId;
        nextRequestId = nextRequestId == 0xFFFF ? 1 : nextRequestId + 1;
        final byte[] packet = MeshBridge.packet(sequenceNo, controllerAddress, dest, ttl, requestId, op, params, tail,
                NetworkKeyUtil.getKey("NETKEY"));
        sequenceNo = (sequenceNo + 1) & 0xFFFFFF;
        transmit(packet);
        if (expectedWhat != -1) {
            Runnable resend = new Runnable() {
                int left = retryCount;

                @Override
                public void run() {
                    if (!pending.containsKey(requestId)) {
                        return;
                    }
                    if (left-- > 0) {
                        transmit(packet);
                        timer.postDelayed(this, resendInterval);
                    } else {
                        pending.remove(requestId);
                        Bundle b = new Bundle();
                        b.putInt("_EXPECTEDMESSAGE", expectedWhat);
                        b.putInt("DeviceIdSrc", dest);
                        b.putInt("MESHREQUESTID", requestId);
                        post(TIMEOUT, b);
                    }
                }
            };
            pending.put(requestId, resend);
            timer.postDelayed(resend, resendInterval);
        }
        return requestId;
    }

    /** Used by the model senders: a request to dest on the Bluetooth engine. */
    static int request(int dest, int op, int expectedWhat, byte[] tail, int... params) {
        return get().send(dest, op, expectedWhat, params, tail);
    }

    private void transmit(byte[] packet) {
        if (bluetooth && bearer != null && bearer.sendData(packet)) {
            MeshBridge.get().onPacket(packet);
        }
    }

    /** A decoded reply from the bridge: ends the request's resends and goes to the client. */
    void onReply(int requestId, List<MeshBridge.Reply> replies) {
        cancelTransaction(requestId);
        for (MeshBridge.Reply reply : replies) {
            if ((reply.what == DEVICE_UUID || reply.what == DEVICE_APPEARANCE) && !discovery) {
                continue;
            }
            byte[] sensorData = reply.data.getByteArray("SensorData");
            if (sensorData != null) {
                reply.data.remove("SensorData");
                List<SensorValue> values = sensorParser.parseSensorValues(sensorData, 0);
                reply.data.putParcelable("Value", values.get(0));
                reply.data.putParcelable("Value2", values.size() > 1 ? values.get(1) : null);
            }
            if (reply.what != DEVICE_UUID && reply.what != DEVICE_APPEARANCE && reply.what != ASSOCIATION_PROGRESS) {
                reply.data.putInt("MESHREQUESTID", requestId);
            }
            post(reply.what, reply.data);
        }
    }

    private void post(int what, Bundle data) {
        if (handler != null) {
            Message m = handler.obtainMessage(what);
            m.setData(data);
            m.sendToTarget();
        }
    }

    void postDelayed(Runnable r, long ms) {
        timer.postDelayed(r, ms);
    }
}
