/*
 * Plain bean holding one sign-in Date; the getter returns the stored Date object itself, not a
 * copy.
 */
package com.alrenix.leshifu.model.person;

import java.util.Date;

/**
 * A sign-in record.
 */
public class AttendanceModel {
    private Date attendanceDate;

    public Date getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(Date attendanceDate) {
        this.attendanceDate = attendanceDate;
    }
}
