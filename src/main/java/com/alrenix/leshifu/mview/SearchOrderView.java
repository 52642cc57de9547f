/*
 * Extends MvpView with setters for an OrderSearchDto, an int product type, two lists of Boolean
 * flags, and a pair of begin and end time strings.
 */
package com.alrenix.leshifu.mview;

import com.alrenix.leshifu.dto.order.OrderSearchDto;

import java.util.List;

public interface SearchOrderView extends MvpView {

    public void setOrderSearchDto(OrderSearchDto orderSearchDto);

    public void setProductType(int productType);

    public void setServiceType(List<Boolean> serviceType);

    public void setServiceState(List<Boolean> serviceStatus);

    public void setServiceTime(String bTime,String eTime);

}
