/*
 * Runs a Wi-Fi/gateway device operation through SmartDeviceUseCase on an IO thread and logs the
 * request and the response to a file. On a "200" response it parses the payload and posts a
 * GatewayOperationResponseEvent, carrying the device id and PL, to the app bus. attachView must
 * run before processWifiDeviceOperation, because it sets both the view and the file logger that
 * method uses. Non-200 responses, errors, a null payload and malformed JSON all re-enable user
 * interaction and hide progress when the operation asked for it. getFloors separately reads the
 * floors that have rooms from FloorTable.
 */
package com.valbelix.lcon.component.home;

import android.util.Log;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.Payload;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.tables.FloorTable;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.FileLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements Presenter<HomeView> {
    private static final String TAG = HomePresenter.class.getSimpleName();
    /**
     * Holds the subscription for each request; onStop disposes it, which cancels any request still
     * in flight.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private HomeView view;
    /**
     * Created in attachView from the view's Context.
     */
    private FileLogUtil fileLogUtil;

    @Inject
    SmartDeviceUseCase smartDeviceUseCase;

    @Inject
    public HomePresenter(ApiRepository apiRepository) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        compositeDisposable.dispose();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void attachView(HomeView view) {
        this.view = view;
        fileLogUtil = new FileLogUtil(view.getContext());
    }

    /**
     * Delegates to FloorTable on the calling thread.
     */
    List<Floor> getFloors(String placeUid){
        return FloorTable.findFloorsWithRooms(placeUid);
    }

    /**
     * subscribeOn(io) runs the use case off the UI thread, and observeOn(mainThread) brings the
     * callbacks back so they can touch the view.
     */
    public void processWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {

        if (wifiDeviceOperation.isShowProgress()) {
            view.showProgress();
        }
        fileLogUtil.logInfo(TAG, "Gateway/wifi operation request- " + new Gson().toJson(wifiDeviceOperation.getWifiDeviceOperationRequest()));
        compositeDisposable.add(smartDeviceUseCase.wifiDeviceOperation(wifiDeviceOperation.getWifiDeviceOperationRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Log.d("RequestResponse", "Gateway Response Control from SmartSwitch: " + new Gson().toJson(response));
                    fileLogUtil.logInfo(TAG, "Gateway Response Control: " + new Gson().toJson(response));

                    // Success needs a non-null response whose code equals "200", ignoring case.
                    // Example: "200" goes on to parsing, while "500" re-enables input and hides
                    // progress if it was shown.
                    if (response != null && response.getCode().equalsIgnoreCase("200")) {
                        Log.d("IOT_HUB_LOG_NEW", "Got the response from SmartSwitch request for Gateway");
                        onWifiDeviceOperationSuccess(wifiDeviceOperation, response.getPayload());
                    } else {
                        view.enableUserInteraction();
                        if (wifiDeviceOperation.isShowProgress()) {
                            view.hideProgress();
                        }

                    }
                }, throwable -> {
                    view.enableUserInteraction();
                    if (wifiDeviceOperation.isShowProgress()) {
                        view.hideProgress();
                    }
                    Log.d("RequestResponse", "Gateway operation error: " + throwable);
                    fileLogUtil.logError(TAG, "Gateway  operation error");
                }));
    }

    /**
     * A null payload string is treated the same as a failed response.
     */
    private void onWifiDeviceOperationSuccess(WifiDeviceOperation wifiDeviceOperation, String jsonResponse) {
        Payload payload;
        if (jsonResponse != null) {
            JSONObject jsonOBJ;
            try {
                // Parsing to a JSONObject first throws JSONException on malformed text, and the
                // catch prints the stack trace and re-enables input.
                jsonOBJ = new JSONObject(jsonResponse);
                payload = new Gson().fromJson(jsonOBJ.toString(), Payload.class);

                // The DID string becomes the int device id for the event; for example, "12" gives
                // 12.
                int PLdeviceID = Integer.parseInt(payload.getDID());
                ProjectLevelApp.Companion.getBus().post(new GatewayOperationResponseEvent(PLdeviceID,
                        payload.getPL()));

                // The success path hides progress without checking isShowProgress.
                view.hideProgress();

            } catch (JSONException e) {
                e.printStackTrace();
                view.enableUserInteraction();
                if (wifiDeviceOperation.isShowProgress()) {
                    view.hideProgress();
                }
            }
        } else {
            view.enableUserInteraction();
            if (wifiDeviceOperation.isShowProgress()) {
                view.hideProgress();
            }
        }
    }
}
