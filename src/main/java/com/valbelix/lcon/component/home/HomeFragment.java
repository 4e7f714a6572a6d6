/*
 * Hosts a two-page ViewPager, with device and switch pages, under a tab layout, and restyles two
 * label TextViews and the host activity's BLE icon whenever a page is selected. start creates the
 * fragment, stores the place id that the adapter later passes to both pages, and swaps the
 * fragment into a container. onActivityCreated wires the tabs, fetches the ConnectivityManager
 * singleton, joins the app event bus and adds the page listener. Selecting the switch page while
 * Bluetooth is off schedules a delayed main-thread check of switch and gateway state. onDestroy
 * cancels any pending check and leaves the bus.
 */
package com.valbelix.lcon.component.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDeviceFragment;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.events.CustomToastEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Assigned in onActivityCreated before the page listener is added, and the gateway check that
     * reads it is only posted from that listener, so it is set whenever the check runs.
     */
    private ConnectivityManager connectivityManager;

    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Set by start before the transaction commits and read by the adapter when it builds each
     * page; it is held only in this field, and the arguments bundle stays empty.
     */
    private String placeUid;

    /**
     * These two labels act as custom tab headers; changeRoomBg swaps their background and text
     * colour so that only the selected page's label is highlighted.
     */
    @BindView(R.id.tvSmartDevice)
    TextView tvSmartDevice;
    @BindView(R.id.tvSmartSwitch)
    TextView tvSmartSwitch;
    private boolean isToastShown;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void initPresenter() {
        initializeView();
    }

    /**
     * The child fragment manager makes the page fragments belong to this fragment rather than to
     * the activity.
     */
    private void initializeView() {
        viewPager.setAdapter(new CustomPagerAdapter(getChildFragmentManager()));
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected String getChild() {
        return "CARE";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab layout is resolved through the batten package's R class; setupWithViewPager
        // takes the tab titles from the adapter's getPageTitle.
        TabLayout tabLayout = requireView().findViewById(com.valbelix.lcon.batten.R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        connectivityManager = ConnectivityManager.Companion.getInstance();

        //Register in bus.
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().register(this);
        }

        // Only page selection matters here, so the scroll callbacks are left empty.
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

    /**
     * Position 0 highlights the device label and turns the activity's BLE icon on. Any other
     * position highlights the switch label and turns it off. The guard skips all of this once the
     * fragment is detached, because the ZoneActivity cast and getResources need an attached host;
     * the cast also assumes the host is a ZoneActivity.
     */
    private void changeRoomBg(int position) {
        if (getActivityContext() != null && isAdded()) {
            if (position == 0) {
                ((ZoneActivity) getActivityContext()).setBLEStatusIcon(true);
                tvSmartSwitch.setBackgroundResource(android.R.color.transparent);
                tvSmartDevice.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.blue_tab_background));
                tvSmartDevice.setTextColor(getResources().getColor(R.color.color_white));
                tvSmartSwitch.setTextColor(getResources().getColor(R.color.tab_text_color));
                // On the device page a missing network only shows a toast; the page still opens.
                if (!ApplicationUtils.isNetworkAvailable(getActivityContext())) {
                    ApplicationUtils.toast(getActivityContext(), "Internet disabled please enable to proceed");
                }
                // Logs a screen event every time page 0 is selected, not only the first time.
                ApplicationUtils.logFirebaseEvent(getActivityContext(), firebaseAnalytics, "SmartDeviceScreen");


            } else {
                ((ZoneActivity) getActivityContext()).setBLEStatusIcon(false);
                tvSmartSwitch.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.blue_tab_bg_right));
                tvSmartDevice.setBackgroundResource(android.R.color.transparent);
                tvSmartDevice.setTextColor(getResources().getColor(R.color.tab_text_color));
                tvSmartSwitch.setTextColor(getResources().getColor(R.color.color_white));
                // With Bluetooth on nothing is scheduled; with it off, the check runs 3000 ms
                // later on the main looper.
                if (!ApplicationUtils.isBluetoothEnabled()) {
                    // Selecting the switch page repeatedly queues one check per selection.
                    gatewayCheckHandler.postDelayed(checkGatewayExistRunnable, 3000);
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child manager holds no fragment for that
     * position, so placeUid is read at that moment and later changes do not reach an existing
     * page.
     */
    class CustomPagerAdapter extends FragmentPagerAdapter {

        CustomPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Two positions, 0 and 1, matching the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mCurrentFragment;
            switch (position) {
                case 0:
                    mCurrentFragment = SmartDeviceFragment.start(placeUid);
                    break;
                case 1:
                    mCurrentFragment =  SmartSwitchFragment.start(placeUid);
                    break;
                default:
                    // Not reached while getCount returns 2.
                    mCurrentFragment = SmartDeviceFragment.start(placeUid);
                    break;
            }
            return mCurrentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Smart Device";
                case 1:
                    return "Smart Switch";
                default:
                    return "";
            }
        }
    }


    /**
     * Set to true by every run of the gateway check; nothing in this class sets it back to false.
     */
    private boolean isCheckGWRunning = false;
    /**
     * Bound to the main looper so the check's toasts run on the UI thread; posting and removal
     * must use this same instance.
     */
    private final Handler gatewayCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Acts only when switches exist. With no gateway it shows the Bluetooth toast. With a gateway
     * but no network it shows the combined toast. Example: switches and gateway present and
     * network up, so nothing is shown.
     */
    Runnable checkGatewayExistRunnable = new Runnable() {
        @Override
        public void run() {
            isCheckGWRunning = true;
            Log.d("checkGWRunnable", "called after 3000 ms");
            if (connectivityManager.isSwitchesExist()) {
                if (!connectivityManager.isGwExist()) {
                    ApplicationUtils.toast(getActivityContext(), "Bluetooth disabled please enable to proceed");
                } else if (!ApplicationUtils.isNetworkAvailable(getActivityContext())) {
                    ApplicationUtils.toast(getActivityContext(), "Internet and Bluetooth are disabled enable to proceed");
                }
            }
        }
    };

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity has saved its
     * state, at the cost that the transaction can be lost if that state is restored.
     */
    public static Fragment start(
        @IdRes int containerViewId, FragmentManager fragmentManager, String placeUID) {
        HomeFragment homeFragment = HomeFragment.newInstance();
        homeFragment.setPlaceUid(placeUID);
        fragmentManager
            .beginTransaction()
            .replace(containerViewId, homeFragment)
            .commitAllowingStateLoss();
        return homeFragment;
    }

    /**
     * The arguments bundle is empty; the place id is supplied separately through setPlaceUid.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables user interaction on every resume while the fragment is attached.
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.enableUserInteraction(getActivityContext());
        }
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending checks keeps the runnable from running after destruction, when
        // getActivityContext would return null.
        gatewayCheckHandler.removeCallbacks(checkGatewayExistRunnable);

        //Unregister from bus.
        if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToast(CustomToastEvent customToastEvent) {
    }


    /**
     * Return Parent activity context
     *
     * @return - Parent activity context
     */
    private FragmentActivity getActivityContext() {
        // Null when the fragment is not attached, which is why changeRoomBg and onResume check it
        // first.
        return getActivity();
    }
}
