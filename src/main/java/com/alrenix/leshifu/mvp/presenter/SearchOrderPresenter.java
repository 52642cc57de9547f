/*
 * Keeps an order search filter in mOrderSearchDto and mirrors it to the view as checkbox states
 * and a date range. The status and service-type checkboxes map by index to the integer arrays
 * order_service_state_code and order_service_type_code, so each list's positions must line up with
 * those arrays. setOrderSearchDto must run before the other setters and getOrderSearchDto, because
 * they all use mOrderSearchDto, which starts out null.
 */
package com.alrenix.leshifu.mvp.presenter;

import android.text.TextUtils;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.mvp.contract.SearchOrderContract;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderPresenter implements SearchOrderContract.Presenter {


    private SearchOrderContract.View mView;
    private OrderSearchDto mOrderSearchDto = null;
    private SifuModel user;

    public SearchOrderPresenter(SearchOrderContract.View view) {
        mView = view;
        mView.setPresenter(this);
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void getProductTypeName() {
        // Selects the index of the first product_type entry equal to the user's product type name;
        // if no entry matches, the view is not told.
        String[] types = mView.getContext().getResources().getStringArray(R.array.product_type);
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(user.getProductTypeName())) {
                mView.setProductType(i);
                break;
            }
        }
    }

    @Override
    public void cleanSerachCheck() {
        // Builds a filter that holds only the master id and passes it to the view rather than
        // storing it here.
        OrderSearchDto searchDto = new OrderSearchDto();
        searchDto.setMasterId(String.valueOf(user.getMasterId()));
        mView.setOrderSearchDto(searchDto);
    }

    @Override
    public void setCheckServiceState(List<Boolean> isCheck) {
        // Replaces the status list with the codes of the checked boxes; e.g. flags true,false,true
        // keep the codes at indices 0 and 2. isCheck must not be longer than the code array.
        List<Integer> states = new ArrayList<Integer>();
        int[] codeArray = mView.getContext().getResources().getIntArray(R.array.order_service_state_code);

        for (int i = 0; i < isCheck.size(); i++) {
            if (isCheck.get(i)) {
                states.add(codeArray[i]);
            }
        }
        mOrderSearchDto.setOrderStatus(states);
    }

    @Override
    public void setCheckServiceType(boolean check, int position) {
        int[] codeArray = mView.getContext().getResources().getIntArray(R.array.order_service_type_code);
        int serviceCode = codeArray[position];

        // Edits the filter's own list in place, so the list must be non-null here.
        List<Integer> types = mOrderSearchDto.getServiceTypes();

        int inState = -1;

        for (int i = 0; i < types.size(); i++) {
            // The Integer is unboxed and compared with the code by value.
            if (types.get(i) == serviceCode) {
                inState = i;
                break;
            }
        }

        // Adds a code only if it is missing and removes it only if it is present, so the list
        // never holds duplicates. remove(int) removes by index, which is why the position is found
        // first.
        if (check && inState == -1) {
            types.add(serviceCode);
        } else if (!check && inState != -1) {
            types.remove(inState);
        }

        for (Integer s : types) {
            LogUtils.e(s + "");
        }

        mOrderSearchDto.setServiceTypes(types);

    }

    /**
     * Rebuilds one flag per type code, in code-array order, set to true where the filter's list
     * contains that code. For example, codes 1,2,3 with a list holding 3 give false,false,true.
     */
    private List<Boolean> getCheckServiceType() {
        List<Integer> types = mOrderSearchDto.getServiceTypes();
        int[] codeArray = mView.getContext().getResources().getIntArray(R.array.order_service_type_code);
        List<Boolean> isCheck = new ArrayList<Boolean>();
        for (int i : codeArray) {
            boolean b = false;
            for (int j : types) {
                if (i == j) {
                    b = true;
                }
            }
            isCheck.add(b);
        }
        return isCheck;
    }

    /**
     * Works like getCheckServiceType but for status codes; the status list must be non-null.
     */
    private List<Boolean> getCheckServiceState() {
        List<Integer> states = mOrderSearchDto.getOrderStatus();
        int[] codeArray = mView.getContext().getResources().getIntArray(R.array.order_service_state_code);
        List<Boolean> isCheck = new ArrayList<Boolean>();
        for (int i : codeArray) {
            boolean b = false;
            for (int j : states) {
                if (i == j) {
                    b = true;
                }
            }
            isCheck.add(b);
        }
        return isCheck;
    }

    @Override
    public void setStartDate(int year, int month, int day) {
        // Month and day are not zero-padded, e.g. month 3 and day 5 become "-3-5".
        mOrderSearchDto.setStartDate(year + "-" + month + "-" + day);
    }

    @Override
    public void setStartDateString(String date) {
        mOrderSearchDto.setStartDate(date);
    }

    @Override
    public void setEndDate(int year, int month, int day) {
        mOrderSearchDto.setEndDate(year + "-" + month + "-" + day);
    }

    @Override
    public OrderSearchDto getOrderSearchDto() {
        // Turns empty lists into null on the stored filter itself, so later reads of these lists
        // see null.
        if (mOrderSearchDto.getServiceTypes().size() == 0) {
            mOrderSearchDto.setServiceTypes(null);
        }
        if (mOrderSearchDto.getOrderStatus().size() == 0) {
            mOrderSearchDto.setOrderStatus(null);
        }
        return mOrderSearchDto;
    }

    @Override
    public void setOrderSearchDto(OrderSearchDto dto) {
        mOrderSearchDto = dto;

        // Pushes both sets of checkbox flags to the view and, if both dates are set, the date
        // range as well.
        mView.setServiceType(getCheckServiceType());
        mView.setServiceState(getCheckServiceState());

        setOrderSearchTime();
    }

    private void setOrderSearchTime() {
        String start = mOrderSearchDto.getStartDate();
        String end = mOrderSearchDto.getEndDate();

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }

        // Expects each date as year-month-day joined by '-'; parts 0, 1 and 2 are shown with the
        // 年, 月 and 日 suffixes.
        String[] startStrings = start.split("-");
        String[] endStrings = end.split("-");

        mView.setServiceTime(startStrings[0] + "年" + startStrings[1] + "月" + startStrings[2] + "日", endStrings[0] + "年" + endStrings[1] + "月" + endStrings[2] + "日");
    }
}
