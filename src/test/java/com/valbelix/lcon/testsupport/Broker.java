/*
 * Starts a private mosquitto broker for a test and stops it again. start asks the OS for a free
 * loopback port, writes the config into a new temp directory, launches the broker with all its
 * output in a "log" file there, then polls that port until a TCP connect succeeds. If the broker
 * exits or the polling runs out, start kills the process and throws with the log text. close stops
 * the process, waits for it and removes the files it made.
 */
package com.valbelix.lcon.testsupport;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: Debian's mosquitto on a free 127.0.0.1 port with a two-line config (listener, anonymous
 * access). url() is the value for lcon.mqtt.url; close() stops it.
 */
public final class Broker implements AutoCloseable {
    private final Process process;
    private final File dir;
    public final int port;

    private Broker(Process process, File dir, int port) {
        this.process = process;
        this.dir = dir;
        this.port = port;
    }

    public static Broker start() throws IOException, InterruptedException {
        int port;
        // Port 0 lets the OS choose a free port; the socket closes at the end of the try so
        // mosquitto can bind that port itself.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        File dir = Files.createTempDirectory("mosquitto").toFile();
        File conf = new File(dir, "mosquitto.conf");
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        // The Debian path is used when it is executable; otherwise the bare name is looked up on
        // the PATH.
        String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process p = new ProcessBuilder(exe, "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "log")).start();
        // Up to 100 attempts 50 ms apart, so about 5 s before giving up.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return new Broker(p, dir, port);
            } catch (IOException notYet) {
                // A broker that already exited, for example over a bad config, ends the wait early
                // instead of using up the full 5 s.
                if (!p.isAlive()) break;
                Thread.sleep(50);
            }
        }
        p.destroyForcibly();
        throw new IOException("mosquitto did not start: " + new String(Files.readAllBytes(new File(dir, "log").toPath()), StandardCharsets.UTF_8));
    }

    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
        // The files go first because File.delete fails on a directory that is not empty.
        new File(dir, "log").delete();
        new File(dir, "mosquitto.conf").delete();
        dir.delete();
    }
}
