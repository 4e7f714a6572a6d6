/*
 * Screen where the user sends Wi-Fi credentials to one gateway, identified by the
 * SMART_GATEWAY_UID extra. The presenter picks the existing or new configuration panel. A
 * broadcast receiver re-reads the phone's Wi-Fi on each network change and fills in SSID and
 * BSSID. The configure button passes those values and the typed password to the presenter, which
 * calls back into executeTask to run EsptouchAsyncTask4 with mTask as the only task reference.
 * updateResultToGateway forwards a result to the presenter, and on success the activity finishes
 * with RESULT_OK.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.espressif.iot.esptouch.IEsptouchResult;
import com.google.android.material.textfield.TextInputEditText;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.dialog.CommonDialog;

import javax.inject.Inject;

public class GatewayConfigureWifiActivity extends BaseActivity implements GatewayWifiView {

    @BindView(R.id.tvSsid)
    TextView tvSSID;
    @BindView(R.id.tvExistingSsid)
    TextView tvExistingSsid;
    @BindView(R.id.tvBssid)
    TextView tvBssid;
    @BindView(R.id.tvExistingBssid)
    TextView tvExistingBssid;
    @BindView(R.id.etPassword)
    TextInputEditText tietPassword;
    @BindView(R.id.llExistingWifi)
    LinearLayout llExistingWifi;
    @BindView(R.id.llNewConfig)
    LinearLayout llNewConfig;
    @Inject
    GatewayConfigurePresenter gatewayConfigurePresenter;

    private ProgressDialog mProgressDialog;
    /**
     * Null means no provisioning task is held. checkTaskNull reports this, and resetTask cancels
     * the task and sets it back to null.
     */
    public EsptouchAsyncTask4 mTask;
    private String smartGatewayUid;
    /**
     * Bound to the main looper, so the loopback-failure runnable posted by startDelayHandler runs
     * on the UI thread and can show a dialog.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivBackArrow = (ImageView) findViewById(com.valbelix.lcon.batten.R.id.ivBackArrow);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.lbl_gateway);

        ivBackArrow.setOnClickListener(v -> finish());
        smartGatewayUid = getIntent().getStringExtra("SMART_GATEWAY_UID");
        // checkIsConfigExist calls back into view methods, so attachView in initPresenter must
        // already have run by this point.
        gatewayConfigurePresenter.checkIsConfigExist(smartGatewayUid);

        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // PROVIDERS_CHANGED is registered only on API 28 and above. On older versions, turning
        // location on or off does not refresh the Wi-Fi fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        // Registered here and unregistered in onDestroy; keeping the two calls paired prevents the
        // receiver from outliving the activity.
        registerReceiver(mReceiver, filter);

        CommonDialog.INSTANCE.showDialogWithOneButton(GatewayConfigureWifiActivity.this, getString(R.string.connection), getString(R.string.wifi_config_message),  "OK");
    }

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        gatewayConfigurePresenter.attachView(this);
        // The progress dialog is created once per activity. loadProgress and hideProgress check it
        // for null in case they run before this method.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.configuring_message));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(dialog -> {});
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gateway_wifi_configure;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void showErrorMsg(String msg) {
        ApplicationUtils.toast(this, msg);
    }

    @Override
    public boolean checkTaskNull() {
        return mTask == null;
    }

    @Override
    public void resetTask() {
        // Assumes mTask is non-null. The presenter calls this only after checkTaskNull returns
        // false.
        mTask.cancelEsptouch();
        mTask = null;
    }

    @Override
    public void executeTask(byte[] ssidBytes, byte[] bssidBytes, byte[] passwordBytes) {
        ApplicationUtils.hideKeyboard(GatewayConfigureWifiActivity.this);
        // A new task object is created on each run, because the previous one was cancelled and
        // cleared by resetTask just before.
        mTask = new EsptouchAsyncTask4(this);
        // The five byte arrays go to the task in this order. The expected result count is sent as
        // the text "1" encoded to bytes, not as a numeric value.
        String taskResultCountStr = "1";
        byte[] taskResultCount = taskResultCountStr.toString().getBytes();
        byte[] broadcast = {1};
        mTask.execute(ssidBytes, bssidBytes, passwordBytes, taskResultCount, broadcast);
    }

    @Override
    public void updateResultToGateway(IEsptouchResult result) {
        // Passes the values currently on screen along with the result; the presenter saves the
        // SSID from here and the BSSID and IP address from the result.
        String bssid = tvBssid.getText().toString();
        String ssid = tvSSID.getText().toString();
        String enterPwd = tietPassword.getText().toString();
        gatewayConfigurePresenter.updateResultToGateway(result, smartGatewayUid, bssid, ssid, enterPwd);
    }

    @Override
    public void setWifiUIData(StateResult result) {
        tvBssid.setText(result.bssid);
        tvSSID.setText(result.ssid);
    }

    @Override
    public void visibleExistUI(SmartGateway smartGateway) {
        llNewConfig.setVisibility(View.GONE);
        llExistingWifi.setVisibility(View.VISIBLE);
        tvExistingBssid.setText(smartGateway.wifiBssid);
        tvExistingSsid.setText(smartGateway.wifiSsid);
    }

    @OnClick(R.id.tvChange)
    void onClickChange(){
        llNewConfig.setVisibility(View.VISIBLE);
    }

    @Override
    public void visibleNewConfigUI() {
        llNewConfig.setVisibility(View.VISIBLE);
        llExistingWifi.setVisibility(View.GONE);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both registered actions are handled the same way: each one triggers a fresh read of
            // the current Wi-Fi connection.
            if (action == null) return;

            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    Log.d(TAG, "onCreate: Broadcast=" + action);
                    onWifiChanged();
                    break;
            }
        }
    };

    @Override
    public void loadProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.btnConfig)
    public void onClickConfigure() {
        // The SSID and BSSID are whatever the last Wi-Fi refresh placed in the text views. The
        // presenter rejects empty values and "NA".
        String bssid = tvBssid.getText().toString();
        String ssid = tvSSID.getText().toString();
        String enterPwd = tietPassword.getText().toString();
        gatewayConfigurePresenter.executeESPTouch(bssid, ssid, enterPwd);
    }

    /**
     * Declared after mReceiver but read only when a broadcast arrives, after construction, so it
     * is already set by then.
     */
    private String TAG = GatewayConfigureWifiActivity.class.getName();

    private void onWifiChanged() {
        // Uses the application context to get WifiManager, so the manager is not tied to this
        // activity's context.
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        gatewayConfigurePresenter.checkWifiConnected(mWifiManager);
    }

    @Override
    public void startDelayHandler() {
        // If nothing removes the runnable first, it shows the loopback-failure dialog after 6000
        // ms, which is 6 seconds.
        handler.postDelayed(runnable, 6000);
    }

    @Override
    public void startMqttService() {
        Intent mqttCon = new Intent(GatewayConfigureWifiActivity.this, MQTTConHandler.class);
        startService(mqttCon);

    }

    @Override
    public void onSuccessConfigure() {
        // The result is set before finish so the calling screen receives RESULT_OK when this
        // activity closes.
        setResult(RESULT_OK);
        finish();
    }

    Runnable runnable = (() ->{
        CommonDialog.INSTANCE.showDialogWithOneButton(GatewayConfigureWifiActivity.this, "Loopback test", "Loopback test failed. No response received." +
                "" +
                "Start Loopback test manually from 3-dot menu", "OK");
    });

}
