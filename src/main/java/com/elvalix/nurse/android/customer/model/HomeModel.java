/*
 * Gathers the home page's activity cover and link, banners, messages and per-service order counts
 * into one object that Jackson reads from JSON.
 */
package com.elvalix.nurse.android.customer.model;

import java.util.List;

/**
 * Home page content.
 */
public class HomeModel extends BaseModel {

    private static final long serialVersionUID = -3972704380541470475L;

    private String activityCover;

    private String activityUrl;

    /**
     * Each list is null, not empty, when its key is missing, so iterate only after a null check.
     */
    private List<BannerModel> bannerList;

    private List<String> messageList;

    private List<HomeOrderModel> orderCountList;

    public HomeModel() {
    }

    public String getActivityCover() {
        return activityCover;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public List<BannerModel> getBannerList() {
        return bannerList;
    }

    public List<String> getMessageList() {
        return messageList;
    }

    public List<HomeOrderModel> getOrderCountList() {
        return orderCountList;
    }

}
