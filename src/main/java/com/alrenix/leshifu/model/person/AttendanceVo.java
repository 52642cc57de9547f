/*
 * Holds a worker's attendance summary: the current consecutive-day streak, a comparison rate
 * against other users, and the list of individual attendance records. All three fields are wrapper
 * or list types with no defaults, so each reads null until set.
 */
package com.alrenix.leshifu.model.person;

import java.util.List;

/**
 * @Description: 考勤信息
 */
public class AttendanceVo {
	private Integer continuousAttendanceDays;
	private Double beatUserRate;
	private List<AttendanceModel> attendanceList;

	public Integer getContinuousAttendanceDays() {
		return continuousAttendanceDays;
	}

	public void setContinuousAttendanceDays(Integer continuousAttendanceDays) {
		this.continuousAttendanceDays = continuousAttendanceDays;
	}

	public Double getBeatUserRate() {
		return beatUserRate;
	}

	public void setBeatUserRate(Double beatUserRate) {
		this.beatUserRate = beatUserRate;
	}

	public List<AttendanceModel> getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(List<AttendanceModel> attendanceList) {
		this.attendanceList = attendanceList;
	}

}
