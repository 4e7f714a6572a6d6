/*
 * Loads and deletes schedules for a ScheduleView. attachView has to run before the other methods,
 * because each of them reads view. onCreate reads the local ScheduleTable. loadSchedulesFromCloud
 * and deleteSchedule call ApiRepository on an IO thread, deliver results on the main thread, and
 * wrap each request in showLoading and hideLoading. A row is removed only after a response with
 * code "200".
 */
package com.valbelix.lcon.schedule;

import com.valbelix.datamodellib.model.Status;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.datamodellib.tables.ScheduleTable;
import com.valbelix.datamodellib.tables.UserTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

class SchedulePresenter implements Presenter<ScheduleView> {

    private ScheduleView view;
    private final ApiRepository apiRepository;

    @Inject
    SchedulePresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    @Override
    public void onCreate() {
        loadSchedules();
    }

    public void loadSchedules() {

        // The mobile number saved in preferences is used as the uuid for the UserTable lookup;
        // schedules are then filtered by that user's uuid.
        PrefUtils prefUtils = new PrefUtils(view.getContext());
        String mobileNumber = prefUtils.getString("mobile_number");

        User currentUser = UserTable.findByUuid(mobileNumber);
        List<Schedule> scheduleList = ScheduleTable.findAll(currentUser.getUuid());

        view.updateSchedules(scheduleList);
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
    public void attachView(ScheduleView view) {
        this.view = view;
    }


    public void deleteSchedule(Schedule schedule, final int position) {

        // Loading is shown before the request, and both the success and the error consumer call
        // hideLoading, so input is unblocked on either outcome.
        view.showLoading();

        // The API takes a list, so the single schedule is wrapped in a one-element list.
        List<Schedule> scheduleList = new ArrayList<>();
        scheduleList.add(schedule);

        apiRepository.deleteSchedule(scheduleList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        view.hideLoading();
                        // Success means a non-null status whose code equals "200", ignoring case.
                        // Any other code shows the unreachable-server message and leaves the row
                        // in place.
                        if (status != null && status.getCode().equalsIgnoreCase("200")) {
                            view.notifyData(position);

                        } else {
                            view.showError(view.getContext().getString(R.string.server_not_reachable));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.showError(view.getContext().getString(R.string.server_not_reachable));
                    }
                });
    }

    public void loadSchedulesFromCloud() {

        view.showLoading();

        apiRepository.loadSchedulesFromCloud()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<Schedule>>() {
                    @Override
                    public void accept(List<Schedule> scheduleList) throws Exception {
                        view.hideLoading();
                        // The cloud result replaces what is shown; the view decides how to show a
                        // null or empty list.
                        view.updateSchedules(scheduleList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.showError(view.getContext().getString(R.string.server_not_reachable));
                    }
                });
    }
}
