/*
 * Creates a place on the server for the house-naming screen and turns the result into view
 * updates. attachView must run first, because it stores the view and builds the file logger from
 * its context. createPlace shows progress, subscribes on an io thread and handles the result on
 * the main thread; onStop disposes the pending request. A success result is saved locally,
 * replacing any stored place with the same uuid, before the view moves to the zone screen.
 */
package com.valbelix.lcon.component.housenaming;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.projectlevellib.util.FileLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HouseNamingPresenter implements Presenter<HouseNamingView> {

    private static final String TAG = HouseNamingPresenter.class.getSimpleName();
    private final ApiRepository apiRepository;
    /**
     * Null until attachView, like view; createPlace uses both.
     */
    private FileLogUtil fileLogUtil;
    private HouseNamingView view;
    /**
     * Holds only the latest request: a second createPlace overwrites it, so onStop can dispose
     * only that one.
     */
    private Disposable disposable;

    @Inject
    HouseNamingPresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(HouseNamingView view) {
        this.view = view;
        fileLogUtil = new FileLogUtil(view.getContext());
    }

    void createPlace(Place place) {
        view.showProgress();
        // observeOn(main) lets the callbacks touch views, and subscribeOn(io) moves the
        // subscription off the main thread.
        disposable = apiRepository.createPlace(place)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status -> {
                    if (status != null) {
                        // A response without a code is treated as a failure and gets the generic
                        // retry message.
                        if (status.getCode() == null) {
                            view.enableSubmitButton();
                            view.showToast(view.getContext().getString(R.string.error_try_again));
                            view.hideProgress();
                        } else if (status.getCode().equalsIgnoreCase("200")) {
                            // Success means a code equal to "200", ignoring case. The entity has
                            // no static type, so it is written to JSON and read back to map it
                            // onto Place.
                            Object entity = status.getEntity();
                            if (entity != null) {
                                Gson gson = new Gson();
                                String jsonValue = gson.toJson(entity);
                                Place place1 = gson.fromJson(jsonValue, Place.class);

                                // The existing row with the same uuid is deleted before the save,
                                // so the local table keeps one copy of the place.
                                Place pl = PlaceTable.findByUuid(place1.getUuid());
                                if (pl != null) {
                                    pl.delete();
                                }
                                place1.save();
                            }
                             // Navigation happens even when the entity is null. The uid passed on
                             // comes from status.getEntityUid, not from the saved place.
                             fileLogUtil.logInfo("CreatePlace", "Place created successfully with response :" + new Gson().toJson(status));
                            view.hideProgress();
                            view.navigateToZoneScreen(status.getEntityUid());
                        } else {
                            view.enableSubmitButton();
                            // The server's message is shown when it is present; otherwise the
                            // generic retry text is shown.
                            if (!TextUtils.isEmpty(status.getMessage())) {
                                view.showToast(status.getMessage());
                            } else {
                                view.showToast(view.getContext().getString(R.string.error_try_again));
                            }
                            view.hideProgress();
                        }
                    } else {
                        // A null status gets its own generic message; like every failure path, it
                        // re-enables submit and hides progress.
                        view.enableSubmitButton();
                        view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                        view.hideProgress();
                    }
                }, throwable -> {
                    view.enableSubmitButton();
                    view.showToast(view.getContext().getString(R.string.error_request_failed));
                    view.hideProgress();
                    // Only a fixed message is logged; the throwable itself is not recorded.
                    fileLogUtil.logError("CreatePlace", "error in createPlace");
                });
    }

}
