/*
 * Connects the views of an InvitationActivity to its six view fields and wires its gestures. bind
 * looks up each required view by id in the source and casts it into its target field. It then
 * attaches a long-click listener to the link text and debounced click listeners to the back area
 * and the four share areas, each calling one target method. unbind nulls the six fields.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

/**
 * InvitationActivity 视图绑定类
 */
public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.iv_invitation_qrcode, "field 'mIvQrCode'");
        target.mIvQrCode = finder.castView(view, R.id.iv_invitation_qrcode, "field 'mIvQrCode'");
        view = finder.findRequiredView(source, R.id.tv_invitation_description, "field 'mTvDescription'");
        target.mTvDescription = finder.castView(view, R.id.tv_invitation_description, "field 'mTvDescription'");
        view = finder.findRequiredView(source, R.id.tv_invitation_code, "field 'mTvCode'");
        target.mTvCode = finder.castView(view, R.id.tv_invitation_code, "field 'mTvCode'");
        // The link text is both a field and the long-press target, so a single lookup serves both.
        view = finder.findRequiredView(source, R.id.tv_invitation_url, "field 'mTvUrl' and method 'copyInvitationUrl'");
        target.mTvUrl = finder.castView(view, R.id.tv_invitation_url, "field 'mTvUrl'");
        // The long press uses a plain listener rather than a debounced one because it must return
        // a boolean.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The return value tells Android whether the long press was consumed;
                // copyInvitationUrl returns true in every case.
                return target.copyInvitationUrl();
            }
        });
        // The back area and the four share areas below get listeners only, with no fields.
        view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_wechat, "method 'ShareToWechat'");
        // Each share area calls a different target method; the four blocks differ only in view id
        // and method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareToWechat();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_moments, "method 'ShareToMoments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareToMoments();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_tencent, "method 'ShareToTencent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareToTencent();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_sina, "method 'ShareToSina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareToSina();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners attached in bind remain on their views.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvQrCode = null;
        target.mTvDescription = null;
        target.mTvCode = null;
        target.mTvUrl = null;
    }
}
