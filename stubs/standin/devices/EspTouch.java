// Stand-in for the device side of ESPTouch smart-config, and the hook through which the ESPTouch
// library replacement (stubs/com/espressif/...) reaches it. The phone side calls
//
//     String[] r = standin.devices.EspTouch.provision(ssidBytes, bssidBytes, passwordBytes, timeoutMs);
//
// which sends the credentials in one UDP datagram to 127.0.0.1:<lcon.esptouch.port> (the port the
// gateway stand-in listens on; ./start and GatewayDevice.start set the property) and returns the
// device's answer {bssid, ip}: its BSSID as 12 lower-case hex digits and its address ("127.0.0.1"),
// or null when no device answered within timeoutMs (or the port is not set).
// Datagram, phone to device: {"ssid":hex,"bssid":hex,"password":hex}; device to phone:
// {"bssid":"5ccf7fb00001","ip":"127.0.0.1"}.
package standin.devices;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public final class EspTouch {
    private EspTouch() {
    }

    /** Phone side: see the top of this file. */
    public static String[] provision(byte[] ssid, byte[] bssid, byte[] password, int timeoutMs) {
        String port = System.getProperty("lcon.esptouch.port");
        if (port == null) return null;
        JsonObject request = new JsonObject();
        request.addProperty("ssid", hex(ssid));
        request.addProperty("bssid", hex(bssid));
        request.addProperty("password", hex(password));
        byte[] out = request.toString().getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            socket.setSoTimeout(timeoutMs);
            socket.send(new DatagramPacket(out, out.length, InetAddress.getLoopbackAddress(), Integer.parseInt(port)));
            DatagramPacket in = new DatagramPacket(new byte[512], 512);
            socket.receive(in);
            JsonObject answer = JsonParser.parseString(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
            return new String[]{answer.get("bssid").getAsString(), answer.get("ip").getAsString()};
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            System.out.println("ESPTouch: " + e);
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String text(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Device side: the gateway's smart-config listener. */
    static final class Listener extends Thread {
        private final DatagramSocket socket;
        private final GatewayDevice gateway;

        Listener(int port, GatewayDevice gateway) throws IOException {
            super("esptouch-device");
            this.socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
            this.gateway = gateway;
            setDaemon(true);
            start();
        }

        int port() {
            return socket.getLocalPort();
        }

        void close() {
            socket.close();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                    socket.receive(in);
                    JsonObject request = JsonParser.parseString(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                    String ssid = text(request.get("ssid").getAsString());
                    if (ssid.isEmpty()) continue; // nothing to join: no answer, as a real device
                    gateway.joined(ssid);
                    System.out.println("gateway: smart-config received, joined Wi-Fi " + ssid);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("bssid", gateway.mac.replace(":", "").toLowerCase());
                    answer.addProperty("ip", "127.0.0.1");
                    byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                } catch (IOException | RuntimeException e) {
                    if (!socket.isClosed()) System.out.println("ESPTouch device: " + e);
                }
            }
        }
    }
}
