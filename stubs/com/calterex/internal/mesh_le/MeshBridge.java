// Stand-in for the BLE bridge and the mesh devices behind it (outside hardware). It reads each
// packet the engine got through the MeshBearer and answers from the request and the state of its
// simulated devices (a switch, a fan and a batten, kept in memory), through MeshEngine.onReply.
// Packets: [seq 3][src 2][dst 2][ttl 1][request id 2][op 1][n 1][n ints of 4][tail][mic 4],
// low byte first; the mic is the first 4 bytes of HMAC-SHA256(network key, the rest).
package com.calterex.internal.mesh_le;

import android.os.Bundle;
import android.os.ParcelUuid;

import com.calterex.ixteno.SensorValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class MeshBridge {

    static final int OP_MASP_DISCOVER = 1, OP_ASSOCIATE = 2, OP_ATTENTION_PRE = 3, OP_RESET_KEY = 4,
            OP_UPDATE_KEY = 5, OP_CFG_DISCOVER = 6, OP_CFG_INFO = 7, OP_CFG_RESET = 8, OP_CFG_SET_ID = 9,
            OP_DATA = 10, OP_GROUP_NUM = 11, OP_TIME_BROADCAST = 12, OP_SENSOR_GET_VALUE = 13,
            OP_SENSOR_SET_VALUE = 14, OP_SENSOR_GET_TYPES = 15, OP_ACTUATOR_SET = 16, OP_ACTUATOR_GET = 17,
            OP_ACTUATOR_TYPES = 18, OP_ACTION_SET = 19, OP_ACTION_GET = 20, OP_ACTION_STATUS = 21,
            OP_ACTION_DELETE = 22, OP_BEACON_SET_PAYLOAD = 23, OP_BEACON_GET_PAYLOAD = 24, OP_WATCHDOG_MESSAGE = 25,
            OP_TRACKER_FIND = 26;

    // Ops that store their ints under the "in" keys and answer with the "out" keys of the state;
    // "b:" answers as a byte, "z:" as a boolean. Ops without a code get no answer.
    private static final String[] LIGHT = {"Power", "Level", "Red", "Green", "Blue", "ColorTemperature", "Supports"};
    private static final String[] CFG_PARAMS = {"TxInterval", "TxDuration", "RxDutyCycle", "TxPower", "TTL"};
    private static final String[] MSG_PARAMS = {"TxQueueSize", "TxRelayRepeatCount", "TxDeviceRepeatCount"};
    private static final String[] ASSET = {"AssetInterval", "AssetSideEffects", "AssetToDestinationId", "AssetTxPower",
            "AssetNumAnnounces", "AssetAnnounceInterval"};
    private static final String[] BEACON = {"b:BeaconType", "b:BeaconInterval", "BeaconMeshInterval", "b:BeaconMeshTime",
            "b:BeaconTxPower"};
    private static final String[] TUNING = {"NumeratorHighTrafficNeighRatio", "NumeratorNormalTrafficNeighRatio",
            "DenominatorTrafficNeighRatio", "NormalGoalValue", "HighGoalValue", "DutyCycleCurrentlyAssociated"};
    static final int OP_GENERIC = 100;
    private static final Object[][] GENERIC = {
            {227, new String[0], CFG_PARAMS},                                               // 100 config get parameters
            {227, CFG_PARAMS, CFG_PARAMS},                                                  // 101 config set parameters
            {255, new String[0], MSG_PARAMS},                                               // 102 get message parameters
            {255, MSG_PARAMS, MSG_PARAMS},                                                  // 103 set message parameters
            {207, new String[]{"Red", "Green", "Blue", "Level", "ColorDuration"}, LIGHT},   // 104 light set rgb
            {207, new String[0], LIGHT},                                                    // 105 light get state
            {207, new String[]{"ColorTemperature", "TempDuration"}, LIGHT},                 // 106 light set temperature
            {207, new String[]{"Level"}, LIGHT},                                            // 107 light set level
            {207, new String[]{"Power", "Level", "LevelDuration", "Sustain", "Decay"}, LIGHT}, // 108 set power level
            {231, new String[]{"White", "WhiteDuration"}, new String[]{"White"}},           // 109 light set white
            {231, new String[0], new String[]{"White"}},                                    // 110 light get white
            {211, new String[]{"z:AttractAttention", "AttentionDuration"}, new String[]{"z:AttractAttention"}}, // 111
            {222, new String[0], new String[]{"b:BatteryLevel", "b:BatteryState"}},        // 112 battery get state
            {248, new String[0], ASSET},                                                    // 113 asset get state
            {248, ASSET, ASSET},                                                            // 114 asset set state
            {232, new String[0], new String[]{"TimeInterval"}},                             // 115 time get state
            {232, new String[]{"TimeInterval"}, new String[]{"TimeInterval"}},              // 116 time set state
            {219, new String[]{"Type"}, new String[]{"Type", "RepeatInterval"}},            // 117 sensor get state
            {219, new String[]{"Type", "RepeatInterval"}, new String[]{"Type", "RepeatInterval"}}, // 118 set state
            {239, new String[]{"b:BeaconType"}, concat(BEACON, "b:BeaconBatteryLevel", "BeaconPayloadId")}, // 119
            {239, BEACON, concat(BEACON, "b:BeaconBatteryLevel", "BeaconPayloadId")},     // 120 beacon set status
            {242, new String[0], new String[]{"BeaconType", "b:BeaconBatteryLevel", "BeaconTypeTime"}}, // 121 types
            {null, new String[]{"Zone0RssiThreshold", "Zone1RssiThreshold", "Zone2RssiThreshold",
                    "CacheDeleteInterval", "DelayOffset", "DelayFactor", "ReportDest"}, new String[0]}, // 122 proximity
            {null, new String[0], new String[0]},                                           // 123 tracker clear cache
            {233, new String[]{"PART"}, new String[]{"PART", "NEIGHBOUR1_ID", "NEIGHBOUR1_RSSI", "NEIGHBOUR1_RATE",
                    "NEIGHBOUR2_ID", "NEIGHBOUR2_RSSI", "NEIGHBOUR2_RATE"}},               // 124 tuning get stats
            {238, TUNING, TUNING},                                                          // 125 tuning set config
            {261, new String[]{"WatchdogInterval", "WatchdogActiveAfterTime"},
                    new String[]{"WatchdogInterval", "WatchdogActiveAfterTime"}},          // 126 watchdog interval
    };

    static final class Reply {
        final int what;
        final Bundle data;

        Reply(int what, Bundle data) {
            this.what = what;
            this.data = data;
        }
    }

    /** A simulated mesh device. */
    public static final class Device {
        public final UUID uuid;
        public final String shortName;
        final int appearance;
        final long modelLow;
        public int deviceId;
        byte[] netKey;
        byte[] resetKey;
        final Map<String, Integer> state = new HashMap<>();
        final Map<Integer, byte[]> values = new HashMap<>();
        final Map<Integer, byte[]> actions = new HashMap<>();
        public byte[] lastData;
        public long time;

        Device(String uuid, String shortName, int appearance, long modelLow) {
            this.uuid = UUID.fromString(uuid);
            this.shortName = shortName;
            this.appearance = appearance;
            this.modelLow = modelLow;
            state.put("BatteryLevel", 100);
            state.put("ColorTemperature", 4000);
            state.put("TTL", 50);
        }

        int hash31() {
            return MeshEngine.getDeviceHash31FromUuid(uuid);
        }
    }

    private static MeshBridge instance;
    public final List<Device> devices = new ArrayList<>();
    private final Random random = new Random();

    private MeshBridge() {
        devices.add(new Device("6f1c2a10-0001-4c7e-9a41-5a17c0de0001", "Switch", 0x1001, 0x0C0002L));
        devices.add(new Device("6f1c2a10-0002-4c7e-9a41-5a17c0de0002", "Fan", 0x1002, 0x0C0002L));
        devices.add(new Device("6f1c2a10-0003-4c7e-9a41-5a17c0de0003", "Batten", 0x1003, 0x1C0002L));
    }

    public static synchronized MeshBridge get() {
        if (instance == null) {
            instance = new MeshBridge();
        }
        return instance;
    }

    /** Drops every association and state (a fresh set of devices). */
    public static synchronized void reset() {
        instance = new MeshBridge();
    }

    /** The bridge's advertising data: flags and its 16-bit service UUID. */
    public static byte[] advert() {
        return new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) MeshEngine.BRIDGE_SERVICE_UUID, (byte) (MeshEngine.BRIDGE_SERVICE_UUID >> 8)};
    }

    public Device deviceById(int id) {
        for (Device d : devices) {
            if (d.deviceId == id && id != 0) {
                return d;
            }
        }
        return null;
    }

    static String[] concat(String[] a, String... b) {
        String[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static byte[] packet(long seq, int src, int dst, int ttl, int requestId, int op, int[] params, byte[] tail, byte[] key) {
        int tailLength = tail == null ? 0 : tail.length;
        byte[] p = new byte[12 + 4 * params.length + tailLength + 4];
        ByteCodec.writeLong(seq, p, 0, 3, true);
        ByteCodec.encodeInt(src, p, 3, 2, true);
        ByteCodec.encodeInt(dst, p, 5, 2, true);
        p[7] = (byte) ttl;
        ByteCodec.encodeInt(requestId, p, 8, 2, true);
        p[10] = (byte) op;
        p[11] = (byte) params.length;
        for (int i = 0; i < params.length; i++) {
            ByteCodec.encodeInt(params[i], p, 12 + 4 * i, 4, true);
        }
        if (tail != null) {
            System.arraycopy(tail, 0, p, 12 + 4 * params.length, tailLength);
        }
        System.arraycopy(mic(p, p.length - 4, key), 0, p, p.length - 4, 4);
        return p;
    }

    private static byte[] mic(byte[] p, int length, byte[] key) {
        try {
            return SignatureHelper.createSignature(Arrays.copyOf(p, length), key == null ? new byte[16] : key, 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A packet reached the bridge: the devices it is for answer a little later. */
    void onPacket(byte[] p) {
        final int requestId = ByteCodec.readInt(p, 8, 2, true);
        final List<Reply> replies = new ArrayList<>();
        int dst = ByteCodec.readInt(p, 5, 2, true);
        int op = p[10] & 0xFF;
        int n = p[11] & 0xFF;
        int[] in = new int[n];
        for (int i = 0; i < n; i++) {
            in[i] = ByteCodec.readInt(p, 12 + 4 * i, 4, true);
        }
        byte[] tail = Arrays.copyOfRange(p, 12 + 4 * n, p.length - 4);
        byte[] mic = Arrays.copyOfRange(p, p.length - 4, p.length);
        for (Device d : new ArrayList<>(devices)) {
            boolean masp = op == OP_MASP_DISCOVER || op == OP_ASSOCIATE || op == OP_ATTENTION_PRE;
            if (masp ? d.deviceId != 0 : (d.deviceId == 0 || (dst != 0 && dst != d.deviceId)
                    || !Arrays.equals(mic, mic(p, p.length - 4, d.netKey)))) {
                continue;
            }
            Bundle b = new Bundle();
            Integer what = handle(d, op, in, tail, b, replies);
            if (what != null) {
                b.putInt("DeviceIdSrc", d.deviceId);
                replies.add(new Reply(what, b));
            }
        }
        if (!replies.isEmpty()) {
            MeshEngine.instance.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MeshEngine.instance.onReply(requestId, replies);
                }
            }, 30);
        }
    }

    /** Runs op on device d; returns the reply code (with data in b) or null for no reply. */
    private Integer handle(Device d, int op, int[] in, byte[] tail, Bundle b, List<Reply> replies) {
        MeshEngine engine = MeshEngine.instance;
        switch (op) {
            case OP_MASP_DISCOVER: {
                Bundle uuid = new Bundle();
                uuid.putParcelable("UUID", new ParcelUuid(d.uuid));
                uuid.putInt("UUIDHASH31", d.hash31());
                uuid.putInt("RSSI", -50 - 10 * devices.indexOf(d));
                uuid.putInt("TTL", engine.getTTL());
                replies.add(new Reply(MeshEngine.DEVICE_UUID, uuid));
                Bundle look = new Bundle();
                byte[] appearance = new byte[3];
                ByteCodec.encodeInt(d.appearance, appearance, 0, 3, true);
                look.putByteArray("APPEARANCE", appearance);
                look.putString("SHORTNAME", d.shortName);
                look.putInt("UUIDHASH31", d.hash31());
                replies.add(new Reply(MeshEngine.DEVICE_APPEARANCE, look));
                return null;
            }
            case OP_ASSOCIATE: {
                if (in[0] != d.hash31()) {
                    return null;
                }
                for (int progress = 0; progress <= 100; progress += 25) {
                    Bundle step = new Bundle();
                    step.putInt("_ Association progress", progress);
                    replies.add(new Reply(MeshEngine.ASSOCIATION_PROGRESS, step));
                }
                d.deviceId = in[4];
                d.netKey = NetworkKeyUtil.getKey("NETKEY");
                d.resetKey = new byte[16];
                random.nextBytes(d.resetKey);
                b.putInt("UUIDHASH31", d.hash31());
                b.putByteArray("EXTRA_RESET_KEY", d.resetKey.clone());
                return MeshEngine.DEVICE_ASSOCIATED;
            }
            case OP_ATTENTION_PRE:
                if (in[0] == d.hash31()) {
                    d.state.put("AttractAttention", in[1]);
                }
                return null;
            case OP_RESET_KEY:
                if (Arrays.equals(tail, d.resetKey)) {
                    forget(d);
                }
                return null;
            case OP_CFG_RESET: {
                byte[] hash = new byte[8];
                ByteCodec.writeLong(MeshEngine.getDeviceHash64FromUuid(d.uuid), hash, 0, 8, true);
                try {
                    if (Arrays.equals(tail, SignatureHelper.createSignature(hash, d.resetKey, 8))) {
                        forget(d);
                    }
                } catch (Exception ignored) {
                    // a signature that can't be checked is not this device's
                }
                return null;
            }
            case OP_UPDATE_KEY:
                if (Arrays.equals(Arrays.copyOf(tail, in[0]), d.resetKey)) {
                    d.netKey = Arrays.copyOfRange(tail, in[0], tail.length);
                }
                return null;
            case OP_CFG_DISCOVER:
                b.putLong("UUIDHASH64", MeshEngine.getDeviceHash64FromUuid(d.uuid));
                return 202;
            case OP_CFG_SET_ID:
                if ((in[0] & 0xFFFFFFFFL | (long) in[1] << 32) != MeshEngine.getDeviceHash64FromUuid(d.uuid)) {
                    return null;
                }
                d.deviceId = in[2];
                b.putLong("UUIDHASH64", MeshEngine.getDeviceHash64FromUuid(d.uuid));
                return 202;
            case OP_CFG_INFO:
                return info(d, in[0], b);
            case OP_DATA: {
                if (tail.length == 10 && tail[0] == 0x7E && tail[1] == 0x10) {
                    // A switchboard frame 7E 10 <switch mask: FF all, 00 query> <state>: the
                    // device answers with its on-mask and present-mask (FF), as the gateway does.
                    int mask = tail[2] & 0xFF, on = d.state.getOrDefault("Switches", 0);
                    on = mask == 0 ? on : tail[3] != 0 ? on | mask : on & ~mask;
                    d.state.put("Switches", on);
                    b.putByteArray("DatagramOctets", new byte[]{0x7E, 0x10, (byte) on, -1, -1, -1, -1, -1, -1, -1});
                    return MeshEngine.DATA_RECEIVE_BLOCK;
                }
                // The device acknowledges a data block by sending it back; a block with command
                // byte 04 (the app's fan and batten query, A5 <len> 04 ...) asks for the last
                // block it was sent. Any other block, a power-off A5 06 01 00 00 too, is applied.
                byte[] reply = tail.clone();
                boolean query = tail.length > 2 && tail[2] == 0x04;
                if (query && d.lastData != null && d.lastData.length == tail.length) {
                    System.arraycopy(d.lastData, 3, reply, 3, tail.length - 3);
                } else if (!query) {
                    d.lastData = tail.clone();
                }
                b.putByteArray("DatagramOctets", reply);
                return MeshEngine.DATA_RECEIVE_BLOCK;
            }
            case OP_GROUP_NUM:
                b.putInt("Model", in[0]);
                b.putInt("NumGroups", in[0] < 64 && (d.modelLow >> in[0] & 1) != 0 ? 4 : 0);
                return 203;
            case OP_TIME_BROADCAST:
                d.time = in[0] & 0xFFFFFFFFL | (long) in[1] << 32;
                d.state.put("TimeZone", in[2]);
                return null;
            case OP_SENSOR_SET_VALUE:
            case OP_ACTUATOR_SET:
            case OP_SENSOR_GET_VALUE:
            case OP_ACTUATOR_GET: {
                // Values travel as (type 2 bytes, value) pairs; the engine decodes the reply's.
                boolean set = op == OP_SENSOR_SET_VALUE || op == OP_ACTUATOR_SET;
                byte[] pairs = new byte[0];
                int offset = 0;
                for (int type : in) {
                    int size = new SensorValue(SensorValue.SensorType.values()[type]).getEncodedValueSize();
                    if (set) {
                        d.values.put(type, Arrays.copyOfRange(tail, offset, offset + size));
                        offset += size;
                    }
                    byte[] value = d.values.containsKey(type) ? d.values.get(type) : new byte[size];
                    pairs = Arrays.copyOf(pairs, pairs.length + 2 + size);
                    ByteCodec.encodeInt(type, pairs, pairs.length - 2 - size, 2, true);
                    System.arraycopy(value, 0, pairs, pairs.length - size, size);
                }
                b.putByteArray("SensorData", pairs);
                if (op == OP_ACTUATOR_SET || op == OP_ACTUATOR_GET) {
                    b.putInt("Type", in[0]);
                    return 221;
                }
                return 217;
            }
            case OP_SENSOR_GET_TYPES:
            case OP_ACTUATOR_TYPES: {
                ArrayList<Integer> types = new ArrayList<>();
                for (int t = Math.max(1, in[0]); t < SensorValue.SensorType.values().length; t++) {
                    types.add(t);
                }
                b.putIntegerArrayList("Types", types);
                return op == OP_ACTUATOR_TYPES ? 220 : 218;
            }
            case OP_ACTION_SET:
                d.actions.put(in[0], Arrays.copyOf(tail, tail.length));
                d.state.put("ActionTime" + in[0], in[1]);
                d.state.put("ActionStart" + in[0], in[2]);
                d.state.put("ActionPeriod" + in[0], in[3]);
                d.state.put("ActionCount" + in[0], in[4]);
                b.putInt("ActionId", in[0] + 1);
                return 235;
            case OP_ACTION_GET: {
                byte[] action = d.actions.get(in[0]);
                if (action == null) {
                    return null;
                }
                b.putInt("ActionId", in[0] + 1);
                b.putParcelable("Action", engine.actionUtils.decode(action));
                b.putInt("ACTIONTIMETYPE", d.state.get("ActionTime" + in[0]));
                b.putLong("ACTIONSTARTTIME", d.state.get("ActionStart" + in[0]));
                b.putLong("ACTIONREPEATTIME", d.state.get("ActionPeriod" + in[0]));
                b.putLong("ACTIONNUMREPEATS", d.state.get("ActionCount" + in[0]));
                return 234;
            }
            case OP_ACTION_STATUS:
            case OP_ACTION_DELETE: {
                int mask = 0;
                for (Integer slot : new ArrayList<>(d.actions.keySet())) {
                    if (op == OP_ACTION_STATUS || (in[0] >> slot & 1) != 0) {
                        mask |= 1 << slot;
                        if (op == OP_ACTION_DELETE) {
                            d.actions.remove(slot);
                        }
                    }
                }
                b.putInt("ActionIds", mask);
                return op == OP_ACTION_STATUS ? 237 : 236;
            }
            case OP_BEACON_SET_PAYLOAD: {
                byte[] old = d.values.get(1000 + in[1]);
                byte[] payload = Arrays.copyOf(old == null ? new byte[0] : old, Math.max(old == null ? 0 : old.length, in[2] + tail.length));
                System.arraycopy(tail, 0, payload, in[2], tail.length);
                d.values.put(1000 + in[1], payload);
                d.state.put("BeaconPayloadId", in[0]);
                b.putByte("BeaconPayloadType", (byte) in[1]);
                b.putInt("BeaconPayloadAck", 1);
                b.putInt("BeaconPayloadID", in[0]);
                return 240;
            }
            case OP_BEACON_GET_PAYLOAD: {
                byte[] payload = d.values.get(1000 + in[0]);
                b.putByte("BeaconPayloadType", (byte) in[0]);
                b.putByteArray("DatagramOctets", payload == null ? new byte[0] : payload);
                b.putInt("BeaconPayloadID", value(d, "BeaconPayloadId"));
                return 243;
            }
            case OP_WATCHDOG_MESSAGE: {
                byte[] data = new byte[in[0]];
                random.nextBytes(data);
                b.putInt("WatchdogRspSize", in[0]);
                b.putByteArray("WatchdogRandomData", data);
                return 262;
            }
            case OP_TRACKER_FIND: {
                Device asset = deviceById(in[0]);
                if (asset == null) {
                    return null;
                }
                int distance = Math.abs(devices.indexOf(asset) - devices.indexOf(d));
                b.putByte("TrackerRssi", (byte) (-40 - 15 * distance));
                b.putByte("TrackerZone", (byte) Math.min(distance, 2));
                b.putInt("TrackerAge", 0);
                b.putInt("TrackerSideEffects", value(asset, "AssetSideEffects"));
                return 250;
            }
            default:
                return generic(d, op - OP_GENERIC, in, b);
        }
    }

    private Integer generic(Device d, int index, int[] in, Bundle b) {
        Object[] spec = GENERIC[index];
        String[] inKeys = (String[]) spec[1];
        for (int i = 0; i < inKeys.length && i < in.length; i++) {
            d.state.put(inKeys[i].substring(inKeys[i].indexOf(':') + 1), in[i]);
        }
        for (String key : (String[]) spec[2]) {
            String name = key.substring(key.indexOf(':') + 1);
            int v = value(d, name);
            if (key.startsWith("b:")) {
                b.putByte(name, (byte) v);
            } else if (key.startsWith("z:")) {
                b.putBoolean(name, v != 0);
            } else {
                b.putInt(name, v);
            }
        }
        return (Integer) spec[0];
    }

    private static int value(Device d, String key) {
        Integer v = d.state.get(key);
        return v == null ? 0 : v;
    }

    private Integer info(Device d, int infoType, Bundle b) {
        b.putInt("Info", infoType);
        switch (infoType) {
            case 0: b.putLong("Information", d.uuid.getLeastSignificantBits()); break;
            case 1: b.putLong("Information", d.uuid.getMostSignificantBits()); break;
            case 2: b.putLong("Information", d.modelLow); break;
            case 3: b.putLong("Information", 0L); break;
            case 4:
                b.putInt("VidInformation", 0x0A12);
                b.putInt("PidInformation", d.appearance);
                b.putByteArray("VersionInformation", new byte[]{1, 0, 0, 0});
                break;
            case 5: b.putLong("Information", d.appearance); break;
            case 6: b.putLong("Information", d.state.hashCode()); break;
            case 7: b.putLong("Conformance", 1L); break;
            default: b.putLong("StackVersion", 2L); break;
        }
        return 209;
    }

    private void forget(Device d) {
        d.deviceId = 0;
        d.netKey = null;
        d.resetKey = null;
        d.state.clear();
        d.values.clear();
        d.actions.clear();
        d.lastData = null;
    }
}
