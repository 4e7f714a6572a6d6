/*
 * Screen where the user renames a Wi-Fi fan or smart gateway and picks its floor and room. initUI
 * reads the FROM_SCREEN and WIFI_DEVICE_JSON intent extras, decodes the JSON with Gson into a
 * SmartGateway or WifiFan, prefills the name and asks the presenter to load floors for the
 * device's place. The presenter answers through setFloorList. Choosing a floor calls loadRooms,
 * which is answered by setRoomList, and each list restores the device's saved floor or room by
 * UID. Done passes the typed name and spinner selections to the presenter, while back and skip
 * finish with RESULT_OK.
 */
package com.valbelix.lcon.component.wifi.naming;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WifiDeviceNamingActivity extends BaseActivity implements WifiDeviceNamingView,
        AdapterView.OnItemSelectedListener {

    @Inject
    WifiDeviceNamingPresenter presenter;
    @BindView(R.id.tvToolbarName)
    TextView tvToolbarName;
    @BindView(R.id.tvExHint)
    TextView tvExHint;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.etDeviceName)
    EditText etDeviceName;
    @BindView(R.id.floorLL)
    LinearLayout floorLL;
    @BindView(R.id.roomLL)
    LinearLayout roomLL;
    @BindView(R.id.spinnerFloor)
    Spinner spinnerFloor;
    @BindView(R.id.spinnerRoom)
    Spinner spinnerRoom;
    /**
     * Backing lists for the two adapters; they are cleared and refilled in place before
     * notifyDataSetChanged, so the adapters must keep using these same list objects.
     */
    List<String> floorNames = new ArrayList<>();
    List<String> roomNames = new ArrayList<>();
    private ArrayAdapter<String> floorAdapter;
    private ArrayAdapter<String> roomAdapter;
    private SmartGateway gateway;
    private String previousDeviceName;
    private String selectedFloor;
    private String selectedRoom;
    private WifiFan wifiFan;
    /**
     * Starts empty so it is non-null until initUI replaces it with the FROM_SCREEN extra.
     */
    private String fromScreen = "";
    /**
     * Placeholder entries put at position 0 only when a list has more than one real entry, so a
     * single floor or room is shown already chosen.
     */
    public static final String SELECT_FLOOR_HINT = "Select the respective floor";
    public static final String SELECT_ROOM_HINT = "Select the respective room";

    private boolean isGateway;

    //Firebase
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Saved floor and room UIDs of the decoded device, used to preselect the spinners once their
     * lists arrive.
     */
    private String floorUid;
    private String roomUid;

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // && binds tighter than ||, so this reads (non-empty and FanPalate) or Gateway; for
        // example "Gateway" logs RenameDevice_Screen and "DeviceConfig" logs
        // Wifi_Device_Naming_Screen.
        if (!fromScreen.isEmpty() && fromScreen.equalsIgnoreCase("FanPalate") || fromScreen.equalsIgnoreCase("Gateway")) {
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "RenameDevice_Screen");
        } else {
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Wifi_Device_Naming_Screen");
        }
    }

    @Override
    protected void initPresenter() {
        // The view is attached before onCreate so the presenter can call back into this activity
        // from onCreate.
        presenter.attachView(this);
        presenter.onCreate();
    }

    @Override
    public void initUI() {

        tvToolbarName.setText(R.string.name_your_device);

        // Creating adapter for spinner
        floorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, floorNames);
        // Drop down layout style - list view with radio button
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerFloor.setAdapter(floorAdapter);
        // Both spinners share this activity as listener; onItemSelected tells them apart by view
        // id.
        spinnerFloor.setOnItemSelectedListener(this);
        roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, roomNames);
        roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoom.setAdapter(roomAdapter);
        spinnerRoom.setOnItemSelectedListener(this);
        String placeUid = null;

        fromScreen = getIntent().getStringExtra("FROM_SCREEN");
        String deviceJson = getIntent().getStringExtra("WIFI_DEVICE_JSON");

        String hint = "";
        // FROM_SCREEN picks the JSON model: "Gateway" in any case decodes a SmartGateway, any
        // other value a WifiFan.
        isGateway = fromScreen.equalsIgnoreCase("Gateway");
        if (isGateway) {
            gateway = new Gson().fromJson(deviceJson, SmartGateway.class);
            previousDeviceName = gateway.name;
            placeUid = gateway.placeUid;
            floorUid = gateway.floorUid;
            roomUid = gateway.roomUid;
            hint = getString(R.string.hint_name_gateway);
        } else {
            wifiFan = new Gson().fromJson(deviceJson, WifiFan.class);
            previousDeviceName = wifiFan.getName();
            placeUid = wifiFan.getPlaceUid();
            floorUid = wifiFan.getFloorUid();
            roomUid = wifiFan.getRoomUid();

            hint = getString(R.string.hint_name_fan);
        }
        tvExHint.setText(hint);
        etDeviceName.setText(previousDeviceName);
        // Falls back to the place UID stored in PrefUtils when the device JSON carries none.
        if (placeUid == null) {
            placeUid = new PrefUtils(this).getPlaceUid();
        }

        presenter.loadFloors(placeUid);

        // Skip is shown only when the screen was opened from DeviceConfig.
        if (!TextUtils.isEmpty(fromScreen) && fromScreen.equalsIgnoreCase("DeviceConfig")) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ivBack, R.id.tvSkip})
    public void navigateBack() {
        ApplicationUtils.hideKeyboard(this);
        // RESULT_OK is returned for the toolbar back, skip and the system back button alike.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setFloorList(List<Floor> floors) {

        floorNames.clear();

        // An empty list hides both the floor and room rows, since rooms are only loaded per floor.
        if (floors.size() == 0) {
            floorLL.setVisibility(View.GONE);
            roomLL.setVisibility(View.GONE);
        } else {

            for (Floor floor : floors) {
                // Null floors are skipped, so floorNames can still end up empty; the else branch
                // below covers that.
                if (floor != null)
                    floorNames.add(floor.getName());
            }
            // Example: floors A and B give [hint, A, B]; a single floor A gives [A] with no hint.
            if (floorNames.size() > 0) {
                if (floorNames.size() > 1)
                    floorNames.add(0, SELECT_FLOOR_HINT);

                floorLL.setVisibility(View.VISIBLE);
                floorAdapter.notifyDataSetChanged();

                // The presenter's index for the saved floor UID is applied directly to floorNames
                // positions, which include the hint at 0; a changed selection reaches
                // onItemSelected, which loads that floor's rooms.
                if (floorNames.size() > 1 && !TextUtils.isEmpty(floorUid)) {
                    int pos = presenter.getSelectedFloorIndex(floorUid);
                    spinnerFloor.setSelection(pos, false);
                }
            } else {
                floorLL.setVisibility(View.GONE);
                roomLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_device_naming;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long
            id) {

        // Only floor changes act here; the room choice is read from spinnerRoom when Done is
        // clicked.
        if (parent.getId() == R.id.spinnerFloor) {
            if (floorNames.size() > 0) {
                selectedFloor = floorNames.get(position);

                // With one floor there is no hint and no rooms are requested here; with several,
                // picking the hint requests nothing.
                if (floorNames.size() > 1) {
                    if (!selectedFloor.equalsIgnoreCase(SELECT_FLOOR_HINT)) {
                        // Rooms are requested by the floor's display name, not its UID.
                        presenter.loadRooms(selectedFloor);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
// Do nothing

    }

    @Override
    public void setRoomList(List<Room> rooms) {
        // Unlike the floor list, rooms are added without a null check.
        roomNames.clear();
        for (Room room : rooms) {
            roomNames.add(room.getName());
        }
        if (roomNames.size() > 0) {
            // Example: three rooms give four entries with the hint first; one room gives a single
            // entry.
            if (roomNames.size() > 1) {
                roomNames.add(0, SELECT_ROOM_HINT);
            }
            // Resets to the first entry so a position chosen for a previous floor's rooms does not
            // carry over to the new list.
            spinnerRoom.setSelection(0, false);
            roomLL.setVisibility(View.VISIBLE);
            roomAdapter.notifyDataSetChanged();

            // Restores the device's saved room, using the presenter's index against positions that
            // include the hint at 0.
            if (roomNames.size() > 1 && !TextUtils.isEmpty(roomUid)) {
                int posRoom = presenter.getSelectedRoomIndex(roomUid);
                spinnerRoom.setSelection(posRoom, false);
            }
        } else {
            roomLL.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.btnDone)
    public void onDoneClick() {
        String deviceName = etDeviceName.getText().toString().trim();

        // Selections are read at click time; a null item keeps the previous field value, and if
        // the hint is still selected its text is what gets passed on.
        Object selectedFloorItem = spinnerFloor.getSelectedItem();

        if (selectedFloorItem != null) {
            selectedFloor = selectedFloorItem.toString();
        }
        Object selectedRoomItem = spinnerRoom.getSelectedItem();

        if (selectedRoomItem != null) {
            selectedRoom = selectedRoomItem.toString();
        }

        // The same presenter method receives either the gateway or the fan model, chosen by
        // isGateway from initUI.
        if (isGateway) {
            presenter.onDoneClick(deviceName, previousDeviceName, selectedRoom, selectedFloor, gateway, fromScreen);
        } else {
            presenter.onDoneClick(deviceName, previousDeviceName, selectedRoom, selectedFloor, wifiFan, fromScreen);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the same path as the toolbar back arrow, so it also hides
        // the keyboard and returns RESULT_OK.
        navigateBack();
    }
}
