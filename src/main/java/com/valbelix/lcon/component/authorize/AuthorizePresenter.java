package com.valbelix.lcon.component.authorize;

import android.text.TextUtils;

import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.events.PlaceAuthConfigEvent;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.projectlevellib.ProjectLevelApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Fetches the status of a place's authorization config and posts it as a PlaceAuthConfigEvent.
 */
public class AuthorizePresenter implements Presenter<AuthorizeView> {

    private final ApiRepository apiRepository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AuthorizeView view;

    @Inject
    public AuthorizePresenter(ApiRepository apiRepository) {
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
        compositeDisposable.clear();
    }

    @Override
    public void attachView(AuthorizeView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The server's copy replaces the stored row and is posted. The first (non-recursive) call
     * shows progress, and posts an empty config when there is no uid or no answer, so that the
     * screen falls back to the stored status; the polls that follow stay silent.
     */
    public void getPlaceConfigStatus(String placeAuthConfigUid, boolean isRecursiveCall) {
        if (TextUtils.isEmpty(placeAuthConfigUid)) {
            if (!isRecursiveCall)
                post(new PlaceAuthConfig());
            return;
        }
        if (!isRecursiveCall)
            view.showProgress();
        compositeDisposable.add(apiRepository.placeConfigStatus(placeAuthConfigUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(placeAuthConfig -> {
                    if (!isRecursiveCall)
                        view.hideProgress();
                    PlaceAuthConfig stored = PlaceAuthConfigTable.findByUuid(placeAuthConfig.getUuid());
                    if (stored != null)
                        stored.delete();
                    placeAuthConfig.save();
                    post(placeAuthConfig);
                }, throwable -> {
                    if (!isRecursiveCall) {
                        view.hideProgress();
                        post(new PlaceAuthConfig());
                    }
                }));
    }

    private void post(PlaceAuthConfig placeAuthConfig) {
        ProjectLevelApp.Companion.getBus().post(new PlaceAuthConfigEvent(placeAuthConfig));
    }
}
