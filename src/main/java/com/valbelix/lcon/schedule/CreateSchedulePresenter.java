/*
 * Sends schedules to the server for the schedule screen and reports the outcome through
 * CreateScheduleView. attachView must be called before createSchedules. createSchedules shows
 * progress, runs the repository call on an io thread and delivers its Status on the main thread. A
 * "200" code finishes the screen, and any other code or an error shows a message. onStop disposes
 * the latest subscription, and the other lifecycle hooks do nothing.
 */
package com.valbelix.lcon.schedule;

import com.valbelix.datamodellib.model.Status;
import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class CreateSchedulePresenter implements Presenter<CreateScheduleView> {
    private final ApiRepository apiRepository;
    private CreateScheduleView view;
    /**
     * Holds only the most recent request; a new call replaces the earlier one without disposing
     * it.
     */
    private Disposable disposable;


    @Inject
    CreateSchedulePresenter(ApiRepository apiRepository) {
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
    public void attachView(CreateScheduleView view) {
        this.view = view;
    }

    public void createSchedules(List<Schedule> list) {
        view.showProgress();
        disposable = apiRepository.createOrUpdateSchedules(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status statusCode) throws Exception {
                        view.hideProgress();
                        // A null status or any code other than "200" counts as failure;
                        // hideProgress runs first in both branches so the save button comes back.
                        if (statusCode == null || !statusCode.getCode().equalsIgnoreCase("200")) {
                            view.showError("Unable to save Schedule. Try again.");
                        } else {
                            view.finishScreen();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Any error is reported as an unreachable server, whatever its cause.
                        view.hideProgress();
                        view.showError("Server not reachable");
                    }
                });

    }

}
