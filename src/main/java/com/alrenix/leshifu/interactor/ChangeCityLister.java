/*
 * Extends ChangeCityListener with two callbacks: show, and changeData, which takes a list of
 * CityModel entries.
 */
package com.alrenix.leshifu.interactor;

import com.alrenix.leshifu.model.CityModel;

import java.util.List;

public interface ChangeCityLister extends ChangeCityListener {
    public void show();
    public void changeData(List<CityModel> models);
}
