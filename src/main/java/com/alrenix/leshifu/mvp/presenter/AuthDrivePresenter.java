/*
 * Drives vehicle authentication by building a SifuCourierCarModel from the chosen car type, plate
 * number and five image paths. It then either inserts the model or, in change mode, loads the
 * existing record and updates it through HttpManager. start() must run first, because it reads the
 * cached user, allocates the image slots and picks the mode from the launching Intent.
 * checkEditDriveAuthInfo is the gate between input and submission. Each successful reply is parsed
 * with Gson, and the loading indicator is toggled around every request.
 */
package com.alrenix.leshifu.mvp.presenter;

import android.text.TextUtils;

import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SystemCartypeModel;
import com.alrenix.leshifu.mvp.contract.AuthDriveContract;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AuthDrivePresenter implements AuthDriveContract.Presenter {

    private AuthDriveContract.View mView;
    /**
     * Cached user; its masterId keys both the new model and the history request.
     */
    private SifuModel user;
    private SystemCartypeModel mSystemCartypeModel;
    /**
     * Record being built or edited. In change mode it is null until the history load succeeds, so
     * the setters that touch it return early before then.
     */
    private SifuCourierCarModel mSifuCourierCarModel;
    // 0: driving licence, 1: car photo, 2: vehicle licence front, 3: vehicle licence back, 4: operation licence
    private String[] imgArray;
    /**
     * Chooses between update and insert in checkEditDriveAuthInfo, and between history loading and
     * a fresh model in start().
     */
    private boolean ischange;

    public AuthDrivePresenter(AuthDriveContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // The user must already be cached under "sifoInfo", because both branches below read its
        // masterId.
        user = SPUtils.getObj(mView.getContext(), "sifoInfo", SifuModel.class);
        // One slot per image type, indexed as in the field comment. setImagePath writes into this
        // array, so it must not be called before start().
        imgArray = new String[5];
        // Insert mode is the default when the extra is absent.
        ischange = mView.getIntent().getBooleanExtra("change", false);
        if (ischange){
            getDriveHistoryInfo();
        }else{
            // Insert mode starts from a fresh model owned by this user, which the setters then
            // fill in.
            mSifuCourierCarModel = new SifuCourierCarModel();
            mSifuCourierCarModel.setMasterId(user.getMasterId());
        }
    }

    @Override
    public void getDriveHistoryInfo() {
        mView.setLoadingIndicator(true,"加载历史信息中");
        // Fetches the existing record by masterId. On success it replaces the model and prefills
        // the view.
        HttpManager.getSifuCourierCarByMasterId(String.valueOf(user.getMasterId()), new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e("result:" + result);
                // Dates in replies use the pattern yyyy-MM-dd HH:mm:ss, and the same Gson setup is
                // repeated in each success handler of this class.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                mSifuCourierCarModel = gson.fromJson(ParseJson.getParseResult(result), SifuCourierCarModel.class);
                mView.setLoadingIndicator(false, null);
                // Image references are passed in the order driving licence, car, vehicle licence
                // front, vehicle licence back, business licence, matching slots 0 to 4. imgArray
                // is not filled here, so its slots stay null until setImagePath is called.
                mView.setLoadAllImage(mSifuCourierCarModel.getDriveLicenceImg(),
                        mSifuCourierCarModel.getCarImg(),
                        mSifuCourierCarModel.getVehicleLicenceImgAbove(),
                        mSifuCourierCarModel.getVehicleLicenceImgBack(),
                        mSifuCourierCarModel.getBusinessLicenceImg()
                );
                mView.setCarNameOrNumber(mSifuCourierCarModel.getCarType(),mSifuCourierCarModel.getCarNum());
                mView.setDialogSelectCar(mSifuCourierCarModel);
                // status 3: verification rejected
                if (mSifuCourierCarModel.getStatus()==3){
                    mView.setAuthContentError(mSifuCourierCarModel.getVerifyDesc());
                }
            }

            @Override
            public void OnErrorFailure(String result) {
                // On failure the model keeps its previous value, which is still null when started
                // in change mode.
                mView.setLoadingIndicator(false, result);
            }
        });
    }

    @Override
    public void setImagePath(int postion, String path) {
        // postion must be 0 to 4, otherwise ArrayIndexOutOfBoundsException is thrown. A later path
        // for the same slot replaces the earlier one.
        imgArray[postion] = path;
    }

    @Override
    public void setDriveSpecificationInfo(SystemCartypeModel item) {
        // The chosen type is stored even while the model is null, so validation sees a selection.
        // Its dimensions are copied only once a model exists.
        mSystemCartypeModel = item;
        if (mSifuCourierCarModel == null) {
            return;
        }

        // Copying the name and dimensions here means both the uploaded model and the success text
        // reflect the current choice.
        mSifuCourierCarModel.setCarType(item.getName());
        mSifuCourierCarModel.setCarLong(item.getCarLong());
        mSifuCourierCarModel.setCarWidth(item.getCarWidth());
        mSifuCourierCarModel.setCarHeight(item.getCarHeight());
        mSifuCourierCarModel.setCarryNum(item.getCarryNum());
    }

    @Override
    public void setDriveNumber(String number) {
        // The value is ignored until a model exists, so a plate typed before the history loads is
        // lost.
        if (mSifuCourierCarModel == null) {
            return;
        }
        mSifuCourierCarModel.setCarNum(number);
    }

    /**
     * Returns true when something is missing, after showing the message for the first missing
     * item; false means every field is present. Checks run in order: car type, plate, then slots 0
     * to 4. For example, with a type and plate set but slot 2 empty, only the slot-2 message
     * appears.
     */
    public boolean checkDriveAllInfo() {
        if (mSystemCartypeModel == null) {
            mView.onContentError("请选择车辆信息");
            return true;
        } else if (TextUtils.isEmpty(mSifuCourierCarModel.getCarNum())) {
            mView.onContentError("请输入车牌号");
            return true;
        } else if (imgArray[0] == null) {
            mView.onContentError("请上传驾驶证");
            return true;
        } else if (imgArray[1] == null) {
            mView.onContentError("请上传车辆照片");
            return true;
        } else if (imgArray[2] == null) {
            mView.onContentError("请上传行驶证正面");
            return true;
        } else if (imgArray[3] == null) {
            mView.onContentError("请上传驾驶证反面");
            return true;
        } else if (imgArray[4] == null) {
            mView.onContentError("请上传运营证");
            return true;
        }
        return false;
    }

    @Override
    public void sendDriveInfo() {
        mView.setLoadingIndicator(true, "正在提交");
        // Submits the model with all five paths. No validation happens here; the checks run in
        // checkEditDriveAuthInfo.
        HttpManager.insertCourierCar(mSifuCourierCarModel, imgArray, new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e("------" + result);
                mView.setLoadingIndicator(false, null);
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SifuCourierCarModel sifuCourierCarModel = gson.fromJson(ParseJson.getParseResult(result), SifuCourierCarModel.class);
                // The server's copy is cached under "courierCar", while the success text below
                // comes from the local model.
                SPUtils.setObj(mView.getContext(), "courierCar", sifuCourierCarModel);
                // The text is the type, a tab, then long*width*height. For example, type Van with
                // 4.2, 1.8 and 1.9 gives Van, a tab, then 4.2*1.8*1.9.
                mView.onDriveSuccess(mSifuCourierCarModel.getCarType()+"\t"+mSifuCourierCarModel.getCarLong()+"*"+mSifuCourierCarModel.getCarWidth()+"*"+mSifuCourierCarModel.getCarHeight());
            }

            @Override
            public void OnErrorFailure(String result) {
                mView.setLoadingIndicator(false, result);
            }
        });
    }

    @Override
    public void changeCourierCar() {
        // Status is reset to 0 and the verify text cleared before upload, so a record rejected
        // with status 3 goes back without its old reason. The model must already be loaded.
        mSifuCourierCarModel.setStatus(0);
        mSifuCourierCarModel.setVerifyDesc("");
        mView.setLoadingIndicator(true, "修改中");
        // imgArray is sent as it stands, so slots not set since start() are still null.
        HttpManager.updateCourierCar(mSifuCourierCarModel, imgArray, new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                mView.setLoadingIndicator(false, null);
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SifuCourierCarModel sifuCourierCarModel = gson.fromJson(ParseJson.getParseResult(result), SifuCourierCarModel.class);
                SPUtils.setObj(mView.getContext(), "courierCar", sifuCourierCarModel);
                mView.onDriveSuccess(mSifuCourierCarModel.getCarType()+"\t"+mSifuCourierCarModel.getCarLong()+"*"+mSifuCourierCarModel.getCarWidth()+"*"+mSifuCourierCarModel.getCarHeight());
            }

            @Override
            public void OnErrorFailure(String result) {
                mView.setLoadingIndicator(false, result);
            }
        });
    }

    @Override
    public void getSystemCarInfo() {
        mView.setLoadingIndicator(true, "获取车辆信息中");
        // The returned car-type list goes to onReadSystemCarInfoSuccess.
        HttpManager.getSystemCarInfo(new AsynHttpListener() {
            @Override
            public void onSuccessState(String result) {
                LogUtils.e("result:" + result);
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // TypeToken keeps the generic element type, so Gson builds SystemCartypeModel
                // items rather than maps.
                List<SystemCartypeModel> list = gson.fromJson(ParseJson.getParseResult(result), new TypeToken<List<SystemCartypeModel>>() {
                }.getType());
                mView.setLoadingIndicator(false, null);
                mView.onReadSystemCarInfoSuccess(list);
            }

            @Override
            public void OnErrorFailure(String result) {
                mView.setLoadingIndicator(false, result);
            }
        });
    }

    @Override
    public void checkEditDriveAuthInfo() {
        // Change mode skips checkDriveAllInfo and only needs a loaded record.
        if (ischange) {
            // The model is still null when the history load failed or has not returned yet.
            // getDriveHistoryInfo() then reissues the load instead of reporting success.
            if (mSifuCourierCarModel == null) {
                getDriveHistoryInfo();
            } else {
                mView.updataDriveAuthInfoCheckSuccess();
            }
        } else {
            // Success is reported only when nothing is missing; otherwise checkDriveAllInfo has
            // already shown its message.
            if (!checkDriveAllInfo()) {
                mView.insertDriveAuthInfoCheckSuccess();
            }
        }
    }
}
