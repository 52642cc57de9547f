/*
 * Builds and sends the app's server requests. Each static method fills a loopj RequestParams from
 * its arguments, joins an endpoint path onto Constant.API_URL, and passes both, with the caller's
 * listener, to one shared HttpAsynClient. None of the methods returns a result. They return at
 * once, and the listener or handler receives the response later. Most calls are form POSTs, while
 * isPhoneRegister and CardInfoRequest use GET. Structured payloads such as device info, order
 * search, evaluation and courier models become JSON strings through Gson. Image fields are filled
 * from files compressed by ImageUtils or, when an update leaves a slot blank, from a zero-length
 * byte stream.
 */
package com.alrenix.leshifu.http;

import android.content.Context;

import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.dto.order.OrderSearchDto;
import com.alrenix.leshifu.dto.order.QuotedPriceDto;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.ImageTypeEntity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;
import com.alrenix.leshifu.model.order.EvaluateModel;
import com.alrenix.leshifu.model.order.OrderModel;
import com.alrenix.leshifu.model.order.ScrambleOrderModel;
import com.alrenix.leshifu.model.order.SifuOrderListVo;
import com.alrenix.leshifu.model.person.SifuCourierBankModel;
import com.alrenix.leshifu.util.DeviceInfoUtil;
import com.alrenix.leshifu.util.ImageUtils;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only static members are used. The class keeps one client and one Gson for the process, and
 * methods that send fields build a fresh RequestParams on each call, so no form field carries over
 * from one request to the next.
 */
public class HttpManager {

    /**
     * Stays null until getHttpAsynClient first runs, and is then reused by every request in this
     * class. Code should go through the getter rather than read this field directly.
     */
    private static HttpAsynClient httpAsynClient = null;
    /**
     * Shared serializer for JSON-valued form fields. The date pattern makes any java.util.Date
     * inside a model come out as text in year-month-day hour:minute:second form instead of Gson's
     * default date form.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Lazy getter. The first call creates the client, and later calls return that same instance.
     */
    public static HttpAsynClient getHttpAsynClient() {
        if (httpAsynClient == null) {
            httpAsynClient = new HttpAsynClient();
        }
        return httpAsynClient;
    }

    /**
     * Asks for the latest version. deviceType and appType are fixed codes, and cno carries
     * LsfApplication.channelName. Concatenating with an empty string turns a null channel name
     * into the text null rather than dropping the field.
     */
    public static void getUpdataInfo(AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/app/getLatestVersion";
        RequestParams params = new RequestParams();
        params.add("deviceType", "1");
        params.add("appType", "2");
        params.add("cno", "" + LsfApplication.channelName);
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Sends phoneNumber and password together with a JSON description of the device. Unlike
     * Register and findLoginPass, this method does not pass the password through
     * TextUtils.getMD5Str, so any transformation of it is the caller's job.
     */
    public static void Login(Context context, String phone, String pass, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/login";
        RequestParams params = new RequestParams();
        params.add("phoneNumber", phone);
        params.add("password", pass);
        // The local Gson uses the same date pattern as the static field, so dates in the device
        // DTO serialize the same way as in other JSON fields.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        //获取设备信息
        params.add("device", gson.toJson(DeviceInfoUtil.getDeviceInfoDto(context)));
        LogUtils.e("登录");
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Requests an SMS captcha. getTixianCode and getChangePassCode post to the same endpoint with
     * the same userType. They differ only in operatingType, which is 1 here and 2 in the other two
     * methods, and getChangePassCode builds its fields with put instead of add.
     */
    public static void getMsgCode(String phone, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/captcha/sms/request";
        RequestParams params = new RequestParams();
        params.add("userType", "2");
        params.add("phoneNumber", phone);
        params.add("operatingType", "1");
        LogUtils.e("获取验证码请求参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Same fields as getMsgCode except operatingType 2. A change to the shared fields should be
     * kept in step across all three captcha methods.
     */
    public static void getTixianCode(String phone, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/captcha/sms/request";
        RequestParams params = new RequestParams();
        params.add("userType", "2");
        params.add("phoneNumber", phone);
        params.add("operatingType", "2");
        LogUtils.e("获取验证码请求参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Registers an account. The password goes through TextUtils.getMD5Str before sending,
     * registerType is fixed at 1, and the invite code goes out as referencesCode. checkIntiveCode
     * can check that invite code beforehand. Device info is attached the same way as in Login.
     */
    public static void Register(Context context, String phone, String pass, String code, String intiveCode, AsynHttpListener listener) {

        String REQUEST_URL = Constant.API_URL + "/sifu/register";
        RequestParams params = new RequestParams();
        params.add("phoneNumber", phone);
        params.add("password", TextUtils.getMD5Str(pass));
        params.add("captcha", code);
        params.add("registerType", "1");
        params.add("referencesCode", intiveCode);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        //获取设备信息
        params.add("device", gson.toJson(DeviceInfoUtil.getDeviceInfoDto(context)));
        LogUtils.e("注册请求参数:");
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Sends the invite code alone under referencesCode, with no account or device fields.
     */
    public static void checkIntiveCode(String codeText, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/hasReferencesCode";
        RequestParams params = new RequestParams();
        params.add("referencesCode", codeText);
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Sends no fields, only the endpoint path.
     */
    public static void GetProductType(AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/getProductTypeList";
        RequestParams params = new RequestParams();
        LogUtils.e("获取产品类型");
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * productIds is sent as one string under the key typeId, so joining several ids into that
     * string is up to the caller.
     */
    public static void GetServiceType(String productIds, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/getServiceTypelist";
        RequestParams params = new RequestParams();
        params.add("typeId", productIds);
        LogUtils.e("服务类型请求参数");
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Both ids are passed through as strings without any check. The params are logged before the
     * post.
     */
    public static void GetRobDetails(String orderId, String masterId, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/getScrambleOrderDetil";
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        params.add("masterId", masterId);
        LogUtils.e("查看详情参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * The whole settle-in form arrives already serialized under settledJson. This method does no
     * serialization itself, so the caller owns the JSON format.
     */
    public static void RuZhuMaster(String data, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/settled";
        RequestParams params = new RequestParams();
        params.add("settledJson", data);
        LogUtils.e("入住师傅请求参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Uploads three ID images picked from cardPicPaths by key. Key 1 goes to certificateAImg, key
     * 2 to certificateBImg and key 3 to certificateHandImg, and each is compressed by
     * ImageUtils.compreeFileToSingle with the true flag. Other keys in the map are ignored.
     */
    public static void RealNameAuth(String masterId, String realName, String code, HashMap<Integer, String> cardPicPaths, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/realNameAuthentication";
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        params.put("realName", realName);
        params.put("certificateNumber", code);
        // If a put throws FileNotFoundException, the images after it are skipped and the error is
        // only logged. The request is still posted with whatever fields were already set, so the
        // text fields are sent even when an image fails.
        try {
            params.put("certificateAImg", ImageUtils.compreeFileToSingle(cardPicPaths.get(1), true));
            params.put("certificateBImg", ImageUtils.compreeFileToSingle(cardPicPaths.get(2), true));
            params.put("certificateHandImg", ImageUtils.compreeFileToSingle(cardPicPaths.get(3), true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("图片地址异常");
        }
        LogUtils.e(params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    //实名制认证
    public static void RealNameAuth2(long id, String realName, int deviceType, String idNumber, String file, File fileA, File fileB, AsynHttpListener asynHttpListener) {
        // Mixed field types. id and deviceType go in as numbers, file as a plain string, the two
        // certificate images as raw File objects with no compression, and shiFu as the literal
        // true.
        String REQUEST_URL = Constant.API_URL + "/realName/authVerified";
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("realName", realName);
        params.put("deviceType", deviceType);
        params.put("idNumber", idNumber);
        params.put("file", file);
        // A missing fileA stops the try before certificateBImg is added. shiFu is put after the
        // catch, so it is sent on both the success and the failure path.
        try {
            params.put("certificateAImg", fileA);
            params.put("certificateBImg", fileB);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("shiFu", true);
        LogUtils.e("实名制请求地址:" + REQUEST_URL);
        LogUtils.e("实名制请求参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * 获取实名制数据
     */
    public static void getRealNameAuthenticationData(long masterId, AsynHttpListener asynHttpListener) {
        // masterId is put as a long here, while most other methods send it as a String.
        String REQUEST_URL = Constant.API_URL + "/sifu/authInfo";
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        LogUtils.e("url:" + REQUEST_URL);
        LogUtils.e("params:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    //调用身份识别接口
    public static void RealNameAuthOld(long id, String url, AsynHttpListener asynHttpListener) {
        // deviceType is fixed at 0 and file is sent as a string, not an uploaded file. In
        // RealNameAuth2 the caller supplies deviceType instead.
        String REQUEST_URL = Constant.API_URL + "/realName/oldUserAuth";
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("deviceType", 0);
        params.put("file", url);
        LogUtils.e("实名制请求地址:" + REQUEST_URL);
        LogUtils.e("实名制请求参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    //获取照片信息
    public static void CertificateAImg(long id, File file, AsynHttpListener asynHttpListener) {
        // Uploads one ID-card photo under idCard without compression. If the file cannot be found,
        // the request is still posted carrying only id.
        String REQUEST_URL = Constant.API_URL + "/realName/getIdCardInfo";
        RequestParams params = new RequestParams();
        params.put("id", id);
        try {
            params.put("idCard", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.e("实名制请求地址:" + REQUEST_URL);
        LogUtils.e("实名制请求参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * 重新上传
     */
    public static void AgainRealNameAuth(String masterId, String realName, String code, HashMap<Integer, String> cardPicPaths, AsynHttpListener asynHttpListener) throws FileNotFoundException {
        // Re-submits real-name data. Each of keys 1, 2 and 3 whose path is non-null is compressed
        // and sent, and a null entry puts an empty stream in that slot, so all three image fields
        // are always present. Unlike in RealNameAuth, a FileNotFoundException is not caught here.
        // It propagates to the caller before anything is posted.
        String REQUEST_URL = Constant.API_URL + "/sifu/realNameAuthenticationAgain";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("realName", realName);
        params.add("certificateNumber", code);
        // One zero-length stream object serves every empty slot, so a call with all three paths
        // null puts the same stream under all three keys.
        byte buffer[] = {};
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        if (cardPicPaths.get(1) != null) {
            params.put("certificateAImg", ImageUtils.compreeFileToSingle(cardPicPaths.get(1), true));
        } else {
            params.put("certificateAImg", bais);
        }
        if (cardPicPaths.get(2) != null) {
            params.put("certificateBImg", ImageUtils.compreeFileToSingle(cardPicPaths.get(2), true));
        } else {
            params.put("certificateBImg", bais);
        }
        if (cardPicPaths.get(3) != null) {
            params.put("certificateHandImg", ImageUtils.compreeFileToSingle(cardPicPaths.get(3), true));
        } else {
            params.put("certificateHandImg", bais);
        }
        // Closing a ByteArrayInputStream has no effect in the Java library, so the stream is still
        // readable when the request body is written later.
        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.e("重新上传参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * workStatus is passed through as given, and no check of its value happens here.
     */
    public static void updateSifuWorkStatus(String masterId, String workStatus, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/updateSifuWorkStatus";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("workStatus", workStatus);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Pages the grab-order list. With page 2 and pageSize 10, the request carries startPage=2 and
     * pageCount=10. GetRobOrderInfo and GetIntegrationNetworkExecute use the same two paging keys.
     */
    public static void GetRobOrder(String id, int page, int pageSize, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/getScrambleOrderList";
        RequestParams params = new RequestParams();
        params.add("masterId", id);
        params.add("startPage", "" + page);
        params.add("pageCount", "" + pageSize);
        LogUtils.e("抢单参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * The serviceId argument is sent under the key routeId.
     */
    public static void GetProductList(String serviceId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/getProductListByRoute";
        RequestParams params = new RequestParams();
        params.add("routeId", serviceId);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Sorts the entities by type. Type 0 entries count as existing URLs and are joined into
     * serviceImgPath, and type 1 entries are local paths that are compressed and uploaded as the
     * file array. Entries with an empty URL, and entries of any other type, are skipped.
     */
    public static void upLoadBgImage(String masterId, List<ImageTypeEntity> paths, AsynHttpListener listener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/updateSifuBgImg";
        List<String> paths1 = new ArrayList<String>();
        List<String> paths2 = new ArrayList<String>();
        for (ImageTypeEntity entity : paths) {
            if (android.text.TextUtils.isEmpty(entity.getUrl())) {
                continue;
            } else {
                if (entity.getType() == 0) {
                    paths2.add(entity.getUrl());
                } else if (entity.getType() == 1) {
                    paths1.add(entity.getUrl());
                }
            }
        }
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        // Each URL gets a trailing comma, and the last one is then cut off. For example, x.jpg and
        // y.jpg build x.jpg,y.jpg, and the substring returns x.jpg,y.jpg. With no type 0 entries
        // the buffer stays empty and serviceImgPath is sent as an empty string.
        String[] imgs = paths2.toArray(new String[paths2.size()]);
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < imgs.length; i++) {
            bf.append(imgs[i] + ",");
        }
        if (bf.length() > 2) {
            params.add("serviceImgPath", bf.substring(0, bf.length() - 1));
        } else {
            params.add("serviceImgPath", "");
        }
        // The false flag passed to compreeFileToList matches the avatar and feedback uploads,
        // while the ID and vehicle images pass true.
        List<File> files = ImageUtils.compreeFileToList(paths1, false);
        // Any exception while adding the files is swallowed without logging. The request is then
        // posted with only masterId and serviceImgPath.
        try {
            params.put("file", files.toArray(new File[files.size()]));
        } catch (Exception e) {

        }
        getHttpAsynClient().post(REQUEST_URL, params, listener);
    }

    /**
     * Pages by explicit start and end values rather than by page number and page size. scoreType
     * and tagName filter the list, and tagName is added as given.
     */
    public static void GetImpressionList(String masterId, int startPage, int endPage, int scoreType, String tagName, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/moreOrderImpressionForSifu";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("start", "" + startPage);
        params.add("end", "" + endPage);
        params.add("scoreType", "" + scoreType);
        params.add("tagName", tagName);
        LogUtils.e("评论参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Updates nickname, short introduction and avatar in one request. A null img sends an empty
     * stream under file, so the field is present even when the picture is unchanged. Otherwise the
     * path is compressed with the false flag.
     */
    public static void savaMasterInfo(String masterId, String name, String jianjie, String img,
                                      AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/updateSifuBaseMessage";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("nickName", name);
        params.add("simpleIntroduction", jianjie);
        try {
            if (img == null) {
                byte buffer[] = {};
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                params.put("file", bais);
            } else {
                File file = ImageUtils.compreeFileToSingle(img, false);
                params.put("file", file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * The name argument is sent under the key ortherService.
     */
    public static void savaOrtherService(String masterId, String name, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/updateSifuOtherService";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("ortherService", name);

        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * Uses the same file rule as savaMasterInfo with the branches in the other order: a non-null
     * img is compressed and attached, and null sends an empty stream. The catch takes IOException,
     * which also covers FileNotFoundException from the put.
     */
    public static void sendFeedBack(String masterId, String content, String img, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/addSuggestion";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("content", content);

        try {
            if (img != null) {
                File file = ImageUtils.compreeFileToSingle(img, false);
                params.put("file", file);
            } else {
                byte buffer[] = {};
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                params.put("file", bais);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * Pages service photos by start and end, like GetImpressionList. GetServicePhotoNum posts the
     * same masterId to the count endpoint.
     */
    public static void GetServicePhotoList(String masterId, int startPage, int endPage, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/moreServiceImg";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("start", "" + startPage);
        params.add("end", "" + endPage);

        LogUtils.e("服务照片参数:" + params.toString());

        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * Sends only masterId. It reuses the log label of GetServicePhotoList, so log lines from the
     * two methods look the same.
     */
    public static void GetServicePhotoNum(String masterId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/moreServiceImgCount";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);

        LogUtils.e("服务照片参数:" + params.toString());

        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * Sends only the two ids. The orderID argument goes out under orderId.
     */
    public static void GetScrambleOrderStatus(String masterId, String orderID, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/getScrambleOrderStatus";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId);
        params.add("orderId", orderID);

        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * 派单模式
     */
    public static void requestAssignmentOrder(QuotedPriceDto detailDto, AsynHttpListener asynHttpListener) {
        // Accepts a dispatched order using values read from the QuotedPriceDto. Numeric getters
        // are turned into text by concatenating an empty string, and getOrderId is added directly.
        // operatorType is filled from getReceiveType.
        String REQUEST_URL = Constant.API_URL + "/order/assignmentOrder";
        RequestParams params = new RequestParams();
        params.add("masterId", detailDto.getMasterId() + "");
        params.add("orderId", detailDto.getOrderId());
        params.add("statusFrom", detailDto.getStatusFrom() + "");
        params.add("statusDetailFrom", detailDto.getStatusDetailFrom() + "");
        params.add("operator", detailDto.getOperator() + "");
        params.add("operatorType", detailDto.getReceiveType() + "");
        LogUtils.e("派单模式参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * 议价
     */

    public static void requestQuotedPrice(QuotedPriceDto detailDto, AsynHttpListener asynHttpListener) {
        // Sends the same fields as requestAssignmentOrder, plus receiveType and quotedPrice.
        // operatorType and receiveType both come from getReceiveType, so the two always carry the
        // same value.
        String REQUEST_URL = Constant.API_URL + "/order/quotedPrice";
        RequestParams params = new RequestParams();
        params.add("masterId", detailDto.getMasterId() + "");
        params.add("orderId", detailDto.getOrderId());
        params.add("statusFrom", detailDto.getStatusFrom() + "");
        params.add("statusDetailFrom", detailDto.getStatusDetailFrom() + "");
        params.add("operator", detailDto.getOperator() + "");
        params.add("operatorType", detailDto.getReceiveType() + "");
        params.add("receiveType", detailDto.getReceiveType() + "");
        params.add("quotedPrice", detailDto.getQuotedPrice() + "");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * 点工
     */
    public static void requestHourlyEmployee(ScrambleOrderModel model, SifuModel sifuModel, String peopleNum, AsynHttpListener asynHttpListener) {
        // Takes a part-time order. masterId and operator both come from sifuModel.getMasterId.
        String REQUEST_URL = Constant.API_URL + "/order/partTime_scrambleOrder";
        RequestParams params = new RequestParams();
        params.add("orderId", model.getOrderId());
        params.add("masterId", String.valueOf(sifuModel.getMasterId()));
        // The status pair is read from the ScrambleOrderModel when both of its status fields are
        // set, and otherwise from its nested OrderModel. That nested model must then be non-null.
        // Both values come from the same source, so the pair stays consistent.
        if (model.getStatus() != null && model.getStatusDetail() != null) {
            params.add("statusFrom", String.valueOf(model.getStatus()));
            params.add("statusDetailFrom", String.valueOf(model.getStatusDetail()));
        } else {
            params.add("statusFrom", String.valueOf(model.getOrderModel().getStatus()));
            params.add("statusDetailFrom", String.valueOf(model.getOrderModel().getStatusDetail()));
        }
        params.add("operator", String.valueOf(sifuModel.getMasterId()));
        //服务类型等于定岗，上传人数
        if (model.getIsAppointSifu() != null && model.getIsAppointSifu() == 1) {
            params.add("peopleCount", peopleNum);
        } else if (model.getOrderModel() != null && model.getOrderModel().getIsAppointSifu() != null && model.getOrderModel().getIsAppointSifu() == 1) {
            params.add("peopleCount", peopleNum);
        }
        LogUtils.e("点工接单参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }


    /**
     * Loads history filtered by competingStatus, which takes the type argument. masterId is a long
     * here and is turned into text by concatenation.
     */
    public static void GetRobOrderInfo(long masterId, int type, int page, int pageSize, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/getScrambleOrderHistoryList";
        RequestParams params = new RequestParams();
        params.add("masterId", masterId + "");
        params.add("competingStatus", type + "");
        params.add("startPage", page + "");
        params.add("pageCount", pageSize + "");
        LogUtils.e("抢单参数:" + params);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Sends the whole search DTO as one JSON field, orderSearchVoText. A new search criterion
     * therefore means a change to OrderSearchDto, not to this method.
     */
    public static void getOrderInfo(OrderSearchDto info, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/getSifuOrderList";

        RequestParams params = new RequestParams();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        params.add("orderSearchVoText", gson.toJson(info));
        LogUtils.e("订单参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Starts service on an order. statusFrom and statusDetailFrom are the order's status as the
     * client last loaded it, and operatorType is fixed at 2. getOrderModel() must return non-null,
     * since its getters are called right away.
     */
    public static void startService(SifuOrderListVo model, SifuModel sifuModel, AsynHttpListener asynHttpListener) {
        OrderModel orderModel = model.getOrderModel();
        String REQUEST_URL = Constant.API_URL + "/order/beginServer";
        RequestParams params = new RequestParams();
        params.add("orderId", orderModel.getId() + "");
        params.add("statusFrom", orderModel.getStatus() + "");
        params.add("statusDetailFrom", orderModel.getStatusDetail() + "");
        params.add("operator", sifuModel.getMasterId() + "");
        params.add("operatorType", "2");
        LogUtils.e("开始服务:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Same fields as startService, posted to the serverAgain endpoint instead.
     */
    public static void startAgainService(SifuOrderListVo model, SifuModel sifuModel, AsynHttpListener asynHttpListener) {
        OrderModel orderModel = model.getOrderModel();
        String REQUEST_URL = Constant.API_URL + "/order/serverAgain";
        RequestParams params = new RequestParams();
        params.add("orderId", orderModel.getId() + "");
        params.add("statusFrom", orderModel.getStatus() + "");
        params.add("statusDetailFrom", orderModel.getStatusDetail() + "");
        params.add("operator", sifuModel.getMasterId() + "");
        params.add("operatorType", "2");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Completes service and attaches photos. Each non-empty path becomes a File without
     * compression, and null or empty paths are skipped. endService sends the same fields but
     * compresses the images and chooses its endpoint from the order status.
     */
    public static void endServices(SifuModel sifudto, SifuOrderListVo orderListVo, List<String> paths, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/serviceComplete";
        RequestParams params = new RequestParams();
        OrderModel bean = orderListVo.getOrderModel();
        params.add("orderId", bean.getId() + "");
        params.add("statusFrom", bean.getStatus() + "");
        params.add("statusDetailFrom", bean.getStatusDetail() + "");
        params.add("operator", sifudto.getMasterId() + "");
        params.add("operatorType", "2");
        params.add("masterId", sifudto.getMasterId() + "");
        try {
            List<File> files = new ArrayList<File>();
            for (String p : paths) {
                LogUtils.e("file:" + p);
                if (!android.text.TextUtils.isEmpty(p)) {
                    if (!p.equals("")) {
                        files.add(new File(p));
                        LogUtils.e(p + "");
                    }
                }

            }
            // All photos go in as one array under file. If any listed file is missing, put throws
            // and the error is logged, and the request is posted without photos.
            File[] f = files.toArray(new File[files.size()]);
            params.put("file", f);
        } catch (FileNotFoundException e) {
            LogUtils.e("路径错误");
        }
        LogUtils.e("完成服务参数：" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Identical to endServices except that it posts to the orderAgainServerEnd endpoint.
     */
    public static void endAgainServices(SifuModel sifudto, SifuOrderListVo orderListVo, List<String> paths, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/orderAgainServerEnd";
        RequestParams params = new RequestParams();
        OrderModel bean = orderListVo.getOrderModel();
        params.add("orderId", bean.getId() + "");
        params.add("statusFrom", bean.getStatus() + "");
        params.add("statusDetailFrom", bean.getStatusDetail() + "");
        params.add("operator", sifudto.getMasterId() + "");
        params.add("operatorType", "2");
        params.add("masterId", sifudto.getMasterId() + "");
        try {
            List<File> files = new ArrayList<File>();
            for (String p : paths) {
                LogUtils.e("file:" + p);
                if (!android.text.TextUtils.isEmpty(p)) {
                    if (!p.equals("")) {
                        files.add(new File(p));
                        LogUtils.e(p + "");
                    }
                }

            }
            File[] f = files.toArray(new File[files.size()]);
            params.put("file", f);
        } catch (FileNotFoundException e) {
            LogUtils.e("路径错误");
        }
        LogUtils.e("再次完成服务参数：" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Chooses the endpoint from the order's statusDetail: 1005 or 10053 posts to serviceComplete,
     * and any other value posts to orderAgainServerEnd. For example, statusDetail 10053 goes to
     * serviceComplete, while 1006 goes to orderAgainServerEnd.
     */
    public static void endService(SifuModel sifudto, SifuOrderListVo orderListVo, List<String> paths, AsynHttpListener asynHttpListener) {
        OrderModel bean = orderListVo.getOrderModel();
        String REQUEST_URL = "";
        if (bean.getStatusDetail() == 1005 || bean.getStatusDetail() == 10053) {
            REQUEST_URL = Constant.API_URL + "/order/serviceComplete";
        } else {
            REQUEST_URL = Constant.API_URL + "/order/orderAgainServerEnd";
        }
        RequestParams params = new RequestParams();
        params.add("orderId", bean.getId() + "");
        params.add("statusFrom", bean.getStatus() + "");
        params.add("statusDetailFrom", bean.getStatusDetail() + "");
        params.add("operator", sifudto.getMasterId() + "");
        params.add("operatorType", "2");
        params.add("masterId", sifudto.getMasterId() + "");

        // The paths are compressed through ImageUtils.compreeFileToList with false before sending.
        // A missing file leaves the file field unset, and the request is still posted.
        try {
            List<File> imageFile = ImageUtils.compreeFileToList(paths, false);
            File[] fe = imageFile.toArray(new File[imageFile.size()]);
            params.put("file", fe);
        } catch (FileNotFoundException e) {
            LogUtils.e("路径错误");
        }
        LogUtils.e("完成服务参数：" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }


    /**
     * The productId argument is sent under the key impressionType.
     */
    public static void getCommentData(int productId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/getImpression";
        RequestParams params = new RequestParams();
        params.add("impressionType", productId + "");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Serializes the whole EvaluateModel into the evaluate field, using the same date pattern as
     * the rest of the class.
     */
    public static void commentMaster(EvaluateModel model, Context context, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/addEvaluate";
        RequestParams params = new RequestParams();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        params.add("evaluate", gson.toJson(model));
        LogUtils.e(params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Submits a bargain on an order. A null or empty content is replaced by an empty string before
     * use. The order id is put as returned, the status and operator values are converted with
     * String.valueOf, and bargainCode takes the type argument.
     */
    public static void discussPrice(SifuOrderListVo orderListVo, SifuModel sifudto, int type, String content, String price, AsynHttpListener asynHttpListener) {
        if (android.text.TextUtils.isEmpty(content)) {
            content = "";
        }
        String REQUEST_URL = Constant.API_URL + "/order/orderBargain";
        RequestParams params = new RequestParams();
        OrderModel bean = orderListVo.getOrderModel();
        params.put("orderId", bean.getId());
        params.put("statusFrom", String.valueOf(bean.getStatus()));
        params.put("statusDetailFrom", String.valueOf(bean.getStatusDetail()));
        params.put("operator", String.valueOf(sifudto.getMasterId()));
        params.put("operatorType", "2");
        params.put("bargainCode", type);
        params.put("description", content);
        params.put("bargainPrice", String.valueOf(price));
        LogUtils.e("议价参数" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * The endpoint depends on orderListVo.getOrderType(). Type 1 uses cancelUsderAndSifuOrder,
     * type 2 uses partTime_cancelOrder, and no other value sets an endpoint.
     */
    public static void cancleOrder(SifuOrderListVo orderListVo, SifuModel sifudto, String distance, String activitiesDistance, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = "";
        if (orderListVo.getOrderType() == 1) {
            REQUEST_URL = Constant.API_URL + "/order/cancelUsderAndSifuOrder";
        } else if (orderListVo.getOrderType() == 2) {
            REQUEST_URL = Constant.API_URL + "/order/partTime_cancelOrder";
        }
        RequestParams params = new RequestParams();
        OrderModel bean = orderListVo.getOrderModel();
        params.put("orderId", bean.getId());
        params.put("statusFrom", String.valueOf(bean.getStatus()));
        params.put("statusDetailFrom", String.valueOf(bean.getStatusDetail()));
        params.put("operator", String.valueOf(sifudto.getMasterId()));
        params.put("operatorType", "2");
        // cancelOrderDistance uses distance, and falls back to activitiesDistance when distance is
        // null or empty. For example, an empty distance with an activitiesDistance of 3.2 sends
        // 3.2.
        if (!android.text.TextUtils.isEmpty(distance)) {
            params.put("cancelOrderDistance", "" + distance);
        } else {
            params.put("cancelOrderDistance", "" + activitiesDistance);
        }
        // cancelPersonType is fixed at 2, alongside the fixed operatorType of 2 above.
        params.put("cancelPersonType", "2");
        LogUtils.e(params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Stores the device's push identifiers for the master. userId and channelId go out under the
     * two push id keys.
     */
    public static void updateMasterPushId(String id, String userId, String channelId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/updateSifuPushId";
        RequestParams params = new RequestParams();
        params.put("masterId", id);
        params.put("baiduUserId", userId);
        params.put("baiduChannelId", channelId);
        LogUtils.e("更新id" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Posts the master and order ids to getScrambleDetail. getOrderDetial sends the same two
     * fields to getSifuOrderByOrderId.
     */
    public static void GetOrderById(String masterId, String orderId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/getScrambleDetail";
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        params.put("orderId", orderId);
        LogUtils.e("订单参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * Same fields as GetOrderById, sent to a different endpoint, with its own log label.
     */
    public static void getOrderDetial(String masterId, String orderId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/order/getSifuOrderByOrderId";
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        params.put("orderId", orderId);
        LogUtils.e("订单详情参数:" + params.toString());
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Sends only masterId.
     */
    public static void getPersonCenter(String masterId, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/personalCenter";
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Same endpoint, fields and values as getTixianCode, but built with put instead of add.
     */
    public static void getChangePassCode(String phone, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/captcha/sms/request";
        RequestParams params = new RequestParams();
        params.put("userType", "2");
        params.put("phoneNumber", phone);
        params.put("operatingType", "2");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * masterId and phoneNumber come from the SifuModel. passwordType is fixed at 1 and the
     * password is sent unchanged. updatePwd posts to the same endpoint, but the caller supplies
     * masterId, phone and passwordType there.
     */
    public static void changeLoginPass(SifuModel sifuModel, String code, String pass, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/updatePwd";
        RequestParams params = new RequestParams();
        params.put("masterId", sifuModel.getMasterId() + "");
        params.put("phoneNumber", sifuModel.getPhoneNumber());
        params.put("captcha", code);
        params.put("passwordType", "1");
        params.put("password", pass);
        LogUtils.e("修改密码参数:");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Resets a forgotten password using phone and captcha. As in Register, the password goes
     * through TextUtils.getMD5Str first.
     */
    public static void findLoginPass(String phone, String code, String pass, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/findPassword";
        RequestParams params = new RequestParams();
        params.put("phoneNumber", phone);
        params.put("captcha", code);
        params.put("password", TextUtils.getMD5Str(pass));
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * One of the two GET calls in this class. loopj puts the GET parameters in the query string
     * instead of a form body.
     */
    public static void isPhoneRegister(String phone, AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/sifu/hasMobile";
        RequestParams params = new RequestParams();
        params.put("phoneNumber", phone);
        getHttpAsynClient().get(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Sends userType 2 only. getSingeActivities posts the same field to the home-page activities
     * endpoint.
     */
    public static void getAllActivities(AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/activities/getActivitiesList";
        RequestParams params = new RequestParams();
        params.put("userType", "2");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);
    }

    /**
     * Same field as getAllActivities, sent to the home-page endpoint.
     */
    public static void getSingeActivities(AsynHttpListener asynHttpListener) {
        String REQUEST_URL = Constant.API_URL + "/activities/getHomePageActivitiesList";
        RequestParams params = new RequestParams();
        params.put("userType", "2");
        getHttpAsynClient().post(REQUEST_URL, params, asynHttpListener);

    }

    /**
     * Takes a raw AsyncHttpResponseHandler instead of AsynHttpListener, so the caller handles the
     * loopj callbacks directly.
     */
    public static void checkSignIsTrueNetWork(String masterId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getTodayIsSifuAtendance", params, asyncHttpResponseHandler);
    }

    /**
     * month is sent as the caller's string, and no format check happens here.
     */
    public static void signInNetworkExecute(String masterId, String month, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        params.put("month", month + "");//月份
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuAtendanceDetail", params, asynHttpListener);
    }

    /**
     * Overloaded by the two-argument version further down. This one posts only masterId to the
     * attendance ranking endpoint, while the other also sends sifuIncomeRankingType and posts to
     * the income ranking endpoint. Choosing an overload by argument count therefore chooses the
     * endpoint.
     */
    public static void getIncomeRankByRankType(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuAtendanceRanking", params, asynHttpListener);
    }

    /**
     * Sends only masterId. Concatenating with an empty string turns a null id into the text null.
     */
    public static void getSifuAccount(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuAccount", params, asynHttpListener);
    }

    /**
     * Sends only masterId to the default bank card endpoint.
     */
    public static void getDefaultBankCard(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getDefaultBankCard", params, asynHttpListener);
    }

    /**
     * Sends only masterId to the authentication endpoint.
     */
    public static void getAuthentication(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/authentication", params, asynHttpListener);
    }

    /**
     * Serializes the bank model with the shared Gson and attaches the card image without
     * compression. file.getName() runs inside the try, so a null file throws NullPointerException
     * there. The broad catch logs it, and the request is posted without cardImg.
     */
    public static void insertBankCard(SifuCourierBankModel sifuCourierBankModel, File file, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        String json = gson.toJson(sifuCourierBankModel);
        params.add("sifuCourierBankModel", json);//上传的json字符串
        try {
            LogUtils.e("-----------------" + file.getName());
            params.put("cardImg", file);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage() + "");
            LogUtils.e("失败");
        }
        getHttpAsynClient().post(Constant.API_URL + "/sifu/insertBankCard", params, asynHttpListener);
    }

    /**
     * The ourOrIn argument is sent under the key inOrOut. The numeric arguments are turned into
     * text by concatenation, and masterId is put as given.
     */
    public static void getSingleAccountLogDetail(long outTradeNo, int ourOrIn, int operateType, String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("outTradeNo", outTradeNo + "");
        params.put("masterId", masterId);
        params.put("inOrOut", ourOrIn + "");
        params.put("operateType", operateType + "");
        LogUtils.e("参数：" + params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSingleAccountLogDetail", params, asynHttpListener);
    }

    /**
     * Checks a cash-out captcha. All three values are converted by concatenation, so a null
     * argument is sent as the text null.
     */
    public static void verificationPassWordCode(String phoneNumber, String captcha, String type, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("phoneNumber", phoneNumber + "");
        params.put("captcha", captcha + "");
        params.put("type", type + "");
        getHttpAsynClient().post(Constant.API_URL + "/common/withdrawCashVerifyCaptcha", params, asynHttpListener);
    }

    /**
     * A general form of changeLoginPass: masterId, phone and passwordType all come from the
     * caller, and the password is sent unchanged.
     */
    public static void updatePwd(long masterId, String phoneNumber, String captcha, String passwordType, String password, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        params.put("phoneNumber", phoneNumber + "");
        params.put("captcha", captcha + "");
        params.put("passwordType", passwordType + "");
        params.put("password", password + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updatePwd", params, asynHttpListener);
    }

    /**
     * cardNo goes out as cardNum, and payPassWord goes out as extractCashPwd. money is sent as the
     * caller's string, with no parsing or rounding here.
     */
    public static void applyToCash(long masterId, String cardNo, String money, String payPassWord, String bankInfo, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        params.put("cardNum", cardNo + "");
        params.put("money", money + "");
        params.put("extractCashPwd", payPassWord + "");
        params.put("bankInfo", bankInfo + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/toCash", params, asynHttpListener);
    }

    /**
     * Sends phoneNumber and extractCashPwd as given to the check endpoint.
     */
    public static void checkExtractCashPwd(String phone, String pass, AsynHttpListener asynHttpListener) {
        RequestParams params2 = new RequestParams();
        RequestParams params = new RequestParams();
        params.put("phoneNumber", phone);
        params.put("extractCashPwd", pass);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/checkExtractCashPwd", params, asynHttpListener);
    }

    /**
     * Sends the old and new cash-out passwords with the phone number. Both passwords go out
     * unchanged.
     */
    public static void eidtExtractCashPwd(String newPass, String phone, String oldPass, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("newExtractCashPwd", newPass);
        params.put("phoneNumber", phone);
        params.put("oldExtractCashPwd", oldPass);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/eidtExtractCashPwd", params, asynHttpListener);
    }

    /**
     * Pages the points history with startPage and pageCount. The page values arrive as strings
     * here rather than as ints.
     */
    public static void GetIntegrationNetworkExecute(String masterId, String startpage, String pageSize, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        params.put("startPage", startpage + "");
        params.put("pageCount", pageSize + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuPointsList", params, asynHttpListener);
    }

    /**
     * sifuSum is sent under the key points.
     */
    public static void ExecutionAccessPoints(String masterId, String sifuSum, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        params.put("points", sifuSum + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/exchangeSifuPoints", params, asynHttpListener);
    }

    /**
     * Sends only masterId.
     */
    public static void AccessAvailablePoints(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuAvailablePoints", params, asynHttpListener);
    }

    /**
     * The queryData argument goes out under the key date. No date format is enforced here, so the
     * caller must pass text in whatever form the endpoint takes.
     */
    public static void getIncomeNetWork(String masterId, String incomeType, String queryData, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        params.put("incomeType", incomeType + "");//incomeType
        params.put("date", queryData + "");//月份
        LogUtils.e("params:" + params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuMonthIncomeList", params, asynHttpListener);
    }

    /**
     * Income ranking overload. See the one-argument getIncomeRankByRankType above, which posts to
     * a different endpoint.
     */
    public static void getIncomeRankByRankType(String masterId, String sifuIncomeRankingType, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        params.put("sifuIncomeRankingType", sifuIncomeRankingType + "");//服务类型
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuIncomeRanking", params, asynHttpListener);
    }

    /**
     * Sends the same masterId and incomeType as getIncomeNetWork, without a date, to the yearly
     * list endpoint.
     */
    public static void getHistoryIncomeNetWork(String masterId, String incomeType, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        params.put("incomeType", incomeType + "");//incomeType
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuYearIncomeList", params, asynHttpListener);
    }

    /**
     * Posts only masterId to the attendance endpoint. checkSignIsTrueNetWork queries today's
     * attendance on a separate endpoint.
     */
    public static void signInDateNetWorkExecute(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//masterId
        getHttpAsynClient().post(Constant.API_URL + "/sifu/sifuAtendance", params, asynHttpListener);
    }

    /**
     * masterId goes out as hostId and pageInvite as type. getInviteUserInfoByHostId sends the same
     * two fields to a different endpoint.
     */
    public static void getInviteFriendsList(String masterId, String pageInvite, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("hostId", masterId + "");
        params.put("type", pageInvite + "");
        LogUtils.e("参数:" + params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/activities/getInviteFriendsList", params, asynHttpListener);
    }

    /**
     * Same fields as getInviteFriendsList, sent to the user-info endpoint.
     */
    public static void getInviteUserInfoByHostId(String masterId, String pageInvite, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("hostId", masterId + "");
        params.put("type", pageInvite + "");
        LogUtils.e("参数:" + params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/activities/getInviteUserInfoByHostId", params, asynHttpListener);
    }

    /**
     * Sends a code and a name for both the area and the sub-area. Each code and name pair is taken
     * from the caller as given, with no check that they match.
     */
    public static void updateSifuPositionArea(String masterId, String serverAreaCode, String serverAreaName, String subAreaCode, String subAreaName, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + ""); //师傅id
        params.put("serverAreaCode", serverAreaCode + ""); //区域Code
        params.put("serverAreaName", serverAreaName + ""); //区域名称
        params.put("subAreaCode", subAreaCode + ""); //商圈Code
        params.put("subAreaName", subAreaName + ""); //商圈名称
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSifuPositionArea", params, asynHttpListener);
    }

    /**
     * sifuServiceAreaSet is passed as one string, so any joining of several area codes is done by
     * the caller.
     */
    public static void updateSifuServiceArea(String masterId, String sifuServiceAreaSet, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + ""); //师傅id
        params.put("sifuServiceAreaSet", sifuServiceAreaSet + ""); //服务区域Code
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSifuServiceArea", params, asynHttpListener);
    }

    /**
     * The serviceDate argument goes out under the plural key serviceDates.
     */
    public static void updateSifuServiceDate(String masterId, String serviceDate, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + ""); //师傅id
        params.put("serviceDates", serviceDate + ""); //服务时间  日期
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSifuServiceDate", params, asynHttpListener);
    }

    /**
     * startTime and endTime go out as serviceTimeBegin and serviceTimeEnd, with no ordering check
     * here.
     */
    public static void updateSifuServiceTime(String masterId, String startTime, String endTime, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//师傅id
        params.put("serviceTimeBegin", startTime + ""); //服务时间  开始时间
        params.put("serviceTimeEnd", endTime + ""); //服务时间  结束时间
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSifuServiceTime", params, asynHttpListener);
    }

    /**
     * services is logged and then sent under serviceTypes as one string.
     */
    public static void updateSifuServiceType(String masterId, String services, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + ""); //师傅id
        LogUtils.e(services);
        params.put("serviceTypes", services + ""); //服务类型
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSifuServiceType", params, asynHttpListener);
    }

    /**
     * Uses the post overload that takes no RequestParams, so no form fields are sent at all.
     */
    public static void getSystemDiyTag(AsynHttpListener asynHttpListener) {
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSystemDiyTag", asynHttpListener);
    }

    /**
     * buttonTags goes to addImpressionNames, diyTags to clickImpressionNames, and describe to
     * detailIntroduction. Keep this mapping when editing, since the argument names and the keys
     * differ.
     */
    public static void updateSifuTag(String masterId, String buttonTags, String diyTags, String describe, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId + "");//师傅id
        params.put("addImpressionNames", buttonTags + ""); //添加的自定义印象名称
        params.put("clickImpressionNames", diyTags + ""); //需要点亮的印象集合
        params.put("detailIntroduction", describe + ""); //师傅详细介绍
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSifuTag", params, asynHttpListener);
    }

    /**
     * Queries the card-info service at Constant.CARD_INFO_URL instead of the app API. The card
     * number is appended to the query string as cardnum without URL encoding, and the GET carries
     * no RequestParams.
     */
    public static void CardInfoRequest(String cardInfo, final AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String CARDINFO_REQUEST_URL = Constant.CARD_INFO_URL;
        CARDINFO_REQUEST_URL += "?cardnum=" + cardInfo;
        HttpAsynClient httpAsynClient = HttpManager.getHttpAsynClient();
        // The apikey header is added to the shared client instance that every other method in this
        // class also posts through, not to a per-request object.
        httpAsynClient.addHeader("apikey", "YOUR_API_KEY");
        httpAsynClient.get(CARDINFO_REQUEST_URL, asyncHttpResponseHandler);
    }

    /**
     * Needs at least two files: index 0 becomes paperImgAbove and index 1 becomes paperImgBack.
     * Each is recompressed from the path that File.toString() returns. A shorter array throws
     * ArrayIndexOutOfBoundsException, which the FileNotFoundException catch does not handle.
     */
    public static void insertOperationAuthInfo(SifuCourierElectricalModel sifuCourierElectricalModel, File[] file, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        String json = gson.toJson(sifuCourierElectricalModel);
        params.put("sifuCourierElectricalModel", json); //电动车json
        try {
            params.put("paperImgAbove", ImageUtils.compreeFileToSingle(file[0].toString(), true));
            params.put("paperImgBack", ImageUtils.compreeFileToSingle(file[1].toString(), true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.e("图片路径:" + file[0] + "--" + file[1]);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/insertCourierElectrical", params, asynHttpListener);
    }

    /**
     * Posts an empty parameter set to the car types endpoint.
     */
    public static void getSystemCarInfo(AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getCarTypes", params, asynHttpListener);
    }

    /**
     * Expects five paths in a fixed order: 0 driving licence, 1 car photo, 2 and 3 vehicle licence
     * front and back, and 4 business licence. Each is compressed with true. The local Gson here
     * has no date pattern, so any Date fields use Gson's default format rather than the pattern of
     * the shared field.
     */
    public static void insertCourierCar(SifuCourierCarModel sifuCourierCarModel, String[] path, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(sifuCourierCarModel);
        params.put("sifuCourierCarModel", json);//车的json字符串
        // A missing file stops the remaining puts, so the images after it in the order are not
        // sent. The request is still posted with the JSON and any images already added.
        try {
            params.put("driveLicenceImg", ImageUtils.compreeFileToSingle(path[0], true));//驾驶证照片
            params.put("carImg", ImageUtils.compreeFileToSingle(path[1], true));//车辆照片
            params.put("vehicleLicenceImgAbove", ImageUtils.compreeFileToSingle(path[2], true));//行驶证照片(正面)
            params.put("vehicleLicenceImgBack", ImageUtils.compreeFileToSingle(path[3], true));//行驶证照片（反面）
            params.put("businessLicenceImg", ImageUtils.compreeFileToSingle(path[4], true));//营运证照片
            LogUtils.e("上传的路径:" + path.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        getHttpAsynClient().post(Constant.API_URL + "/sifu/insertCourierCar", params, asynHttpListener);
    }

    /**
     * Uses the same five slots as insertCourierCar, but a null or empty path puts the shared empty
     * stream in that slot instead. For example, if entries 0 to 3 are empty and entry 4 is set,
     * only businessLicenceImg carries image content. This method uses the shared date-pattern
     * Gson.
     */
    public static void updateCourierCar(SifuCourierCarModel sifuCourierCarModel, String[] path, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        String json = gson.toJson(sifuCourierCarModel);
        params.put("sifuCourierCarModel", json);//车的json字符串
        try {
            //空的文件输入流
            byte buffer[] = {};
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            if (!android.text.TextUtils.isEmpty(path[0])) {
                params.put("driveLicenceImg", ImageUtils.compreeFileToSingle(path[0], true));//驾驶证照片
            } else {
                params.put("driveLicenceImg", bais);//驾驶证照片
            }
            if (!android.text.TextUtils.isEmpty(path[1])) {
                params.put("carImg", ImageUtils.compreeFileToSingle(path[1], true));//车辆照片
            } else {
                params.put("carImg", bais);//车辆照片
            }
            if (!android.text.TextUtils.isEmpty(path[2])) {
                params.put("vehicleLicenceImgAbove", ImageUtils.compreeFileToSingle(path[2], true));//行驶证照片(正面)
            } else {
                params.put("vehicleLicenceImgAbove", bais);//行驶证照片(正面)
            }
            if (!android.text.TextUtils.isEmpty(path[3])) {
                params.put("vehicleLicenceImgBack", ImageUtils.compreeFileToSingle(path[3], true));//行驶证照片（反面）
            } else {
                params.put("vehicleLicenceImgBack", bais);//行驶证照片（反面）
            }
            if (!android.text.TextUtils.isEmpty(path[4])) {
                params.put("businessLicenceImg", ImageUtils.compreeFileToSingle(path[4], true));//营运证照片
            } else {
                params.put("businessLicenceImg", bais);//营运证照片
            }
            LogUtils.e("上传的路径:" + path[0] + ":" + path[1] + ":" + path[2] + ":" + path[3] + ":" + path[4]);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.e(params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateCourierCar", params, asynHttpListener);
    }


    /**
     * Update counterpart of insertOperationAuthInfo. A null entry at index 0 or 1 puts the empty
     * stream in that slot, and a non-null File is recompressed from its path.
     */
    public static void updateCourierElectrical(SifuCourierElectricalModel sifuCourierElectricalModel, File[] file, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        String json = gson.toJson(sifuCourierElectricalModel);
        params.put("sifuCourierElectricalModel", json); //电动车json
        try {
            //空的文件输入流
            byte buffer[] = {};
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            if (file[0] != null) {
                params.put("paperImgAbove", ImageUtils.compreeFileToSingle(file[0].toString(), true));
            } else {
                params.put("paperImgAbove", bais);
            }
            if (file[1] != null) {
                params.put("paperImgBack", ImageUtils.compreeFileToSingle(file[1].toString(), true));
            } else {
                params.put("paperImgBack", bais);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // String concatenation prints a null entry as null, so the log still shows which slot was
        // empty.
        LogUtils.e("图片路径:" + file[0] + "--" + file[1]);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateCourierElectrical", params, asynHttpListener);
    }


    /**
     * Sends only masterId to load the car record.
     */
    public static void getSifuCourierCarByMasterId(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuCourierCarByMasterId", params, asynHttpListener);
    }

    /**
     * Sends only masterId to load the electric vehicle record.
     */
    public static void getSifuCourierElectricalByMasterId(String masterId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuCourierElectricalByMasterId", params, asynHttpListener);
    }


    /**
     * messageType and the paging ints are converted with String.valueOf. The paging keys startPage
     * and pageCount match those used by the order list calls.
     */
    public static void getSifuSystemMessages(String masterId, int messageType, int startPage, int pageCount, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        params.put("messageType", String.valueOf(messageType));
        params.put("startPage", String.valueOf(startPage));
        params.put("pageCount", String.valueOf(pageCount));
        LogUtils.e(params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/sifu/getSifuSystemMessages", params, asynHttpListener);
    }

    /**
     * Sends only messageId to update that message's status.
     */
    public static void updateSystemMessageStatus(String messageId, AsynHttpListener asynHttpListener) {
        RequestParams params = new RequestParams();
        params.put("messageId", messageId);
        LogUtils.e(params.toString());
        getHttpAsynClient().post(Constant.API_URL + "/sifu/updateSystemMessageStatus", params, asynHttpListener);
    }
    /**
     * Sends only masterId to the master detail endpoint.
     */
    public static void getHomeData(String masterId, AsynHttpListener asynHttpListener){
        RequestParams params = new RequestParams();
        params.put("masterId", masterId);
        getHttpAsynClient().post(Constant.API_URL + "/sifu/masterDetailById", params, asynHttpListener);
    }

    /**
     * A two-method callback: success receives the raw JSON text, and error receives a message.
     */
    public interface CardInfoListener {

        public void success(String json);

        public void error(String msg);
    }
}
