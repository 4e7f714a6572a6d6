/*
 * Stateless static helpers that read Wi-Fi state from WifiManager and WifiInfo and addresses from
 * NetworkInterface. They answer whether Wi-Fi is connected and whether a frequency is 5G, give the
 * SSID as text or raw octets, and convert or find the phone's IPv4 and IPv6 addresses.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * Wi-Fi facts the gateway Wi-Fi screen needs: whether the phone is on Wi-Fi, the band, the SSID
 * and the phone's own address.
 */
final class NetUtils {

    private NetUtils() {
    }

    static boolean isWifiConnected(WifiManager wifiManager) {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // COMPLETED means association and authentication have finished; it says nothing about
        // whether an IP address is assigned.
        return info != null && info.getSupplicantState() == SupplicantState.COMPLETED;
    }

    static boolean is5G(int frequency) {
        // Frequency is in MHz with both ends excluded: 5180 counts as 5G, while 2412 and 4900 do
        // not.
        return frequency > 4900 && frequency < 5900;
    }

    static String getSsidString(WifiInfo info) {
        String ssid = info.getSSID();
        // Both null and WifiManager.UNKNOWN_SSID, the value given when no SSID is known, become
        // "".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // SSIDs that decode as UTF-8 come back in double quotes, which are stripped, e.g.
        // "\"Home\"" becomes Home; the length check keeps a lone quote character from reaching
        // substring(1, 0).
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The address WifiInfo gives as an int, lowest byte first. */
    static InetAddress getAddress(int ipv4) {
        // Least significant byte first: 0x0101A8C0 becomes C0 A8 01 01, which is 192.168.1.1.
        byte[] bytes = {(byte) ipv4, (byte) (ipv4 >> 8), (byte) (ipv4 >> 16), (byte) (ipv4 >> 24)};
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    static InetAddress getIPv4Address() {
        return firstAddress(Inet4Address.class);
    }

    static InetAddress getIPv6Address() {
        return firstAddress(Inet6Address.class);
    }

    private static InetAddress firstAddress(Class<? extends InetAddress> type) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped, and so are link-local addresses such
                // as fe80:: ones, so the first remaining address of the wanted family in
                // enumeration order is returned.
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (type.isInstance(address) && !address.isLinkLocalAddress()) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SocketException from the interface scan, gives null, the same
            // as finding nothing.
            return null;
        }
        return null;
    }

    /** The SSID's raw octets where the platform exposes them, else {@code orElse}. */
    static byte[] getRawSsidBytesOrElse(WifiInfo info, byte[] orElse) {
        try {
            // Both methods are looked up by name at run time; if either is absent or its call
            // fails, the catch falls back to orElse.
            Method getWifiSsid = WifiInfo.class.getMethod("getWifiSsid");
            Object wifiSsid = getWifiSsid.invoke(info);
            if (wifiSsid != null) {
                Method getOctets = wifiSsid.getClass().getMethod("getOctets");
                byte[] octets = (byte[]) getOctets.invoke(wifiSsid);
                // Empty octets also fall back, so the caller gets orElse rather than a zero-length
                // SSID.
                if (octets != null && octets.length > 0) {
                    return octets;
                }
            }
        } catch (Exception ignored) {
            // no raw bytes on this platform
        }
        return orElse;
    }
}
