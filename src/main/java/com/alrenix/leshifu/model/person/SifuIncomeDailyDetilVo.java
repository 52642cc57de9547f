/*
 * Holds one line of a worker's daily income detail. Its label is built from the income type and
 * reward name instead of being taken from the stored label text.
 */
package com.alrenix.leshifu.model.person;

public class SifuIncomeDailyDetilVo {
	private String day;
	private Integer incomeType; // 1:活动,2:工单
	private String  incomeTypeTxt;
	private String rewardName; // 活动名称
	private String serialNumber; // 订单编号
	private Double income;
	
	public String getDay() {
		return day;
	}
	
	public void setDay(String day) {
		this.day = day;
	}

	public Integer getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(Integer incomeType) {
		this.incomeType = incomeType;
	}

	public String getIncomeTypeTxt() {
		// Null or 0 both map to the "unknown source" label before any enum comparison runs.
		if (this.incomeType == null || this.incomeType == 0) {
			return "未知来源";
		} else {
			// Compares by int value against IncomeTypeEnum constants; a type matching none of the
			// three checked values falls to the final else and gets the "unknown source" label.
			if (this.incomeType.intValue() == IncomeTypeEnum.reward.intValue()) {
				// A reward line with a null or blank reward name uses the generic "活动奖励" label;
				// otherwise the reward's own name is shown, for example a reward named "X"
				// displays as "X".
				if(this.rewardName == null || this.rewardName.trim().equals("")){
					return "活动奖励";
				}else{
					return this.rewardName;
				}
			} else if (this.incomeType.intValue() == IncomeTypeEnum.integral.intValue()) {
				return "积分兑换";
			} else if (this.incomeType.intValue() == IncomeTypeEnum.order.intValue()) {
				return "订单收入";
			}else {
				return "未知来源";
			}
		}
	}
	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public void setIncomeTypeTxt(String incomeTypeTxt) {
		this.incomeTypeTxt = incomeTypeTxt;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Double getIncome() {
		// Returns 0.0 in place of null, so callers can unbox or format the amount without a null
		// check.
		if(this.income == null){
			return 0.00;
		}else{
			return income;
		}
	}

	public void setIncome(Double income) {
		this.income = income;
	}
	
	

}
