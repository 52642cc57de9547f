/*
 * Holds shared constants in one place: mostly camelCase field-name strings, the two status words
 * "success" and "error", and one int value. The class has no methods or state; callers read the
 * static fields directly. Many differently named constants hold the same string. For example,
 * AUTH_MASTER_ID, MASTER_ID and MY_ORDER_ID are all "masterId", so any of them produces the same
 * key. Changing a string here changes it for every constant name a caller used.
 */
package com.alrenix.leshifu.util;

/**
 * Every member is a compile-time constant, so other classes get these values copied in when they
 * are compiled and must be rebuilt after a value changes.
 */
public class HttpParams {

    /**
     * "remark" is also the value of ADDRESS_REMARK, so both names refer to one key.
     */
    public static final String STARTORDERREMARK = "remark";

    /**
     * Same string as ADDRESS_ISI18N; the quote keys use the separate "fromIsI18n" and "toIsI18n"
     * strings.
     */
    public static final String ISI18N = "isI18n";

    /**
     * AUTH_MASTER_ID, MASTER_ID and MY_ORDER_ID below all hold "masterId".
     */
    public static final String AUTH_MASTER_ID = "masterId";
    public static final String MASTER_ID = "masterId";
    public static final String AGREE = "agree";
    public static final String CHANNEL_NAME = "channel";
    public static final String REGISTER_SETTLED = "settledJson";
    public static final String METHOD_TYPE = "methodType";
    public static final String AUTH_REAL_NAME = "realName";
    public static final String AUTH_CERTIFICATE_NUMBER = "certificateNumber";
    public static final String AUTH_CERTIFICATE_IMG_A = "certificateAImg";
    public static final String AUTH_CERTIFICATE_IMG_B = "certificateBImg";
    public static final String AUTH_CERTIFICATE_HAND_IMG = "certificateHandImg";
    public static final String ADDRESS_COMPANYNAME = "companyName";

    public static final String ADDRESS_ISDEFAULT = "isDefault";
    public static final String CUSTOMSTYPE = "customsType";
    public static final String PACKINGTYPE = "packingType";
    /**
     * CAPTCHS, SIFU_PWD_CAPTCH and REGISTER_VERIFY_CODE all hold "captcha".
     */
    public static final String CAPTCHS = "captcha";
    public static final String SIFU_PWD_CAPTCH = "captcha";

    /**
     * The sender keys carry a "send" prefix, which keeps them distinct from the unprefixed
     * receiver keys in the next group.
     */
    public static final String SENDCONTACTPERSON = "sendContactPerson";
    public static final String SENDCONTACTPHONE = "sendContactPhone";
    public static final String SENDCOUNTRYCODE = "sendCountryCode";
    public static final String SENDPROVINCECODE = "sendProvinceCode";
    public static final String SENDCITYCODE = "sendCityCode";
    public static final String SENDAREACODE = "sendAreaCode";
    public static final String SENDCOUNTRYNAME = "sendCountryName";
    public static final String SENDPROVINCENAME = "sendProvinceName";
    public static final String SENDCITYNAME = "sendCityName";
    public static final String SENDAREANAME = "sendAreaName";
    public static final String SENDADDRESSDETAIL = "sendAddressDetail";

    /**
     * These receiver keys are plain strings shared with other groups. For example,
     * COLLECTCOUNTRYCODE, ADDRESS_COUNTRYCODE, COUNTRYCODE and RANGE_ENQUIRY_COUNTRY_CODE are all
     * "countryCode".
     */
    public static final String COLLECTPERSON = "contactPerson";
    public static final String COLLECTPHONE= "contactPhone";
    public static final String COLLECTCOUNTRYCODE = "countryCode";
    public static final String COLLECTPROVINCECODE = "provinceCode";
    public static final String COLLECTCITYCODE = "cityCode";
    public static final String COLLECTAREACODE = "areaCode";
    public static final String COLLECTCOUNTRYNAME = "countryName";
    public static final String COLLECTPROVINCENAME = "provinceName";
    public static final String COLLECTCITYNAME = "cityName";
    public static final String COLLECTAREANAME = "areaName";
    public static final String COLLECTADDRESSDETAIL = "addressDetail";
    /**
     * Unlike the address keys above, the time, quantity and weight keys here keep the "collect"
     * prefix in their values.
     */
    public static final String COLLECTTIME = "collectTime";
    public static final String COLLECTQUANTITY = "collectQuantity";
    public static final String COLLECTWEIGHT = "collectWeight";
    public static final String ADDRESS_AREANAME = "areaName";


    public static final String ADDRESS_COUNTRYNAME = "countryName";


    public static final String ADDRESS_REMARK = "remark";
    public static final String CARGOTYPE = "cargoType";
    public static final String CARGONAME = "cargoName";
    /**
     * "type" is also the value of TYPE.
     */
    public static final String CODETYPE = "type";

    public static final String ROUTE_ID = "routeId";

    public static final String REGISTER_RECOMMENDER_TYPE = "recommenderType";
    public static final String REGISTER_RECOMMENDER_NUM = "recommenderPhone";

    /**
     * The value ends in uppercase "NO", so it differs from OUTTRADENO ("outTradeNo") in both
     * wording and case.
     */
    public static final String ORDER_TRADE_NO = "tradeNO";

    public static final String ODERTIME = "orderTime";

    public static final String ROUTE = "route";

    public static final String PROVINCECODE = "provinceCode";

    public static final String CITYCODE = "cityCode";

    /**
     * PHONENUM, REGISTER_PHONE, SIFU_PHONE_NUMBER and LOGIN_USER all hold "phoneNumber".
     */
    public static final String PHONENUM = "phoneNumber";


    public static final String DEVICE_INFO = "device";


    public static final String LONGITUDE = "longitude";

    public static final String LATITUDE = "latitude";

    /**
     * Registration keys. REGISTER_CODE ("code") shares its value with ALIPAY_CODE, and
     * REGISTER_PASSWORD shares "password" with LOGIN_PASSWORD and SIFU_PASSWORD.
     */
    public static final String REGISTER_TYPE = "registerType";
    public static final String REGISTER_USER_TYPE = "userType";
    public static final String REGISTER_PHONE = "phoneNumber";
    public static final String REGISTER_PASSWORD = "password";
    public static final String REGISTER_VERIFY_CODE = "captcha";
    public static final String REGISTER_NAME = "nickName";
    public static final String REGISTER_STATUS = "isRegister";
    public static final String REGISTER_OPERATING_TYPE = "operatingType";
    public static final String REGISTER_CODE = "code";

    /**
     * These two are status words that are compared against or written as values, not field names.
     */
    public static final String RESPONSE_STATUS_SUCCESS = "success";
    public static final String RESPONSE_STATUS_ERROR = "error";


    public static final String UPGRADE_CNO = "cno";
    public static final String UPGRADE_DEVICE_TYPE = "deviceType";
    public static final String UPGRADE_APP_TYPE = "appType";


    /**
     * The feedback keys are "feedback" and "uuid"; COURIER_UUID and MESSENGER_UUID use the
     * separate "courierUuid".
     */
    public static final String FEEDBACK_CONTENT = "feedback";
    public static final String FEEDBACK_UUID = "uuid";


    /**
     * Address keys. Most have unprefixed twins elsewhere: ADDRESSDETAIL and ADDRESS_ADDRESSDETAIL
     * are both "addressDetail", and ADDRESS_CONTACTPERSON equals CONTACTPERSON and COLLECTPERSON.
     */
    public static final String ADDRESS = "address";
    public static final String ADDRESS_ID = "addressId";
    public static final String ADDRESS_COUNTRYCODE = "countryCode";
    public static final String ADDRESS_PROVINCECODE = "provinceCode";
    public static final String ADDRESS_CITYCODE = "cityCode";
    public static final String ADDRESS_AREACODE= "areaCode";
    public static final String ADDRESSDETAIL = "addressDetail";
    public static final String ADDRESS_ADDRESSDETAIL = "addressDetail";
    public static final String ADDRESS_PROVINCENAME = "provinceName";
    public static final String ADDRESS_CITYNAME = "cityName";
    public static final String ADDRESS_CONTACTPERSON = "contactPerson";
    public static final String ADDRESS_CONTACTPHONE = "contactPhone";
    public static final String ADDRESS_SQL_TYPE = "sqlType";
    public static final String ADDRESS_ISI18N = "isI18n";
    public static final String ADDRESS_POSTCODE = "postCode";

    /**
     * "status" is a plain key; STATUS_FROM and STATUS_DETAIL_FROM are separate strings.
     */
    public static final String ORDER_STATUS = "status";
    public static final String ORDER_SEARCH_TEXT = "orderSearchVoText";


    public static final String AREACODE = "areaCode";
    public static final String AREANAME = "areaName";

    public static final String WORK_STATUS = "workStatus";
    /**
     * OR_ID also holds "orderId".
     */
    public static final String ORDER_ID = "orderId";
    public static final String COURIER_UUID = "courierUuid";
    public static final String BAIDU_PUSH_USER_ID = "baiduUserId";
    public static final String BAIDU_PUSH_CHANNEL_ID = "baiduChannelId";

    public static final String KEY_DEFAULT = "default";
    /**
     * COUNTRY_CODE is "itdc", not "countryCode", so it and COUNTRYCODE name different keys despite
     * the similar names.
     */
    public static final String COUNTRY_CODE = "itdc";

    public static final String TYPE = "type";
    public static final String ID = "id";
    /**
     * OPERATOR/Operator and OPERATOR_TYPE/Operator_Type are two spellings with identical values.
     */
    public static final String OPERATOR = "operator";
    public static final String OPERATOR_TYPE = "operatorType";
    public static final String Operator = "operator";
    public static final String Operator_Type = "operatorType";

    public static final String MESSANGE_ID = "messageId";


    public static final String Description = "description";

    public static final String BargainCode = "bargainCode";

    public static final String BargainPrice = "bargainPrice";

    public static final String CREATETIME = "createTime";
    /**
     * OPERATE_TYPE and OPERATETYPE are the same key, as are CREDIT_COUNT and INTEGRAL with
     * "integral".
     */
    public static final String OPERATE_TYPE = "operateType";
    public static final String OPERATETYPE = "operateType";
    public static final String CREDIT_COUNT = "integral";
    public static final String INTEGRAL = "integral";
    /**
     * The income date key is the bare word "date".
     */
    public static final String INCOME_DATE = "date";
    public static final String INCOME_TYPE = "incomeType";

    public static final String CancelPersonType = "cancelPersonType";
    public static final String CancelOrderDistance = "cancelOrderDistance";


    /**
     * The product type key is "typeId", while PRODUCT_ID and QUOTE_PRODUCT_ID are both
     * "productId".
     */
    public static final String PRODUCT_TYPE_ID = "typeId";
    public static final String SIFU_INCOMERANKING_TYPE = "sifuIncomeRankingType";
    public static final String SIGN_IN_MONTH = "month";
    public static final String SIFU_MONEY = "money";
    /**
     * The cash-withdrawal password key; its change request uses the separate OLD_EXTRACTCASH_PWD
     * and NEW_EXTRACTCASH_PWD keys.
     */
    public static final String SIFU_EXTRACTCASHPWD = "extractCashPwd";
    public static final String SIFU_PASSWORD_TYPE = "passwordType";
    public static final String SIFU_PASSWORD = "password";
    public static final String SIFU_PHONE_NUMBER = "phoneNumber";
    public static  final  String IDS = "ids";
    public static final String OWNER_ORDER_GET_KEYWORD = "keyword";
    public static final String OWNER_ORDER_GET_ORDERTYPE = "orderType";
    public static final String PRODUCT_ID = "productId";


    public static final String OLD_EXTRACTCASH_PWD = "oldExtractCashPwd";
    public static final String NEW_EXTRACTCASH_PWD = "newExtractCashPwd";
    public static final String impression_type = "impressionType";
    public static final String sifu_evaluate = "evaluate";
    public static final String RED_PACKET = "redPacket";
    public static final String EXECUTE_POINT = "points";
    public static final String USER_ID = "userId";

    /**
     * START_PAGE equals MY_ORDER_STARTPAGE and PAGE_COUNT equals MY_ORDER_PAGECOUNT. PAGE_NO is
     * "pageNo", which differs in case from QUOTE_PAGENO ("pageNO").
     */
    public static final String START_PAGE = "startPage";
    public static final String LOGIN_USER = "phoneNumber";
    public static final String LOGIN_PASSWORD = "password";
    public static final String PAGE_NO = "pageNo";
    public static final String PAGE_COUNT = "pageCount";
    public static final String MY_ORDER_ID = "masterId";
    public static final String MY_ORDER_STARTPAGE = "startPage";
    public static final String MY_ORDER_PAGECOUNT = "pageCount";

    public static final String DAYS = "days";

    public static final  String SELECTID = "selectId";
    public static final  String SELECTTYPE = "selectType";
    /**
     * The three message keys each have their own string.
     */
    public static final String MESSAGE_ORDER = "subOrderMsg";
    public static final String MESSAGE_LOGISTICS = "subLogisticsMsg";
    public static final String MESSAGE_NEWS = "subKwiktoMsg";

    public static final String CHECK_ORDER="checkOrder";
    /**
     * STATUS_FROM equals States_From, and STATUS_DETAIL_FROM equals States_Detail_From.
     */
    public static final String STATUS_FROM="statusFrom";
    public static final String STATUS_DETAIL_FROM="statusDetailFrom";
    public static final String States_From = "statusFrom";
    public static final String States_Detail_From = "statusDetailFrom";
    public static final String QUOTED_PRICE = "quotedPrice";
    public static final String QUOTE_COURIER_ID = "courierId";
    public static final String QUOTE_PACKING_TYPE = "packingType";
    public static final String QUOTE_SOURCE_CODE = "sourceCode";
    public static final String QUOTE_ISLBS = "isLBS";
    public static final String QUOTE_UPDATE_TIME = "updateTime";
    public static final String QUOTE_REQUEST_TYPE = "requestType";
    /**
     * Quote route keys come in From/To pairs: each country, province and city code has a "From"
     * and a "To" variant, plus the "fromIsI18n" and "toIsI18n" flags.
     */
    public static final String QUOTE_TYPE_TO_CITY = "cityCodeTo";
    public static final String QUOTE_TYPE_FROM_STATUS = "fromIsI18n";
    public static final String QUOTE_TYPE_TO_COUNTRY = "countryCodeTo";
    public static final String QUOTE_TYPE_TO_PROVICE = "provinceCodeTo";
    public static final String QUOTE_TYPE_TO_STATUS = "toIsI18n";
    /**
     * QUOTE_TYPE_WEIGHT, QUOTE_WEIGHT and WEIGHT all hold "weight".
     */
    public static final String QUOTE_TYPE_WEIGHT = "weight";
    public static final String QUOTE_TYPE_FROM_CITY = "cityCodeFrom";
    public static final String QUOTE_SORT = "sort";
    public static final String QUOTE_TYPE_FROM_PROVICE = "provinceCodeFrom";
    public static final String QUOTE_TYPE_FROM_COUNTRY = "countryCodeFrom";
    /**
     * The range enquiry keys reuse the plain address strings, and the district key maps to
     * "areaCode".
     */
    public static final String RANGE_ENQUIRY_COUNTRY_CODE = "countryCode";
    public static final String RANGE_ENQUIRY_PROVICE_CODE = "provinceCode";
    public static final String RANGE_ENQUIRY_CITY_CODE = "cityCode";
    public static final String RANGE_ENQUIRY_DISTRICT_CODE = "areaCode";


    public static final String CONTACTPERSON = "contactPerson";
    public static final String COUNTRYCODE = "countryCode";
    public static final String COUNTRYNAME = "countryName";
    public static final String PROVINCENAME = "provinceName";
    public static final String CITYNAME = "cityName";
    public static final String CONTACTPHONE = "contactPhone";

    public static final String STARTORDERPRODUCTCODE = "productCode";

    /**
     * The exchange-range keys are "source" and "destination", which are distinct from the quote
     * keys "originCode" and "destinationCode".
     */
    public static final  String FX_RANGE_SOURCE_CODE = "source";
    public static final  String FX_RANGE_DESTINATION_CODE = "destination";
    public static final String FX_RANGE_AMOUNT = "amount";

    public static final String QUOTE_PRODUCT_ID = "productId";
    /**
     * QUOTE_PRODUCT_EXPRESS_TYPE and QUOTE_EXPRESS_TYPE are both "expressType".
     */
    public static final String QUOTE_PRODUCT_EXPRESS_TYPE = "expressType";
    public static final String QUOTE_ORIGINCODE = "originCode";
    public static final String QUOTE_DESTINATION_CODE = "destinationCode";
    /**
     * The quote product list is sent under the single key "jsonParams".
     */
    public static final String QUOTE_PRODUCT_LIST_PARAMS = "jsonParams";

    public static final String SIFU_CARDNUM = "cardNum";
    public static final String SIFU_CARDIMG = "cardImg";
    public static final String SIFU_BANKINFO = "bankInfo";
    /**
     * The bank card keys sit beside "sifuCourierBankModel"; BANK_CODE is a separate "bankCode"
     * key.
     */
    public static final String SIFU_COURIER_BANKMODEL = "sifuCourierBankModel";
    public static final String BANK_CODE = "bankCode";

    public static final String QUOTE_COMMON_CITY = "commonCity";
    public static final String QUOTE_COMMON_COUNTRY = "commonCountry";

    public static final String QUOTE_TO_CITY_CODE = "";
    public static final String QUOTE_EXPRESS_TYPE = "expressType";
    public static final String QUOTE_WEIGHT = "weight";
    public static final String QUOTE_FROME_CITY_CODE = "";
    /**
     * "packing" is distinct from PACKINGTYPE and QUOTE_PACKING_TYPE, which are both "packingType".
     */
    public static final String QUOTE_PACKING = "packing";
    public static final String QUOTE_PAGENO = "pageNO";

    public static final String QUOTE_PRODUCTTOS = "";

    public static final String PAY_TYPE = "payType";
    public static final String VOUCHER_CODE = "voucherCode";
    /**
     * AMOUNT and FX_RANGE_AMOUNT both hold "amount".
     */
    public static final String AMOUNT = "amount";

    public static final String ALIPAY_CODE = "code";

    /**
     * The two third-party counts have their own keys, one for freight and one for tax.
     */
    public static final String THIRDPARTCOUNTFORFREIGHTAGE = "thirdPartCountForFreightage";
    public static final String THIRDPARTCOUNTFORTAX = "thirdPartCountForTax";
    public static final String RECEIVE_TYPE = "receiveType";
    public static final String QUANTITY = "quantity";

    public static final String WEIGHT = "weight";

    public static final String PREMIUM = "premium";

    public static final String OR_ID = "orderId";
    /**
     * This is the only key paired with an int constant: PROFILE_ORDER_CANCEL_TYPE_VALUE (1) is the
     * value sent under "deltype".
     */
    public static final String PROFILE_ORDER_CANCEL_TYPE = "deltype";
    public static final int PROFILE_ORDER_CANCEL_TYPE_VALUE = 1;

    public static final String COMPETING_STATUS = "competingStatus";

    /**
     * COMPANY_NAME and ADDRESS_COMPANYNAME both hold "companyName".
     */
    public static final String COMPANY_ID = "companyId";
    public static final String COMPANY_NAME = "companyName";

    public static final String WAYBILLID ="waybillId";
    public static final String MESSENGER_UUID ="courierUuid";
    /**
     * "currentPage" is a separate paging key from "startPage" and "pageNo".
     */
    public static final String MESSENGER_CURRENTPAGE = "currentPage";
    public static final String DISTANCE = "distance";

    public static final String OUTTRADENO = "outTradeNo";

    public static final String FILE = "file";

    /**
     * Order and invoice keys; "hawb" appears both alone and inside "hawbCount" and
     * "sumWeightHawb".
     */
    public static final String ORDER = "order";
    public static final String ISATOMIC = "isAtomic";
    public static final String HAWB = "hawb";
    public static final String PAYMENTTYPE = "paymentType";
    public static final String INSURABLEPRICE = "insurablePrice";
    public static final String UNITPRICE = "unitPrice";
    public static final String TOTALAMOUNT = "totalAmount";
    public static final String INVOICECARGONAME = "invoiceCargoName";

    /**
     * INTERNATIONALINVOICE is the bare word "invoice", while the invoice quantity and cargo name
     * keys carry the "invoice" prefix.
     */
    public static final String INTERNATIONALINVOICE = "invoice";
    public static final String INVOICEQUANTITY = "invoiceQuantity";
    public static final String INOROUT = "inOrOut";
    public static final String HAWCOUNT = "hawbCount";
    public static final String SUMWEIGHTHAWB = "sumWeightHawb";

}
