/*
 * Opens web pages from the main screen and plays link taps by handing URLs straight to the
 * viewer's WebViewClient, since Robolectric's WebView does not run the page. linkIn fetches the
 * page the viewer last loaded and pulls out a link's href by its text. The first test saves the QR
 * image to Pictures and follows a gold-service link into an aunt's detail. The second breaks the
 * HTTP proxy to get a server-error toast, taps a QR link to a non-image to get the failed toast,
 * and shows that other links load in the same viewer.
 */
package com.elvalix.nurse.android.customer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The web page viewer, its WeChat QR link and its gold-service links to an aunt. */
public class WebViewerTest extends CoreTestCase {

    @Test
    public void weChatLinkSavesTheQrImageAndGoldServiceLinkOpensTheAunt() throws IOException {
        Activity main = openApp();

        click(main, R.id.layout_wechat_follow);
        Activity weChat = follow(main);
        WebView page = weChat.findViewById(R.id.web_view);
        assertEquals("http://www.homecare.example/weChatPublicNumber", shadowOf(page).getLastLoadedUrl());
        tap(page, linkIn(page, "保存二维码"));
        waitFor("the saved toast", () -> weChat.getString(R.string.toast_wechat_qr_image_save_success).equals(toast()));
        // The saved file must be non-empty, not just present.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wechat.png")
                .length() > 0);
        click(weChat, R.id.layout_toolbar_back);
        assertTrue(weChat.isFinishing());
        advance(500);

        click(main, R.id.layout_golden_service);
        Activity gold = follow(main);
        WebView goldPage = gold.findViewById(R.id.web_view);
        tap(goldPage, linkIn(goldPage, "金牌月嫂 张玉梅"));
        AuntDetailActivity aunt = follow(gold);
        waitFor("the aunt's name", () -> text(aunt, R.id.tv_aunt).contains("张玉梅"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a page is no picture
    public void failedQrRequestTellsServerErrorAndOtherLinksLoadInTheViewer() throws IOException {
        Activity main = openApp();
        click(main, R.id.layout_wechat_follow);
        Activity weChat = follow(main);
        WebView page = weChat.findViewById(R.id.web_view);
        String qrLink = linkIn(page, "保存二维码");

        // Requests go through the HTTP proxy named by this property. Pointing it at a freshly
        // closed port makes the QR request fail. The finally restores the backend's port, so the
        // later taps reach it again.
        String backendPort = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            tap(page, qrLink);
            waitFor("the error toast", () -> weChat.getString(R.string.toast_server_error).equals(toast()));
        } finally {
            System.setProperty("http.proxyPort", backendPort);
        }
        // a QR link to something that is no picture
        tap(page, "http://www.homecare.example/weChatPublicNumber?userHelp");
        waitFor("the failed toast", () -> weChat.getString(R.string.toast_wechat_qr_image_save_failed).equals(toast()));

        tap(page, "http://www.homecare.example/userHelp");
        // A link outside the QR case is loaded in the viewer itself.
        assertEquals("http://www.homecare.example/userHelp", shadowOf(page).getLastLoadedUrl());
    }

    /** The address of the link with this text in the page the viewer loaded, as the backend serves it. */
    private static String linkIn(WebView webView, String linkText) throws IOException {
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The pattern needs the exact markup a href in double quotes around the text. The text
            // is quoted, so any regex characters in it match literally.
            Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(linkText) + "</a>").matcher(html);
            assertTrue("no link " + linkText, link.find());
            return link.group(1);
        }
    }

    /** A tap on a link: the page's navigation goes to the viewer's WebViewClient. */
    private static void tap(WebView webView, String url) {
        // Called directly, so the returned boolean is ignored; only the client's effects are
        // checked.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }
}
