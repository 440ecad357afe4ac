/*
 * Declares the app's server calls as a Retrofit interface, turned into a live proxy by
 * ApiClient.getApiService. Every method is a POST to a full URL constant from ApiUrls. Each
 * carries a converter marker that CompositeConverterFactory reads to choose JSON or XML. Most send
 * form fields from a caller-built map, and many add a token string as the token header. JSON
 * replies come back as CommonResponseModel, typed with the payload where one is expected. Nothing
 * is sent until the caller executes or enqueues the returned Call.
 */
package com.elvalix.nurse.android.customer.net;

import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.AuntCertificatePhotoListModel;
import com.elvalix.nurse.android.customer.model.AuntModel;
import com.elvalix.nurse.android.customer.model.AuntPageModel;
import com.elvalix.nurse.android.customer.model.AuntVideoModel;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.CouponModel;
import com.elvalix.nurse.android.customer.model.DemandModel;
import com.elvalix.nurse.android.customer.model.HomeModel;
import com.elvalix.nurse.android.customer.model.InvitationModel;
import com.elvalix.nurse.android.customer.model.OrderEvaluationModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.OrderPageModel;
import com.elvalix.nurse.android.customer.model.OrderPaymentModel;
import com.elvalix.nurse.android.customer.model.OrderPrepayModel;
import com.elvalix.nurse.android.customer.model.ServerTimeModel;
import com.elvalix.nurse.android.customer.model.ServiceTimeModel;
import com.elvalix.nurse.android.customer.model.StoreModel;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.model.VerificationCodeModel;
import com.elvalix.nurse.android.customer.model.WxPrepayModel;
import com.elvalix.nurse.android.customer.model.WxPrepayOrderModel;
import com.elvalix.nurse.android.customer.net.ConverterFactories.UseJsonConverter;
import com.elvalix.nurse.android.customer.net.ConverterFactories.UseXmlConverter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * With encoded = true, keys and values go into the form body exactly as given, so the caller
     * must pass them already percent-encoded. Retrofit rejects a null map or any null key or
     * value, which ApiClient.removeNullValues can strip beforehand.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.verificationCodeUrl)
    Call<CommonResponseModel<VerificationCodeModel>> getVerificationCode(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * The UserModel payload here is the same type getMyMember returns; no token header is sent.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.loginUrl)
    Call<CommonResponseModel<UserModel>> login(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * When the token argument is null, Retrofit leaves the token header out entirely rather than
     * sending an empty value.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.myMemberUrl)
    Call<CommonResponseModel<UserModel>> getMyMember(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.modifyNameUrl)
    Call<CommonResponseModel> modifyName(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    /**
     * Retrofit passes the full generic type to the JSON converter, so the payload array is bound
     * element by element to AddressModel.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.myAddressUrl)
    Call<CommonResponseModel<List<AddressModel>>> listMyAddress(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * Has no form annotation and no parameters, so Retrofit posts an empty body and only the reply
     * goes through the JSON converter. obtainStoreList, listServiceTime and obtainSiteCityList
     * work the same way.
     */
    @UseJsonConverter
    @POST(ApiUrls.systemTimeUrl)
    Call<CommonResponseModel<ServerTimeModel>> obtainSystemTime();

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.addressUrl)
    Call<CommonResponseModel> saveAddress(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.deleteAddressUrl)
    Call<CommonResponseModel> deleteAddress(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.defaultAddressUrl)
    Call<CommonResponseModel<AddressModel>> getDefaultAddress(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.setDefaultAddressUrl)
    Call<CommonResponseModel> setDefaultAddress(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * The invitation result is typed as InvitationModel, unlike redeemCode below, which returns an
     * untyped CommonResponseModel.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.invitationUrl)
    Call<CommonResponseModel<InvitationModel>> invite(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.myCouponUrl)
    Call<CommonResponseModel<List<CouponModel>>> listMyCoupons(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.redeemCodeUrl)
    Call<CommonResponseModel> redeemCode(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.feedbackUrl)
    Call<CommonResponseModel> submitFeedback(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.insertDemandUrl)
    Call<CommonResponseModel> insertDemand(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    /**
     * Uses encoded form fields like most calls here, so any reserved characters in the values must
     * already be escaped by the caller.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.removeOrderDemandUrl)
    Call<CommonResponseModel> removeOrderDemand(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.insertDemandListUrl)
    Call<CommonResponseModel<List<DemandModel>>> insertDemandList(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.obtainDemandDetailUrl)
    Call<CommonResponseModel<DemandModel>> obtainDemandDetail(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.queryOrderUrl)
    Call<CommonResponseModel<OrderModel>> queryOrder(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.preOrderUrl)
    Call<CommonResponseModel<OrderModel>> preOrder(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    /**
     * Sent without a token. The result is bound to AuntPageModel, while listMyAunt and
     * obtainAuntMap return plain lists of AuntBaseModel.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntDateFilterUrl)
    Call<CommonResponseModel<AuntPageModel>> obtainAuntDateFilter(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.collectionAuntUrl)
    Call<CommonResponseModel> collectAunt(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.myAuntUrl)
    Call<CommonResponseModel<List<AuntBaseModel>>> listMyAunt(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * This and the other aunt detail calls (certificate, pictures, video) as well as
     * listEmployerEvaluations take only a form map, with no token header.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntDetailUrl)
    Call<CommonResponseModel<AuntModel>> obtainAuntDetail(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntMapUrl)
    Call<CommonResponseModel<List<AuntBaseModel>>> obtainAuntMap(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntReplaceRecordUrl)
    Call<CommonResponseModel<List<AuntBaseModel>>> obtainAuntReplaceRecord(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.ordersListUrl)
    Call<CommonResponseModel<OrderPageModel>> obtainOrdersList(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.orderDetailUrl)
    Call<CommonResponseModel<OrderModel>> obtainOrderDetail(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.employerEvaluationListUrl)
    Call<CommonResponseModel<List<OrderEvaluationModel>>> listEmployerEvaluations(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntCertificateUrl)
    Call<CommonResponseModel<AuntCertificatePhotoListModel>> obtainAuntCertificate(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * The payload is bound as a plain list of strings rather than a model type.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntPictureUrl)
    Call<CommonResponseModel<List<String>>> obtainAuntPictures(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.auntVideoUrl)
    Call<CommonResponseModel<AuntVideoModel>> obtainAuntVideo(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.cancelOrderUrl)
    Call<CommonResponseModel> cancelOrder(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.ordersEvaluationUrl)
    Call<CommonResponseModel> insertOrdersEvaluation(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    /**
     * Returns an OrderPrepayModel, while obtainConfirmPay on the same kind of input returns an
     * OrderPaymentModel.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.immediatePayUrl)
    Call<CommonResponseModel<OrderPrepayModel>> obtainImmediatePay(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.confirmPayUrl)
    Call<CommonResponseModel<OrderPaymentModel>> obtainConfirmPay(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * Sends one form field named jsonStr, whose value passes through without percent-encoding, so
     * the caller supplies a JSON string that is already form-encoded.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.payOfflineUrl)
    Call<CommonResponseModel> payOffline(
            @Header("token") String token,
            @Field(value = "jsonStr",encoded=true) String json);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.ordersComplaintsUrl)
    Call<CommonResponseModel> insertOrdersComplaints(
            @Header("token") String token,
            @FieldMap Map<String, Object> paraMap);

    @UseXmlConverter
    @POST(ApiUrls.wxUnifiedOrderUrl)
    Call<WxPrepayOrderModel> unifiedOrder(@Body WxPrepayModel prepayModel);

    @UseJsonConverter
    @POST(ApiUrls.storeListUrl)
    Call<CommonResponseModel<List<StoreModel>>> obtainStoreList();

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.storeDetailUrl)
    Call<CommonResponseModel<StoreModel>> obtainStoreDetail(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * Returns a single CityModel, while obtainSiteCityList returns the full list of them.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.userCityUrl)
    Call<CommonResponseModel<CityModel>> obtainUserCity(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.modifyUserCityUrl)
    Call<CommonResponseModel> modifyUserCity(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    @UseJsonConverter
    @POST(ApiUrls.serviceTimeListUrl)
    Call<CommonResponseModel<List<ServiceTimeModel>>> listServiceTime();

    @UseJsonConverter
    @POST(ApiUrls.siteCityListUrl)
    Call<CommonResponseModel<List<CityModel>>> obtainSiteCityList();

    /**
     * Sent without a token header; the result is a SysConfigModel.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.systemConfigurationUrl)
    Call<CommonResponseModel<SysConfigModel>> getSystemConfiguration(
            @FieldMap(encoded = true) Map<String, Object> paraMap);

    /**
     * Sends both the token header and an encoded form map.
     */
    @UseJsonConverter
    @FormUrlEncoded
    @POST(ApiUrls.homeInfoUrl)
    Call<CommonResponseModel<HomeModel>> obtainHomeInfo(
            @Header("token") String token,
            @FieldMap(encoded = true) Map<String, Object> paraMap);
}
