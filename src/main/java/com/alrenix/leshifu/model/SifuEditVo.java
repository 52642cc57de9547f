/*
 * Bundles the three lists needed to initialise editing: all service types, the administrative
 * districts and the custom impressions. Each list is stored and returned as the same reference,
 * with no copy and no empty-list default, so an unset list reads as null.
 */
package com.alrenix.leshifu.model;

import com.alrenix.leshifu.model.order.ImpressionModel;

import java.util.List;

/**
 * 编辑查询初始化
 *
 */
public class SifuEditVo {
	private List<ServiceTypeEntity> allServiceTypeList;// 服务类型
	private List<ProvinceCityDistrictModel> districtList;// 行政区列表
	private List<ImpressionModel> diyImpressionList;// 自定义印象

	public List<ServiceTypeEntity> getAllServiceTypeList() {
		return allServiceTypeList;
	}

	public void setAllServiceTypeList(List<ServiceTypeEntity> allServiceTypeList) {
		this.allServiceTypeList = allServiceTypeList;
	}

	public List<ProvinceCityDistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<ProvinceCityDistrictModel> districtList) {
		this.districtList = districtList;
	}

	public List<ImpressionModel> getDiyImpressionList() {
		return diyImpressionList;
	}

	public void setDiyImpressionList(List<ImpressionModel> diyImpressionList) {
		this.diyImpressionList = diyImpressionList;
	}
}
