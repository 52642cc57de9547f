/*
 * Flattens a ScrambleOrderModel into a PushMessageVo for display in a push-style order card. It
 * copies the order fields, fills address details from the begin address or the first end route,
 * and collects service type names into a list.
 */
package com.alrenix.leshifu.util;

import com.alrenix.leshifu.model.PushMessageVo;
import com.alrenix.leshifu.model.order.OrderRouteModel;
import com.alrenix.leshifu.model.order.OrderRouteVo;
import com.alrenix.leshifu.model.order.OrderServiceModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;

import java.util.ArrayList;
import java.util.List;

public class PushMessageConvertUtils {

    public static PushMessageVo convertScrambleToPushVo(ScrambleOrderModel scrambleOrderModel){

        PushMessageVo tempPushMessageVo = new PushMessageVo();

        // Concatenation with "" makes these fields strings, and a null value becomes the text
        // "null" rather than staying null.
        tempPushMessageVo.setOrderId("" + scrambleOrderModel.getOrderId());
        tempPushMessageVo.setProductTypeName("" + scrambleOrderModel.getOrderModel().getProductTypeName());
        tempPushMessageVo.setImg("" + scrambleOrderModel.getOrderModel().getProductTypeImg());
        tempPushMessageVo.setReceiveType(scrambleOrderModel.getOrderModel().getReceiveType());
        tempPushMessageVo.setAppointmentTime(scrambleOrderModel.getOrderModel().getAppointmentTime());
        tempPushMessageVo.setDistance(scrambleOrderModel.getOrderModel().getDistance());
        tempPushMessageVo.setStatus(scrambleOrderModel.getOrderModel().getStatus());
        tempPushMessageVo.setStatusDetail(scrambleOrderModel.getOrderModel().getStatusDetail());

        tempPushMessageVo.setPostTime(scrambleOrderModel.getOrderModel().getPostTime());
        tempPushMessageVo.setProductCount(scrambleOrderModel.getOrderModel().getProductCount());

        //为地址信息赋值
        OrderRouteModel beginAddress = scrambleOrderModel.getBeginAddress();
        // The begin district is set only when both the begin address and its district name are
        // present; otherwise the field keeps its default.
        if (beginAddress != null && beginAddress.getDistrictName() != null) {
            tempPushMessageVo.setBeginDistrictName(beginAddress.getDistrictName());
        }

        OrderRouteVo orderRouteVo = scrambleOrderModel.getEndAddress();
        if (orderRouteVo != null) {
            tempPushMessageVo.setEndAdressCount(orderRouteVo.getCount());
            List<OrderRouteModel> orderRouteList = orderRouteVo.getOrderRouteModelList();

            if (orderRouteList != null && orderRouteList.size()>0) {
                // The first end route stands in for the begin district only when there is no begin
                // address at all, and a null name is stored as "".
                if (beginAddress == null) {
                    tempPushMessageVo.setBeginDistrictName(orderRouteList.get(0).getDistrictName() == null ? "" : orderRouteList.get(0).getDistrictName());
                }

                // Elevator and floor details come from the first end route only; the cast to int
                // drops any fractional part of the floor value.
                tempPushMessageVo.setHasElevator(orderRouteList.get(0).getHasElevator());
                tempPushMessageVo.setFloors((int)orderRouteList.get(0).getFloors());
            }
        }

        List<OrderServiceModel> orderServiceList = scrambleOrderModel.getOrderServiceList();
        // A null service list leaves the field unset, while an empty list yields an empty name
        // list.
        if (orderServiceList != null) {
            List<String> tempServiceList = new ArrayList<>();
            for (OrderServiceModel orderServiceModel : orderServiceList) {
                tempServiceList.add(orderServiceModel.getServiceTypeName());
            }

            tempPushMessageVo.setOrderService(tempServiceList);
        }

        return tempPushMessageVo;
    }
}
