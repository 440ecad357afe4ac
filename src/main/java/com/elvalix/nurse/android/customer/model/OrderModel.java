/*
 * Holds one order as read from JSON with Jackson. Status flags, prices and counts are kept as
 * plain strings, and each sub-record of the order is nested as its own model: the aunt, the
 * business content, cancellation, complaints, member contact, payment, evaluation and the base
 * order info. Many fields carry @JsonProperty, so the JSON key differs from the Java name. The
 * three boolean helpers at the end read the status strings and treat only the exact text "1" as
 * set.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderModel extends BaseModel {

    /**
     * Used by Java serialization; changing it makes previously serialized instances of this class
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 7850467484101043554L;

    @SuppressWarnings("serial")
    private String orderId;

    /**
     * The payload key is ordersType while Java code sees serviceType. Renaming this field leaves
     * the wire key unchanged, but dropping the annotation would break the mapping to ordersType.
     */
    @SuppressWarnings("serial")
    @JsonProperty(value = "ordersType")
    private String serviceType;

    /**
     * Prices and fees stay as the strings the server sends. Nothing in this class parses or adds
     * them, so callers must convert them before doing arithmetic.
     */
    @SuppressWarnings("serial")
    private String companyPrice;

    @SuppressWarnings("serial")
    @JsonProperty(value = "platformFees")
    private String platformFee;

    /**
     * Filled from the psychologicalPrice key, not from a key named expectPrice.
     */
    @SuppressWarnings("serial")
    @JsonProperty(value = "psychologicalPrice")
    private String expectPrice;

    @SuppressWarnings("serial")
    private String servicePrice;

    @SuppressWarnings("serial")
    @JsonProperty(value = "specialNeeds")
    private String remark;

    /**
     * Filled from countdownTime as raw text; no unit or format is checked here.
     */
    @SuppressWarnings("serial")
    @JsonProperty(value = "countdownTime")
    private String expiredTime;

    @SuppressWarnings("serial")
    @JsonProperty(value = "ordersStatus")
    private String orderStatus;

    @SuppressWarnings("serial")
    @JsonProperty(value = "complaintsStatus")
    private String complaintStatus;

    @SuppressWarnings("serial")
    @JsonProperty(value = "paymentStatus")
    private String payStatus;

    @SuppressWarnings("serial")
    private String evaluationStatus;

    /**
     * A count read from replaceFrequency, but stored as a string like the other numeric values.
     */
    @SuppressWarnings("serial")
    @JsonProperty(value = "replaceFrequency")
    private String changeTimes;

    @SuppressWarnings("serial")
    private AuntBaseModel aunt;

    @SuppressWarnings("serial")
    @JsonProperty(value = "orderBusiness")
    private OrderContentModel orderContent;

    /**
     * The annotation value orderCancle must match the payload key letter for letter, or this
     * nested model is not mapped.
     */
    @SuppressWarnings("serial")
    @JsonProperty(value = "orderCancle")
    private OrderCancelModel orderCancel;

    @SuppressWarnings("serial")
    @JsonProperty(value = "orderComplaints")
    private OrderComplaintModel orderComplaint;

    @SuppressWarnings("serial")
    @JsonProperty(value = "orderMember")
    private OrderContactModel orderContact;

    @SuppressWarnings("serial")
    @JsonProperty(value = "orderPay")
    private OrderPaymentModel orderPayment;

    @SuppressWarnings("serial")
    private OrderEvaluationModel orderEvaluation;

    /**
     * The orders key is bound to a single OrderInfoModel object, not a list.
     */
    @SuppressWarnings("serial")
    @JsonProperty(value = "orders")
    private OrderInfoModel orderInfo;

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCompanyPrice() {
        return this.companyPrice;
    }

    public void setCompanyPrice(String companyPrice) {
        this.companyPrice = companyPrice;
    }

    public String getPlatformFee() {
        return this.platformFee;
    }

    public void setPlatformFee(String platformFee) {
        this.platformFee = platformFee;
    }

    public String getExpectPrice() {
        return this.expectPrice;
    }

    public void setExpectPrice(String expectPrice) {
        this.expectPrice = expectPrice;
    }

    public String getServicePrice() {
        return this.servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpiredTime() {
        return this.expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getComplaintStatus() {
        return this.complaintStatus;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getPayStatus() {
        return this.payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getEvaluationStatus() {
        return this.evaluationStatus;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public String getChangeTimes() {
        return this.changeTimes;
    }

    public void setChangeTimes(String changeTimes) {
        this.changeTimes = changeTimes;
    }

    public AuntBaseModel getAunt() {
        return this.aunt;
    }

    public void setAunt(AuntBaseModel aunt) {
        this.aunt = aunt;
    }

    public OrderContentModel getOrderContent() {
        return this.orderContent;
    }

    public void setOrderContent(OrderContentModel orderContent) {
        this.orderContent = orderContent;
    }

    public OrderCancelModel getOrderCancel() {
        return this.orderCancel;
    }

    public void setOrderCancel(OrderCancelModel orderCancel) {
        this.orderCancel = orderCancel;
    }

    public OrderComplaintModel getOrderComplaint() {
        return this.orderComplaint;
    }

    public void setOrderComplaint(OrderComplaintModel orderComplaint) {
        this.orderComplaint = orderComplaint;
    }

    public OrderContactModel getOrderContact() {
        return this.orderContact;
    }

    public void setOrderContact(OrderContactModel orderContact) {
        this.orderContact = orderContact;
    }

    public OrderPaymentModel getOrderPayment() {
        return this.orderPayment;
    }

    public void setOrderPayment(OrderPaymentModel orderPayment) {
        this.orderPayment = orderPayment;
    }

    public OrderEvaluationModel getOrderEvaluation() {
        return this.orderEvaluation;
    }

    public void setOrderEvaluation(OrderEvaluationModel orderEvaluation) {
        this.orderEvaluation = orderEvaluation;
    }

    public OrderInfoModel getOrderInfo() {
        return this.orderInfo;
    }

    public void setOrderInfo(OrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Compares against the constant so that a null payStatus returns false instead of throwing.
     * Only exactly "1" counts as paid; "0", "2" or " 1" all give false.
     */
    public boolean isPaid() {
        return "1".equals(this.payStatus);
    }

    /**
     * Uses the same rule as isPaid, applied to evaluationStatus: a null value or any text other
     * than "1" means not evaluated.
     */
    public boolean isEvaluated() {
        return "1".equals(this.evaluationStatus);
    }

    /**
     * Reads complaintStatus with the same rule: true only for the exact string "1".
     */
    public boolean isComplaint() {
        return "1".equals(this.complaintStatus);
    }
}
