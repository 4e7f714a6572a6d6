/*
 * Hosts a two-page pager of room and appliance care screens for one place, and routes app bus
 * events to the page they concern. start builds the fragment, stores the place uid and commits a
 * replace. The pager adapter passes that uid to each page it creates, so setPlaceUid must run
 * before the adapter first builds pages. From onResume until onDestroy the fragment is on the
 * event bus: device updates and mesh responses refresh the appliance page, gateway and Wi-Fi
 * operations go to the injected presenter, and BLE toasts are shown. Selecting a page recolors the
 * two text tabs.
 */
package com.valbelix.lcon.component.care;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.eventlib.GwAutoQuery;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.control.DeviceControl;
import com.valbelix.lcon.component.zone.BLEListener;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.enums.ConnectionTypeEnum;
import com.valbelix.lcon.events.CustomToastEvent;
import com.valbelix.lcon.mqtt.DeviceUpdate;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class CareFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Holds the page the adapter built last, which need not be the page on screen, because the
     * pager also builds the page next to the visible one.
     */
    private Fragment mCurrentFragment;
    @BindView(R.id.tvRooms)
    TextView tvRooms;
    @BindView(R.id.tvDevices) TextView tvDevices;
    @Inject CarePresenter presenter;
    private BLEListener bleListener;
    /**
     * Stays null when start received a null place, and is then passed as null to both pages.
     */
    private String placeUid;

    @Override protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_care;
    }

    @Override
    protected String getChild() {
        return "CARE";
    }

    @Override protected void initPresenter() {
        initializeView();
    }

    private void initializeView() {

        // Using the child fragment manager makes the pages children of this fragment, which is
        // where findDeviceCareFragment looks for them.
        viewPager.setAdapter(new CustomPagerAdapter(getChildFragmentManager()));

    }

    class CustomPagerAdapter extends FragmentPagerAdapter {

        private final FragmentManager fm;

        CustomPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // Index 0 is the rooms page and index 1 the appliances page; getPageTitle and
            // changeRoomBg use the same numbering.
            return 2;
        }

        // Each created page is also kept as the current fragment for event handling.
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    mCurrentFragment = RoomCareFragment.start(fm, placeUid);
                    return mCurrentFragment;
                case 1:
                    mCurrentFragment = DeviceCareFragment.start(placeUid);
                    return mCurrentFragment;
                default:
                    mCurrentFragment = RoomCareFragment.start(fm, placeUid);
                    return mCurrentFragment;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Rooms";
                case 1:
                  return "Appliances";
                default:
                    return "";
            }
        }

        /**
         * Builds a new page on each call through getItem, which also overwrites mCurrentFragment.
         */
        private Fragment getFragment(int i) {
            return getItem(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab strip is looked up only once the fragment is attached and its view exists. Its
        // id comes from the com.valbelix.lcon.batten resource package.
        if (getActivity() != null && isAdded() && getView() != null) {
            TabLayout tabLayout = requireView().findViewById(com.valbelix.lcon.batten.R.id.tabs);
            // The tab labels come from getPageTitle, so "Rooms" goes with index 0 and "Appliances"
            // with index 1.
            tabLayout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    changeRoomBg(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * Index 0 highlights tvRooms with the left blue background. Any other index highlights
     * tvDevices with the right one. The other tab's background is cleared in either case, but
     * drawables and colors are set only while attached, because they need the host activity.
     */
    private void changeRoomBg(int position) {

        if (position == 0) {
            tvDevices.setBackgroundResource(android.R.color.transparent);
            if (getActivity() != null && isAdded()) {
                tvRooms.setBackground(setDrawable(R.drawable.blue_tab_background));
                tvRooms.setTextColor(getResources().getColor(R.color.color_white));
                tvDevices.setTextColor(getResources().getColor(R.color.tab_text_color));
            }
        } else {
            tvRooms.setBackgroundResource(android.R.color.transparent);
            if (getActivity() != null && isAdded()) {
                tvDevices.setBackground(setDrawable(R.drawable.blue_tab_bg_right));
                tvRooms.setTextColor(getResources().getColor(R.color.tab_text_color));
                tvDevices.setTextColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    /**
     * Only loads the drawable through the activity context, so getActivity must not be null; both
     * callers check this first.
     */
    private Drawable setDrawable(int tab_background) {
        return ContextCompat.getDrawable(getActivity(), tab_background);
    }

    /**
     * With a null place the uid stays unset. commit is asynchronous, so the returned fragment may
     * not be attached yet when start returns.
     */
    public static Fragment start(int container, FragmentManager fm, Place place) {
        CareFragment careFragment = newInstance();
        if (place != null) {
            careFragment.setPlaceUid(place.getUuid());
        }
        fm.beginTransaction().replace(container, careFragment).commit();
        return careFragment;
    }

    /**
     * The arguments bundle stays empty: the place uid is kept only in a field, not in the
     * arguments.
     */
    public static CareFragment newInstance() {
        Bundle args = new Bundle();
        CareFragment fragment = new CareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice, and onResume can run many times.
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().register(this);
        }
        if (bleListener != null) {
            bleListener.showBTEnableDialog();
        }
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onPause, so events still arrive while the
        // fragment is paused.
        if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUi(DeviceUpdate event) {

        // When the devices page is showing, it is looked up in the child fragment manager. Otherwise
        // the devices page is refreshed only if it is the stored fragment.
        if (viewPager.getCurrentItem() == 1) {
            // The page is looked up by type rather than through mCurrentFragment, because the
            // stored fragment may be the rooms page.
            DeviceCareFragment deviceCareFragment = findDeviceCareFragment();
            if (deviceCareFragment != null) {
                // The page's onResume is called directly to make it refresh.
                deviceCareFragment.onResume();
                deviceCareFragment.hideProgressCountTimer();
            }
        } else {
            if (mCurrentFragment != null) {
                if (mCurrentFragment instanceof DeviceCareFragment) {
                    ((DeviceCareFragment) mCurrentFragment).onResume();
                    ((DeviceCareFragment) mCurrentFragment).hideProgressCountTimer();
                }
            }
        }
    }

    private DeviceCareFragment findDeviceCareFragment() {
        // Returns the first DeviceCareFragment among the child fragments, or null if none has been
        // added.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof DeviceCareFragment) {
                return (DeviceCareFragment) fragment;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayEvent(GwAutoQuery event) {
        presenter.doGatewayOp(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchStatus(MeshResponseEvent event) {
        // Only DATA_RECEIVE_BLOCK changes any state. ERROR, TIMEOUT and LOCAL_DEVICE_FAILED are
        // only logged, and other values do nothing.
        switch (event.what) {
            case DATA_RECEIVE_BLOCK:
                // The origin tag tells DeviceControl which screen the data belongs to. For
                // example, on page 0 with a RoomCareFragment stored, the tag is
                // "ORIGIN_CARE_ROOM_RECVD" and no page is refreshed.
                if (viewPager.getCurrentItem() == 1) {
                    DeviceControl.updateSwitches(event, "ORIGIN_CARE_APPLIANCE_RECVD");
                    DeviceCareFragment deviceCareFragment = findDeviceCareFragment();
                    if (deviceCareFragment != null) {
                        deviceCareFragment.onResume();
                    }
                } else {
                    if (mCurrentFragment instanceof DeviceCareFragment) {
                        DeviceControl.updateSwitches(event, "ORIGIN_CARE_APPLIANCE_RECVD");
                        ((DeviceCareFragment) mCurrentFragment).onResume();
                    } else {
                        DeviceControl.updateSwitches(event, "ORIGIN_CARE_ROOM_RECVD");
                    }
                }
                break;
            case ERROR:
                Log.d("Error", "error came");
                break;
            case TIMEOUT:
                Log.d("TIMEOUT", "TIMEOUT");
                break;
            case LOCAL_DEVICE_FAILED:
                Log.d("LOCAL_DEVICE_FAILED", "LOCAL_DEVICE_FAILED");
                break;

        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so this is null once the fragment is detached;
        // onWifiDeviceOperation relies on that null check.
        return getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToast(CustomToastEvent customToastEvent) {
        // Toasts for any other connection type are ignored here.
        if (customToastEvent.getConnectionType() == ConnectionTypeEnum.BLE) {
            if (getActivity() != null && isAdded()) {
                ApplicationUtils.toast(getActivity(), customToastEvent.getMessage());
            }
        }
    }

    /**
     * With no threadMode, EventBus uses the default POSTING mode, so this runs on the poster's
     * thread, not necessarily the main thread.
     */
    @Subscribe
    public void onWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {
        // Skips operations that come from the smart-device screen, and those whose device id is 0.
        if (!wifiDeviceOperation.isFromSmartDeviceScreen() && wifiDeviceOperation.getDeviceId() != 0) {
            if (getContext() != null && isAdded()) {
                presenter.processWifiDeviceOperation(wifiDeviceOperation, getContext());
            }
        }
    }
}
