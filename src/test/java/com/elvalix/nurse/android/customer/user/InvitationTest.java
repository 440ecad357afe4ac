/*
 * Checks the invite screen: the invite link and code from the backend, a generated QR image,
 * sharing to the moments platform, and copying the link with a long press. When the backend is
 * reset first, the screen's request meets an expired login and the link stays empty.
 */
package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;
import com.elvalix.nurse.android.customer.view.user.InvitationActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Invite friends. */
public class InvitationTest extends UserTestCase {

    /**
     * The invite link the backend returns for this account. The code in it is the same code the
     * code text and description show.
     */
    private static final String URL = "http://www.homecare.example/invite?code=HC1001";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitationIsShownSharedAndCopied() {
        MainFrameActivity main = openMy();
        click(main, R.id.layout_invitation);
        InvitationActivity invitation = open(main, InvitationActivity.class);
        waitFor("invitation", () -> URL.equals(text(invitation, R.id.tv_invitation_url)));
        assertEquals("您的邀请码：HC1001", text(invitation, R.id.tv_invitation_code));
        assertTrue(text(invitation, R.id.tv_invitation_description).contains("HC1001"));
        ImageView qr = invitation.findViewById(R.id.iv_invitation_qrcode);
        waitFor("QR code", () -> qr.getDrawable() != null);

        // getLastShare gives the share this tap made: moments as the platform and the invite link
        // as the target.
        click(invitation, R.id.layout_moments);
        ShareAction share = UMShareAPI.get(invitation).getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals(URL, share.getTargetUrl());

        // A long press on the link copies it to the clipboard and confirms with a toast.
        invitation.findViewById(R.id.tv_invitation_url).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) invitation.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.toast_copy_invitation_url_success), toast());
    }

    @Test
    public void expiredLoginIsToldAndNothingShown() {
        MainFrameActivity main = openMy();
        // The reset comes before the screen opens, so its first request is answered with an
        // expired login.
        BackendServer.reset();
        click(main, R.id.layout_invitation);
        InvitationActivity invitation = open(main, InvitationActivity.class);
        waitFor("expired", () -> "登录已过期，请重新登录".equals(toast()));
        assertEquals("", text(invitation, R.id.tv_invitation_url));
    }
}
