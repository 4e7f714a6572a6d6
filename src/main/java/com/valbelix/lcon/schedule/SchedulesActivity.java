/*
 * Lists the user's schedules. initPresenter sets up the RecyclerView and adapter, then attaches
 * the screen to the presenter. onResume reloads from the cloud every time the screen comes back.
 * Tapping a row sends the schedule as JSON to CreateScheduleActivity; the add button opens
 * PlaceDetailsSelectionActivity; a confirmed delete removes the row through the adapter.
 */
package com.valbelix.lcon.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.utils.ApplicationUtils;

import java.util.List;

import javax.inject.Inject;

public class SchedulesActivity extends BaseActivity implements ScheduleView {

    ScheduleAdapter scheduleAdapter;

    @Inject
    SchedulePresenter presenter;

    @BindView(R.id.tv_no_schedule)
    TextView tvNoData;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rcv_sc)
    RecyclerView recyclerView;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // The adapter must exist before the presenter can call updateSchedules, so the views are
        // set up before attaching.
        initializeView();
        presenter.attachView(this);
    }

    private void initializeView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 10 off-screen rows cached before they move to the recycled pool.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        scheduleAdapter = new ScheduleAdapter(this, this);
        recyclerView.setAdapter(scheduleAdapter);
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedules;
    }

    @OnClick(R.id.lay_toolbar)
    void finishScreen() {
        finish();
    }

    @Override
    public Context getContext() {
        return SchedulesActivity.this;
    }

    @Override
    public void updateSchedules(List<Schedule> scheduleList) {

        // A null or empty list shows the no-data text and hides the list. The adapter is not
        // handed that list, so it keeps its earlier contents while hidden.
        if (scheduleList == null || scheduleList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            scheduleAdapter.setScheduleList(scheduleList);
        }
    }

    @Override
    public void delete(Schedule schedule, int position) {
        presenter.deleteSchedule(schedule, position);
    }

    @Override
    public void showLoading() {
        // Input is blocked while loading and re-enabled only by hideLoading, so each call must be
        // paired with one.
        ApplicationUtils.disableUserInteraction(SchedulesActivity.this);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ApplicationUtils.enableUserInteraction(SchedulesActivity.this);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void notifyData(int position) {
        // Reached only after the server confirms the delete, so the row disappears only then.
        scheduleAdapter.itemRemoved(position);
    }

    @Override
    public void showError(String message) {
        ApplicationUtils.toast(SchedulesActivity.this, message);
    }

    @Override
    public void update(Schedule schedule) {

        Gson gson = new Gson();
        // The schedule is passed as a Gson JSON string under the "_SCHEDULE" extra rather than as
        // the object itself.
        String schedd = gson.toJson(schedule);


        Intent createScheduleActivity = new Intent(SchedulesActivity.this, CreateScheduleActivity.class);
        createScheduleActivity.putExtra("_SCHEDULE", schedd);
        startActivity(createScheduleActivity);
    }


    @OnClick(R.id.img_add_sc)
    void createSchedule() {
        Intent intent = new Intent(this, PlaceDetailsSelectionActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so after creating or editing a schedule the
        // list shows the server's current state.
        presenter.loadSchedulesFromCloud();
    }
}
