/*
 * Builds fixed-length byte commands for a device and either sends them through DataModel.sendData
 * or returns them as hex strings, and turns switch-state replies into database updates. Commands
 * start from a ten-byte template where index 2 selects the target and index 3 carries an on or off
 * flag. Replies, arriving either as a mesh event Bundle or as a hex string from the gateway, are
 * reduced to an availability byte and a control byte. Their bits are walked to update stored
 * Device rows, and the updated rows are passed on to AnalyticsHandler.
 */
package com.valbelix.lcon.component.control;

import android.os.Bundle;
import android.util.Log;

import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.lcon.utils.AnalyticsHandler;
import com.valbelix.projectlevellib.util.ProjectAppUtils;
import com.valbelix.scanner.api.DataModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceControl {

    public static void getSwitchList(int mDeviceId) {
        try {
            Log.d("switchboard deviceid", "" + mDeviceId);

            // Unlike the command template, this query sets index 2 to 0x00; any exception is only
            // printed, so the caller never learns of a failure.
            byte[] query = {0x7E, 0x10, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
            sendDataApi(mDeviceId, query);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendDataApi(int mDeviceId, byte[] data) {
        // The third argument is always false for every send made from this class.
        DataModel.sendData(mDeviceId, data, false);
    }

    /**
     * A new array is returned on each call, so callers can overwrite indices 2 and 3 without
     * affecting later commands.
     */
    private static byte[] getCommandData() {
        return new byte[]{0x7E, 0x10, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    }

    public static void doBtAction(Device device, int action) {
        byte[] arr = getCommandData();
        arr[2] = device.identifier;
        // Any nonzero action becomes 1, so action 5 sends the same flag as action 1.
        arr[3] = (byte) (action == 0 ? 0 : 1);
        sendDataApi(device.deviceId, arr);
    }

    public static void doBtActionForAllDevice(int deviceId, int operationTodo) {
        try {
            byte[] command = {0x7E, 0x10, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                    (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
            // Index 2 keeps 0xFF here, whereas doBtAction writes the device identifier there.
            command[3] = (byte) (operationTodo == 0 ? 0 : 1);
            sendDataApi(deviceId, command);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps ordinal i from 1 to 8 to a single-bit mask 1 << (i - 1), for example 3 gives 0x04 and 8
     * gives 0x80, which is -128 as a byte; any other value gives 0.
     */
    public static byte getIdentifier(int i) {
        switch (i) {
            case 1:
                return 0x01;
            case 2:
                return 0x02;
            case 3:
                return 0x04;
            case 4:
                return 0x08;
            case 5:
                return 0x10;
            case 6:
                return 0x20;
            case 7:
                return 0x40;
            case 8:
                return (byte) 0x80;
            default:
                return 0x00;
        }
    }

    public static void updateSwitches(MeshResponseEvent responseEvent, String name) {

        // Only DATA_RECEIVE_BLOCK changes stored switches; error, failure and timeout events are
        // just logged.
        switch (responseEvent.what) {
            case DATA_RECEIVE_BLOCK:
                Bundle data = responseEvent.data;
                updateData(data, name);
                break;
            case ERROR:
                Log.d("Error", "error came");
                break;
            case LOCAL_DEVICE_FAILED:
                Log.d("LOCAL_DEVICE_FAILED", "LOCAL_DEVICE_FAILED");
                break;
            case TIMEOUT:
                Log.d("TIMEOUT", "TIMEOUT");
                break;
            default:
                break;
        }

    }

    // update switch values from a mesh response
    private static void updateData(Bundle data, String deviceName) {
        int deviceId = data.getInt("DeviceIdSrc");
        byte[] bytes = data.getByteArray("DatagramOctets");
        // Masking with 0xFF yields the unsigned value, and padding keeps eight characters: 0x05
        // becomes "101", then "00000101". Character 0 is the highest bit.
        String control = String.format("%8s", Integer.toBinaryString(bytes[2] & 0xFF)).replace(' ', '0');
        String switchAvailability = String.format("%8s", Integer.toBinaryString(bytes[3] & 0xFF)).replace(' ', '0');

        updateSwitches(switchAvailability, control, deviceId, deviceName);
    }

    // update switch call method for gateway response
    public static void updateData(String data, int deviceId) {

        // A null gateway reply leaves the database untouched.
        if (data == null) return;

        int len = data.length();
        // Two hex characters make one byte and a trailing odd character is dropped, so "0A05"
        // gives 0x0A and 0x05. Non-hex text throws NumberFormatException, and fewer than four
        // bytes fail at response[3].
        byte[] response = new byte[len / 2];
        for (int i = 0; i < response.length; i++) {
            response[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }

        // Byte roles match the Bundle path: byte 3 is treated as availability and byte 2 as
        // control.
        String switchAvailability = String.format("%8s", Integer.toBinaryString(response[3] & 0xFF)).replace(' ', '0');
        String control = String.format("%8s", Integer.toBinaryString(response[2] & 0xFF)).replace(' ', '0');
        updateSwitches(switchAvailability, control, deviceId, "Gateway");
    }

    // method to update switch data in db
    private static void updateSwitches(String swAvb, String control, int deviceId, String name) {

        int x = 0;
        List<Device> deviceList = new ArrayList<>();
        Log.d("DeviceControl", "control" + control + "for device id: "+deviceId);

        // The loop runs from the last character, the lowest bit, upward, and each '1' in the
        // availability string takes the next ordinal. With availability "00000101" and control
        // "00000100", i=7 gives ordinal 1 with status 0, and i=5 gives ordinal 2 with status 1.
        for (int i = swAvb.length() - 1; i >= 0; i--) {
            if (swAvb.charAt(i) == '1') {
                Device device = new Device();
                x++;
                device.ordinal = x;

                char c = control.charAt(i);

                device.status = (c == '1') ? 1 : 0;

                // The row is found by ordinal and device id, and its identifier comes from the
                // ordinal rather than the bit position, so ordinal 2 from bit 2 gets identifier
                // 0x02.
                Device device1 = DatabaseManager.getDeviceByOrdinal(x, deviceId);

                // only switches already stored in the db are updated
                if (device1 != null) {
                    // The stored row replaces the new Device; when no row exists, the new Device
                    // is discarded and no row is created.
                    device = device1;
                    device.ordinal = x;
                    device.status = (c == '1') ? 1 : 0;
                    device.deviceId = deviceId;
                    device.identifier = getIdentifier(x);
                    device.update();
                    deviceList.add(device);
                }

            }
        }

        // The list holds only rows that were found and updated, and it may be empty.
        collectReceivedData(deviceList, name);

    }

    private static void collectReceivedData(List<Device> deviceList, String name) {
        AnalyticsHandler.collectReceivedData(deviceList, name);
    }

    public static String getPayload(Device selectedDevice, int operationTodo) {
        byte[] arr = getCommandData();
        arr[2] = selectedDevice.identifier;
        arr[3] = (byte) (operationTodo == 0 ? 0 : 1);
        // Same bytes as doBtAction, but returned as a hex string instead of being sent.
        String s = ProjectAppUtils.INSTANCE.bytesToHexString(arr);
        Log.d("Payload", s);
        return s;
    }

    public static String getPayload(int operationTodo) {
        byte[] arr = {0x7E, 0x10, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        // Index 2 stays 0xFF, as in doBtActionForAllDevice.
        arr[3] = (byte) (operationTodo == 0 ? 0 : 1);

        String s = ProjectAppUtils.INSTANCE.bytesToHexString(arr);
        Log.d("Payload", s);
        return s;
    }

}
