/*
 * Callbacks that CreateSchedulePresenter uses to drive the schedule screen's progress, errors and
 * exit.
 */
package com.valbelix.lcon.schedule;

import com.valbelix.lcon.batten.base.Presenter;

interface CreateScheduleView extends Presenter.View{
    void showProgress();
    void hideProgress();
    void showError(String message);
    void finishScreen();
}
