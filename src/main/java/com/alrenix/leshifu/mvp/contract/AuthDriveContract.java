/*
 * Pairs the vehicle authentication view with its presenter. The presenter collects the plate
 * number, the chosen system car type and image paths, then validates and submits them. The view
 * receives the car-type list, the loaded history images, rejection text, and success or error
 * messages. The two check-success callbacks tell a new insert apart from an update of an existing
 * record.
 */
package com.alrenix.leshifu.mvp.contract;

import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SystemCartypeModel;
import com.alrenix.leshifu.mvp.BasePresenter;
import com.alrenix.leshifu.mvp.BaseView;

import java.util.List;

public interface AuthDriveContract {
    interface View extends BaseView<Presenter>{
        void onDriveSuccess(String msg);
        void onContentError(String msg);
        void setDialogSelectCar(SifuCourierCarModel courierCar);
        void onReadSystemCarInfoSuccess(List<SystemCartypeModel> data);
        void updataDriveAuthInfoCheckSuccess();
        void insertDriveAuthInfoCheckSuccess();
        void setLoadAllImage(String driverLicenseImage, String carImage, String licenseImageuUp, String licenseImageDown, String operationLicenseImage);
        void setCarNameOrNumber(String carName,String carNumber);
        void setAuthContentError(String msg);

    }

    interface Presenter extends BasePresenter{
        void setDriveNumber(String number);
        void setDriveSpecificationInfo(SystemCartypeModel item);
        void sendDriveInfo();
        void changeCourierCar();
        void getSystemCarInfo();
        /**
         * postion indexes the five image slots, 0 to 4.
         */
        void setImagePath(int postion,String path);
        void checkEditDriveAuthInfo();
        void getDriveHistoryInfo();
    }
}
