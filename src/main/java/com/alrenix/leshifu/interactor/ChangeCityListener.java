/*
 * Callback that receives a city list to display, plus a request to show.
 */
package com.alrenix.leshifu.interactor;

import com.alrenix.leshifu.model.CityModel;

import java.util.List;

public interface ChangeCityListener {
    void changeData(List<CityModel> cityList);
    void show();
}
