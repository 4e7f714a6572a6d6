/*
 * Shows a place's floors as swipeable tabs, one zone page per floor, or an empty-state panel with
 * an add button when the place has no floors. Each onResume reads the floors from the presenter
 * and builds a new pager adapter, and a ZoneRefreshEvent from the app-wide event bus reruns that
 * same refresh. The fragment is on the bus from onActivityCreated to onDestroy. It passes Wi-Fi
 * device operations not flagged for the smart device screen to the presenter, and logs a screen
 * event to Firebase Analytics when it becomes visible.
 */
package com.valbelix.lcon.component.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.component.zone.ZoneFragment;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.events.CustomToastEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.detection.AddSmartDeviceActivity;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartSwitchFragment extends BaseFragment implements HomeView {

    /**
     * Used as the fragment transaction tag in start(int, FragmentManager, String).
     */
    private static final String TAG = SmartSwitchFragment.class.getSimpleName();
    @Inject
    HomePresenter presenter;
    @BindView(R.id.viewpagerZoneFragment)
    ViewPager viewpagerZoneFragment;
    @BindView(R.id.noDevicesLL)
    LinearLayout noDevicesLL;
    @Inject FirebaseAnalytics firebaseAnalytics;
    /**
     * start(...) sets this only as a field, not in the arguments, so after recreation it is null
     * until onResume falls back to the place saved in preferences.
     */
    private String placeUid;
    /**
     * Tracks whether the page is currently seen as visible; onResume and setUserVisibleHint use it
     * to decide when to log the screen event.
     */
    private boolean isVisited=false;

    @Override
    protected void initPresenter() {
        presenter.attachView(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // requireView throws if the view does not exist yet. Linking the tabs on each resume makes
        // them follow whichever adapter is set below.
        TabLayout tabLayout = (TabLayout) requireView().findViewById(com.valbelix.lcon.batten.R.id.tabs);
        tabLayout.setupWithViewPager(viewpagerZoneFragment);

        // Fills placeUid only when no caller supplied one, such as after the fragment was
        // recreated.
        if (placeUid == null && getActivity()!=null && isAdded()) {

            placeUid = new PrefUtils(getActivity()).getPlaceUid();
        }

        List<Floor> floors = presenter.getFloors(placeUid);

        // With no floors there is nothing to page through, so the pager and tabs are hidden and
        // the add-device panel is shown.
        if(floors.isEmpty()){
            System.out.println("empty  "+floors);
            viewpagerZoneFragment.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            noDevicesLL.setVisibility(View.VISIBLE);
        }
        else {
            viewpagerZoneFragment.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            noDevicesLL.setVisibility(View.GONE);
            // A new adapter on every resume keeps the pages matched to the current floor list; the
            // child fragment manager scopes the zone pages to this fragment.
            viewpagerZoneFragment.setAdapter(new CustomPagerAdapter(getChildFragmentManager(), floors));
        }
        if(getActivity()!=null && isAdded()){
            // Takes the current visibility hint, so resuming a visible page logs one event and
            // resuming a hidden one logs none.
            isVisited=getUserVisibleHint();
            if(isVisited){

                ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"SmartSwitchScreen");
            }

        }


    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_switch;
    }

    @Override
    protected String getChild() {
        return "Home";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so it is checked first;
        // requireNonNull fails fast if the bus is missing.
        boolean isEventBusRegistered = Objects.requireNonNull(ProjectLevelApp.Companion.getBus()).isRegistered(this);
        if (!isEventBusRegistered)
            ProjectLevelApp.Companion.getBus().register(this);
    }

    /**
     * Always attaches an empty arguments bundle.
     */
    public static SmartSwitchFragment newInstance() {
        Bundle args = new Bundle();
        SmartSwitchFragment fragment = new SmartSwitchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Replaces whatever is in container_zone with a new instance tagged TAG; commit is
     * asynchronous, so the returned fragment is not attached yet when this returns.
     */
    public static Fragment start(@IdRes int container_zone, FragmentManager fragmentManager, String placeUid) {
        SmartSwitchFragment smartSwitchFragment = newInstance();
        smartSwitchFragment.setPlaceUid(placeUid);
        fragmentManager.beginTransaction().replace(container_zone, smartSwitchFragment, TAG).commit();
        return smartSwitchFragment;
    }

    /**
     * Returns the fragment without a transaction, for callers that add it themselves.
     */
    public static Fragment start(String placeUid) {
        SmartSwitchFragment smartSwitchFragment = newInstance();
        smartSwitchFragment.setPlaceUid(placeUid);
        return smartSwitchFragment;
    }

    private void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }


    /**
     * Returns the host activity, which is null while detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * getItem is called only for positions this adapter does not already hold. The list is
     * kept by reference, not copied.
     */
    static class CustomPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Floor> mFloors;

        CustomPagerAdapter(@NonNull FragmentManager fm, List<Floor> floors) {
            super(fm);
            this.mFloors = floors;
        }

        @Override
        public int getCount() {
            return mFloors.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount()-1, and each page gets a ZoneFragment for its
            // floor.
            Floor floor = mFloors.get(position);
            return ZoneFragment.start(floor);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Floor floor = mFloors.get(position);
            // WordUtils.capitalize upper-cases the first letter of each space-separated word, so
            // "first floor" becomes "First Floor"; the other letters are left unchanged.
            String floorName = WordUtils.capitalize(floor.getName());
            return floorName;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; unregistering only when registered
        // avoids an error if this runs again.
        boolean isEventBusRegistered = Objects.requireNonNull(ProjectLevelApp.Companion.getBus()).isRegistered(this);
        if (isEventBusRegistered)
            ProjectLevelApp.Companion.getBus().unregister(this);
    }

    @OnClick(R.id.addSmartSwitchBtn)
    public void addSmartSwitch(){
        // The host must be a ZoneActivity, and nothing starts while it reports a configuration
        // running. The intent marks the request as not coming from the smart device screen.
        if (getActivity() != null && isAdded() && !((ZoneActivity)getActivity()).checkIsConfigRunning()) {
            Intent intent = new Intent(getActivity(), AddSmartDeviceActivity.class);
            intent.putExtra("isSmartDeviceScreen", false);
            intent.putExtra("FROM_SCREEN", "Switch");
            intent.putExtra("place_uid", placeUid);
            // Started on the activity with request code 10, so the result is delivered to the
            // activity, not to this fragment.
            getActivity().startActivityForResult(intent, 10);
            ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"Add_New_Device_Screen");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneRefresh(ZoneRefreshEvent zoneRefreshEvent) {
        // Events can arrive after the view is gone, and onResume needs the view for the tabs and
        // pager.
        if (getView() == null) {
            return;
        }
        // Reruns the whole refresh: it rebuilds the adapter from the current floors and may log
        // the screen event again.
        onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToast(CustomToastEvent customToastEvent) {
    }

    @Override
    public void showProgress() {
        // Both progress methods need a ZoneActivity host and switch touch input off or on together
        // with the spinner.
        if (getActivity() != null && isAdded()) {
            disableUserInteraction();
            ((ZoneActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null && isAdded()) {
            enableUserInteraction();
            ((ZoneActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void disableUserInteraction() {
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.disableUserInteraction(getActivity());
        }
    }

    @Override
    public void enableUserInteraction() {
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.enableUserInteraction(getActivity());
        }
    }

    @Subscribe
    public void onWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {
        // Default thread mode, so this runs on the posting thread. Only operations not flagged for
        // the smart device screen and with a non-zero device id are handled; SmartDeviceFragment
        // takes the flagged ones.
        if (!wifiDeviceOperation.isFromSmartDeviceScreen() && wifiDeviceOperation.getDeviceId()!=0) {
            presenter.processWifiDeviceOperation(wifiDeviceOperation);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace: with the flag false, a visible hint logs once and sets the flag. A hidden hint
        // then clears the flag without logging. A repeated visible hint while the flag is set goes
        // to the else branch and logs again.
        if (isVisibleToUser && !isVisited) {
            isVisited=true;
            if(getActivity()!=null && isAdded()){
                ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"SmartSwitchScreen");
            }

        }
        else if(isVisited){
            isVisited=getUserVisibleHint();// keep the flag in sync with the current hint
            if(isVisited && getActivity()!=null && isAdded()){
                ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"SmartSwitchScreen");

            }
        }

    }
}
