/*
 * Contract that SchedulePresenter and ScheduleAdapter call into: it supplies a Context, shows
 * lists, loading and errors, and takes delete, edit and remove-row requests.
 */
package com.valbelix.lcon.schedule;

import android.content.Context;

import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.lcon.batten.base.Presenter;

import java.util.List;

interface ScheduleView extends Presenter.View {

    Context getContext();

    void updateSchedules(List<Schedule> scheduleList);

    void delete(Schedule schedule, int position);

    void showLoading();

    void hideLoading();

    void notifyData(int position);

    void showError(String error);

    void update(Schedule schedule);
}
