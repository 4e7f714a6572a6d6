/*
 * Lists every schedule whose userUid equals the given uid, in the order the database returns them.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.datamodellib.model.schedule.Schedule_Table;

import java.util.List;

public class ScheduleTable {
    public static List<Schedule> findAll(String uid) {

        List<Schedule> schedules = new Select()
                .from(Schedule.class)
                .where(Schedule_Table.userUid.eq(uid))
                .queryList();

        return schedules;
    }
}
