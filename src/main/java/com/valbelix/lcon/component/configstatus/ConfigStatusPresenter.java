/*
 * Loads a place from the API and replaces the locally stored copy in the place table, reporting
 * progress and the result through the attached ConfigStatusView. attachView must run before
 * loadConfig, because loadConfig calls the view straight away. The lifecycle callbacks are empty,
 * so nothing is started or stopped with the screen. The ApiRepository arrives through the injected
 * constructor.
 */
package com.valbelix.lcon.component.configstatus;

import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ConfigStatusPresenter implements Presenter<ConfigStatusView> {
    ConfigStatusView view;
    ApiRepository apiRepository;

    @Inject
    public ConfigStatusPresenter(ApiRepository apiRepository) {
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
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(ConfigStatusView view) {
        this.view = view;
    }

    void loadConfig(String placeUid) {

        // Progress is shown before the request and hidden again after a non-null place is handled
        // or after the request errors.
        view.showProgress();
        apiRepository.getPlaceDetails(placeUid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(place -> {

                                    if (place != null) {
                                        String placeUuid = place.getUuid();
                                        // The fresh details are saved only if the old row was
                                        // deleted; when delete returns false nothing is written
                                        // and the user sees the toast instead.
                                        boolean delete = PlaceTable.delete(placeUuid);
                                        if (delete) {
                                            // The status update is fired off without waiting for
                                            // its result, so the save and the button refresh
                                            // happen regardless of its outcome.
                                            updateStatus(placeUid);
                                            PlaceTable.savePlaceDetails(place);
                                            view.updateBtnText();
                                        } else {
                                            view.showToast("Place not found");
                                        }
                                        view.hideProgress();
                                    }
                                },
                                throwable -> {
                                    view.hideProgress();
                                    view.showToast("Request Failed. Please try again");
                                });

    }


    /**
     * Sends status value 4 for the given place; both the returned status and any error are
     * dropped, so a failure here never reaches the view.
     */
    private void updateStatus(String placeUid) {
        apiRepository
                         .updateStatus(4, placeUid)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribeOn(Schedulers.io())
                         .subscribe(status -> {

                         }, throwable -> {

                         });
    }
}
