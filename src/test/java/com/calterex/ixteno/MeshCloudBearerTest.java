/*
 * Tests drive MeshService's REST bearer against a MeshCloudServer started on a free local port for
 * each test, and check that model calls and cloud configuration calls post their results as
 * Messages to a Handler on the main looper. Setup binds the service, points its CNC, CONFIG and
 * AUTH components at the server and selects the cloud channel. Each test then creates a tenant and
 * site through createTenantAndSite and reads replies with await, which drives Robolectric's main
 * looper. The handler copies every message into the shared received list, and await removes the
 * first match, so each await uses up exactly one reply.
 */
package com.calterex.ixteno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calterex.internal.mesh.client.api.AuthListener;
import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.AssetState;
import com.calterex.ixteno.data.GatewayFileInfo;
import com.calterex.ixteno.data.Site;
import com.calterex.ixteno.data.SiteInfo;
import com.calterex.ixteno.data.Tenant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.meshcloud.MeshCloudServer;

/**
 * J33: the mesh library's REST bearer against the mesh cloud stand-in, results on the caller's
 * Handler.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MeshCloudBearerTest {

    /**
     * A new server is started before each test and stopped after it, so no tenant, site or file
     * carries over between tests.
     */
    private MeshCloudServer server;
    private MeshService service;
    /**
     * Filled on the main looper by the handler and drained by await. It is also scanned directly
     * to check that no failure what has arrived.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the Looper recycles the original
            // once handleMessage returns and its what and data would be lost.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void bindAndEnableRest() throws Exception {
        // Port 0 lets the server take any free port; getPort reads back the chosen one for the
        // REST parameters.
        server = MeshCloudServer.start(0);
        Intent intent = new Intent().putExtra(MeshService.EXTRA_START_NSD_FLAG, false);
        // The same extra AppStart passes; the LocalBinder returned by onBind hands over the
        // service object itself, so its setters can be called directly.
        service = ((MeshService.LocalBinder) Robolectric.buildService(MeshService.class).create().get()
                .onBind(intent)).getService();
        // Set before any request, so that every reply, including errors, lands in received.
        service.setHandler(handler);
        // The gateway test derives its network key from this same passphrase with
        // getNetworkKey("home"), so the two must match.
        service.setNetworkPassPhrase("home");
        String port = String.valueOf(server.getPort());
        // All three components use the same host, port and http scheme and differ only by path
        // prefix, so one server answers them all.
        service.setRestParams(MeshService.ServerComponent.CNC, "127.0.0.1", port, "/csrmesh/cnc", "http");
        service.setRestParams(MeshService.ServerComponent.CONFIG, "127.0.0.1", port, "/csrmesh/config", "http");
        service.setRestParams(MeshService.ServerComponent.AUTH, "127.0.0.1", port, "/csrmesh/security", "http");
        // Cloud is the starting channel here; the gateway test switches to CHANNEL_GATEWAY after
        // its site exists.
        service.setRestChannel(Config.Channel.CHANNEL_CLOUD);
        // The tenant and site calls need a tenant and site set; the example then creates its own.
        service.setTenantId("none");
        service.setSiteId("none");
    }

    @After
    public void stopServer() {
        // Stopping frees the port before the next test starts its own server.
        server.stop();
    }

    /** Runs the main looper (and its clock, by step ms) until a message with this what arrives. */
    private Bundle await(int what, long stepMs) throws InterruptedException {
        // The 15-second limit is wall-clock time, separate from the looper's fake clock that
        // idleFor moves on.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Removing from the list inside the for-each is only safe because the method returns
            // at once, before the iterator advances again.
            for (Message m : received) {
                if (m.what == what) {
                    received.remove(m);
                    return m.getData();
                }
            }
            // With a positive step the fake clock advances, so delayed posts come due; in the
            // shown code every await uses a 100 ms step.
            if (stepMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The short real sleep gives the HTTP work done off the main thread time to post its
            // reply before the next pass.
            Thread.sleep(5);
        }
        // Reached only after 15 seconds without a matching message.
        throw new AssertionError("No message " + what + " on the Handler");
    }

    /** Runs the main looper, its clock standing still, until done or for at most maxMs. */
    private static void idleUntil(java.util.function.BooleanSupplier done, long maxMs) throws InterruptedException {
        // Returns quietly when time runs out, so callers assert on their own state afterwards; the
        // clock stays still because only idle() is used.
        long end = System.currentTimeMillis() + maxMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * The step of 100 ms makes each pass move the fake clock on, so replies that wait on a delay
     * are eventually delivered.
     */
    private Bundle await(int what) throws InterruptedException {
        return await(what, 100);
    }

    /**
     * The calls are chained: the tenant id read from reply 501 is needed by createSite, and the
     * site id from reply 506 by setRestBearerEnabled. The site carries the service's own mesh id
     * and gateway "gw-1", which getSiteInfo later returns.
     */
    private String createTenantAndSite() throws InterruptedException {
        ConfigCloudApi.createTenant("Home", ConfigCloudApi.TenantState.ACTIVE);
        String tenantId = await(501).getString("TENANTID");
        SiteInfo mesh = new SiteInfo();
        mesh.meshId = service.getMeshId();
        mesh.gatewayUuids.add("gw-1");
        ConfigCloudApi.createSite(tenantId, "Flat", ConfigCloudApi.SiteState.ACTIVE, Collections.singletonList(mesh));
        String siteId = await(506).getString("SITEID");
        // Replaces the "none" tenant and site ids set in setUp with the ones just created.
        service.setRestBearerEnabled(tenantId, siteId);
        // Model calls are only sent after reply 7 has been taken; tests read the tenant id back
        // from the service.
        await(7);
        return siteId;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void restBearerRunsModelAndCloudConfigurationCalls() throws Exception {
        String siteId = createTenantAndSite();
        String tenantId = service.getTenantId();

        // The returned request id must come back as MESHREQUESTID; Color.rgb(10, 20, 30) yields
        // Green 20 here and Blue 30 from the getState that follows.
        int id = LightModelApi.setRgb(0x8001, Color.rgb(10, 20, 30), 0, true);
        Bundle state = await(207);
        assertEquals(id, state.getInt("MESHREQUESTID"));
        assertEquals(0x8001, state.getInt("DeviceIdSrc"));
        assertEquals(20, state.getInt("Green"));
        LightModelApi.getState(0x8001);
        assertEquals(30, await(207).getInt("Blue"));

        // A tracker finds an asset; thresholds, cache clearing and a reset are taken, and the reset
        // asset has forgotten its state. Failures would come under 252, 253 and 101.
        AssetModelApi.setState(0x8042, 10, 3, 0x8000, 4, 3, 5);
        // Uses up the setState reply under 248, so the later await(248) gets the getState answer
        // instead.
        await(248);
        int find = TrackerModelApi.find(0x8041, 0x8042);
        Bundle found = await(250);
        assertNull(found.get("ErrorCode"));
        assertEquals(find, found.getInt("MESHREQUESTID"));
        // Before the reset the asset reports side effects of 3; after resetDevice, getState
        // reports 0.
        assertEquals(3, found.getInt("TrackerSideEffects"));
        // These three calls are not awaited one by one; only the absence of the failure whats is
        // checked once the next 248 arrives.
        TrackerModelApi.setProximityConfig(0x8041, -60, -75, -90, 30, 0, 1, 0);
        TrackerModelApi.clearCache(0x8041);
        ConfigModelApi.resetDevice(0x8042, 0x1122334455667788L, new byte[16]);
        AssetModelApi.getState(0x8042);
        // The cast is unchecked, hence the SuppressWarnings on the method.
        List<AssetState> assets = (List<AssetState>) await(248).getSerializable("AssetStateList");
        assertEquals(0, (int) assets.get(0).getSideEffects());
        assertTrue(received.stream().noneMatch(m -> m.what == 252 || m.what == 253 || m.what == 101));

        ConfigCloudApi.getTenants(ConfigCloudApi.QueryType.FIND_ALL, null, ConfigCloudApi.TenantState.ACTIVE, 10, 1, 100);
        // The first tenant in the list must be "Home", the only one created on this test's fresh
        // server.
        Tenant tenant = (Tenant) await(500).getParcelableArray("TENANTLIST")[0];
        assertEquals("Home", tenant.name);
        ConfigCloudApi.getSiteInfo(tenantId, siteId);
        Site site = await(507).getParcelable("SITEOBJECT");
        assertEquals(service.getMeshId(), site.meshes.get(0).meshId);

        byte[] content = "gateway settings".getBytes(StandardCharsets.UTF_8);
        // The size is passed as a decimal string of the byte count, here 16, which getFileInfo
        // must return as size.
        ConfigCloudApi.createFile(service.getApplicationCode(), String.valueOf(content.length), tenantId, "gw.cfg",
                false, null, "none", content);
        await(516);
        ConfigCloudApi.getFileInfo(service.getApplicationCode(), tenantId, "gw.cfg");
        GatewayFileInfo info = await(514).getParcelable("GATEWAYFILEINFO");
        assertEquals(content.length, info.size);
        ConfigCloudApi.getFile(service.getApplicationCode(), tenantId, "gw.cfg");
        assertArrayEquals(content, await(515).getByteArray("GATEWAYFILE"));

        byte[] resetKey = new byte[16];
        // Blacklist state requests answer under 520: status 1 after the add and 0 after the
        // remove.
        ConfigCloudApi.addDeviceToBlacklist(0x8002, 0x1122334455667788L, resetKey, 60);
        await(518);
        ConfigCloudApi.blacklistDeviceStateRequest(0x8002);
        assertEquals(1, await(520).getInt("BLACKLISTSTATUSCODE"));
        ConfigCloudApi.removeDeviceFromBlacklist(0x8002, 0x1122334455667788L, resetKey);
        await(519);
        ConfigCloudApi.blacklistDeviceStateRequest(0x8002);
        assertEquals(0, await(520).getInt("BLACKLISTSTATUSCODE"));
    }

    @Test
    public void non2xxStatusIsPostedAsAnErrorUnderTheRequestsWhat() throws Exception {
        // Runs before any tenant is created, while the ids are still "none"; the 404 is posted
        // under 502, the what of this request, rather than under a separate error what.
        ConfigCloudApi.getTenantInfo("nobody");
        assertEquals(404, await(502).getInt("ErrorCode"));

        String siteId = createTenantAndSite();
        // After the site is deleted, the light call fails with 404 under 207, still carrying its
        // request id and source device.
        ConfigCloudApi.deleteSite(service.getTenantId(), siteId);
        await(508);
        int id = LightModelApi.getState(0x8001);
        Bundle error = await(207);
        assertEquals(id, error.getInt("MESHREQUESTID"));
        assertEquals(404, error.getInt("ErrorCode"));
        assertEquals(0x8001, error.getInt("DeviceIdSrc"));
    }

    @Test
    public void acceptedRequestIsAnsweredThroughItsResponseLinkAfterTheWait() throws Exception {
        createTenantAndSite();
        // The server accepts with 202. idleUntil runs the looper for one second of real time with
        // the clock standing still, so no 207 may appear yet; await then moves the clock 100 ms
        // per pass until the follow-up answer with Level 77 arrives.
        int id = LightModelApi.setLevel(0x8003, 77, true);
        // The server accepts with 202 at once; while the clock stands still the link is not followed.
        idleUntil(() -> false, 1000);
        assertTrue(received.stream().noneMatch(m -> m.what == 207));
        Bundle state = await(207);
        assertEquals(id, state.getInt("MESHREQUESTID"));
        assertEquals(77, state.getInt("Level"));
        assertNull(state.get("ErrorCode"));
    }

    @Test
    public void gatewayChannelNeedsAnAuthenticatedSessionAndRenewsAnExpiredOne() throws Exception {
        createTenantAndSite();
        // Until a session is authenticated, the gateway channel answers 401, again under the
        // request's what 207.
        service.setRestChannel(Config.Channel.CHANNEL_GATEWAY);
        LightModelApi.getState(0x8004);
        assertEquals(401, await(207).getInt("ErrorCode"));

        // The controller uuid and a device key whose first byte is 7 are registered with the
        // server together with the network key from the passphrase set in setUp.
        String uuid = "5e2d0c3a-0000-4000-8000-000000000001";
        byte[] deviceKey = new byte[16];
        deviceKey[0] = 7;
        server.authorizeController(uuid, service.getNetworkKey("home"), deviceKey);
        // Each listener callback appends 0 for success or the failure status, so the list records
        // every authentication the library performs.
        final List<Integer> outcome = new ArrayList<>();
        service.authenticateRest(uuid, deviceKey, new AuthListener() {
            @Override
            public void onAuthenticationSuccess() {
                outcome.add(0);
            }

            @Override
            public void onAuthenticationFailure(int status, String message) {
                outcome.add(status);
            }
        });
        idleUntil(() -> !outcome.isEmpty(), 15000);
        assertEquals(Collections.singletonList(0), outcome);
        assertTrue(service.isRestAuthenticated());
        LightModelApi.setLevel(0x8004, 99, true);
        // With the session in place the set succeeds and reports Level 99.
        assertEquals(99, await(207).getInt("Level"));

        // A gateway that lost the session answers 419; the library agrees a new one.
        server.dropSessions();
        // The first call after dropSessions fails with 419; the library then renews the session
        // through the same listener, which adds a second 0, and the repeated getState returns the
        // stored level 99.
        LightModelApi.getState(0x8004);
        assertEquals(419, await(207).getInt("ErrorCode"));
        idleUntil(() -> outcome.size() == 2, 15000);
        assertEquals(Arrays.asList(0, 0), outcome);
        LightModelApi.getState(0x8004);
        assertEquals(99, await(207).getInt("Level"));
    }
}
