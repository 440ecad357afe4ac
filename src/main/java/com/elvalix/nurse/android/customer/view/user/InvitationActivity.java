/*
 * Fetches the current user's invitation data and shows its message, code and link, together with a
 * QR code of the link. It also offers four share buttons and a long press that copies the link.
 * onCreate creates the handler and starts the request. The callback stores the result in
 * invitation and posts msgSuccess, and the handler then fills the text views and calls showQrCode.
 * The QR image is cached as a JPEG in the app's files directory, named by user id. When that file
 * is missing, a background thread encodes and writes it, then posts msgShowQrCode so the main
 * thread loads it.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.InvitationModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ShareHelper;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请好友页面
 */
public class InvitationActivity extends BaseActivity {
    // handler消息类别——显示邀请二维码
    private static final int msgShowQrCode = 2;
    // handler消息类别——请求成功
    private static final int msgSuccess = 1;
    // handler消息类别——请求失败
    private static final int msgFailure = -1;
    // handler消息类别——请求返回用户过期
    private static final int msgExpired = -3;

    // 标题栏标题文字
    @Bind(R.id.tv_toolbar_title)
    protected TextView mTvTitle;

    // 标题栏
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    // 邀请码二维码图片
    @Bind(R.id.iv_invitation_qrcode)
    protected ImageView mIvQrCode;

    // 邀请好友描述
    @Bind(R.id.tv_invitation_description)
    protected TextView mTvDescription;

    // 邀请码
    @Bind(R.id.tv_invitation_code)
    protected TextView mTvCode;

    // 邀请链接
    @Bind(R.id.tv_invitation_url)
    protected TextView mTvUrl;

    // 邀请码二维码尺寸（像素）
    private int qrSize;

    // 邀请数据
    private InvitationModel invitation;

    /**
     * 启动页面
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        // The page takes no extras; the user comes from AppPreferences when the request is built.
        Intent intent = new Intent(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before requestInvitation, because every callback path reports
        // through it.
        handler = new Handler(this::handleMessage);
        requestInvitation();
    }

    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case msgSuccess:  // 请求成功
                showInvitation();
                break;
            case msgFailure:  // 请求失败
                String errorMsg = (String) msg.obj;
                errorMsg = StringUtils.isEmpty(errorMsg) ? getString(R.string.toast_get_invitation_failed) : errorMsg;
                ToastUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT);
                break;
            // Posted by generateQrCode only after the file exists, so this call to showQrCode
            // takes its file branch.
            case msgShowQrCode:  // 展示邀请码二维码
                showQrCode();
                break;
            case msgExpired:  // 登录已过期
                String expiredMsg = (String) msg.obj;
                expiredMsg = StringUtils.isNotEmpty(expiredMsg) ? expiredMsg : getString(R.string.toast_user_expired);
                ToastUtils.showToast(this, expiredMsg, Toast.LENGTH_SHORT);
                break;
        }
        // Returning false lets the Handler's own handleMessage run next, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invitation);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_invitation);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The side length of the QR bitmap, taken from DensityUtil.dp2px for 240 dp. encodeQrCode
        // uses it as both width and height.
        qrSize = DensityUtil.dp2px(this, 240.0F);
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * 分享到微信好友
     */
    @OnClick(R.id.layout_wechat)
    public void ShareToWechat() {
        // Until a response with a non-empty URL has been stored, the tap does nothing. The other
        // three share methods follow the same pattern with a different SHARE_MEDIA target.
        if (invitation != null && !StringUtils.isEmpty(invitation.getInvitationUrl())) {
            String title = getString(R.string.share_title);
            String description = getString(R.string.share_content);
            String url = invitation.getInvitationUrl();
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN, title, description, url, null);
        }
    }

    /**
     * 分享到微信朋友圈
     */
    @OnClick(R.id.layout_moments)
    public void ShareToMoments() {
        if (invitation != null && !StringUtils.isEmpty(invitation.getInvitationUrl())) {
            String title = getString(R.string.share_title);
            String description = getString(R.string.share_content);
            String url = invitation.getInvitationUrl();
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, title, description, url, null);
        }
    }

    /**
     * 分享到QQ
     */
    @OnClick(R.id.layout_tencent)
    public void ShareToTencent() {
        if (invitation != null && !StringUtils.isEmpty(invitation.getInvitationUrl())) {
            String title = getString(R.string.share_title);
            String description = getString(R.string.share_content);
            String url = invitation.getInvitationUrl();
            ShareHelper.share(this, SHARE_MEDIA.QQ, title, description, url, null);
        }
    }

    /**
     * 分享到新浪微博
     */
    @OnClick(R.id.layout_sina)
    public void ShareToSina() {
        if (invitation != null && !StringUtils.isEmpty(invitation.getInvitationUrl())) {
            String title = getString(R.string.share_title);
            String description = getString(R.string.share_content);
            String url = invitation.getInvitationUrl();
            ShareHelper.share(this, SHARE_MEDIA.SINA, title, description, url, null);
        }
    }

    /**
     * 复制邀请码URL
     */
    @OnLongClick(R.id.tv_invitation_url)
    public boolean copyInvitationUrl() {
        // Reads the displayed link rather than invitation, so nothing is copied before
        // showInvitation has filled the view.
        String url = mTvUrl.getText().toString();
        if (StringUtils.isNotEmpty(url)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null; only the URL text is placed on the clipboard.
            ClipData clipData = ClipData.newPlainText(null, url);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showToast(this, R.string.toast_copy_invitation_url_success, Toast.LENGTH_SHORT);
        }
        // Returns true even when nothing was copied, so the long press always counts as handled.
        return true;
    }

    /**
     * 请求邀请码数据
     */
    private void requestInvitation() {
        // Each callback path below hides the loading indicator before handling the result.
        showLoading();

        Map<String, Object> param = new HashMap<>();
        param.put("userId", AppPreferences.getInstance().getUserId());
        ApiClient.getApiService().invite(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(param)).enqueue(new Callback<CommonResponseModel<InvitationModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<InvitationModel>> call, Response<CommonResponseModel<InvitationModel>> response) {
                hideLoading();
                CommonResponseModel<InvitationModel> responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.isSucceed()) {
                        // Retrofit delivers callbacks on the main thread, so invitation is set
                        // before the handler processes msgSuccess.
                        invitation = responseModel.getData();
                        postEmptyMessage(msgSuccess);
                    } else if (responseModel.isExpired()) {
                        sendMessage(msgExpired, responseModel.getMsg());
                    } else {
                        sendMessage(msgFailure, responseModel.getMsg());
                    }
                } else {
                    // A null body, which Retrofit gives for unsuccessful HTTP responses, shows the
                    // default failure text.
                    postEmptyMessage(msgFailure);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<InvitationModel>> call, Throwable t) {
                hideLoading();
                sendMessage(msgFailure, getString(R.string.toast_server_error));
            }
        });
    }

    /**
     * 展示邀请数据
     */
    private void showInvitation() {
        // A successful response whose data is null leaves the views unchanged and shows no QR
        // code.
        if (invitation != null) {
            mTvDescription.setText(invitation.getMessage());
            // The code is inserted into a fixed prefix, formatted with the device's default
            // locale.
            mTvCode.setText(String.format(Locale.getDefault(), "您的邀请码：%s", invitation.getInvitationCode()));
            mTvUrl.setText(invitation.getInvitationUrl());
            showQrCode();
        }
    }

    /**
     * 展示邀请码二维码
     */
    private void showQrCode() {
        // The cache file depends only on the user id, so an existing file is shown as it is,
        // without being encoded again from the current URL.
        String filePath = getQrCodeFilePath();
        File qrCodeFile = new File(filePath);
        if (qrCodeFile.exists()) {  // 文件存在
            // The file is decoded on the main thread, here and whenever a message later brings
            // control back.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            mIvQrCode.setImageBitmap(bitmap);
        } else {  // 文件不存在
            // Encoding and writing the JPEG run on a new thread, keeping that work off the main
            // thread.
            new Thread(this::generateQrCode).start();
        }
    }

    /**
     * 邀请码URL生成二维码图片
     */
    final void generateQrCode() {
        // If encoding fails or the URL is empty, no file is written and nothing is shown.
        encodeQrCode(invitation.getInvitationUrl());
        // Posting only when the file exists matters: if no file were written, showQrCode would
        // start yet another encoding thread, again and again.
        if (new File(getQrCodeFilePath()).exists()) {
            postEmptyMessage(msgShowQrCode);
        }
    }

    /**
     * 将字符串内容编码为二维码图片
     *
     * @param content 字符串内容
     */
    private void encodeQrCode(String content) {
        // An empty URL returns at once, so no file is written and generateQrCode posts nothing.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        Bitmap qrCodeBitmap = null;

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  // 字符集编码格式
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  // 容错等级
        hints.put(EncodeHintType.MARGIN, 0);  // 边界宽度（边界留白）
        try {
            // Produces a qrSize by qrSize matrix; with a margin of 0 the code itself fills the
            // whole square.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are stored row by row at index y * width + x; for example, in a 720-wide
            // matrix the point (5, 2) lands at 2 * 720 + 5 = 1445.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and all others opaque white, so the JPEG
                        // has no transparency to lose.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            String filePath = getQrCodeFilePath();
            // Writes to the same path that showQrCode and generateQrCode check, at JPEG quality
            // 100.
            qrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
        } catch (WriterException | IOException e) {
            // On an encoding or write error only a log entry is made; if no file results, the
            // existence check in generateQrCode suppresses the message.
            Log.e("nurse.android.customer", e.getMessage());
            e.printStackTrace();
        } finally {
            // The bitmap is released once it has been written, because the image view is later
            // loaded by decoding the file.
            if (qrCodeBitmap != null) {
                qrCodeBitmap.recycle();
            }
        }
    }

    /**
     * 获取二维码文件路径
     *
     * @return 二维码文件路径
     */
    private String getQrCodeFilePath() {
        // Example: a user id of 42 gives the path made of the files directory, the separator and
        // 42.jpg.
        return getFilesDir() + File.separator + AppPreferences.getInstance().getUserId() + ".jpg";
    }
}
