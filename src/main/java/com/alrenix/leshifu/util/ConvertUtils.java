package com.alrenix.leshifu.util;

import com.alrenix.leshifu.dto.order.QuotedPriceDto;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;

/**
 * Conversions between order models and request DTOs.
 */
public class ConvertUtils {

    /**
     * The grab/quote DTO of an order for the master masterId: the master is both masterId and
     * operator; receive type, status pair and order id come from the order model.
     */
    public static QuotedPriceDto getQuotedPriceDto(ScrambleOrderModel data, long masterId) {
        OrderModel orderModel = data.getOrderModel();
        QuotedPriceDto dto = new QuotedPriceDto();
        dto.setMasterId(masterId);
        dto.setOperator(masterId);
        dto.setReceiveType(orderModel.getReceiveType());
        dto.setStatusDetailFrom(orderModel.getStatusDetail());
        dto.setStatusFrom(orderModel.getStatus());
        dto.setOrderId(orderModel.getOrderId());
        return dto;
    }
}
