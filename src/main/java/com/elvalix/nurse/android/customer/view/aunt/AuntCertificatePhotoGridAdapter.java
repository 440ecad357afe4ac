/*
 * Feeds certificate photos to a RecyclerView grid. setPhotos stores the models and a URL list in
 * the same order. Each bound item loads its image and records its position as the view tag, and a
 * click opens the picture viewer on the full URL list at that position.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.AuntCertificatePhotoModel;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.view.common.PictureViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>阿姨证书照Grid适配器
 *
 */

class AuntCertificatePhotoGridAdapter extends RecyclerView.Adapter<AuntCertificatePhotoGridAdapter.ViewHolder> {

    private Context context;// 当前上下文

    /**
     * Image height in pixels, fixed at 88dp when the adapter is built.
     */
    private int itemSize;// RecyclerView选项边长
    private List<AuntCertificatePhotoModel> photos;// 阿姨证书照集合
    private List<String> photoUrls;// 阿姨证书照URL集合

    /**
     * <p>设置照片集合
     *
     * @param photos 照片集合
     */
    void setPhotos(List<AuntCertificatePhotoModel> photos) {
        this.photos = photos;
        // The URL list is rebuilt only for a non-empty list; its indexes match photos, which the
        // click handler relies on.
        if (null != this.photos && this.photos.size() > 0) {
            this.photoUrls = new ArrayList<>();
            for (AuntCertificatePhotoModel cardPhotoModel : this.photos) {
                this.photoUrls.add(cardPhotoModel.getUrl());
            }
        }
    }

    AuntCertificatePhotoGridAdapter(Context context) {
        this.context = context;
        this.itemSize = DensityUtil.dp2px(this.context, 88.0F);
    }

    /**
     * <p>创建照片Grid项
     *
     * @param parent   RecyclerView
     * @param viewType 视图类型
     * @return Grid项ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_aunt_photo_grid_item, parent, false);
        ViewHolder itemViewHolder = new ViewHolder(itemView);
        // Each image gets the full cell width and the fixed itemSize height.
        itemViewHolder.mIvPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemSize));
        // One listener per holder is enough because the position is read from the view tag at
        // click time.
        itemViewHolder.itemView.setOnClickListener(this::onItemClick);
        return itemViewHolder;
    }

    /**
     * <p>照片Grid项点击监听器
     *
     * @param v Gird项
     */
    void onItemClick(View v) {
        // The tag is the last bound position; for the third photo it is 2, so the viewer opens the
        // full URL list at index 2.
        int position = (int) v.getTag();
        PictureViewActivity.start(context, photoUrls, position);
    }

    /**
     * <p>绑定Grid项
     *
     * @param holder   Grid项ViewHolder
     * @param position 索引下标
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AuntCertificatePhotoModel cardPhoto = photos.get(position);
        ImageLoader.load(context, holder.mIvPhoto, cardPhoto.getUrl());
        // Setting the tag on every bind keeps recycled views reporting their current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == photos ? 0 : photos.size();
    }

    /**
     * <p>图片网格项ViewHolder
     *
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView mIvPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
