/*
 * Contract for order search filters held in an OrderSearchDto. The presenter sets start and end
 * dates from year, month and day or from a string, toggles service-type checks by position,
 * replaces service-state checks, clears them, and hands the dto back. The view renders the product
 * type, the time range and two lists of check flags.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

import java.util.List;

public interface SearchOrderContract extends BaseView {
    interface View extends BaseView<Presenter> {
        void setProductType(int type);
        void setServiceTime(String startTime, String endTime);
        void setServiceType(List<Boolean> serviceType);
        void setServiceState(List<Boolean> serviceState);
        void setOrderSearchDto(OrderSearchDto orderSearchDto);
    }

    interface Presenter extends BasePresenter {
        void getProductTypeName();
        void setOrderSearchDto(OrderSearchDto dto);
        OrderSearchDto getOrderSearchDto();
        void setStartDate(int year,int month,int day);
        void setStartDateString(String date);
        void setEndDate(int year,int month,int day);
        void setCheckServiceType(boolean isCheck,int position);
        void setCheckServiceState(List<Boolean> servicestates);
        void cleanSerachCheck();
    }
}
