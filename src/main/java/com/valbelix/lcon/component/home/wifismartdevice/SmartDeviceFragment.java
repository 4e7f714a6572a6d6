/*
 * Lists a place's Wi-Fi fans in a two-column grid, or an empty-state panel with an add button when
 * there are none. The presenter loads the fans for placeUid and calls back through
 * updateWifiDevices or noData. Taps go back through the presenter, which may open the fan control
 * sheet or a no-connection popup. While the fragment is resumed and the place has active fans, a
 * handler repeats a live-status timeout check every 20 seconds. The fragment is on the event bus
 * from onCreate to onDestroy, taking device messages, operations, toasts and refresh requests.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.common.ItemOffsetDecoration;
import com.valbelix.lcon.component.control.NoConnectionBottomSheetFragment;
import com.valbelix.lcon.component.control.wifi.fan.WifiFanControlBottomSheetFragment;
import com.valbelix.lcon.component.control.wifi.fan.WifiFanControlPresenter;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.connectivity.WifiDeviceMessage;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.enums.ConnectionTypeEnum;
import com.valbelix.lcon.events.CustomToastEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.smartloads.SmartLoadsActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.scanner.detection.AddSmartDeviceActivity;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartDeviceFragment extends BaseFragment implements WifiDeviceView {

    /**
     * Runs the timeout loop on the thread that created the fragment; its pending callback must be
     * removed on pause and destroy.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.rcv_smart_loads)
    RecyclerView recyclerView;
    @BindView(R.id.noDevicesLL)
    LinearLayout noDevicesLL;
    @Inject
    SmartDevicePresenter presenter;
    @Inject
    WifiFanControlPresenter wifiFanControlPresenter;
    private WifiDeviceAdapter mAdapter;
    /**
     * Set when a check runs and cleared on pause, so onResume starts the loop only when it is not
     * already running.
     */
    private boolean isLiveStatusTimeoutRunning;
    private String placeUid;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private boolean isVisited=false;

    // Periodically checks live status timeouts and reschedules itself.
    Runnable timeoutCheckRunnable = () -> {
        // Each run queues the next one 20 000 ms later, so the chain continues until onPause or
        // onDestroy removes the pending callback.
        isLiveStatusTimeoutRunning = true;
        presenter.checkLiveStatusTimeOut();
        recursiveLiveStatusTimeout();
    };

    public static SmartDeviceFragment newInstance() {
        Bundle args = new Bundle();
        SmartDeviceFragment fragment = new SmartDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * placeUid is kept in a field and in the arguments, so a recreated fragment restores it.
     */
    public static Fragment start(String placeUid) {
        SmartDeviceFragment smartDeviceFragment = newInstance();
        // getArguments() is non-null here because newInstance attached a bundle.
        smartDeviceFragment.placeUid = placeUid;
        smartDeviceFragment.getArguments().putString("place_uid", placeUid);
        return smartDeviceFragment;
    }

    @Override
    protected void initPresenter() {
        // The view is attached before the list is built, so presenter callbacks have a view to
        // reach.
        presenter.attachView(this);
        initializeView();
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_device;
    }

    @Override
    protected String getChild() {
        return "SMARTLOADS";
    }

    private void initializeView() {

        if (getActivityContext() != null && isAdded()) {

            // Two-column grid with a 12 dp offset around items; setHasFixedSize tells the
            // RecyclerView that item changes do not resize it.
            recyclerView.setHasFixedSize(true);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), 2);
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivityContext(), R.dimen.dp_12);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(gridLayoutManager);
            mAdapter = new WifiDeviceAdapter(getActivityContext(), this);
            recyclerView.setAdapter(mAdapter);
            // The place's BLE smart loads (fans, battens) are listed on their own screen.
            requireView().findViewById(R.id.tvSmartLoads).setOnClickListener(v -> startActivity(
                    new Intent(getActivityContext(), SmartLoadsActivity.class).putExtra("place_uid", placeUid)));


        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result comes back through updateWifiDevices or noData. Resetting the flag lets the
        // next onResume start the timeout loop.
        presenter.loadWifiDevices(placeUid);
        isLiveStatusTimeoutRunning = false;
    }

    @Override
    public void updateWifiDevices(List<WifiFan> objects) {
        // Relies on initializeView having already created mAdapter.
        noDevicesLL.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setObjects(objects);
    }

    @Override
    public void noData() {
        recyclerView.setVisibility(View.GONE);
        noDevicesLL.setVisibility(View.VISIBLE);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores placeUid after recreation; if the key is absent, the default keeps the current
        // field value.
        if (getArguments() != null)
            placeUid = getArguments().getString("place_uid", placeUid);
        // Registering only once avoids EventBus's duplicate-registration error. Events can arrive
        // here before the view exists.
        boolean isEventBusRegistered = Objects.requireNonNull(ProjectLevelApp.Companion.getBus()).isRegistered(this);
        if (!isEventBusRegistered)
            ProjectLevelApp.Companion.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop while the fragment is not in the foreground; clearing the flag lets the
        // next onResume restart it.
        isLiveStatusTimeoutRunning = false;
        handler.removeCallbacks(timeoutCheckRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivityContext() != null && isAdded()) {

            ApplicationUtils.hideKeyboard(getActivityContext());
            // Takes the current visibility hint, so resuming a visible page logs one event and
            // resuming a hidden one logs none.
            isVisited=getUserVisibleHint();

            if(isVisited){
                ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"SmartDeviceScreen");
            }

        }
        // Touch input is turned back on at every resume, even if a progress state had turned it
        // off.
        enableUserInteraction();

        // Example: with 3 active fans and no loop running, the first check runs 20 s after resume;
        // with 0 active fans, no loop starts.
        int activeDeviceCount = WifiFanTable.getActiveCountByPlaceUid(placeUid);
        if (activeDeviceCount > 0 && !isLiveStatusTimeoutRunning)
            recursiveLiveStatusTimeout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean isEventBusRegistered = Objects.requireNonNull(ProjectLevelApp.Companion.getBus()).isRegistered(this);
        if (isEventBusRegistered)
            ProjectLevelApp.Companion.getBus().unregister(this);
        handler.removeCallbacks(timeoutCheckRunnable);
    }


    private void recursiveLiveStatusTimeout() {
        handler.postDelayed(timeoutCheckRunnable, 20000);
    }

    @Subscribe
    public void onWifiDeviceMessage(WifiDeviceMessage wifiDeviceMessage) {
        // Every Wi-Fi device message goes to the presenter, on the posting thread.
        presenter.processMessage(wifiDeviceMessage);
    }

    @Subscribe
    public void onWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {
        // Only operations flagged for the smart device screen with op code 11 are handled here;
        // SmartSwitchFragment takes the unflagged ones. This runs on the posting thread.
        if (wifiDeviceOperation.isFromSmartDeviceScreen() && wifiDeviceOperation.getOpCode() == 11) {
            presenter.processWifiDeviceOperation(wifiDeviceOperation);
        }
    }

    @Override
    public void powerOnOff(WifiFan wifiFan, int onOff) {
        presenter.powerOnOff(wifiFan, onOff);
    }

    @Override
    public void onNavIconClick(WifiFan wifiFan) {
        presenter.onNavClickClick(wifiFan);
    }

    @Override
    public void navigateToWifiFanScreen(WifiFan wifiFan) {
        if (getActivityContext() != null && isAdded()) {
            // Builds a new sheet for each call, using the injected fan-control presenter and the
            // chosen fan, and shows it on the activity's fragment manager.
            WifiFanControlBottomSheetFragment fanControlFragment = new WifiFanControlBottomSheetFragment(wifiFanControlPresenter, getContext());
            fanControlFragment.setSelectedWifiFan(wifiFan);
            if (fanControlFragment.isVisible()) {
                fanControlFragment.dismiss();
            }
            fanControlFragment.show(getActivityContext().getSupportFragmentManager(), fanControlFragment.getTag());
        }
    }

    @Override
    public void showToast(String message) {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.toast(getActivityContext(), message);
        }
    }

    @Override
    public void disableUserInteraction() {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.disableUserInteraction(getActivityContext());
        }

    }

    @Override
    public void enableUserInteraction() {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.enableUserInteraction(getActivityContext());
        }
    }

    @OnClick(R.id.addSmartDeviceBtn)
    public void addSmartDevice() {
        if (getActivityContext() != null && isAdded()) {
            Intent intent = new Intent(getActivityContext(), AddSmartDeviceActivity.class);
            // The true flag and "Fan" set this request apart from the switch screen's. Request
            // code 10 sends the result to the activity.
            intent.putExtra("isSmartDeviceScreen", true);
            intent.putExtra("FROM_SCREEN", "Fan");
            intent.putExtra("place_uid", placeUid);
            ApplicationUtils.logFirebaseEvent(getActivityContext(),firebaseAnalytics,"started_fan_creation");
            ApplicationUtils.logFirebaseEvent(getActivityContext(),firebaseAnalytics,"Add_New_Device_Screen");
            getActivityContext().startActivityForResult(intent, 10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToast(CustomToastEvent customToastEvent) {
        // Only a fragment that is visible and resumed shows a toast, and only for Wi-Fi messages,
        // so a hidden page does not show the same toast.
        if (isAdded() && isVisible() && isResumed() && customToastEvent.getConnectionType() == ConnectionTypeEnum.WIFI && getActivityContext() != null)
            ApplicationUtils.toast(getActivityContext(), customToastEvent.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneRefresh(ZoneRefreshEvent zoneRefreshEvent) {
        // The list reloads even when detached; the cloud sync needs an attached ZoneActivity host.
        presenter.loadWifiDevices(placeUid);
        if (getActivityContext() != null && isAdded()) {
            ((ZoneActivity) getActivityContext()).syncSmartDevicesToCloud();
        }
    }



    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        // Both progress methods need a ZoneActivity host and switch touch input off or on together
        // with the spinner.
        if (getActivityContext() != null && isAdded()) {
            disableUserInteraction();
            ((ZoneActivity) getActivityContext()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivityContext() != null && isAdded()) {
            enableUserInteraction();
            ((ZoneActivity) getActivityContext()).hideProgress();
        }
    }

    @Override
    public void showNoConnectionPopup(WifiFan wifiFan, boolean isNoInternet) {
        // The sheet gets the fan's name and whether the cause is no internet; it is shown only
        // while the fragment is attached.
        NoConnectionBottomSheetFragment noConnectionBottomSheetFragment = new NoConnectionBottomSheetFragment(wifiFan.getName(), isNoInternet);
        if (noConnectionBottomSheetFragment.isVisible()) {
            noConnectionBottomSheetFragment.dismiss();
        }
        if (getActivityContext() != null && isAdded()) {

            noConnectionBottomSheetFragment.show(getActivityContext().getSupportFragmentManager(), noConnectionBottomSheetFragment.getTag());
        }
    }

    /**
     * Returns the host activity, or null when detached; the UI methods check it together with
     * isAdded().
     */
    private FragmentActivity getActivityContext() {
        return getActivity();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace: with the flag false, a visible hint logs once and sets the flag. A hidden hint
        // then clears the flag without logging. A repeated visible hint while the flag is set logs
        // again.
        if (isVisibleToUser && !isVisited) {
            isVisited=true;
            if(getActivity()!=null && isAdded()){
                ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"SmartDeviceScreen");
            }

        }
        else if(isVisited){
            isVisited=getUserVisibleHint();// keep the flag in sync with the current hint
            if(isVisited && getActivity()!=null && isAdded()){
                ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"SmartDeviceScreen");

            }
        }

    }
}
