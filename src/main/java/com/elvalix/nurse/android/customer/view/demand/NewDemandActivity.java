/*
 * Lets a logged-in user compose a demand of the type passed to start: a service date from a
 * year/month/day dialog, an address and a description. The address comes from a default-address
 * request at creation or from an AddressHolder event. submit validates the inputs, fills
 * requestParams and opens a confirm dialog whose submit button calls submitDemand. Request
 * callbacks report results as message codes to handler, whose callback runs handleMessageResult to
 * show toasts or the success dialog and re-enable the submit button.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.AddressHolder;
import com.elvalix.nurse.android.customer.bean.ShowHomeEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.ServerTimeSync;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.DemandType;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.common.PickDateDialog;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.view.user.address.MyAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新增需求
 */
public class NewDemandActivity extends BaseActivity {

  /**
   * Message codes read by handleMessageResult, with negative values for failures.
   * MSG_SESSION_EXPIRED can come from either the default-address request or the submit request.
   */
  private static final int MSG_ADDRESS_CHANGED = 1;
  private static final int MSG_SUBMIT_SUCCESS = 2;
  private static final int MSG_SUBMIT_FAILED = -2;
  private static final int MSG_SESSION_EXPIRED = -3;
  private static final String EXTRA_TYPE = "type";

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.tv_toolbar_title) TextView mTvTitle;
  @Bind(R.id.layout_toolbar_menu) View mLayoutMenu;
  @Bind(R.id.tv_toolbar_menu) TextView mTvMenu;
  @Bind(R.id.tv_time) TextView mTvTime;
  @Bind(R.id.tv_address) TextView mTvAddress;
  @Bind(R.id.et_desc) EditText mEtDesc;
  @Bind(R.id.tv_submit) TextView mTvSubmit;

  /**
   * Built only by submit after every check passes, and read by submitDemand, so the confirm dialog
   * always sends the values validated by the last submit.
   */
  private Map<String, Object> requestParams;
  /**
   * Null until the default-address response or an AddressHolder event sets it; submit treats a
   * null address as an empty addressId and stops there.
   */
  private AddressModel address;
  private PickDateDialog timeDialog;
  private CustomAlertDialog confirmDialog;
  private CustomAlertDialog successDialog;
  private int demandType;
  /**
   * Epoch milliseconds as a decimal string, set only by the date dialog; it stays null until a
   * date is picked, which submit reports as a missing time.
   */
  private String serviceTime;

  public static void start(Context context, int demandType) {
    Intent intent = new Intent(context, NewDemandActivity.class);
    intent.putExtra(EXTRA_TYPE, demandType);
    context.startActivity(intent);
  }

  /**
   * Registered in onCreate and unregistered in onDestroy. With EventBus's default thread mode this
   * runs on the posting thread and writes mTvAddress directly.
   */
  @Subscribe
  public void onEvent(AddressHolder holder) {
    address = holder.getAddress();
    refreshAddressView();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler(NewDemandMessageHandler.create(this));
    EventBus.getDefault().register(this);
    loadDefaultAddress();
    // buildServiceTimeOptions calls timeDialog.setDates, and only initData creates timeDialog, so
    // initData must have run before this line.
    buildServiceTimeOptions(ServerTimeSync.currentServerTime());
  }

  /**
   * Always returns false. Each submit result re-enables mTvSubmit, which submitDemand disabled. A
   * failure or expiry message without text falls back to a string resource; for example, a null
   * response body yields toast_submit_new_demand_failed.
   */
  boolean handleMessageResult(Message msg) {
    switch (msg.what) {
      case MSG_ADDRESS_CHANGED:
        refreshAddressView();
        break;
      case MSG_SUBMIT_SUCCESS:
        // Clicks are re-enabled on every result, so a second submit is possible after it.
        mTvSubmit.setClickable(true);
        successDialog.show();
        break;
      case MSG_SUBMIT_FAILED:
        mTvSubmit.setClickable(true);
        String msgFailed = (String) msg.obj;
        if (StringUtils.isEmpty(msgFailed)) {
          msgFailed = getString(R.string.toast_submit_new_demand_failed);
        }
        ToastUtils.showToast(this, msgFailed, Toast.LENGTH_SHORT);
        break;
      case MSG_SESSION_EXPIRED:
        mTvSubmit.setClickable(true);
        String msgExpired = (String) msg.obj;
        if (!StringUtils.isNotEmpty(msgExpired)) {
          msgExpired = getString(R.string.toast_user_expired);
        }
        ToastUtils.showToast(this, msgExpired, Toast.LENGTH_SHORT);
    }
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_new_demand);
  }

  @Override
  protected void initListeners() {
    initToolbar(mToolbar);
    mToolbar.setContentInsetsAbsolute(0, 0);
    // demandType must already be set by initViews, or the title is looked up with the field's
    // default of zero.
    mTvTitle.setText(DemandType.getValueByKey(demandType));
    mTvMenu.setText(R.string.menu_demand_history);
    mTvMenu.setTextColor(getResources().getColor(R.color.color_dark_gray));
    mLayoutMenu.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initViews() {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra falls back to NEW_STORE's key; a null intent leaves demandType at zero.
      demandType = intent.getIntExtra(EXTRA_TYPE, DemandType.NEW_STORE.key);
    }
  }

  @Override
  protected void initData() {
    // The dialogs are built once and reused. submit and handleMessageResult call them without null
    // checks, so initData must run before any click or result arrives.
    confirmDialog = new CustomAlertDialog(this);
    confirmDialog.setTitle(R.string.dialog_title_confirm_submit);
    confirmDialog.setMessage(R.string.dialog_message_confirm_submit_new_demand);
    confirmDialog.setNegativeButton(R.string.btn_cancel, NewDemandCancelClickListener.create(this));
    confirmDialog.setPositiveButton(R.string.btn_submit, NewDemandSubmitClickListener.create(this));
    successDialog = new CustomAlertDialog(this);
    successDialog.setMessage(R.string.dialog_message_submit_new_demand_success);
    successDialog.setNegativeButton(R.string.btn_back_to_home, NewDemandBackClickListener.create(this));
    successDialog.setPositiveButton(R.string.btn_demand_history, NewDemandHistoryClickListener.create(this));
    // The label shows only the day, while serviceTime keeps the full millisecond value that the
    // dialog reported.
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    timeDialog = new PickDateDialog(this, true);
    timeDialog.setTitleText(R.string.service_time_hint);
    timeDialog.setListener(new PickDateDialog.DateListener() {
      @Override
      public void onDateSelected(long timeMillis) {
        serviceTime = String.valueOf(timeMillis);
        Date date = new Date();
        date.setTime(timeMillis);
        mTvTime.setText(dateFormat.format(date));
        timeDialog.dismiss();
      }

      @Override
      public void onCanceled() {
        timeDialog.dismiss();
      }
    });
  }

  void onConfirmDialogCancel(View v) {
    confirmDialog.dismiss();
  }

  void onSubmitConfirmed(View v) {
    submitDemand();
    confirmDialog.dismiss();
  }

  void onSuccessBack(View v) {
    successDialog.dismiss();
    EventBus.getDefault().post(new ShowHomeEvent());
    finish();
  }

  void onSuccessHistory(View v) {
    DemandHistoryActivity.start(this);
    successDialog.dismiss();
    finish();
  }

  @Override @OnClick(R.id.layout_toolbar_back)
  public void onLeftClick() {
    super.onLeftClick();
  }

  @Override @OnClick(R.id.layout_toolbar_menu)
  public void onRightClick() {
    DemandHistoryActivity.start(this);
  }

  @OnClick(R.id.layout_time)
  public void chooseServiceTime() {
    timeDialog.show();
  }

  @OnClick(R.id.layout_address)
  public void chooseServiceLocation() {
    MyAddressActivity.launch(this, true);
  }

  /**
   * Checks run in order: login, time, address, empty description, then a description longer than
   * 255 characters. The first failure shows a toast and stops; for example, a 256-character
   * description with time and address set gets the over-length toast. Only when all checks pass
   * are the params built and the confirm dialog shown; nothing is sent yet.
   */
  @OnClick(R.id.tv_submit)
  public void submit() {
    if (!AppPreferences.getInstance().isLoggedIn()) {
      LoginActivity.start(this);
      return;
    }
    String userId = AppPreferences.getInstance().getUserId();
    String type = String.valueOf(demandType);
    String time = this.serviceTime;
    // Trimming first means whitespace-only text counts as empty, and the 255 limit applies to the
    // trimmed text.
    String desc = mEtDesc.getText().toString().trim();
    // Stays empty when no address is set, which triggers the empty-address toast below.
    String addressId = "";
    if (address != null) {
      addressId = address.getAddressId();
    }
    if (StringUtils.isEmpty(time)) {
      ToastUtils.showToast(this, R.string.toast_empty_service_time, Toast.LENGTH_SHORT);
    } else if (StringUtils.isEmpty(addressId)) {
      ToastUtils.showToast(this, R.string.toast_empty_service_address, Toast.LENGTH_SHORT);
    } else if (StringUtils.isEmpty(desc)) {
      ToastUtils.showToast(this, R.string.toast_empty_demand_desc, Toast.LENGTH_SHORT);
    } else if (desc.length() > 255) {
      ToastUtils.showToast(this, R.string.toast_demand_desc_over_length, Toast.LENGTH_SHORT);
    } else {
      requestParams = new HashMap<>();
      requestParams.put("userId", userId);
      requestParams.put("demandType", type);
      requestParams.put("demandTime", time);
      requestParams.put("demandDescription", desc);
      requestParams.put("addressId", addressId);
      confirmDialog.show();
    }
  }

  /**
   * 获取默认地址
   */
  private void loadDefaultAddress() {
    // Without a network nothing is requested and no message is sent; the address stays as it was.
    if (ApiClient.getInstance().isNetworkAvailable(this)) {
      Map<String, Object> params = new HashMap<>();
      params.put("userId", AppPreferences.getInstance().getUserId());
      Call<CommonResponseModel<AddressModel>> getDefaultAddressCall
          = ApiClient.getApiService().getDefaultAddress(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params));
      getDefaultAddressCall.enqueue(new Callback<CommonResponseModel<AddressModel>>() {
        @Override
        public void onResponse(Call<CommonResponseModel<AddressModel>> call, Response<CommonResponseModel<AddressModel>> response) {
          CommonResponseModel<AddressModel> responseModel = response.body();
          // A null body, or a response that neither succeeded nor expired, is dropped without any
          // feedback.
          if (responseModel != null) {
            if (responseModel.isSucceed()) {
              // address is written inside the callback; the view is refreshed through the handler
              // message rather than from here.
              address = responseModel.getData();
              postEmptyMessage(MSG_ADDRESS_CHANGED);
            } else if (responseModel.isExpired()) {
              sendMessage(MSG_SESSION_EXPIRED, responseModel.getMsg());
            }
          }
        }

        @Override
        public void onFailure(Call<CommonResponseModel<AddressModel>> call, Throwable t) {
          // A transport failure is only logged; the address field stays as it was.
          Log.e("nurse.android.customer", "获取默认地址失败");
        }
      });
    }
  }

  private void refreshAddressView() {
    mTvAddress.setText(address != null ? address.getFullAddress() : "");
  }

  /**
   * 构建日期选择列表
   */
  private void buildServiceTimeOptions(long baseTime) {
    // 根据原始时间计算初始时间
    Calendar cal = Calendar.getInstance();
    // Builds three parallel nested lists, years[i], months[i][j] and days[i][j][k], that start at
    // the base date and cover the rest of its year plus all of the next. For example, with a base
    // on the 30th of November the first year offers months 11 and 12, with only day 30 in November
    // and 01 to 31 in December. Months are formatted with MM, so the 0-based Calendar.MONTH shows
    // as 01 to 12.
    cal.setTimeInMillis(baseTime);
    final int baseYear = cal.get(Calendar.YEAR);
    final int baseMonth = cal.get(Calendar.MONTH);
    final int baseDay = cal.get(Calendar.DATE);
    // 可选当年及下一年
    final int YEAR_SIZE = 2;
    // 年/月/日时间选项
    List<String> years = new ArrayList<>();
    List<List<String>> months = new ArrayList<>();
    List<List<List<String>>> days = new ArrayList<>();
    // 日期模板
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    // 构造时间选项
    for (int year = baseYear; year < baseYear + YEAR_SIZE; year++) {
      // 年份
      cal.set(Calendar.YEAR, year);
      years.add(yearFormat.format(cal.getTime()));
      // 初始化当年月份/日期集合
      List<String> inMonths = new ArrayList<>();
      List<List<String>> inDays = new ArrayList<>();
      int minMonth = cal.getActualMinimum(Calendar.MONTH);
      int maxMonth = cal.getActualMaximum(Calendar.MONTH);
      // Only the base year starts at the base month; the following year starts at its first month.
      int startMonth = year == baseYear ? baseMonth : minMonth;
      // 月份
      for (int month = startMonth; month <= maxMonth; month++) {
        cal.set(Calendar.MONTH, month);
        inMonths.add(monthFormat.format(cal.getTime()));
        // 初始化当月日期集合
        List<String> daysInEveryMonth = new ArrayList<>();
        // 日
        int minDay = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only the base month of the base year starts at the base day, which keeps the base day
        // itself selectable.
        int startDay = year == baseYear
                && month == baseMonth ? baseDay : minDay;
        for (int day = startDay; day <= maxDay; day++) {
          cal.set(Calendar.DAY_OF_MONTH, day);
          daysInEveryMonth.add(dayFormat.format(cal.getTime()));
        }
        inDays.add(daysInEveryMonth);
        // Reset before the next month is set; without it, a day of 31 followed by a 30-day month
        // would roll over into the month after.
        cal.set(Calendar.DAY_OF_MONTH, minDay);
      }
      months.add(inMonths);
      days.add(inDays);
      // Returns cal to the first month, still on day one, before the next year is set, so each
      // year's pass starts from a valid date.
      cal.set(Calendar.MONTH, minMonth);
    }
    // Initial indices 0, 0, 0 select the first entry of each list, which is the base date.
    timeDialog.setDates(years, months, days, 0, 0, 0);
  }

  /**
   * 提交新需求
   */
  private void submitDemand() {
    // Without a network only a toast is shown; the button stays clickable and nothing is sent.
    if (!ApiClient.getInstance().isNetworkAvailable(this)) {
      ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
    } else {
      // 开始提交
      showLoading();
      // Disabled before enqueueing so further taps cannot send a duplicate; each of the three
      // submit result codes re-enables it in handleMessageResult.
      mTvSubmit.setClickable(false);
      // 提交请求
      Call call = ApiClient.getApiService().insertDemand(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(requestParams));
      call.enqueue(new Callback<CommonResponseModel>() {
        @Override
        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
          // hideLoading runs directly in the callback; every other UI change from this request
          // goes through a handler message.
          hideLoading();
          CommonResponseModel responseModel = response.body();
          if (responseModel != null) {
            if (responseModel.isSucceed()) {
              postEmptyMessage(MSG_SUBMIT_SUCCESS);
            } else if (responseModel.isExpired()) {
              sendMessage(MSG_SESSION_EXPIRED, responseModel.getMsg());
            } else {
              sendMessage(MSG_SUBMIT_FAILED, responseModel.getMsg());
            }
          } else {
            // A null body is reported as a failure without text, so the generic failed string is
            // shown.
            postEmptyMessage(MSG_SUBMIT_FAILED);
          }
        }

        @Override
        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
          hideLoading();
          sendMessage(MSG_SUBMIT_FAILED, getString(R.string.toast_server_error));
          Log.e("nurse.android.customer", "提交需求失败", t);
        }
      });
    }
  }
}
