/*
 * Tests the datamodellib table helpers on SQLite set up by MeshBridgeUp.database(). Before each
 * test the PLACE JSON is parsed by Gson into a Place tree and saved with
 * PlaceTable.savePlaceDetails. Tests then read the tree back through the place, floor, room,
 * device, smart device and gateway queries, save a trimmed tree again, move roomless loads into a
 * room, delete by key and by query, and wipe and refill the database.
 */
package com.valbelix.datamodellib.tables;

import com.google.gson.Gson;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.app.db.DBManager;
import com.valbelix.lcon.fan.table.SmartFanTable;
import com.valbelix.lcon.testsupport.MeshBridgeUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data library's table helpers on SQLite, after FlowManager.init as BaseActivity does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TableHelpersTest {

    /** A place as the server sends it: floor F1 with favourite room R1 and room R2, empty floor F2. */
    private static final String PLACE = "{uuid:'P1',userUid:'U1',name:'Home',floors:["
            + "{uuid:'F1',placeUid:'P1',name:'Ground',rooms:["
            + "{uuid:'R1',floorUid:'F1',placeUid:'P1',name:'Hall',favourite:true,switchboards:["
            + "{uid:'SB1',placeUid:'P1',floorUid:'F1',roomUid:'R1',deviceId:32770,strDmKey:'key1',devices:["
            + "{uuid:'D1',switchboardUid:'SB1',roomUid:'R1',floorUid:'F1',placeUid:'P1',deviceId:32770,ordinal:1,status:1,active:1,favourite:true},"
            + "{uuid:'D2',switchboardUid:'SB1',roomUid:'R1',floorUid:'F1',placeUid:'P1',deviceId:32770,ordinal:0,status:0,active:1}],"
            + "smartGateways:[{uuid:'G1',placeUid:'P1',floorUid:'F1',roomUid:'R1',active:1,gatewayStatus:2}]},"
            + "{uid:'SB2',placeUid:'P1',deviceType:'FAN',deviceId:32771,devices:[],"
            + "smartFans:[{uuid:'SF1',placeUid:'P1',smartDeviceUid:'SB2'}]}]},"
            + "{uuid:'R2',floorUid:'F1',placeUid:'P1',name:'Bed',rooms:[],switchboards:[]}]},"
            + "{uuid:'F2',placeUid:'P1',name:'First',rooms:[]}]}";

    /**
     * Gson's fromJson accepts PLACE's unquoted names and single-quoted strings.
     */
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        // The database must be ready before the first table call below.
        MeshBridgeUp.database();
        // Every test starts from the full tree, including room R2, which the first test removes
        // only for itself.
        PlaceTable.savePlaceDetails(gson.fromJson(PLACE, Place.class));
    }

    @Test
    public void placeTreeIsStoredAndReadByTheZoneQueries() {
        assertEquals("Home", PlaceTable.findByUuid("P1").getName());
        assertEquals(1, PlaceTable.getByUser("U1").size());
        List<Floor> floors = FloorTable.findFloorsByPlaceUid("P1");
        assertEquals(2, floors.size());
        // The floor order is not relied on; F1 holds rooms R1 and R2.
        assertEquals(2, (floors.get(0).getUuid().equals("F1") ? floors.get(0) : floors.get(1)).getRooms().size());
        // F2's room list is empty, so only F1 is returned.
        List<Floor> withDevices = FloorTable.findFloorsWithRooms("P1");
        assertEquals(1, withDevices.size());
        assertEquals("F1", withDevices.get(0).getUuid());
        assertEquals(1, FloorTable.findByFloorUUID(withDevices.get(0)).size());
        // R1 counts one device on: D1 has status 1 and D2 status 0.
        assertEquals(1, RoomTable.findByUuid("R1").getDeviceOnCount());
        assertEquals(2, DeviceTable.getDeviceCountByFloorUid("F1"));
        assertEquals(1, DeviceTable.getOnCountByFloorUid("F1"));
        // Sorted by ordinal: D2 (0) comes before D1 (1).
        List<Device> ordered = DeviceTable.findBySwitchboardUidOrderByOrdinalByRoom("R1");
        assertEquals("D2", ordered.get(0).uuid);
        assertEquals("D1", ordered.get(1).uuid);
        // The strDmKey string "key1" is returned as its bytes by getDmKey.
        assertArrayEquals("key1".getBytes(), SmartDeviceTable.findByUid("SB1").getDmKey());
        // SB2's deviceId 32771 is higher than the 32770 that SB1, D1 and D2 use.
        assertEquals(32771, DatabaseManager.getMaxDeviceId());
        assertEquals("BLE_GW", PlaceTable.getStateToConnect("P1"));
        // An unknown place gives an empty string rather than null.
        assertEquals("", PlaceTable.getStateToConnect("P9"));
        assertTrue(ScheduleTable.findAll("U1").isEmpty());

        // Saving the tree again replaces it: a room left out is gone, nothing is doubled.
        PlaceTable.savePlaceDetails(gson.fromJson(PLACE.replace(",{uuid:'R2',floorUid:'F1',placeUid:'P1',name:'Bed',rooms:[],switchboards:[]}", ""), Place.class));
        // The save dropped R2 and stored D1 and D2 once, not twice, and the gateway count stays 1.
        assertNull(RoomTable.findByUuid("R2"));
        assertEquals(2, DeviceTable.findByPlaceUid("P1").size());
        assertEquals(1, SmartGatewayTable.getActiveDevicesByPlaceUid("P1").size());
    }

    @Test
    public void distinctSelectsGiveOneFloorOrRoomPerGroupOfFavourites() {
        // The mixed list holds floor F1 followed by its favourite room R1; R2 is not favourite, so
        // it is absent.
        List<Object> favRooms = RoomTable.findByFavRooms("P1");
        assertEquals(2, favRooms.size());
        assertEquals("F1", ((Floor) favRooms.get(0)).getUuid());
        assertEquals("R1", ((Room) favRooms.get(1)).getUuid());
        assertEquals(1, ((Room) favRooms.get(1)).getDeviceOnCount());

        // Here the room comes first with its floor set, followed by D1, the only device marked
        // favourite.
        List<Object> favDevices = RoomTable.findByFavDevicesByRoom("P1");
        assertEquals(2, favDevices.size());
        assertEquals("F1", ((Room) favDevices.get(0)).getFloor().getUuid());
        assertEquals("D1", ((Device) favDevices.get(1)).uuid);
    }

    @Test
    public void nullComparisonsFindRoomlessLoadsAndUpdatesMoveThemIntoARoom() {
        // A null uuid gives null rather than an exception.
        assertNull(PlaceTable.findByUuid(null));
        // SB2 and its fan SF1 have no roomUid, so each is the only roomless item of its kind.
        assertEquals(Arrays.asList("SB2"), uids(SmartDeviceTable.getSmartLoadsWithNoRoom("P1")));
        assertEquals(1, SmartFanTable.INSTANCE.getSmartFansWithNoRoom("P1").size());

        // Moving the loads into R2 also takes the fan out of the roomless list.
        SmartDeviceTable.updateSmartLoads(RoomTable.findByUuid("R2"));
        assertTrue(SmartDeviceTable.getSmartLoadsWithNoRoom("P1").isEmpty());
        assertTrue(SmartFanTable.INSTANCE.getSmartFansWithNoRoom("P1").isEmpty());
        assertEquals(Arrays.asList("SB2"), uids(SmartDeviceTable.findByRoomUid("R2")));
    }

    @Test
    public void deletesRunAlsoThroughQueryAndReportWhatWasRemoved() {
        // Deleting by switchboard SB1 removes both D1 and D2 from room R1.
        DatabaseManager.deleteDevices("SB1");
        assertTrue(DeviceTable.findByRoomUid("R1").isEmpty());
        SmartDeviceTable.deleteByPlaceUuid("P1");
        assertTrue(SmartDeviceTable.findByPlaceUid("P1", null).isEmpty());
        assertNull(SmartDeviceTable.findByUid("SB1"));
        // The boolean reports whether any rows were removed, so a second delete of the same place
        // returns false.
        assertTrue(SmartFanTable.INSTANCE.deleteByPlaceUuid("P1"));
        assertFalse(SmartFanTable.INSTANCE.deleteByPlaceUuid("P1"));
        assertTrue(PlaceTable.delete("P1"));
        assertFalse(PlaceTable.delete("P1"));
    }

    @Test
    public void modelsSaveUpdateAndDeleteByTheirKeys() {
        SmartGateway gateway = SmartGatewayTable.getByUid("G1");
        gateway.name = "Gateway";
        // Saving an existing gateway updates its row, so the active count stays 1.
        gateway.save();
        assertEquals(1, SmartGatewayTable.getActiveDevicesByPlaceUid("P1").size());
        assertEquals("Gateway", SmartGatewayTable.getByUid("G1").name);
        gateway.delete();
        assertNull(SmartGatewayTable.getByUid("G1"));

        // The user is saved, updated through a fresh copy read by uuid, and the change is visible
        // through both DBManager.getUser and DatabaseManager.getUser.
        User user = gson.fromJson("{id:7,uuid:'U1',firstName:'Asha',contactNumber:'9000000001'}", User.class);
        user.save();
        User stored = UserTable.findByUuid("U1");
        stored.setFirstName("Ravi");
        stored.update();
        assertEquals("Ravi", DBManager.getUser("U1").getFirstName());
        assertEquals("9000000001", DatabaseManager.getUser("U1").getContactNumber());
        stored.delete();
        assertNull(UserTable.findByUuid("U1"));
    }

    @Test
    public void deleteAllWipesTheDatabaseWhichStaysUsable() {
        // After the wipe the same save works again, so the tables are still in place.
        PlaceTable.deleteAll();
        assertNull(PlaceTable.findByUuid("P1"));
        assertTrue(DeviceTable.findByPlaceUid("P1").isEmpty());
        PlaceTable.savePlaceDetails(gson.fromJson(PLACE, Place.class));
        assertEquals("Home", PlaceTable.findByUuid("P1").getName());
    }

    /**
     * Keeps the list's order, so the equality checks depend on the query's order.
     */
    private static List<String> uids(List<SmartDevice> devices) {
        List<String> uids = new ArrayList<>();
        for (SmartDevice device : devices) {
            uids.add(device.getUid());
        }
        return uids;
    }
}
