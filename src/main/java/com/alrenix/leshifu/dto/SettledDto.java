/*
 * Bundles one SifuModel with its service-area and service-type model lists in a plain bean. Unlike
 * the response wrappers here, it extends nothing and has no resultText.
 */
package com.alrenix.leshifu.dto;

import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.SifuServiceAreaModel;
import com.alrenix.leshifu.model.SifuServiceTypeModel;

import java.util.List;

public class SettledDto {

	private SifuModel sifu;
	/**
	 * Both lists are kept and returned exactly as set, with no copying, so a null list stays null.
	 */
	private List<SifuServiceAreaModel> sifuServiceArea;
	private List<SifuServiceTypeModel> sifuServiceType;

	public SifuModel getSifu() {
		return sifu;
	}

	public void setSifu(SifuModel sifu) {
		this.sifu = sifu;
	}

	public List<SifuServiceAreaModel> getSifuServiceArea() {
		return sifuServiceArea;
	}

	public void setSifuServiceArea(List<SifuServiceAreaModel> sifuServiceArea) {
		this.sifuServiceArea = sifuServiceArea;
	}

	public List<SifuServiceTypeModel> getSifuServiceType() {
		return sifuServiceType;
	}

	public void setSifuServiceType(List<SifuServiceTypeModel> sifuServiceType) {
		this.sifuServiceType = sifuServiceType;
	}

}
