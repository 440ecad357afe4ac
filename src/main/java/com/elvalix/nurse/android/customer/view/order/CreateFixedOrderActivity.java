/*
 * Builds and submits a home-service order whose form depends on the service type passed through
 * launch. initViews stores that type, and initListeners and initData branch on it, so it must be
 * read first: those steps set the title, show the matching sections, preset the checkbox groups
 * and create only the pickers that type uses. onCreate then fills the date pickers and asks the
 * server for the default address. Pickers and EventBus events write fields such as beginTime,
 * expectPrice or address together with their labels. submit validates these via collectOrderParams
 * and shows a confirm dialog, and submitOrder sends them. Results come back as handler messages
 * that re-enable the submit button and toast.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.AddressHolder;
import com.elvalix.nurse.android.customer.bean.ServiceTipEvent;
import com.elvalix.nurse.android.customer.bean.OrderRemarkEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.ShowOrderListEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.ServerTimeSync;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.common.InputConditionDialog;
import com.elvalix.nurse.android.customer.view.common.PickConditionDialog;
import com.elvalix.nurse.android.customer.view.common.PickDateDialog;
import com.elvalix.nurse.android.customer.view.common.PickTimeDialog;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.view.user.address.MyAddressActivity;
import com.elvalix.nurse.android.customer.widget.CustomTextCheckBoxGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateFixedOrderActivity extends BaseActivity {

  /**
   * Intent extra key shared by launch, which writes it, and initViews, which reads it.
   */
  private static final String EXTRA_SERVICE_TYPE = "serviceType";

  /**
   * Handler message codes. The failure codes are negative and the normal results positive. Each is
   * handled in handleMessage.
   */
  private static final int MSG_SUBMIT_FAILED = -2;
  private static final int MSG_USER_EXPIRED = -3;
  private static final int MSG_ADDRESS_LOADED = 1;
  private static final int MSG_SUBMIT_SUCCESS = 2;


  @Bind(R.id.toolbar)
  Toolbar mToolbar;

  @Bind(R.id.tv_toolbar_title)
  TextView mTvTitle;

  @Bind(R.id.layout_toolbar_menu)
  View mLayoutMenu;

  @Bind(R.id.tv_toolbar_menu)
  TextView mTvMenu;

  @Bind(R.id.layout_service_content)
  View mLayoutServiceContent;

  @Bind(R.id.cb_group_service_content_fixed_part_time)
  CustomTextCheckBoxGroup mCbGroupServiceContentFixedPartTime;

  @Bind(R.id.cb_group_service_content_keeper)
  CustomTextCheckBoxGroup mCbGroupServiceContentKeeper;

  @Bind(R.id.layout_puerpera_due_date)
  View mLayoutPuerperaDueDate;

  @Bind(R.id.tv_puerpera_due_date)
  TextView mTvPuerperaDueDate;

  @Bind(R.id.layout_house_area)
  View mLayoutHouseArea;

  @Bind(R.id.tv_house_area)
  TextView mTvHouseArea;

  @Bind(R.id.layout_service_target)
  View mLayoutServiceTarget;

  @Bind(R.id.cb_group_service_target)
  CustomTextCheckBoxGroup mCbGroupServiceTarget;

  @Bind(R.id.cb_group_service_target_elder_state)
  CustomTextCheckBoxGroup mCbGroupServiceTargetElderState;

  @Bind(R.id.layout_service_target_baby_age)
  View mLayoutServiceTargetBabyAge;

  @Bind(R.id.tv_baby_age)
  TextView mTvBabyAge;

  @Bind(R.id.layout_service_frequency)
  View mLayoutServiceFrequency;

  @Bind(R.id.cb_group_service_frequency)
  CustomTextCheckBoxGroup mCbGroupServiceFrequency;

  @Bind(R.id.tv_service_begin_time)
  TextView mTvServiceBeginTime;

  @Bind(R.id.tv_service_end_time)
  TextView mTvServiceEndTime;

  @Bind(R.id.tv_expect_price)
  TextView mTvExpectPrice;

  @Bind(R.id.cb_group_has_pet)
  CustomTextCheckBoxGroup mCbGroupHasPet;

  @Bind(R.id.tv_service_time)
  TextView mTvServiceTime;

  @Bind(R.id.tv_service_address)
  TextView mTvServiceAddress;

  @Bind(R.id.tv_service_remark)
  TextView mTvServiceRemark;

  @Bind(R.id.tv_submit_order)
  TextView mTvSubmit;


  /**
   * Key of a ServiceType. Every type-specific branch compares against it with equals, so a null
   * type matches no branch.
   */
  private String serviceType;
  private String puerperaDueDate;
  private String beginTime;
  /**
   * Integer form of the chosen begin hour. It is used to offset the end-time options by two hours.
   */
  private int beginHour;
  private String endTime;
  private String babyAge;
  private String expectPrice;
  private String houseArea;
  private String serviceTime;
  private String remark;

  private AddressModel address;
  /**
   * Filled by submit and read by submitOrder once the confirm dialog's positive button is tapped.
   * It holds the last validated form.
   */
  private Map<String, Object> orderParams;

  /**
   * Each dialog below is created only in initData and only for the service types that use it. The
   * others stay null.
   */
  private PickDateDialog puerperaDueDateDialog;
  private PickTimeDialog beginTimeDialog;
  private PickTimeDialog endTimeDialog;
  private PickConditionDialog babyAgeDialog;
  private InputConditionDialog expectPriceDialog;
  private PickConditionDialog houseAreaDialog;
  private PickDateDialog serviceTimeDialog;
  private CustomAlertDialog confirmDialog;


  /**
   * Sole entry point that supplies the service type. Without the extra, serviceType ends up null.
   */
  public static void launch(Context context, String serviceType) {
    Intent intent = new Intent(context, CreateFixedOrderActivity.class);
    intent.putExtra(EXTRA_SERVICE_TYPE, serviceType);
    context.startActivity(intent);
  }


  /**
   * 地址信息
   */
  @Subscribe
  public void onEvent(AddressHolder addressHolder) {
    // Overwrites any address loaded by requestDefaultAddress. Whichever of the two arrives last
    // decides the address that is submitted.
    address = addressHolder.getAddress();
    refreshAddressView();
  }

  /**
   * 备注信息
   */
  @Subscribe
  public void onEvent(OrderRemarkEvent event) {
    // Stores the remark and restyles the label. An empty remark brings back the gray hint.
    remark = event.getRemark();
    refreshRemarkView();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Callbacks post through this handler, so UI updates such as re-enabling submit happen in
    // handleMessage.
    handler = new Handler(this::handleMessage);
    // Registered here and unregistered in onDestroy, so the two @Subscribe handlers only receive
    // events while the activity exists.
    EventBus.getDefault().register(this);

    requestDefaultAddress();
    // Needs serviceTimeDialog, and for the puerpera type puerperaDueDateDialog, to exist already.
    // The date lists start at the time ServerTimeSync reports.
    buildDateOptions(ServerTimeSync.currentServerTime());
  }

  /**
   * Every result path re-enables the submit button that submitOrder disabled, so the user can
   * retry or resubmit.
   */
  boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_ADDRESS_LOADED:
        refreshAddressView();
        break;
      case MSG_SUBMIT_FAILED:
        mTvSubmit.setClickable(true);

        // A null or empty server message, as with a null response body, falls back to the generic
        // failure text.
        String failedMsg = (String) msg.obj;
        ToastUtils.showToast(this, StringUtils.isEmpty(failedMsg)
                ? getString(R.string.toast_submit_order_failed) : failedMsg,
            Toast.LENGTH_SHORT);
        break;
      case MSG_USER_EXPIRED:
        mTvSubmit.setClickable(true);
        String expiredMsg = (String) msg.obj;
        // Same fallback as the failure case: the expired-user string is shown when the server gave
        // no message.
        ToastUtils.showToast(this, !StringUtils.isNotEmpty(expiredMsg)
                ? getString(R.string.toast_user_expired) : expiredMsg,
            Toast.LENGTH_SHORT);
        break;
      case MSG_SUBMIT_SUCCESS:
        mTvSubmit.setClickable(true);

        ToastUtils.showToast(this, R.string.toast_submit_order_success,
            Toast.LENGTH_SHORT);
        break;
    }
    // Returning false from a Handler callback lets the Handler's own handleMessage run as well.
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_create_fixed_order);
  }

  @Override
  protected void initListeners() {
    initToolbar(mToolbar);
    mToolbar.setContentInsetsAbsolute(0, 0);

    // -1 marks an unknown type. In that case the title view keeps whatever text the layout gave
    // it.
    int titleResName = -1;
    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
      titleResName = R.string.service_type_fixed_part_time;
    } else if (ServiceType.HOUSE_KEEPER.key.equals(serviceType)) {
      titleResName = R.string.service_type_house_keeper;
    } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)) {
      titleResName = R.string.service_type_baby_keeper;
    } else if (ServiceType.ELDER_KEEPER.key.equals(serviceType)) {
      titleResName = R.string.service_type_elder_keeper;
    } else if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
      titleResName = R.string.service_type_puerpera_keeper;
    }

    if (titleResName != -1) {
      mTvTitle.setText(titleResName);
    }

    mTvMenu.setText(R.string.menu_service_desc);
    mLayoutMenu.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initViews() {
    Intent intent = getIntent();
    if (intent != null) {
      // Read before initListeners and initData branch on serviceType. A missing intent or extra
      // leaves it null.
      serviceType = intent.getStringExtra(EXTRA_SERVICE_TYPE);
    }
  }

  @Override
  protected void initData() {
    setupServiceContent();
    setupServiceTarget();
    setupPuerperaDueDate();
    setupHouseArea();
    setupServiceFrequency();
    setupHasPet();

    // Pickers are created per type: begin/end time and house area for fixed part time, the due
    // date for puerpera, baby age for baby keepers, and house area for house keepers. Expected
    // price, service date and the confirm dialog are created for every type.
    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
      createBeginTimePicker();
      createEndTimePicker();
      createHouseAreaPicker();
    } else if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
      createPuerperaDueDatePicker();
    } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)) {
      createBabyAgePicker();
    } else if (ServiceType.HOUSE_KEEPER.key.equals(serviceType)) {
      createHouseAreaPicker();
    }
    createExpectPricePicker();
    createServiceTimePicker();
    createConfirmDialog();
  }


  @Override
  @OnClick(R.id.layout_toolbar_back)
  public void onLeftClick() {
    super.onLeftClick();
  }

  @Override
  @OnClick(R.id.layout_toolbar_menu)
  public void onRightClick() {
    // Opens the service description page with serviceType appended as the workType query value. A
    // null type is appended as the text "null".
    WebViewActivity.start(this, null,
        "http://www.homecare.example/userServiceDescription?workType=" + serviceType);
  }

  @OnClick(R.id.layout_puerpera_due_date)
  public void choosePuerperaDueDate() {
    puerperaDueDateDialog.show();
  }

  @OnClick(R.id.layout_service_begin_time)
  public void chooseServiceBeginTime() {
    beginTimeDialog.show();
  }

  @OnClick(R.id.layout_service_end_time)
  public void chooseServiceEndTime() {
    // Begin time counts as chosen once its label differs from the hint string. The end picker's
    // options are only built in the begin-time callback.
    boolean hasSelectedBeginTime = !mTvServiceBeginTime.getText().toString().equals(
        getString(R.string.order_service_begin_time_hint));
    if (hasSelectedBeginTime) {
      endTimeDialog.show();
    } else {
      ToastUtils.showToast(this, R.string.toast_empty_begin_time,
          Toast.LENGTH_SHORT);
    }
  }

  @OnClick(R.id.layout_service_target_baby_age)
  public void chooseBabyAge() {
    babyAgeDialog.show();
  }

  @OnClick(R.id.layout_expect_price)
  public void chooseExpectPrice() {
    // Pre-fills the dialog with the last accepted price, or null if none has been accepted.
    expectPriceDialog.setText(expectPrice);
    expectPriceDialog.show();
  }

  @OnClick(R.id.layout_house_area)
  public void chooseHouseArea() {
    houseAreaDialog.show();
  }

  @OnClick(R.id.layout_service_time)
  public void chooseServiceTime() {
    serviceTimeDialog.show();
  }

  @OnClick(R.id.layout_service_address)
  public void chooseServiceLocation() {
    // If logged in, the address list opens with true passed to launch. The chosen address is
    // expected back as an AddressHolder event.
    if (AppPreferences.getInstance().isLoggedIn()) {
      MyAddressActivity.launch(this, true);
    } else {
      // Stored user data is cleared before login is shown, so no stale session survives.
      AppPreferences.getInstance().clearUser();
      LoginActivity.start(this);
    }
  }

  @OnClick(R.id.layout_service_remark)
  public void inputServiceRemark() {
    OrderRemarkActivity.start(this, remark);
  }

  @OnClick(R.id.tv_submit_order)
  public void submit() {
    // Not logged in opens login without validating. Otherwise the form is validated, and the
    // confirm dialog opens only when collectOrderParams returns a filled map.
    if (!AppPreferences.getInstance().isLoggedIn()) {
      LoginActivity.start(this);
    } else {
      orderParams = collectOrderParams();
      // collectOrderParams returns null after showing the toast for the first missing field.
      boolean complete = orderParams != null && orderParams.size() > 0;
      if (complete) {
        confirmDialog.show();
      }
    }
  }


  private void setupServiceContent() {
    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
      mLayoutServiceContent.setVisibility(View.VISIBLE);
      mCbGroupServiceContentFixedPartTime.setVisibility(View.VISIBLE);
      mCbGroupServiceContentKeeper.setVisibility(View.GONE);

      // Fixed part time lets both clean and cook be checked, with the first preselected. The
      // keeper group below is single-choice.
      mCbGroupServiceContentFixedPartTime.setIsMulti(true);
      mCbGroupServiceContentFixedPartTime.setContent(new int[]{R.string.service_content_clean,
          R.string.service_content_cook});
      mCbGroupServiceContentFixedPartTime.setSelection(0);
    } else if (ServiceType.HOUSE_KEEPER.key.equals(serviceType)
        || ServiceType.BABY_KEEPER.key.equals(serviceType)
        || ServiceType.ELDER_KEEPER.key.equals(serviceType)) {
      mLayoutServiceContent.setVisibility(View.VISIBLE);
      mCbGroupServiceContentFixedPartTime.setVisibility(View.GONE);
      mCbGroupServiceContentKeeper.setVisibility(View.VISIBLE);

      // House, baby and elder keepers share this single-choice group. Its value is later sent as
      // isLiveHome.
      mCbGroupServiceContentKeeper.setIsMulti(false);
      mCbGroupServiceContentKeeper.setContent(new int[]{R.string.service_content_home,
          R.string.service_content_leave});
      mCbGroupServiceContentKeeper.setSelection(0);
    } else {
      mLayoutServiceContent.setVisibility(View.GONE);
    }
  }

  private void setupServiceTarget() {
    if (ServiceType.ELDER_KEEPER.key.equals(serviceType)) {
      mLayoutServiceTarget.setVisibility(View.VISIBLE);
      mCbGroupServiceTargetElderState.setVisibility(View.VISIBLE);
      mLayoutServiceTargetBabyAge.setVisibility(View.GONE);

      // Elder orders show gender and a three-level health state, with the first option preselected
      // in each.
      mCbGroupServiceTarget.setContent(new int[]{R.string.service_target_elder_male,
          R.string.service_target_elder_female});
      mCbGroupServiceTargetElderState.setContent(new int[]{R.string.service_target_elder_state_good,
          R.string.service_target_elder_state_normal, R.string.service_target_elder_state_bad});
      mCbGroupServiceTarget.setSelection(0);
      mCbGroupServiceTargetElderState.setSelection(0);
    } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)) {
      mLayoutServiceTarget.setVisibility(View.VISIBLE);
      mLayoutServiceTargetBabyAge.setVisibility(View.VISIBLE);
      mCbGroupServiceTargetElderState.setVisibility(View.GONE);

      mCbGroupServiceTarget.setContent(new int[]{R.string.service_target_baby_male,
          R.string.service_target_baby_female});
      mCbGroupServiceTarget.setSelection(0);
    } else {
      mLayoutServiceTarget.setVisibility(View.GONE);
    }
  }

  private void setupPuerperaDueDate() {
    if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
      mLayoutPuerperaDueDate.setVisibility(View.VISIBLE);
    } else {
      mLayoutPuerperaDueDate.setVisibility(View.GONE);
    }
  }

  private void setupHouseArea() {
    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)
        || ServiceType.HOUSE_KEEPER.key.equals(serviceType)) {
      mLayoutHouseArea.setVisibility(View.VISIBLE);
    } else {
      mLayoutHouseArea.setVisibility(View.GONE);
    }
  }

  private void setupServiceFrequency() {
    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
      mLayoutServiceFrequency.setVisibility(View.VISIBLE);

      // Seven weekday options, one per day of the week. The first is preselected.
      mCbGroupServiceFrequency.setContent(new int[]{R.string.service_frequency_mon,
          R.string.service_frequency_tue,
          R.string.service_frequency_wes, R.string.service_frequency_thu,
          R.string.service_frequency_fri, R.string.service_frequency_sat,
          R.string.service_frequency_sun});
      mCbGroupServiceFrequency.setSelection(0);
    } else {
      mLayoutServiceFrequency.setVisibility(View.GONE);
    }
  }

  private void setupHasPet() {
    mCbGroupHasPet.setContent(new int[]{R.string.has_pet_small_dog, R.string.has_pet_large_dog,
        R.string.has_pet_cat});
    mCbGroupHasPet.setSelection(0);
  }

  private void createPuerperaDueDatePicker() {
    // Shared by both date pickers. The formatted text's full weekday prefix is then swapped for
    // the short one.
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd\uff08E\uff09",
        Locale.getDefault());
    final String weekFullPrefix = getString(R.string.order_date_week_full_prefix);
    final String weekShortPrefix = getString(R.string.order_date_week_short_prefix);

    puerperaDueDateDialog = new PickDateDialog(this, true);
    puerperaDueDateDialog.setTitleText(R.string.puerpera_due_date_hint);
    puerperaDueDateDialog.setListener(new PickDateDialog.DateListener() {
      @Override
      public void onDateSelected(long mills) {
        // The raw epoch milliseconds are stored as text and sent as childbirthTime. Only the label
        // uses the formatted date.
        puerperaDueDate = String.valueOf(mills);
        Date date = new Date();
        date.setTime(mills);
        mTvPuerperaDueDate.setText(
            simpleDateFormat.format(date).replaceAll(weekFullPrefix, weekShortPrefix));
        puerperaDueDateDialog.dismiss();
      }

      @Override
      public void onCanceled() {
        puerperaDueDateDialog.dismiss();
      }
    });
  }

  private void createBeginTimePicker() {
    beginTimeDialog = new PickTimeDialog(this, false);
    beginTimeDialog.setTitleRes(R.string.order_service_begin_time_hint);
    beginTimeDialog.setListener(new PickTimeDialog.OnTimeSelectedListener() {
      @Override
      public void onTimeSelected(String hour, String minute) {
        beginTime = String.format(Locale.getDefault(), "%s:%s", hour, minute);
        mTvServiceBeginTime.setText(beginTime);
        // Hours come padded, so "09" parses to 9.
        beginHour = Integer.valueOf(hour);
        // 清空结束时间
        endTime = null;
        // Clearing the end time forces a new pick, so an end chosen for the old begin time cannot
        // remain.
        mTvServiceEndTime.setText(null);
        // 更新结束时间备选项
        setTimeOptions(endTimeDialog, beginHour + 2, AppConstants.LATEST_END_HOUR, minute);
        beginTimeDialog.dismiss();
      }

      @Override
      public void onCancel() {
        beginTimeDialog.dismiss();
      }
    });
    // 初始化开始时间备选项：08:00~19:00
    setTimeOptions(beginTimeDialog, AppConstants.EARLIEST_BEGIN_HOUR, AppConstants.LATEST_BEGIN_HOUR, AppConstants.DEFAULT_TIME_SUFFIX);
  }

  private void createEndTimePicker() {
    endTimeDialog = new PickTimeDialog(this, true);
    endTimeDialog.setTitleRes(R.string.order_service_end_time_hint);
    endTimeDialog.setListener(new PickTimeDialog.OnTimeSelectedListener() {
      @Override
      public void onTimeSelected(String hour, String minute) {
        endTime = String.format(Locale.getDefault(), "%s:%s", hour, minute);
        mTvServiceEndTime.setText(endTime);
        endTimeDialog.dismiss();
      }

      @Override
      public void onCancel() {
        endTimeDialog.dismiss();
      }
    });
  }

  private void createBabyAgePicker() {
    babyAgeDialog = new PickConditionDialog(this);
    babyAgeDialog.setTitleText(R.string.order_baby_age_hint);
    babyAgeDialog.setListener(this::setBabyAge);
    // Options come from the service_target_baby_age array, with the first preselected. Picking one
    // sets babyAge and its label.
    babyAgeDialog.setData(Arrays.asList(getResources().getStringArray(R.array.service_target_baby_age)), 0);
  }

  void setBabyAge(String babyAgeStr) {
    babyAge = babyAgeStr;
    mTvBabyAge.setText(babyAge);
  }

  private void createExpectPricePicker() {
    expectPriceDialog = new InputConditionDialog(this);
    expectPriceDialog.setTitleText(R.string.order_expect_price_hint);
    expectPriceDialog.setListener(this::setExpectPrice);
    // Restricts the keyboard to digits and a decimal point. setExpectPrice still validates the
    // text itself.
    expectPriceDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }

  void setExpectPrice(String price) {
    // An empty input clears the label but keeps the earlier expectPrice, which is what
    // collectOrderParams then checks.
    if (StringUtils.isNotEmpty(price)) {
      // Upper bound 100000 inclusive; anything above, or a text that is no number such as a lone
      // decimal point, shows a toast and leaves expectPrice unchanged.
      if (!price.matches("\\d*\\.?\\d+|\\d+\\.")) {
        ToastUtils.showToast(this, R.string.toast_empty_expect_price, Toast.LENGTH_SHORT);
      } else if (Double.valueOf(price) > 100000.0) {
        ToastUtils.showToast(this, R.string.toast_order_expect_price_over_length,
            Toast.LENGTH_SHORT);
      } else {
        expectPrice = price;
        // Shows the raw input followed by the 元 suffix. The stored value has no unit.
        mTvExpectPrice.setText(String.format(Locale.getDefault(), "%s元", price));
      }
    } else {
      mTvExpectPrice.setText(null);
    }
  }

  private void createHouseAreaPicker() {
    houseAreaDialog = new PickConditionDialog(this);
    houseAreaDialog.setTitleText(R.string.order_house_area_hint);
    // Used by the fixed part time and house keeper types. The first array entry is preselected.
    houseAreaDialog.setListener(this::setHouseArea);
    houseAreaDialog.setData(Arrays.asList(getResources().getStringArray(R.array.house_area_arr)), 0);
  }

  void setHouseArea(String houseAreaStr) {
    houseArea = houseAreaStr;
    mTvHouseArea.setText(houseArea);
  }

  private void createServiceTimePicker() {
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd\uff08E\uff09",
        Locale.getDefault());
    final String weekFullPrefix = getString(R.string.order_date_week_full_prefix);
    final String weekShortPrefix = getString(R.string.order_date_week_short_prefix);

    serviceTimeDialog = new PickDateDialog(this, true);
    serviceTimeDialog.setTitleText(R.string.service_time_hint);
    serviceTimeDialog.setListener(new PickDateDialog.DateListener() {
      @Override
      public void onDateSelected(long mills) {
        // Stored as epoch milliseconds text and sent as serviceTime. Every service type requires
        // it.
        serviceTime = String.valueOf(mills);
        Date date = new Date();
        date.setTime(mills);
        mTvServiceTime.setText(
            simpleDateFormat.format(date).replaceAll(weekFullPrefix, weekShortPrefix));
        serviceTimeDialog.dismiss();
      }

      @Override
      public void onCanceled() {
        serviceTimeDialog.dismiss();
      }
    });
  }

  private void createConfirmDialog() {
    confirmDialog = new CustomAlertDialog(this);
    confirmDialog.setTitle(R.string.dialog_title_confirm_submit_order);
    confirmDialog.setMessage(R.string.dialog_message_confirm_submit_order);
    // Cancel only hides the dialog. Submit starts submitOrder, which dismisses the dialog itself.
    confirmDialog.setNegativeButton(R.string.btn_confirm_order_cancel,
        this::onConfirmDialogCancel);
    confirmDialog.setPositiveButton(R.string.btn_confirm_order_submit,
        this::onConfirmDialogSubmit);
  }

  void onConfirmDialogCancel(View v) {
    confirmDialog.dismiss();
  }

  void onConfirmDialogSubmit(View v) {
    submitOrder();
  }


  // 获取当前用户默认地址
  private void requestDefaultAddress() {
    ApiClient apiClient = ApiClient.getInstance();
    // With no network the request is skipped silently, and the address stays empty until the user
    // picks one.
    if (!apiClient.isNetworkAvailable(this)) {
      return;
    }

    Map<String, Object> params = new HashMap<>();
    params.put("userId", AppPreferences.getInstance().getUserId());
    ApiClient.getApiService()
        .getDefaultAddress(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params))
        .enqueue(new Callback<CommonResponseModel<AddressModel>>() {
          @Override
          public void onResponse(Call<CommonResponseModel<AddressModel>> call,
              Response<CommonResponseModel<AddressModel>> response) {
            CommonResponseModel<AddressModel> respModel = response.body();
            if (respModel != null) {
              // On success the address is stored and the label refresh is posted to the handler.
              // An expired session shows the expired toast. Any other failure is ignored.
              if (respModel.isSucceed()) {
                address = respModel.getData();
                postEmptyMessage(MSG_ADDRESS_LOADED);
              } else if (respModel.isExpired()) {
                sendMessage(MSG_USER_EXPIRED, respModel.getMsg());
              }
            }
          }

          @Override
          public void onFailure(Call<CommonResponseModel<AddressModel>> call, Throwable t) {
            Log.e("nurse.android.customer", "获取默认地址失败");
          }
        });
  }

  private void refreshAddressView() {
    // A null address shows an empty label.
    mTvServiceAddress.setText(address != null ? address.getFullAddress() : "");
  }

  private void buildDateOptions(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);

    int startYear = calendar.get(Calendar.YEAR);
    int startMonth = calendar.get(Calendar.MONTH);
    int startDay = calendar.get(Calendar.DAY_OF_MONTH);
    // The lists span from the start date to the last day of the following year.
    int endYear = calendar.get(Calendar.YEAR) + 1;

    int year, month, day;
    List<String> yearSet = new ArrayList<>();
    List<List<String>> monthSet = new ArrayList<>();
    List<List<List<String>>> daySet = new ArrayList<>();
    List<String> monthLeaf, dayLeaf;
    List<List<String>> dayBranch;
    int monthStart, monthEnd, dayStart, dayEnd;
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy",
        Locale.getDefault());
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM",
        Locale.getDefault());
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());

    // Builds parallel year, month and day lists: each year has a list of months, and each month a
    // list of day strings. For a start in month index 10 on day 30, the first year holds months
    // 11–12 with that month's days from 30, and the second year holds all twelve months with full
    // days.
    for (year = startYear; year <= endYear; year++) {
      calendar.set(Calendar.YEAR, year);
      yearSet.add(yearFormat.format(calendar.getTime()));

      monthLeaf = new ArrayList<>();
      dayBranch = new ArrayList<>();
      monthStart = calendar.getActualMinimum(Calendar.MONTH);
      monthEnd = calendar.getActualMaximum(Calendar.MONTH);

      // Calendar.MONTH is zero-based. The "MM" format turns index 0 into "01".
      for (month = year == startYear ? startMonth : monthStart; month <= monthEnd; month++) {
        calendar.set(Calendar.MONTH, month);
        monthLeaf.add(monthFormat.format(calendar.getTime()));

        dayLeaf = new ArrayList<>();
        dayStart = calendar.getActualMinimum(Calendar.DATE);
        dayEnd = calendar.getActualMaximum(Calendar.DATE);

        day = dayStart;
        // Only the starting month of the starting year begins at today; every other month begins
        // at its first day.
        if (year == startYear && month == startMonth) {
          day = startDay;
        }

        for (; day <= dayEnd; day++) {
          calendar.set(Calendar.DATE, day);
          dayLeaf.add(dayFormat.format(calendar.getTime()));
        }

        dayBranch.add(dayLeaf);
        // The day is reset to the first before the next month is set. A lenient Calendar would
        // otherwise roll, for example, day 31 into the following month and report the wrong month
        // length.
        calendar.set(Calendar.DATE, dayStart);
      }

      monthSet.add(monthLeaf);
      daySet.add(dayBranch);
      // The month is reset before the next year is set, for the same roll-over reason.
      calendar.set(Calendar.MONTH, monthStart);
    }

    // Matches the initData branch that creates puerperaDueDateDialog. For other types that dialog
    // is null.
    if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
      puerperaDueDateDialog.setDates(yearSet, monthSet, daySet, 0, 0, 0);
    }
    serviceTimeDialog.setDates(yearSet, monthSet, daySet, 0, 0, 0);
  }

  /**
   * Fills a two-level hour/minute picker from minHour to maxHour inclusive, with hours padded to
   * two digits. When minHour exceeds maxHour, the lists are empty.
   */
  private void setTimeOptions(PickTimeDialog dialog, int minHour, int maxHour, String startMinute) {
    List<String> hourLeaf = new ArrayList<>();
    List<String> minuteLeaf;
    List<List<String>> minuteBranch = new ArrayList<>();

    for (int hour = minHour; hour <= maxHour; hour++) {
      hourLeaf.add(String.format(Locale.getDefault(), "%02d", hour));

      minuteLeaf = new ArrayList<>();

      // If startMinute is the half-hour suffix, the first hour offers only the half hour, so a
      // 09:30 begin gives an earliest end of 11:30. Every other hour offers the default suffix and
      // then the half hour.
      if (hour == minHour && AppConstants.HALF_HOUR_SUFFIX.equals(startMinute)) {
        minuteLeaf.add(AppConstants.HALF_HOUR_SUFFIX);
      } else {
        minuteLeaf.add(AppConstants.DEFAULT_TIME_SUFFIX);
        minuteLeaf.add(AppConstants.HALF_HOUR_SUFFIX);
      }

      minuteBranch.add(minuteLeaf);
    }

    // Both lists default to their first entry.
    dialog.setData(hourLeaf, minuteBranch, 0, 0);
  }

  private void refreshRemarkView() {
    if (StringUtils.isEmpty(remark)) {
      mTvServiceRemark.setText(getString(R.string.fixed_order_service_remark_hint));
      mTvServiceRemark.setTextColor(getResources().getColor(R.color.color_gray));
    } else {
      mTvServiceRemark.setText(remark);
      mTvServiceRemark.setTextColor(getResources().getColor(R.color.color_black));
    }
  }

  /**
   * Runs the checks in a fixed order, and only the first failure is toasted. It then puts the
   * seven common fields and adds the fields specific to the type.
   */
  private Map<String, Object> collectOrderParams() {
    Map<String, Object> params;
    String serviceContent;
    String serviceTarget;
    String elderState;
    String serviceFrequency;
    String hasPet;

    String userId = AppPreferences.getInstance().getUserId();
    // A missing address gives an empty id, which the address check rejects.
    String addressId = address != null ? address.getAddressId() : "";

    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
      serviceContent = mCbGroupServiceContentFixedPartTime.getValue();
    } else {
      serviceContent = mCbGroupServiceContentKeeper.getValue();
    }

    // All groups are read whatever the type. Only the ones relevant to the type are put into
    // params.
    serviceTarget = mCbGroupServiceTarget.getValue();
    elderState = mCbGroupServiceTargetElderState.getValue();
    serviceFrequency = mCbGroupServiceFrequency.getValue();
    hasPet = mCbGroupHasPet.getValue();

    // Puerpera orders have no service content section, so they skip this check.
    if (!ServiceType.PUERPERA_KEEPER.key.equals(serviceType)
        && StringUtils.isEmpty(serviceContent)) {
      ToastUtils.showToast(this, R.string.toast_empty_service_content,
          Toast.LENGTH_SHORT);
      return null;
    } else if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)
        && StringUtils.isEmpty(beginTime)) {
      ToastUtils.showToast(this, R.string.toast_empty_begin_time,
          Toast.LENGTH_SHORT);
      return null;
    } else if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)
        && StringUtils.isEmpty(endTime)) {
      ToastUtils.showToast(this, R.string.toast_empty_end_time, Toast.LENGTH_SHORT);
      return null;
    } else if (StringUtils.isEmpty(expectPrice)) {
      ToastUtils.showToast(this, R.string.toast_empty_expect_price,
          Toast.LENGTH_SHORT);
      return null;
    } else if ((ServiceType.FIXED_PART_TIME.key.equals(serviceType)
        || ServiceType.HOUSE_KEEPER.key.equals(serviceType)) &&
        StringUtils.isEmpty(houseArea)) {
      ToastUtils.showToast(this, R.string.toast_empty_house_area,
          Toast.LENGTH_SHORT);
      return null;
    } else if (StringUtils.isEmpty(serviceTime)) {
      ToastUtils.showToast(this, R.string.toast_empty_service_time,
          Toast.LENGTH_SHORT);
      return null;
    } else if (StringUtils.isEmpty(addressId)) {
      ToastUtils.showToast(this, R.string.toast_empty_service_address,
          Toast.LENGTH_SHORT);
      return null;
    } else if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)
        && StringUtils.isEmpty(puerperaDueDate)) {
      ToastUtils.showToast(this, R.string.toast_empty_puerpera_date,
          Toast.LENGTH_SHORT);
      return null;
    } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)
        && StringUtils.isEmpty(babyAge)) {
      ToastUtils.showToast(this, R.string.toast_empty_baby_age,
          Toast.LENGTH_SHORT);
      return null;
    }

    // remark may be null here. The whole map passes through ApiClient.removeNullValues before
    // sending.
    params = new HashMap<>();
    params.put("userId", userId);
    params.put("ordersType", serviceType);
    params.put("addressId", addressId);
    params.put("serviceTime", serviceTime);
    params.put("psychologicalPrice", expectPrice);
    params.put("specialNeeds", remark);
    params.put("petType", hasPet);

    if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
      params.put("serviceContent", serviceContent);
      params.put("serviceFrequency", serviceFrequency);
      params.put("serviceTimePeriod", String.format(Locale.getDefault(), "%s-%s", beginTime,
          endTime));
      params.put("houseArea", houseArea);
    } else if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
      params.put("childbirthTime", puerperaDueDate);
    } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)) {
      // The keeper group's single choice is sent as isLiveHome for baby, elder and house keepers.
      params.put("isLiveHome", serviceContent);
      params.put("gender", serviceTarget);
      params.put("agePhase", babyAge);
    } else if (ServiceType.ELDER_KEEPER.key.equals(serviceType)) {
      params.put("isLiveHome", serviceContent);
      params.put("gender", serviceTarget);
      params.put("bodyStatus", elderState);
    } else if (ServiceType.HOUSE_KEEPER.key.equals(serviceType)) {
      params.put("isLiveHome", serviceContent);
      params.put("houseArea", houseArea);
    }

    return params;
  }


  /**
   * Sends the orderParams built by the last submit, so submit must have succeeded first.
   */
  private void submitOrder() {
    ApiClient apiClient = ApiClient.getInstance();

    if (!apiClient.isNetworkAvailable(this)) {
      ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
      return;
    }

    showLoading();
    // Disabled so the order cannot be sent twice. Each handler result message re-enables it.
    mTvSubmit.setClickable(false);
    ApiClient.getApiService()
        .preOrder(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(orderParams))
        .enqueue(new Callback<CommonResponseModel<OrderModel>>() {
          @Override
          public void onResponse(Call<CommonResponseModel<OrderModel>> call,
              Response<CommonResponseModel<OrderModel>> response) {
            hideLoading();
            CommonResponseModel<OrderModel> respModel = response.body();
            if (respModel != null) {
              if (respModel.isSucceed()) {
                OrderModel orderModel = respModel.getData();
                // The success toast is posted to the handler before finish, then the progress
                // screen opens when an order id came back.
                postEmptyMessage(MSG_SUBMIT_SUCCESS);
                finish();
                if (orderModel != null && StringUtils.isNotEmpty(orderModel.getOrderId())) {
                  OrderProgressActivity.start(CreateFixedOrderActivity.this, serviceType,
                      orderModel.getOrderId());
                }
                // These three events tell other screens about the new order: a service tip, a
                // refresh of the order list, and showing that list.
                EventBus.getDefault().post(new ServiceTipEvent(serviceType, true));
                EventBus.getDefault().post(new OrderListChangedEvent());
                EventBus.getDefault().post(new ShowOrderListEvent());
              } else if (respModel.isExpired()) {
                sendMessage(MSG_USER_EXPIRED, respModel.getMsg());
              } else {
                sendMessage(MSG_SUBMIT_FAILED, respModel.getMsg());
              }
            } else {
              // A null body posts no text, so handleMessage shows the generic failure toast.
              postEmptyMessage(MSG_SUBMIT_FAILED);
            }
          }

          @Override
          public void onFailure(Call<CommonResponseModel<OrderModel>> call, Throwable t) {
            hideLoading();
            sendMessage(MSG_SUBMIT_FAILED, getString(R.string.toast_server_error));
          }
        });

    // Runs right after the request is queued, not when the response arrives.
    confirmDialog.dismiss();
  }


}
