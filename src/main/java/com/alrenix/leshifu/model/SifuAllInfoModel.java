/*
 * Serializable wrapper grouping one SifuModel with an electric-vehicle courier record and a car
 * courier record, each reached through its own getter and setter.
 */
package com.alrenix.leshifu.model;

import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;

import java.io.Serializable;

public class SifuAllInfoModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older serialized data readable; changing it makes those bytes
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3108316322764730290L;

	/**
	 * Serialization writes these three objects too, so each non-null one must be of a serializable
	 * type. They are package-private, so code in this package can also reach them without the
	 * accessors.
	 */
	SifuModel sifu;

	SifuCourierElectricalModel courierEle;//电车

	SifuCourierCarModel courierCar;//汽车

	public SifuModel getSifu() {
		return sifu;
	}

	public void setSifu(SifuModel sifu) {
		this.sifu = sifu;
	}

	public SifuCourierElectricalModel getCourierEle() {
		return courierEle;
	}

	public void setCourierEle(SifuCourierElectricalModel courierEle) {
		this.courierEle = courierEle;
	}

	public SifuCourierCarModel getCourierCar() {
		return courierCar;
	}

	public void setCourierCar(SifuCourierCarModel courierCar) {
		this.courierCar = courierCar;
	}
}
