/*
 * Hosts the main place screen. A bottom navigation bar swaps HomeFragment, CareFragment,
 * AlexaFragment, UsageViewPagerFragment and SettingsFragment into one container, while header
 * icons show whether the Bluetooth mesh channel or the gateway link is up. onCreate starts the
 * mesh library on Bluetooth, resolves the place uid from the intent or preferences, and loads the
 * place and user. The presenter drives polling through view callbacks that post self-repeating
 * runnables on one Handler; onDestroy removes all of them. Event-bus subscribers react to mesh,
 * gateway, config-status and toast events, and exit or logout goes through a mesh shutdown whose
 * SERVICE_SHUTDOWN event ends the process.
 */
package com.valbelix.lcon.component.zone;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.AnalyticsService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.scottyab.rootbeer.RootBeer;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.UserTable;
import com.valbelix.eventlib.EvenStopService;
import com.valbelix.eventlib.EventBridgeLost;
import com.valbelix.eventlib.mesh.MeshSystemEvent;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.alexa.AlexaFragment;
import com.valbelix.lcon.component.authorize.AuthorizeActivity;
import com.valbelix.lcon.component.care.CareFragment;
import com.valbelix.lcon.component.configstatus.ConfigStatusActivity;
import com.valbelix.lcon.component.home.HomeFragment;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.settings.SettingsFragment;
import com.valbelix.lcon.component.usage.UsageViewPagerFragment;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;
import com.valbelix.lcon.connectivity.ConnectivityChange;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.connectivity.GatewayMessage;
import com.valbelix.lcon.enums.ConnectionTypeEnum;
import com.valbelix.lcon.events.AuthFailedEvent;
import com.valbelix.lcon.events.CustomToastEvent;
import com.valbelix.lcon.events.GatewayStatusEvent;
import com.valbelix.lcon.events.OTPGeneratedEvent;
import com.valbelix.lcon.events.PlaceAuthConfigEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.models.WifiDevice;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.service.MyService;
import com.valbelix.lcon.service.NetworkSchedulerService;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.DateUtil;
import com.valbelix.lcon.utils.FileUtils;
import com.valbelix.lcon.utils.LocationService;
import com.valbelix.lcon.utils.PassphraseUtil;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.dialog.CommonDialog;
import com.valbelix.projectlevellib.event.UpdateIconState;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;
import com.valbelix.scanner.api.TimeModel;
import com.valbelix.scanner.detection.AddSmartDeviceActivity;
import com.valbelix.scanner.listeners.LogLevel;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the ZoneView the presenter calls back and as the listener for the shared
 * Bluetooth-or-internet chooser dialog; its public static fields can be read and written from
 * outside the activity.
 */
public class ZoneActivity extends BaseActivity implements CommonBTOrInternetDialogListener, ZoneView {

    /**
     * Injected by initDagger; onCreate attaches this activity to it before any presenter call, and
     * onDestroy disposes it.
     */
    @Inject
    ZonePresenter presenter;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_place_title)
    TextView tvPlaceTitle;
    @BindView(R.id.iv_add_device2)
    ImageView ivAddDevice;
    @BindView(R.id.configProgressLL)
    LinearLayout configProgressLL;
    @BindView(R.id.viewDetailsTV)
    TextView viewDetailsTV;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.fanStatusTV)
    TextView fanStatusTV;
    @BindView(R.id.ll_gateway_enabled)
    LinearLayout llGwEnabled;
    @BindView(R.id.ll_gateway_disabled)
    LinearLayout llGwDisabled;
    @BindView(R.id.tv_gateway_date)
    TextView tvGatewayDate;
    @BindView(R.id.tv_gateway_date_disabled)
    TextView tvGatewayDateDisable;
    @BindView(R.id.ll_ble_enabled)
    LinearLayout llBleEnabled;
    @BindView(R.id.ll_ble_disabled)
    LinearLayout llBleDisabled;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    public static boolean isAppToAppLinkedViaAlexaApp;
    /**
     * Starts true, so an incoming link containing "alexa" opens the Alexa tab in
     * startAlexaFragment only after this has been set to false.
     */
    public static boolean isAppToAppLinkedViaSmartLife = true;
    /**
     * An incoming link containing "oauth" opens the Alexa tab only when its full string differs
     * from this value.
     */
    public static String previousIntentData = "";
    /**
     * Holds a prompt text while there is no access token and is cleared once a token exists; the
     * same text goes to LoginActivity as the LOGIN_TO_LINK_ALEXA extra.
     */
    public static String loginAndLinkAlexa = "";
    /**
     * Non-null only while the 61 s countdown runs; startTimerToUpdateDelay creates a timer only
     * when this is null, so at most one countdown is active.
     */
    private CountDownTimer updateDelayTimer;
    private Place place;
    /**
     * Created in onCreate; nearly every method reads preferences through it, so none of them may
     * run before onCreate.
     */
    private PrefUtils prefUtils;
    /**
     * Set from the place_uid extra or the stored preference in onCreate, and overwritten from
     * preferences on every onResume.
     */
    private String placeUid;
    private FileLogUtil fileLogUtil;
    /**
     * The fragment last started in R.id.container_zone; the icon logic, back handling, config
     * banner and countdown text all test its type.
     */
    private Fragment currentFragment;
    /**
     * Shared by the save-configuration and logout dialogs; each dismisses a still-showing dialog
     * before building its own, so at most one is on screen.
     */
    private Dialog newDialog;
    /**
     * Set once and never cleared in this class, so the gateway timeout loop is started at most
     * once per activity instance.
     */
    private boolean isGatewayStatusRunning;
    /**
     * Set just before the mesh shutdown is requested; SERVICE_SHUTDOWN finishes the app only while
     * this is true.
     */
    private boolean ismShuttingDown;
    /**
     * Guards the live-status loop the same way: once true it is never reset here, so later calls
     * only change the delay.
     */
    private boolean isLiveStatusRunning;
    /**
     * When true, both BLE icons stay hidden. The Home branch and startSmartDeviceFragment set it
     * to true; only setBLEStatusIcon can set it to false.
     */
    private boolean isSmartDeviceScreen = true; // By default flag should be true
    /**
     * Created with the no-argument constructor while the activity is built, so it uses the main
     * looper; every polling runnable below is posted here.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds left on the live-status countdown, readable from elsewhere; reset to 0 when the
     * countdown finishes or is stopped.
     */
    public static long secondsRemaining;
    private final String TAG = ZoneActivity.class.getName();
    /**
     * Gap in milliseconds between live-status polls; getRecursiveLiveStatus overwrites it, and the
     * new value applies from the next repost.
     */
    private long liveStatusDelay = 20000l;
    /**
     * Set to false when a countdown starts and to true when live status arrives; the next tick
     * then hides the waiting text.
     */
    private boolean isGotLiveStatus;

    /**
     * Posted 4000 ms after each onResume to connect for the current place; earlier pending posts
     * are not removed, so quick resumes can queue more than one.
     */
    Runnable connectivityRunnable = () -> ConnectivityManager.Companion.getInstance().connect(ZoneActivity.this, placeUid);

    /**
     * Polls and then reposts itself with the current liveStatusDelay, so the loop runs until
     * onDestroy removes it. For example, if the delay changes from 20000 to 5000 while a post is
     * pending, that post still fires on its old schedule and later ones follow every 5000 ms.
     */
    Runnable liveStatusRunnable = () -> {
        presenter.checkWifiDevicesAndGetLiveStatus(liveStatusDelay);
        recursiveLiveStatus();
    };

    /**
     * Checks the gateway timeout and reposts itself every 5000 ms, ending only when onDestroy
     * removes it.
     */
    Runnable gatewayTimeoutCheckRunnable = () -> {
        presenter.checkGatewayTimeOut();
        recursiveGatewayStatusTimeout();
    };

    /**
     * Repeats every 5000 ms while the stored config status is not 4. For example, status 2 shows
     * the banner, requests the status and reposts; once an event stores 4, the next run does
     * nothing and the chain stops.
     */
    Runnable configStatusRunnable = () -> {
        if (prefUtils.getConfigStatus() != 4) {
            showHideConfigStatusText(true);
            presenter.getPlaceConfigStatus();
            recursiveConfigStatus();
        }
    };

    /**
     * One-shot: getWifiDeviceStatusWithDelay posts it, and it does not repost itself.
     */
    Runnable wifiDeviceStatusRunnable = () -> presenter.getSmartDeviceStatus();

    /**
     * Restarts HomeFragment only if Home is still current, so a delayed reload never pulls the
     * user off another tab; the progress bar is hidden either way.
     */
    Runnable reloadRunnable = () -> {
        if (currentFragment instanceof HomeFragment) {
            currentFragment = HomeFragment.start(R.id.container_zone, getSupportFragmentManager(), placeUid);
        }
        hideProgress();
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.writePDFs(this);
        new LocationService(this);
        // The presenter needs its view before any request below can call back.
        presenter.attachView(this);
        fileLogUtil = new FileLogUtil(this);
        prefUtils = new PrefUtils(this);
        // A counter of 0 makes the first gateway message in gatewayState(Long) show the paired
        // dialog.
        prefUtils.setGWAutoQueryCalled(0);
        // Mode 1 is the only mode in which gatewayState(Long) processes gateway times; in any
        // other mode it stops MQTT and prompts for a connection type.
        prefUtils.setAppMode(1);
        //channel type (BLE) can be set in Initialization
        MeshLibraryManager.initInstance(this, MeshLibraryManager.MeshChannel.BLUETOOTH, LogLevel.DEBUG, false);
        MeshLibraryManager.getInstance().setConnections(1);
        fileLogUtil.logInfo(TAG, "MESH_INITIALIZED");
        placeUid = getIntent().getStringExtra("place_uid");
        // The intent extra takes priority; the stored place uid is only a fallback.
        if (placeUid == null) {
            placeUid = prefUtils.getPlaceUid();
        }
        presenter.setPlaceUid(placeUid);
        // May be null when no stored place matches; then the place title stays hidden, no
        // passphrase parts are set, and navigateToApMode does nothing.
        place = PlaceTable.findByUuid(placeUid);

        if (place != null) {
            tvPlaceTitle.setText(WordUtils.capitalize(place.getName()));
            tvPlaceTitle.setVisibility(View.VISIBLE);
            String userUUID = prefUtils.getUserUid();
            User user = UserTable.findByUuid(userUUID);

            if (user != null) {
                addFirebaseCustomKeys(user);
                // These three values are the same passphrase parts that CHANNEL_READY later passes
                // to PassphraseUtil.generatePassphrase.
                ConnectivityManager.Companion.setUserPassPhraseSalt(user.getPassphraseSalt());
                ConnectivityManager.Companion.setUserPassPhraseHashSalt(user.getPassphraseHashSalt());
                ConnectivityManager.Companion.setUserPassRandomPosition(user.getPassphraseRandomPos());
            }
        }

        tvPageTitle.setText(R.string.welcome_home);
        // Only installs the listener; Home is started directly below, so the add-device icon and
        // title for the first screen come from the layout and the text set above.
        onSelectBottomNavigation();

        llBleEnabled.setOnClickListener(v -> ApplicationUtils.toast(ZoneActivity.this, getString(R.string.ble_success_msg)));
        llBleDisabled.setOnClickListener(v -> ApplicationUtils.toast(ZoneActivity.this, getString(R.string.ble_unsuccess)));
        llGwEnabled.setOnClickListener(v -> ApplicationUtils.toast(ZoneActivity.this, getString(R.string.gw_success_connection_msg)));
        llGwDisabled.setOnClickListener(v -> ApplicationUtils.toast(ZoneActivity.this, getString(R.string.gw_unsuccess)));
        scheduleJob();
        currentFragment = HomeFragment.start(R.id.container_zone, getSupportFragmentManager(), placeUid);

        // Warns only when there is no network while Bluetooth is on.
        if (!ApplicationUtils.isNetworkAvailable(this) && ApplicationUtils.isBluetoothEnabled()) {
            ApplicationUtils.toast(this, "Internet disabled please enable to proceed");
        }

        // Both BLE icons start hidden; onResume then works out their real state through
        // updateConnectivityIcons.
        llBleDisabled.setVisibility(View.GONE);
        llBleEnabled.setVisibility(View.GONE);
        // Clearing the app-wide flag lets getRecursiveConfigStatus start a fresh loop when the
        // status request calls back.
        ProjectLevelApp.Companion.setConfigStatusRunning(false);
        presenter.getPlaceConfigStatus();
    }

    /**
     * Tags crash reports with the user's uuid, contact number and email, so reports can be matched
     * to an account.
     */
    private void addFirebaseCustomKeys(User user) {
        if (user != null) {
            FirebaseCrashlytics.getInstance().setUserId(user.getUuid());
            FirebaseCrashlytics.getInstance().setCustomKey("mobile_number", user.getContactNumber());
            FirebaseCrashlytics.getInstance().setCustomKey("EMAIL", user.getEmail());
        }
    }

    /**
     * Called by the chooser dialog: stops the gateway timer check and clears gateway mode before
     * the application switches to Bluetooth.
     */
    @Override
    public void onBleSelect() {
        ((ProjectLevelApp) getApplication()).disableTimerCheck();
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).onBleSelect();
    }

    @Override
    public void onInternetSelect() {
        onInternet();
    }

    /**
     * The event carries no data that is used; it only triggers a recompute on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateConnectivityIcons(UpdateIconState iconState) {
        updateConnectivityIcons();
    }

    /**
     * Hides both BLE icons on the device screen and on the Settings, Care, Usage and Alexa tabs,
     * so icons appear only when isSmartDeviceScreen is false and another fragment is current.
     * Otherwise the enabled icon shows when Bluetooth is on and the mesh channel is ready, or when
     * getCurrentState() returns 4.
     */
    private void updateConnectivityIcons() {
        if (isSmartDeviceScreen ||
                currentFragment instanceof SettingsFragment ||
                currentFragment instanceof CareFragment ||
                currentFragment instanceof UsageViewPagerFragment ||
                currentFragment instanceof AlexaFragment) {
            llBleDisabled.setVisibility(View.GONE);
            llBleEnabled.setVisibility(View.GONE);
        } else {
            int CURRENT_STATE = ((ProjectLevelApp) getApplication()).getCurrentState();
            if ((com.valbelix.scanner.utils.ApplicationUtils.isBluetoothEnabled() && MeshLibraryManager.getInstance().isChannelReady()) || CURRENT_STATE == 4) {
                llBleEnabled.setVisibility(View.VISIBLE);
                llBleDisabled.setVisibility(View.GONE);
            } else {
                llBleEnabled.setVisibility(View.GONE);
                llBleDisabled.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the flag and then applies the same visibility rules as updateConnectivityIcons;
     * addDevice, onBackPressed and the icon logic all read the stored flag afterward.
     */
    public void setBLEStatusIcon(boolean smartDeviceScreen) {
        this.isSmartDeviceScreen = smartDeviceScreen;
        if (isSmartDeviceScreen ||
                currentFragment instanceof SettingsFragment ||
                currentFragment instanceof CareFragment ||
                currentFragment instanceof UsageViewPagerFragment ||
                currentFragment instanceof AlexaFragment) {
            llBleDisabled.setVisibility(View.GONE);
            llBleEnabled.setVisibility(View.GONE);
        } else {
            int CURRENT_STATE = ((ProjectLevelApp) getApplication()).getCurrentState();

            if ((MeshLibraryManager.getInstance().isChannelReady() && com.valbelix.scanner.utils.ApplicationUtils.isBluetoothEnabled()) || CURRENT_STATE == 4) {
                llBleDisabled.setVisibility(View.GONE);
                llBleEnabled.setVisibility(View.VISIBLE);
            } else {
                llBleDisabled.setVisibility(View.VISIBLE);
                llBleEnabled.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBridgeLost(EventBridgeLost event) {
        // The dialog appears only when the event asks for it; otherwise the event is ignored.
        if (event.callDialog) {
            CommonDialog.INSTANCE.showDialogWithTwoButton(this,
                    getString(R.string.conn_not_success),
                    getString(R.string.conn_problem));
        }
    }

    @Override
    @Subscribe
    public void check30secTimer() {
        ((ProjectLevelApp) getApplication()).check30SecTimerNew();
    }

    /**
     * Passes this activity to the application, which shows the Bluetooth-or-gateway prompt.
     */
    @Subscribe
    public void enableBleWayMode() {
        ((ProjectLevelApp) getApplication()).promptForBTorGWConnection(this);
    }


    /**
     * Each selection first resets the shared header state (add icon hidden, place title shown,
     * config banner hidden, dark header, root check), and then the chosen case turns on only what
     * its tab needs. Returning true marks the item as selected.
     */
    private void onSelectBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            int titleRes = R.string.welcome_home;
            ivAddDevice.setVisibility(View.GONE);
            tvPlaceTitle.setVisibility(View.VISIBLE);
            // Hidden before the switch; the Home branch shows it again only after currentFragment
            // is a HomeFragment, because showHideConfigStatusText checks that type.
            showHideConfigStatusText(false);
            updateActionBar(false);
            checkIsRooted();
            switch (id) {
                case R.id.action_zone:
                    ivAddDevice.setVisibility(View.VISIBLE);
                    currentFragment = HomeFragment.start(R.id.container_zone, getSupportFragmentManager(), placeUid);
                    titleRes = R.string.welcome_home;
                    isSmartDeviceScreen = true;
                    // Comes after the assignment above; called earlier, the HomeFragment check
                    // would fail and the banner would stay hidden.
                    showHideConfigStatusText(true);
                    syncSmartDevicesToCloud();
                    break;

                case R.id.action_care:
                    currentFragment = CareFragment.start(R.id.container_zone, getSupportFragmentManager(), place);
                    titleRes = R.string.lbl_care_love;
                    break;

                case R.id.action_alexa:
                    // Runs after the reset at the top, so the Alexa tab alone hides the place
                    // title.
                    tvPlaceTitle.setVisibility(View.GONE);
                    currentFragment = AlexaFragment.start(R.id.container_zone, getSupportFragmentManager());
                    titleRes = R.string.lbl_alexa;
                    break;

                case R.id.action_usage:
                    currentFragment = UsageViewPagerFragment.Companion.start(R.id.container_zone, getSupportFragmentManager());
                    titleRes = R.string.lbl_usage;
                    // Overrides the reset: the Usage tab gets a white header with a black title
                    // and no place title.
                    updateActionBar(true);
                    break;

                case R.id.action_settings:
                    currentFragment = SettingsFragment.start(R.id.container_zone, getSupportFragmentManager(), placeUid, this);
                    titleRes = R.string.settings;
                    break;
            }
            tvPageTitle.setText(titleRes);
            // Recomputed after currentFragment changes, because the icon rules depend on the new
            // fragment type.
            updateConnectivityIcons();
            return true;
        });
    }

    @Override
    protected boolean canDisplayBackButton() {
        // Returning false keeps the back button off this screen.
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows the tapped item's title as a toast before the default handling.
        ApplicationUtils.toast(this, item.getTitle() + "");
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initDagger() {
        // The same component also fills the ConnectivityManager singleton, which
        // connectivityRunnable later uses.
        mApplicationComponent.inject(this);
        mApplicationComponent.inject(ConnectivityManager.Companion.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeshSystemEvent event) {
        // SERVICE_SHUTDOWN ends the app only after this activity asked for the shutdown;
        // CHANNEL_READY switches the screen to Bluetooth control.
        switch (event.what) {
            case SERVICE_SHUTDOWN:
                fileLogUtil.logInfo(TAG, "onEvent(MeshSystemEvent event) " + MeshSystemEvent.SystemEvent.SERVICE_SHUTDOWN);
                Log.d("_EVENTS_: ", "SERVICE_SHUTDOWN");
                // The bus is unregistered and the mesh destroyed before finishView, because
                // finishView ends the process and nothing after it runs.
                if (ismShuttingDown) {
                    if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
                        ProjectLevelApp.Companion.getBus().unregister(this);
                    }
                    if (MeshLibraryManager.getInstance() != null) {
                        MeshLibraryManager.getInstance().onDestroy();
                    }
                    finishView();
                }
                break;
            case CHANNEL_READY:
                Log.d("_EVENTS_: ", "CHANNEL_READY");
                fileLogUtil.logInfo(TAG, "BT_CHANNEL_READY");
                // Once Bluetooth is ready, gateway mode is cleared, switch states are requested
                // for all rooms, and any open common dialog is closed.
                prefUtils.setGatewayMode(false);
                presenter.getSwitchStatusForAllRooms(placeUid);
                CommonDialog.INSTANCE.hideDialog(this);
                updateConnectivityIcons();
                String userUUID = prefUtils.getUserUid();
                User user = UserTable.findByUuid(userUUID);
                if (user != null) {
                    // When the stored user is not found, no network passphrase is set.
                    MeshLibraryManager.getInstance().setNetworkPassPhrase(PassphraseUtil.generatePassphrase(user.getPassphraseSalt(), user.getPassphraseHashSalt(), user.getPassphraseRandomPos()));
                }
                if (MeshLibraryManager.getInstance().getChannel() == MeshLibraryManager.MeshChannel.BLUETOOTH) {
                    MeshLibraryManager.getInstance().setControllerAddress(32768); //set id 32768 if bluetooth is used
                }
                // MQTT is stopped once Bluetooth is ready; stopMqttService also clears gateway
                // mode a second time.
                stopMqttService();
                break;
        }
    }

    /**
     * System.exit(0) ends the whole process after finish, so no later lifecycle work in this
     * activity can be relied on.
     */
    private void finishView() {
        stopMqttService();
        finish();
        System.exit(0);
    }

    /**
     * Exits only from the device screen on Home or with no fragment. From any other tab, back
     * returns to Home; for example, pressing back on Care starts HomeFragment and checks the zone
     * item.
     */
    @Override
    public void onBackPressed() {
        if ((currentFragment == null || currentFragment instanceof HomeFragment) && isSmartDeviceScreen) {
            confirmExitAndFinish();
        } else {
            startSmartDeviceFragment();
            updateConnectivityIcons();
        }
    }

    /**
     * Repeats the Home branch of the navigation listener, checks the zone item in the bar, but
     * does not sync devices or show the config banner.
     */
    public void startSmartDeviceFragment() {
        isSmartDeviceScreen = true;
        tvPageTitle.setText(R.string.welcome_home);
        updateActionBar(false);
        ivAddDevice.setVisibility(View.VISIBLE);
        tvPlaceTitle.setVisibility(View.VISIBLE);
        bottomNavigationView.getMenu().findItem(R.id.action_zone).setChecked(true);
        currentFragment = HomeFragment.start(R.id.container_zone, getSupportFragmentManager(), placeUid);
    }

    /**
     * Sets the shutdown flag, then asks the mesh to shut down. If the channel is already not
     * ready, it tears everything down and exits at once; otherwise SERVICE_SHUTDOWN finishes the
     * exit. With no mesh instance, only the flag is set. Any exception still exits.
     */
    private void confirmExitAndFinish() {

        try {
            ismShuttingDown = true;
            if (MeshLibraryManager.getInstance() != null) {
                MeshLibraryManager.getInstance().shutdown();
                boolean isChannelReady = MeshLibraryManager.getInstance().isChannelReady();
                if (!isChannelReady) {
                    MeshLibraryManager.getInstance().onDestroy();
                    stopService(new Intent(this, AnalyticsService.class));
                    stopMqttService();
                    finish();
                    System.exit(0);
                }
            }

        } catch (Exception ex) {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gateway mode and request time are reset, so the next launch starts outside gateway mode.
        prefUtils.setGatewayMode(false);
        prefUtils.setGatewayReqTime(0);
        if (ProjectLevelApp.Companion.getBus().isRegistered(this))
            ProjectLevelApp.Companion.getBus().unregister(this);
        stopMqttService();
        stopService(new Intent(this, AnalyticsService.class));
        // Removes all six runnables, so none of the self-reposting loops can run against a
        // destroyed activity.
        handler.removeCallbacks(configStatusRunnable);
        handler.removeCallbacks(liveStatusRunnable);
        handler.removeCallbacks(reloadRunnable);
        handler.removeCallbacks(wifiDeviceStatusRunnable);
        handler.removeCallbacks(connectivityRunnable);
        handler.removeCallbacks(gatewayTimeoutCheckRunnable);
        presenter.dispose();
    }

    /**
     * Registers this activity and its dialog listener with the application on every resume, so
     * application-level prompts target the visible screen.
     */
    private void initiateApplicationData() {
        ((ProjectLevelApp) getApplication()).currentActivity(this);
        ((ProjectLevelApp) getApplication()).commonDialogListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkIsRooted();
        // Reads the preference again, picking up a place uid that another flow, such as
        // navigateToElectricianFlow, stored.
        placeUid = prefUtils.getPlaceUid();
        ApplicationUtils.hideKeyboard(this);
        ApplicationUtils.enableUserInteraction(this);
        initiateApplicationData();
        // Registration is checked first so repeated resumes do not register twice; onDestroy and
        // SERVICE_SHUTDOWN unregister.
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this))
            ProjectLevelApp.Companion.getBus().register(this);
        ProjectLevelApp.Companion.getBus().post(new EvenStopService());
        // When not in gateway mode and Bluetooth service and channel are both ready, the current
        // time is broadcast to the mesh.
        if (!prefUtils.isGatewayMode()) {
            MeshLibraryManager meshLibraryManager = MeshLibraryManager.getInstance();
            // Returning here skips the rest of onResume: icons, the connectivity post, live
            // status, syncing, the config banner and the Alexa check.
            if (meshLibraryManager == null)
                return;
            MeshLibraryManager.MeshChannel channel = meshLibraryManager.getChannel();
            boolean serviceAvailable = meshLibraryManager.isServiceAvailable();
            if (serviceAvailable && channel == MeshLibraryManager.MeshChannel.BLUETOOTH && meshLibraryManager.isChannelReady()) {
                TimeModel.broadcastTime();
            }
        }
        updateConnectivityIcons();
        handler.postDelayed(connectivityRunnable, 4000);
        setBLEStatusIcon(isSmartDeviceScreen);
        // Asks the presenter for Wi-Fi device live status with the default 20000 ms interval.
        presenter.checkWifiDevicesAndGetLiveStatus(20000l);
        syncSmartDevicesToCloud();
        // Status 2 marks config polling as running and shows the banner, but does not start the
        // repeating loop itself.
        if (prefUtils.getConfigStatus() == 2) {
            ProjectLevelApp.Companion.setConfigStatusRunning(true);
            showHideConfigStatusText(true);
        }
        startAlexaFragment();
    }

    /**
     * Without an access token it opens LoginActivity on every resume. With a token, it inspects
     * the URI the activity was launched with and clicks the Alexa tab when the link matches the
     * rules on the static fields. Because getIntent() returns the launching intent, the same link
     * is checked again on each resume.
     */
    private void startAlexaFragment() {
        if (prefUtils.getAccessToken().isEmpty()) {
            loginAndLinkAlexa = "Login and try to link Alexa";
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("LOGIN_TO_LINK_ALEXA", loginAndLinkAlexa);
            startActivity(loginIntent);
        } else {
            loginAndLinkAlexa = "";
            Intent appLinkIntent = getIntent();
            if (appLinkIntent.getData() != null) {
                Uri data = appLinkIntent.getData();
                if ((data.toString().contains("alexa") && !isAppToAppLinkedViaSmartLife)
                        || (data.toString().contains("oauth") && !data.toString().equals(previousIntentData))) {
                    View menuItemView = bottomNavigationView.findViewById(R.id.action_alexa);
                    menuItemView.performClick();
                }
            }
        }

    }

    public void syncSmartDevicesToCloud() {
        // Skipped while no place uid is known.
        if (placeUid != null)
            presenter.syncSmartDevices(placeUid);
    }

    /**
     * The current fragment's onStart and onStop are forwarded by hand. NetworkSchedulerService
     * runs only between start and stop; MyService polls the place's configuration while the zone
     * is away, and onResume stops it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded by hand alongside the activity's own start.
        if (currentFragment != null)
            currentFragment.onStart();
        // A failure to start the service is printed and written to the file log rather than
        // thrown.
        try {
            Intent service = new Intent(this, NetworkSchedulerService.class);
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            fileLogUtil.logInfo(TAG, "error onStart() " + e.getMessage());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentFragment != null)
            currentFragment.onStop();
        stopService(new Intent(this, NetworkSchedulerService.class));
        startService(new Intent(this, MyService.class));
    }

    /**
     * Blocked while config polling runs off the device screen, in which case the details screen
     * opens instead. From the device screen the request is tagged "Fan" with ADD_ANOTHER false,
     * otherwise "Switch"; request code 10 returns to onActivityResult's FLOW handling.
     */
    @OnClick(R.id.iv_add_device2)
    public void addDevice() {
        if (checkIsConfigRunning()) {
            return;
        }
        Intent intent = new Intent(this, AddSmartDeviceActivity.class);
        if (isSmartDeviceScreen) {
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "started_fan_creation");
            intent.putExtra("FROM_SCREEN", "Fan");
            intent.putExtra("ADD_ANOTHER", false);
        } else {
            intent.putExtra("FROM_SCREEN", "Switch");
        }
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Add_New_Device_Screen");
        intent.putExtra("isSmartDeviceScreen", isSmartDeviceScreen);
        intent.putExtra("place_uid", placeUid);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.viewDetailsTV)
    public void onViewDetailsClick() {
        // Config details need the network; without it, only the network-error toast appears.
        boolean networkAvailable = ApplicationUtils.isNetworkAvailable(getContext());
        if (!networkAvailable) {
            showToast(getString(R.string.error_network));
            return;
        }
        Intent intent = new Intent(this, ConfigStatusActivity.class);
        intent.putExtra("place_uid", placeUid);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChange(ConnectivityChange event) {
        updateConnectivityIcons();
    }

    /**
     * True only while config polling runs and the device screen is not shown; in that case it also
     * opens the details screen, or shows the network toast.
     */
    public boolean checkIsConfigRunning() {
        if (ProjectLevelApp.Companion.isConfigStatusRunning() && !isSmartDeviceScreen) {
            onViewDetailsClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * "No" opens the logout dialog, which replaces this one through newDialog; "Yes" closes it,
     * saves the place to the cloud and logs the event. The transparent inset background leaves a
     * 55 px margin on each side.
     */
    void showSaveConfigDialog() {
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
            newDialog.cancel();
            newDialog = null;
        }
        newDialog = new Dialog(this);
        int DISTANCE_FROM_SIDE_OF_SCREEN = 55;
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, DISTANCE_FROM_SIDE_OF_SCREEN);
        newDialog.getWindow().setBackgroundDrawable(inset);
        // The title feature must be requested before setContentView, which Android requires for
        // window features.
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setContentView(R.layout.layout_dialog_two_button);
        TextView textTitle = (TextView) newDialog.findViewById(R.id.dialog_tv_title);
        TextView textMessage = (TextView) newDialog.findViewById(R.id.dialog_tv_message);
        TextView textButtonNo = (TextView) newDialog.findViewById(R.id.dialog_tv_button1);
        TextView textButtonYes = (TextView) newDialog.findViewById(R.id.dialog_tv_button2);
        textTitle.setText(R.string.save_configuration);
        textMessage.setText(R.string.save_configuration_question);
        textButtonNo.setText(R.string.no);
        textButtonYes.setText(R.string.yes);
        newDialog.show();
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textButtonNo.setOnClickListener(view -> {
            showLogoutDialog();
        });
        textButtonYes.setOnClickListener(view -> {
            newDialog.dismiss();
            presenter.savePlaceToCloud(false, placeUid, true);
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "saved_configuration");
        });

    }

    /**
     * Every caller also leaves gateway mode, because the flag is cleared together with stopping
     * the MQTT service.
     */
    private void stopMqttService() {
        prefUtils.setGatewayMode(false);
        stopService(new Intent(this, MQTTConHandler.class));
    }


    @Override
    public void updateCountView(int status, Room dbRoom) {
    }

    @Override
    public void logoutFromDevice() {
        // Logout first offers to save the configuration; showLogoutDialog runs only if the user
        // answers no.
        showSaveConfigDialog();
    }

    @Override
    public void showProgress() {
        // Pairs with hideProgress, which is the only step in this group that re-enables user
        // interaction after it.
        progress.setVisibility(View.VISIBLE);
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public void showProgressDialog(String msg) {
        // The message argument is not used; the same loading view is shown regardless.
        Utils.getInstance().showLoading(this);
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void hideProgressDialog() {
        Utils.getInstance().hideLoading();
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public void showToast(String msg) {
        ApplicationUtils.toast(this, msg);
        // Also re-enables interaction, so a toast after a failed request unblocks the screen.
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public void navigateToElectricianFlow() {
        // The place uid and config status 1 are stored before AuthorizeActivity opens; onResume
        // later reads the uid back from preferences.
        prefUtils.setPlaceUid(placeUid);
        prefUtils.setConfigStatus(1);
        Intent intent = new Intent(this, AuthorizeActivity.class);
        intent.putExtra("place_uid", placeUid);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setDefaultAppMode(int mode) {
        prefUtils.setAppMode(mode);
    }

    @Override
    public void onInternet() {
        // A counter of 0 makes the next gateway message show the paired dialog; the gateway timer
        // check and MQTT service then start.
        prefUtils.setGWAutoQueryCalled(0);
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).initiateTimerGWCheck();
        startService(new Intent(this, MQTTConHandler.class));
    }

    /**
     * "No" closes the dialog and hides the progress bar, and relies on currentFragment being a
     * SettingsFragment. "Yes" clears preferences, places and cache, then after 2000 ms either
     * tears down and opens login (channel not ready), or requests a mesh shutdown whose
     * SERVICE_SHUTDOWN event ends the process through finishView.
     */
    @Override
    public void showLogoutDialog() {
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
            newDialog.cancel();
            newDialog = null;
        }
        newDialog = new Dialog(this);
        int DISTANCE_FROM_SIDE_OF_SCREEN = 55;
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, DISTANCE_FROM_SIDE_OF_SCREEN);
        newDialog.getWindow().setBackgroundDrawable(inset);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setContentView(R.layout.layout_dialog_two_button);
        TextView textTitle = (TextView) newDialog.findViewById(R.id.dialog_tv_title);
        TextView textMessage = (TextView) newDialog.findViewById(R.id.dialog_tv_message);
        TextView textButtonNo = (TextView) newDialog.findViewById(R.id.dialog_tv_button1);
        TextView textButtonYes = (TextView) newDialog.findViewById(R.id.dialog_tv_button2);
        textTitle.setText(R.string.logout);
        textMessage.setText(R.string.logout_question);
        textButtonNo.setText(R.string.no);
        textButtonYes.setText(R.string.yes);
        newDialog.show();
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textButtonNo.setOnClickListener(view -> {
            newDialog.cancel();
            ((SettingsFragment) currentFragment).hideProgress();
            hideProgress();
        });
        textButtonYes.setOnClickListener(view -> {
            ApplicationUtils.disableUserInteraction(this);
            newDialog.cancel();
            prefUtils.setLoggedIn(false);
            prefUtils.clear();
            PlaceTable.deleteAll();
            FileUtils.deleteCache(this);
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "logout");
            // The 2000 ms delay gives the mesh time to settle before the channel-ready check
            // decides between an immediate teardown and a shutdown request.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                boolean isChannelReady = MeshLibraryManager.getInstance().isChannelReady();
                if (!isChannelReady) {
                    MeshLibraryManager.getInstance().onDestroy();
                    stopService(new Intent(this, AnalyticsService.class));
                    hideProgress();
                    stopMqttService();
                    navigateToLogin();
                } else {
                    ismShuttingDown = true;
                    MeshLibraryManager.getInstance().shutdown();
                }
            }, 2000L);

        });
    }

    private void navigateToLogin() {
        // The new-task and clear-task flags drop this activity and the rest of the back stack, so
        // back cannot return to the place screen.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_in_from_left);
    }

    @Override
    public void navigateToApMode(WifiFan fanObj) {
        // Does nothing when no place was loaded; a started config returns through onActivityResult
        // with request code 601.
        if (place != null) {
            Intent intent = new Intent(this, WifiDeviceConfigActivity.class);
            intent.putExtra("SOURCE", fanObj.getSmartDeviceUid());
            intent.putExtra("DEVICE_CATEGORY", "Fan");
            intent.putExtra("DEVICE_NAME", "Smart_Fan");
            intent.putExtra("SOURCE_USER_UUID", place.getUserUid());
            intent.putExtra("WIFI_DEVICE_MAC", fanObj.getMacAddress());
            intent.putExtra("WIFI_DEVICE_META_UID", fanObj.getDeviceMetaUid());
            intent.putExtra("FROM_SCREEN", "SmartDevice");
            startActivityForResult(intent, 601);
        }


    }

    /**
     * On the Settings tab this only refreshes icons. In app mode 1, a positive time is stored and
     * shown in white, with the paired dialog when the auto-query counter is 0. A null or zero time
     * raises the disconnect popup once the stored time is at least 60000 ms old; for example,
     * stored 10:00:00 and now 10:01:05 gives 65000 ms, so the popup shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayState(Long msgCreatedTime) {
        runOnUiThread(() -> {
            if (currentFragment != null && currentFragment instanceof SettingsFragment) {
                updateConnectivityIcons();
            } else {
                if (prefUtils.getAppMode() == 1) {
                    if (msgCreatedTime != null && msgCreatedTime > 0) {
                        prefUtils.setGatewayLastTime(msgCreatedTime);
                        String msgDate = DateUtil.getDateWithStartWithDD(msgCreatedTime);
                        runOnUiThread(() -> {
                            tvGatewayDate.setText(msgDate);
                            tvGatewayDate.setVisibility(View.VISIBLE);
                            tvGatewayDate.setTextColor(ContextCompat.getColor(ZoneActivity.this, R.color.color_white));
                        });
                        int isGatewayQueryDialogCalled = prefUtils.isGWAutoQuery();
                        if (isGatewayQueryDialogCalled == 0) {
                            CommonDialog.INSTANCE.showDialogWithOneButton(this,
                                    getString(R.string.conn_success),
                                    getString(R.string.gw_paired), getString(R.string.ok));
                        }
                    } else {
                        long currentTime = System.currentTimeMillis();
                        long gatewayLastTime = prefUtils.getGatewayLastTime();
                        if (currentTime - gatewayLastTime >= 60000 && gatewayLastTime > 0) {
                            gatewayDisconnectedPopup(gatewayLastTime);
                        }
                    }
                } else {
                    // Outside app mode 1, gateway messages stop MQTT and prompt the user to choose
                    // Bluetooth or gateway again.
                    stopMqttService();
                    ((ProjectLevelApp) getApplication()).promptForBTorGWConnection(this);
                }
            }
        });
    }

    /**
     * Resets the auto-query counter so the next successful message shows the paired dialog again,
     * and shows the last gateway time in black. The chooser appears only when no common dialog is
     * open and the app is still in mode 1.
     */
    private void gatewayDisconnectedPopup(long modifiedTime) {
        String msgDate = DateUtil.getDateWithStartWithDD(modifiedTime);
        prefUtils.setGWAutoQueryCalled(0);
        tvGatewayDate.setText(msgDate);
        tvGatewayDate.setVisibility(View.VISIBLE);
        tvGatewayDate.setTextColor(ContextCompat.getColor(ZoneActivity.this, R.color.color_black));
        if (CommonDialog.INSTANCE.isDialogShowing() == false && prefUtils.getAppMode() == 1) {
            CommonDialog.INSTANCE.dialogChooseBTorInternet(this, this, getString(R.string.choose_preferences));
        }
    }


    /**
     * Job id 0, so scheduling again replaces the earlier job. The override deadline makes the job
     * run by 2000 ms even if the network is not met. A persisted job needs the
     * boot-completed permission.
     */
    private void scheduleJob() {
        ComponentName serviceComponent = new ComponentName(this, NetworkSchedulerService.class);
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);
        builder.setMinimumLatency(1000); // wait at least
        builder.setOverrideDeadline(2000); // maximum delay
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(true);
        JobInfo jobInfo = builder.build();
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
    }

    @Override
    public void hideLoadingDelay(int delay) {
        // Each call posts another reload; pending reloads are not removed first.
        handler.postDelayed(reloadRunnable, delay);
    }

    @Override
    public void doActionForAll(Room room, int id) {

    }

    /**
     * Runs on a background thread, so the presenter's gateway update stays off the UI thread;
     * overload resolution by parameter type keeps it apart from the Long handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void gatewayState(GatewayMessage gatewayMessage) {
        presenter.updateGwGatewayStateAndTime(gatewayMessage, placeUid);
    }

    @Override
    public void showRetryDialog() {
        // Wrapped in runOnUiThread because the presenter may call this from another thread. Retry
        // sets the presenter's retry count back to 0 before asking for status again.
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.provision_failed))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.retry), (dialog, id) -> {
                        presenter.numberOfRetries = 0;
                        presenter.getSmartDeviceStatus();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                        hideProgressDialog();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        });
    }

    @Override
    public void getWifiDeviceStatusWithDelay(long delay) {
        // One-shot delayed status request; repeated calls queue one post each.
        handler.postDelayed(wifiDeviceStatusRunnable, delay);
    }

    @Override
    public void getRecursiveLiveStatus(long delay) {
        // The delay is always updated, but the loop starts only on the first call; later calls
        // only retime future reposts, for example 20000 ms to 5000 ms.
        liveStatusDelay = delay;
        if (!isLiveStatusRunning) {
            isLiveStatusRunning = true;
            recursiveLiveStatus();
        }
    }

    private void recursiveLiveStatus() {
        handler.postDelayed(liveStatusRunnable, liveStatusDelay);
    }

    @Override
    public void getRecursiveGatewayStatus() {
        // Starts the 5000 ms timeout loop only on the first call.
        if (!isGatewayStatusRunning) {
            isGatewayStatusRunning = true;
            recursiveGatewayStatusTimeout();
        }
    }

    private void recursiveGatewayStatusTimeout() {
        handler.postDelayed(gatewayTimeoutCheckRunnable, 5000);
    }

    @Override
    public void getRecursiveConfigStatus() {
        // Uses the app-wide flag, so onCreate's reset allows a new loop, and a status-4 event
        // clears it again.
        if (!ProjectLevelApp.Companion.isConfigStatusRunning()) {
            ProjectLevelApp.Companion.setConfigStatusRunning(true);
            showHideConfigStatusText(true);
            recursiveConfigStatus();
        }
    }

    private void recursiveConfigStatus() {
        handler.postDelayed(configStatusRunnable, 5000);
    }

    /**
     * Has no thread mode, so it runs on the posting thread. A null or non-positive status is
     * ignored. Any other status is stored for configStatusRunnable to read: 3 shows the banner
     * with the download label, and 4 hides it and stops the loop.
     */
    @Subscribe
    public void onConfigStatusEvent(PlaceAuthConfigEvent placeAuthConfigEvent) {
        PlaceAuthConfig placeAuthConfig = placeAuthConfigEvent.getPlaceAuthConfig();
        if (placeAuthConfig.getStatus() != null && placeAuthConfig.getStatus() > 0) {
            int currentConfigStatus = placeAuthConfig.getStatus();
            Log.d("RecursiveConfigStatus", "RecursiveConfigStatus called, currentConfigStatus: " + currentConfigStatus);
            prefUtils.setConfigStatus(currentConfigStatus);
            if (currentConfigStatus == 3) {
                showHideConfigStatusText(true);
                viewDetailsTV.setText(getString(R.string.download));
            } else if (currentConfigStatus == 4) {
                showHideConfigStatusText(false);
                ProjectLevelApp.Companion.setConfigStatusRunning(false);
                handler.removeCallbacks(configStatusRunnable);
            }
        }
    }

    /**
     * Visible only when asked for, config polling is running, and Home is the current fragment;
     * any other combination hides it.
     */
    private void showHideConfigStatusText(boolean show) {
        boolean configStatusRunning = ProjectLevelApp.Companion.isConfigStatusRunning();
        if (show && configStatusRunning && currentFragment instanceof HomeFragment) {
            configProgressLL.setVisibility(View.VISIBLE);
        } else {
            configProgressLL.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTPGenerated(OTPGeneratedEvent event) {
        // A generated OTP starts the 5000 ms config loop if it is not already running, and
        // requests the status at once.
        showHideConfigStatusText(true);
        getRecursiveConfigStatus();
        presenter.getPlaceConfigStatus();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; anything else just hides the loading
        // view. Request 10 uses FLOW: 1 opens the electrician flow, 2 saves the place. Request
        // 601, or any other request whose FROM_SCREEN is FanPalate or Gateway, saves the Wi-Fi
        // device.
        if (resultCode == RESULT_OK && data != null) {
            String fromScreen = data.getStringExtra("FROM_SCREEN");
            if (requestCode == 10) {
                int flow = data.getIntExtra("FLOW", -1);
                if (flow == 1) {
                    navigateToElectricianFlow();
                } else if (flow == 2) {
                    // Uses the loaded place's uuid when available, and falls back to placeUid when
                    // the place is null.
                    presenter.savePlaceToCloud(false, place != null ? place.getUuid() : placeUid, false);
                }
            } else if (requestCode == 601 || (!TextUtils.isEmpty(fromScreen) && (fromScreen.equalsIgnoreCase("FanPalate") || fromScreen.equalsIgnoreCase("Gateway")))) {
                boolean isAddAnotherDevice = data.getBooleanExtra("ADD_ANOTHER", false);
                saveOrUpdateWifiDevice(data, isAddAnotherDevice);
            }
        } else {
            hideProgressDialog();
        }
    }

    /**
     * With ADD_ANOTHER set, the add-device screen reopens first. The device is then parsed from
     * the JSON extra with Gson, stamped with this place and the returned user and source uids, and
     * handed to the presenter.
     */
    private void saveOrUpdateWifiDevice(Intent data, boolean isAddAnotherDevice) {
        if (isAddAnotherDevice) {
            addDevice();
        }
        String userUUID = data.getStringExtra("SOURCE_USER_UUID");
        String sourceUUID = data.getStringExtra("SOURCE");
        String wifiDeviceJson = data.getStringExtra("WIFI_DEVICE_OBJECT");
        WifiDevice wifiDeviceObj = new Gson().fromJson(wifiDeviceJson, WifiDevice.class);
        wifiDeviceObj.placeUid = placeUid;
        wifiDeviceObj.userUid = userUUID;
        wifiDeviceObj.sourceUid = sourceUUID;
        presenter.saveOrUpdateWifiDevice(wifiDeviceObj);
    }

    @Subscribe
    public void onAuthFailed(AuthFailedEvent authFailedEvent) {
        // Switches to the UI thread, because the event may be posted from a background thread.
        runOnUiThread(() -> {
            hideProgressDialog();
            hideProgress();
            showToast(getString(R.string.error_request_failed));
        });
    }

    @Override
    public void startTimerToUpdateDelay() {
        // Only one countdown runs at a time: 61000 ms with a tick every 1000 ms. Each tick floors
        // to whole seconds, so 45500 ms becomes 45. The waiting text shows on Home while at least
        // 1 second remains and no live status has arrived. When the countdown ends, the poll delay
        // returns to 20000 ms.
        if (updateDelayTimer == null) {
            isGotLiveStatus = false;
            fileLogUtil.logInfo(TAG, "startTimerToUpdateDelay called");
            updateDelayTimer = new CountDownTimer(61000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    Log.d("LiveStatus", "secondsRemaining: " + seconds);
                    secondsRemaining = seconds;
                    if (currentFragment instanceof HomeFragment && seconds >= 1 && !isGotLiveStatus) {
                        fanStatusTV.setVisibility(View.VISIBLE);
                    } else {
                        fanStatusTV.setVisibility(View.GONE);
                    }
                }

                public void onFinish() {
                    updateDelayTimer = null;
                    fanStatusTV.setVisibility(View.GONE);
                    secondsRemaining = 0;
                    getRecursiveLiveStatus(20000L);
                    fileLogUtil.logInfo("LiveStatus", "Finished startTimerToUpdateDelay and updated delay to 20000");
                }

            }.start();
        }
    }

    @Override
    public void hideFanStatusMessageAndStopTimer() {
        // Marks status as received, hides the text, resets the poll delay to 20000 ms, and cancels
        // any running countdown so startTimerToUpdateDelay can create a new one.
        isGotLiveStatus = true;
        secondsRemaining = 0;
        fanStatusTV.setVisibility(View.GONE);
        getRecursiveLiveStatus(20000L);
        if (updateDelayTimer != null) {
            updateDelayTimer.cancel();
        }
        updateDelayTimer = null;
        Log.d("LiveStatus", "Finished startTimerToUpdateDelay before 30 seconds and updated delay to 20000");
    }


    /**
     * Runs on every resume and every tab switch, so the rooted-device alert can reappear each
     * time.
     */
    private void checkIsRooted() {
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            ApplicationUtils.alert(getString(R.string.not_supported_rooted_device), this, true);
        }
    }

    /**
     * The Usage screen gets a white header with a black title and no place title; every other
     * screen restores the drawable header, a white title and the place title.
     */
    private void updateActionBar(Boolean isUsageScreen) {
        if (isUsageScreen) {
            tvPlaceTitle.setVisibility(View.GONE);
            tvPageTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black));
            llHeader.setBackground(ContextCompat.getDrawable(this, R.color.color_white));

        } else {
            tvPlaceTitle.setVisibility(View.VISIBLE);
            tvPageTitle.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            llHeader.setBackground(ContextCompat.getDrawable(this, R.drawable.home_care_header_bg));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusEvent(GatewayStatusEvent event) {
        ((ProjectLevelApp) getApplication()).updateGatewayStatus(event.isConnected());
        // The live link, as onInternet starts it; it shares Home's MQTT connection, so it waits until that is up.
        if (event.isConnected() && MQTTConHandler.getInstance() == null && ConnectivityManager.Companion.getInstance().isMqttConnected()) {
            startService(new Intent(this, MQTTConHandler.class));
        }
        updateConnectivityIcons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneRefresh(ZoneRefreshEvent event) {
        // Only device-deletion refreshes send the user back to the device screen; other refresh
        // events are ignored here.
        if (event.isDeleteWifiDevice()) {
            startSmartDeviceFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToast(CustomToastEvent toastEvent) {
        // Handles only BLE-type toasts. The "Gateway connected successfully" message also hides
        // progress and queries switchboard status. The toast itself appears only while one of the
        // BLE icons is visible.
        if (toastEvent.getConnectionType() == ConnectionTypeEnum.BLE) {
            if (!toastEvent.getMessage().isEmpty()) {
                if (toastEvent.getMessage().equalsIgnoreCase("Gateway connected successfully")) {
                    hideProgress();
                    presenter.querySwitchboardsStatus();
                }
            }
            if (llBleDisabled.getVisibility() == View.VISIBLE || llBleEnabled.getVisibility() == View.VISIBLE) {
                ApplicationUtils.toast(this, toastEvent.getMessage());
            }

        }
    }
}
