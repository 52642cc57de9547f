/*
 * Holds one row of the attendance ranking, with the worker's name exposed only as an abbreviated
 * honorific.
 */
package com.alrenix.leshifu.model.person;

public class AtendanceRankVo {
	private Integer rank;
	private String realName;
	private String attendanceCount;
	private String avatar;

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	
	
	public String getRealName() {
		// A null, empty or whitespace-only name yields "", so display code never sees null.
		if(realName == null || realName.trim().equals("")){
			return "";
		}else{
			// Keeps only the first character of the untrimmed value and appends "师傅"; for example
			// "AB" becomes "A师傅", while " A" keeps the leading space.
			return realName.substring(0, 1) + "师傅";
		}
		
	}
	
	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAttendanceCount() {
		return attendanceCount;
	}

	public void setAttendanceCount(String attendanceCount) {
		this.attendanceCount = attendanceCount;
	}
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	

}
