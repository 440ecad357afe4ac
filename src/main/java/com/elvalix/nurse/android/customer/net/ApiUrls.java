/*
 * Holds URL constants for ApiService annotations and public web and payment addresses. Endpoint
 * constants concatenate the private user API prefix with a path. Because both parts are constant
 * strings, the results stay compile-time constants, which annotation values such as @POST require.
 * The package-private ones are reachable only inside this package; the public ones are visible to
 * the rest of the app. Each value is an absolute URL, so Retrofit uses it as-is instead of the
 * base URL set in ApiClient.
 */
package com.elvalix.nurse.android.customer.net;

public class ApiUrls {
    // 用户
    private static final String userApiBaseUrl = "https://www.homecare.example/clientApi/user/";

    // 验证码
    static final String verificationCodeUrl = userApiBaseUrl + "getverification";

    // 登陆
    static final String loginUrl = userApiBaseUrl + "login";

    // 个人资料
    static final String myMemberUrl = userApiBaseUrl + "myMember";

    /**
     * Used by modifyName, whose form fields Retrofit percent-encodes itself.
     */
    static final String modifyNameUrl = userApiBaseUrl + "modifyName";

    //我的地址
    static final String myAddressUrl = userApiBaseUrl + "myAddress";

    static final String addressUrl = userApiBaseUrl + "address";

    static final String deleteAddressUrl = userApiBaseUrl + "deleteAddress";

    static final String defaultAddressUrl = userApiBaseUrl + "defaultAddress";

    static final String setDefaultAddressUrl = userApiBaseUrl + "setDefaultAddress";

    static final String invitationUrl = userApiBaseUrl + "invitation";

    static final String myCouponUrl = userApiBaseUrl + "myCoupon";

    static final String redeemCodeUrl = userApiBaseUrl + "redeemCode";

    static final String feedbackUrl = userApiBaseUrl + "feedback";

    static final String insertDemandUrl = userApiBaseUrl + "insertDemand";

    static final String removeOrderDemandUrl = userApiBaseUrl + "removeOrderDemand";

    static final String insertDemandListUrl = userApiBaseUrl + "insertDemandList";

    /**
     * The constant name and the server path differ: the path is obtainDetailDemand, not
     * obtainDemandDetail.
     */
    static final String obtainDemandDetailUrl = userApiBaseUrl + "obtainDetailDemand";

    /**
     * storeListUrl, siteCityListUrl, systemTimeUrl and serviceTimeListUrl are the constants posted
     * with an empty body and no token.
     */
    static final String storeListUrl = userApiBaseUrl + "obtainStoreList";

    static final String storeDetailUrl = userApiBaseUrl + "obtainStoreDetail";

    static final String modifyUserCityUrl = userApiBaseUrl + "modifyUserCity";

    static final String userCityUrl = userApiBaseUrl + "obtainUserCity";

    static final String siteCityListUrl = userApiBaseUrl + "obtainSiteCityList";

    static final String systemTimeUrl = userApiBaseUrl + "obtainSystemTime";

    static final String serviceTimeListUrl = userApiBaseUrl + "listServiceTime";

    // 查询订单
    static final String queryOrderUrl = userApiBaseUrl + "query";

    // 创建订单
    static final String preOrderUrl = userApiBaseUrl + "preOrder";

    // auntDateFilterUrl 可约月嫂
    static final String auntDateFilterUrl = userApiBaseUrl + "obtainAuntDateFilter";

    // collectionAuntUrl 收藏月嫂
    static final String collectionAuntUrl = userApiBaseUrl + "collectionAunt";

    // myAuntUrl 我的月嫂
    static final String myAuntUrl = userApiBaseUrl + "myAunt";

    // 月嫂
    static final String auntDetailUrl = userApiBaseUrl + "obtainAuntDetail";

    /**
     * Used by obtainAuntMap, which sends no token and gets back a list of AuntBaseModel.
     */
    static final String auntMapUrl = userApiBaseUrl + "obtainAuntMap";

    // auntReplaceRecordUrl 替换记录
    static final String auntReplaceRecordUrl = userApiBaseUrl + "obtainAuntReplaceRecord";

    // 订单
    // ordersListUrl 订单列表
    static final String ordersListUrl = userApiBaseUrl + "obtainOrdersList";

    // orderDetailUrl 订单详情
    static final String orderDetailUrl = userApiBaseUrl + "obtainOrderDetail";

    // employerEvaluationListUrl 雇主评价列表
    static final String employerEvaluationListUrl = userApiBaseUrl + "employerEvaluationList";

    // 订单操作
    // cancelOrderUrl 取消订单
    static final String cancelOrderUrl = userApiBaseUrl + "cancelOrder";

    // ordersEvaluationUrl 订单评价
    static final String ordersEvaluationUrl = userApiBaseUrl + "insertOrdersEvaluation";

    // immediatePayUrl 立即支付预备
    static final String immediatePayUrl = userApiBaseUrl + "obtainImmediatelyPay";

    // confirmPayUrl 确认支付
    static final String confirmPayUrl = userApiBaseUrl + "obtainConfirmPay";

    /**
     * The only path with a .do suffix; ApiService.payOffline posts a single jsonStr field to it.
     */
    static final String payOfflineUrl = userApiBaseUrl + "payOffline.do";

    // ordersComplaintsUrl 订单投诉
    static final String ordersComplaintsUrl = userApiBaseUrl + "insertOrdersComplaints";

    // 月嫂信息
    // 月嫂证书
    static final String auntCertificateUrl = userApiBaseUrl + "obtainAuntCertificate";

    // 月嫂照片
    static final String auntPictureUrl = userApiBaseUrl + "obtainAuntPicture";

    // 月嫂视频
    static final String auntVideoUrl = userApiBaseUrl + "obtainAuntVideo";

    // 系统配置
    static final String systemConfigurationUrl = userApiBaseUrl + "getUserSystemConfiguration";

    // 微信统一下单
    public static final String wxUnifiedOrderUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    /**
     * Public and not referenced by ApiService, like the other web addresses below.
     */
    public static final String alipayNotifyUrl = "http://www.homecare.example/payment/alipay_notify";

    public static final String weixinNotifyUrl = "http://www.homecare.example/payment/weixin_notify";

    // 用户协议
    public static final String userAgreementUrl = "http://www.homecare.example/userRegistrationAgreement";

    // 新手帮助
    public static final String userHelpUrl = "http://www.homecare.example/userHelp";

    // 金牌服务
    public static final String userGoldServiceUrl = "http://www.homecare.example/userGoldService";

    // 首页信息
    static final String homeInfoUrl = userApiBaseUrl + "obtainHomeInfo";

    // 微信公众号
    public static final String weChatPublicNumberUrl = "http://www.homecare.example/weChatPublicNumber";

    public static final String aboutUrl = "http://www.homecare.example/aboutCompany";

    /**
     * Ends in an empty workType query value, so callers append the value directly:
     * serviceDescriptionUrl + 2 gives an address ending in workType=2.
     */
    public static final String serviceDescriptionUrl = "http://www.homecare.example/userServiceDescription?workType=";

    public static final String serviceFeeUrl = "http://www.homecare.example/userServiceFee";
}
