/*
 * Shows schedules as rows in a RecyclerView. setScheduleList replaces the whole list and redraws
 * it. onBindViewHolder fills each row and sends delete and row taps back to the ScheduleView.
 * itemRemoved drops one entry and rebinds the rows after it. The list is stored by reference, so
 * itemRemoved also changes the caller's list.
 */
package com.valbelix.lcon.schedule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.lcon.R;

import java.util.List;

class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * Null until setScheduleList is called; getItemCount treats null as zero rows, so no binding
     * happens before then.
     */
    private List<Schedule> scheduleList;
    private final Activity mActivity;
    private final ScheduleView scheduleView;

    ScheduleAdapter(Activity activity, ScheduleView scheduleView) {
        this.mActivity = activity;
        this.scheduleView = scheduleView;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
        notifyDataSetChanged();
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself; mActivity
        // supplies the inflater.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, final int position) {
        final Schedule schedule = scheduleList.get(position);

        int onOff = schedule.getAction();
        // Only action 1 shows ON; any other value shows OFF. For example, action 1 with weekdays
        // "Mon,Tue" gives "Mon,Tue  - ON".
        String onOffStr = "OFF";
        if (onOff == 1) {
            onOffStr = "ON";
        }

        holder.tvScheduleName.setText(schedule.getName());
        holder.tvSelectedDays.setText(schedule.getWeekDays() + "  - " + onOffStr);
        holder.tvSelectedTime.setText(schedule.getTime());

        Integer appliancesCount = schedule.getNoOfDevices();
        Integer roomsCount = schedule.getNoOfGroups();
        // The counts are boxed Integers, so a null count prints as "null". For example, 3 devices
        // and 2 groups give "3 <appliances>, 2 <rooms>", with the words taken from string
        // resources.
        String count = appliancesCount + " " + mActivity.getString(R.string.appliances) + ", "
                + roomsCount + " " + mActivity.getString(R.string.rooms);

        holder.tvAppliancesCount.setText(count);

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position the row had at bind time. It goes through the presenter and
                // comes back to itemRemoved once the server confirms the delete.
                scheduleView.delete(schedule, position);
            }
        });

        holder.rlItemSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleView.update(schedule);
            }
        });
    }

    @Override
    public int getItemCount() {
        return scheduleList == null ? 0 : scheduleList.size();
    }


    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_schedule)
        RelativeLayout rlItemSchedule;
        @BindView(R.id.tv_count)
        TextView tvAppliancesCount;
        @BindView(R.id.tv_sc_name)
        TextView tvScheduleName;
        @BindView(R.id.tv_sc_day)
        TextView tvSelectedDays;
        @BindView(R.id.tv_sc_time)
        TextView tvSelectedTime;
        @BindView(R.id.img_delete_sc)
        ImageView ivDelete;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Removes the entry, animates its removal, then rebinds from position onward so the rows below
     * get their new positions for their click handlers.
     */
    public void itemRemoved(int position) {
        scheduleList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }
}
