/*
 * Lets the user create or edit one schedule, which holds a name, a time of day, an on or off
 * action and a set of weekdays, and sends it to the presenter. initPresenter reads the rooms and
 * devices chosen on the previous screen from preferences as JSON. If the intent carries a
 * non-empty "_SCHEDULE" JSON extra, it loads that schedule into dbSchedule for editing. The day
 * picker listener and getSelectedDays keep selectedDays and strDays in step. save() checks those
 * fields, fills a Schedule and passes it in a one-item list to createSchedules, and the presenter
 * answers through showProgress, hideProgress, showError and finishScreen.
 */
package com.valbelix.lcon.schedule;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import ca.fentatec.materialdaypicker.MaterialDayPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbelix.datamodellib.model.PlaceDetails;
import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.datamodellib.model.schedule.ScheduleDevice;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class CreateScheduleActivity extends BaseActivity implements CreateScheduleView {

    @Inject
    CreateSchedulePresenter presenter;

    @BindView(R.id.bt_time_picker)
    Button btTimePicker;
    @BindView(R.id.et_sc_name)
    EditText etScName;
    @BindView(R.id.tv_screen)
    TextView tvScreenName;
    @BindView(R.id.day_picker)
    MaterialDayPicker mDayPicker;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.tv_on_off)
    TextView tvSwitchText;
    @BindView(R.id.switch_schedule)
    SwitchCompat switchOnOff;
    @BindView(R.id.img_cancel_sch)
    ImageView imgBack;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Weekdays currently chosen; save refuses to continue while this is null or empty.
     */
    private List<MaterialDayPicker.Weekday> selectedDays;
    /**
     * Comma-separated three-letter day names, e.g. MONDAY and FRIDAY give "MON, FRI"; always
     * written together with selectedDays.
     */
    private String strDays;
    /**
     * Rooms and devices chosen on the previous screen; used only to build the device list of a new
     * schedule.
     */
    private List<PlaceDetails> treeNodes;
    /**
     * Schedule being edited, or null when creating; save changes this object in place and then
     * skips rebuilding its devices.
     */
    private Schedule dbSchedule;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_schedule;
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);

        // PlaceDetailsSelectionActivity writes this JSON before starting this screen; the
        // TypeToken keeps the generic List<PlaceDetails> type for Gson.
        String strDevices = new PrefUtils(this).getSelectedData();
        Gson gson = new Gson();
        Type userType = new TypeToken<List<PlaceDetails>>() {
        }.getType();
        treeNodes = gson.fromJson(strDevices, userType);

        // Runs before populateData so the listeners are installed first and the current-time
        // default is replaced by the saved time when editing.
        initializeView();
        String strSchedule = getIntent().getStringExtra("_SCHEDULE");
        if (strSchedule != null && !strSchedule.isEmpty()) {
            dbSchedule = gson.fromJson(strSchedule, Schedule.class);
            populateData(dbSchedule);
        }

    }

    private void populateData(Schedule schedule) {
        btTimePicker.setText(schedule.getTime());
        // Action 1 means turn on; when the state changes, setChecked fires the switch listener
        // that sets the ON/OFF label, and save reads that label.
        switchOnOff.setChecked(schedule.getAction() == 1);
        // getSelectedDays also sets selectedDays and strDays, so an edited schedule can be saved
        // without touching the picker.
        mDayPicker.setSelectedDays(getSelectedDays(schedule.getWeekDays()));

        String str = schedule.getName();
        etScName.setText(str);
        tvScreenName.setText(str);
    }

    private void initializeView() {

        // Default time shown until one is picked; %k gives a 24-hour hour padded with a space
        // rather than a zero.
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        String strTime = today.format("%k:%M");
        btTimePicker.setText(strTime);

        // The label text, not the switch state, is what save later reads to choose the action.
        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    tvSwitchText.setText("ON");
                else
                    tvSwitchText.setText("OFF");
            }
        });

        mDayPicker.setDaySelectionChangedListener(new MaterialDayPicker.DaySelectionChangedListener() {
            @Override
            public void onDaySelectionChanged(List<MaterialDayPicker.Weekday> list) {
                selectedDays = list;
                List<String> dayList = new ArrayList<>();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Enum names are cut to three letters, e.g. WEDNESDAY becomes WED.
                        dayList.add(list.get(i).name().substring(0, 3));
                    }
                }
                // List.toString gives "[MON, WED]"; the regex strips the brackets, leaving "MON,
                // WED". An empty selection yields "".
                strDays = dayList.toString().replaceAll("[\\[\\](){}]", "");
            }
        });
    }

    @OnClick(R.id.bt_time_picker)
    void pickTime() {
        // The dialog opens at the current clock time, not at the time shown on the button.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(CreateScheduleActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Minutes below 10 get a leading zero, e.g. 14 and 5 become "14 : 05"; hours are
                // not padded.
                String strM = String.valueOf(minute);
                if (strM.length() == 1) {
                    strM = "0" + minute;
                }
                String strTime = hour + " : " + strM;
                strTime = strTime.trim();
                btTimePicker.setText(strTime);
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    @OnClick(R.id.bt_save)
    void save() {

        // Hidden to block repeat taps; each failed check shows it again, and hideProgress restores
        // it after the request.
        btSave.setVisibility(View.GONE);
        if (selectedDays == null || selectedDays.isEmpty()) {
            Toast.makeText(this, "Select day and proceed.", Toast.LENGTH_SHORT).show();
            btSave.setVisibility(View.VISIBLE);
            return;
        }

        // Names of two characters or fewer are rejected.
        if ((etScName.getText().toString()).length() <= 2) {
            Toast.makeText(CreateScheduleActivity.this, R.string.error_schedule_name,
                    Toast.LENGTH_SHORT).show();
            btSave.setVisibility(View.VISIBLE);
            return;
        }

        String strTime = btTimePicker.getText().toString();
        strTime = strTime.trim();
        // The ON/OFF label decides the action: 1 for on, 0 for off.
        boolean isTurnOn = tvSwitchText.getText().toString().equalsIgnoreCase("ON");


        Schedule schedule = new Schedule();
        // When editing, the loaded object is reused so it keeps its identifiers and devices.
        if (dbSchedule != null) {
            schedule = dbSchedule;
        }

        schedule.setName(etScName.getText().toString());
        schedule.setTime(strTime);
        if (isTurnOn) {
            schedule.setAction(1);
        } else {
            schedule.setAction(0);
        }
        // Every saved schedule is marked enabled, edited ones included.
        schedule.setIsEnabled(1);
        // strDays is non-null here because it is always set together with selectedDays, which was
        // checked above.
        if (strDays.length() > 0) {
            schedule.setWeekDays(strDays);
        }

        // Device links are built only for new schedules.
        if (dbSchedule == null) {
            List<ScheduleDevice> scheduleDevices = new ArrayList<>();
            int noOfDevices = 0;
            int noOfRooms = 0;
            // Each selected node becomes one ScheduleDevice and is counted by type, e.g. two rooms
            // and one device give noOfGroups 2 and noOfDevices 1. Nodes of other types are added
            // but not counted.
            for (PlaceDetails node : treeNodes) {
                ScheduleDevice device = new ScheduleDevice();
                device.setScheduleName(schedule.getName());
                device.setScheduleUid(schedule.getUuid());
                String type = node.getType();
                if (type.equalsIgnoreCase("room")) {
                    noOfRooms++;
                } else if (type.equalsIgnoreCase("device")) {
                    noOfDevices++;
                }
                device.setDeviceType(type);
                device.setDeviceUid(node.getUuid());
                scheduleDevices.add(device);
            }
            schedule.setDevices(scheduleDevices);
            schedule.setNoOfDevices(noOfDevices);
            schedule.setNoOfGroups(noOfRooms);

        }

        // The presenter takes a list, so the single schedule is wrapped in one.
        List<Schedule> scheduleList = new ArrayList<>();
        scheduleList.add(schedule);
        presenter.createSchedules(scheduleList);

    }

    @OnClick(R.id.img_cancel_sch)
    void back() {
        finish();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // Touches stay blocked until hideProgress re-enables them.
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        btSave.setVisibility(View.VISIBLE);
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public void showError(String message) {
        ApplicationUtils.toast(this, message);
    }

    @Override
    public void finishScreen() {
        // The result intent is empty; the caller checks only the result code and the request code.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Turns a stored day string back into picker weekdays by substring search, e.g. "FRI, MON"
     * gives MONDAY then FRIDAY in Monday-to-Sunday order. It also makes that the current selection
     * by setting selectedDays and strDays.
     */
    private List<MaterialDayPicker.Weekday> getSelectedDays(String str) {
        List<MaterialDayPicker.Weekday> selectedDays = new ArrayList<>();
        if (str.contains("MON"))
            selectedDays.add(MaterialDayPicker.Weekday.MONDAY);
        if (str.contains("TUE"))
            selectedDays.add(MaterialDayPicker.Weekday.TUESDAY);
        if (str.contains("WED"))
            selectedDays.add(MaterialDayPicker.Weekday.WEDNESDAY);
        if (str.contains("THU"))
            selectedDays.add(MaterialDayPicker.Weekday.THURSDAY);
        if (str.contains("FRI"))
            selectedDays.add(MaterialDayPicker.Weekday.FRIDAY);
        if (str.contains("SAT"))
            selectedDays.add(MaterialDayPicker.Weekday.SATURDAY);
        if (str.contains("SUN"))
            selectedDays.add(MaterialDayPicker.Weekday.SUNDAY);
        this.selectedDays = selectedDays;
        strDays = str;
        return selectedDays;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending save so its callbacks do not reach a destroyed screen.
        presenter.onStop();
    }
}
