/*
 * Shows a vertical list of devices for the power load screen, picking one of four hard-coded
 * device lists by the "count_device" string extra from the launching intent. Dagger fills the
 * presenter, initPresenter attaches this activity to it, and onCreate builds the adapter and
 * layout manager and sets them on the bound RecyclerView. The view callbacks for progress, errors
 * and context have empty bodies. The save and back buttons both just call onBackPressed.
 */
package com.valbelix.lcon.component.powerload;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PowerLoadActivity extends BaseActivity implements PoerLoadView {

    @Inject
    PowerLoadPresenter presenter;

    @BindView(R.id.rcv_power_load)
    RecyclerView rcv_power_load;

    private String count;

    private PowerLoadAdapter powerLoadAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // The view is attached before presenter.onCreate runs, so the presenter already holds this
        // activity when its own setup starts.
        presenter.attachView(this);
        presenter.onCreate();
        initializeView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because each comparison below is called on it.
        String count_device = getIntent().getStringExtra("count_device");

        List<Device> deviceList = getDummyDevices();
        List<Device> deviceList2 = getDummyDevices2();
        List<Device> deviceList3 = getDummyDevices3();
        List<Device> deviceList4 = getDummyDevices4();

        // The four accepted values map to lists of 3, 2, 2 and 1 devices: "3" to getDummyDevices,
        // "2" to getDummyDevices2, "2-1" to getDummyDevices3 and "1" to getDummyDevices4. With any
        // other value no branch runs, so adapter and layoutManager keep their previous values
        // (null on a fresh activity) when they are set below.
        if(count_device.equalsIgnoreCase("3")){
            powerLoadAdapter = new PowerLoadAdapter(PowerLoadActivity.this, deviceList);
            layoutManager = new LinearLayoutManager(PowerLoadActivity.this, RecyclerView.VERTICAL, false);
        }else if(count_device.equalsIgnoreCase("2")){
            powerLoadAdapter = new PowerLoadAdapter(PowerLoadActivity.this, deviceList2);
            layoutManager = new LinearLayoutManager(PowerLoadActivity.this, RecyclerView.VERTICAL, false);
        }else if(count_device.equalsIgnoreCase("2-1")){
            powerLoadAdapter = new PowerLoadAdapter(PowerLoadActivity.this, deviceList3);
            layoutManager = new LinearLayoutManager(PowerLoadActivity.this, RecyclerView.VERTICAL, false);
        }else if(count_device.equalsIgnoreCase("1")){
            powerLoadAdapter = new PowerLoadAdapter(PowerLoadActivity.this, deviceList4);
            layoutManager = new LinearLayoutManager(PowerLoadActivity.this, RecyclerView.VERTICAL, false);
        }

        // The layout manager must be set together with the adapter, or the RecyclerView has
        // nothing to lay items out with.
        rcv_power_load.setLayoutManager(layoutManager);
        rcv_power_load.setAdapter(powerLoadAdapter);

    }


    private void initializeView() {

    }


    @Override
    protected void initDagger() {
        // Fills the @Inject fields, here the presenter, from the application component, and must
        // run before initPresenter uses it.
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_load;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Builds a new list on every call: two "ac" devices and one "geyser", each with the text
     * "Living Room" stored in uuid.
     */
    public List<Device> getDummyDevices() {
        List<Device> deviceList = new ArrayList<>();
        Device device = new Device();
        device.name = "Ac";
        device.deviceType = "ac";
        device.uuid = "Living Room";

        Device device2 = new Device();
        device2.name = "Split Ac";
        device2.deviceType = "ac";
        device2.uuid = "Living Room";

        Device device3 = new Device();
        device3.name = "Geyser";
        device3.deviceType = "geyser";
        device3.uuid = "Living Room";


        deviceList.add(device);
        deviceList.add(device2);
        deviceList.add(device3);

        return deviceList;
    }

    /**
     * Two "ac" devices whose uuid holds "Bed Room".
     */
    public List<Device> getDummyDevices2() {
        List<Device> deviceList = new ArrayList<>();
        Device device = new Device();
        device.name = "Split Ac";
        device.deviceType = "ac";
        device.uuid = "Bed Room";

        Device device2 = new Device();
        device2.name = "Ac2";
        device2.deviceType = "ac";
        device2.uuid = "Bed Room";

        deviceList.add(device);
        deviceList.add(device2);

        return deviceList;
    }

    /**
     * One "ac" and one "geyser" device, both with uuid "Kitchen".
     */
    public List<Device> getDummyDevices3() {
        List<Device> deviceList = new ArrayList<>();
        Device device = new Device();
        device.name = "Split Ac";
        device.deviceType = "ac";
        device.uuid = "Kitchen";

        Device device2 = new Device();
        device2.name = "Geyser";
        device2.deviceType = "geyser";
        device2.uuid = "Kitchen";

        deviceList.add(device);
        deviceList.add(device2);

        return deviceList;
    }

    /**
     * A single "geyser" device with uuid "Bath".
     */
    public List<Device> getDummyDevices4() {
        List<Device> deviceList = new ArrayList<>();


        Device device2 = new Device();
        device2.name = "Geyser";
        device2.deviceType = "geyser";
        device2.uuid = "Bath";

        deviceList.add(device2);

        return deviceList;
    }

    /**
     * Saving does nothing but leave the screen; no device data is written here.
     */
    @OnClick(R.id.btn_save_changes)
    void onClickSaveChanges() {
        onBackPressed();
    }

    @OnClick(R.id.iv_arrow_back)
    void onClickBack() {
        onBackPressed();
    }
}
