/*
 * Fills a grid with images loaded from URL strings, each cell a full-width image with a fixed
 * height of 112dp. Each bound cell stores its position as the item view's tag. A tap opens the
 * picture viewer with the whole URL list and that position as the start index. The URL list is
 * supplied through setPhotoUrls, which does not refresh the grid itself.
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
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.view.common.PictureViewActivity;

import java.util.List;

/**
 * 描述：阿姨日常照片页面照片网格视图的Adapter
 */
class AuntDailyPhotoGridAdapter extends RecyclerView.Adapter<AuntDailyPhotoGridAdapter.ViewHolder> {

	private Context context;
	private List<String> photoUrls;
	private int itemSize;

	void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	AuntDailyPhotoGridAdapter(Context context) {
		this.context = context;
		// The 112dp cell height is converted to pixels once, using the density of the given
		// context.
		itemSize = DensityUtil.dp2px(this.context, 112f);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_aunt_photo_grid_item, parent, false);
		ViewHolder holder = new ViewHolder(view);

		// A fixed height keeps every row the same size, whatever the size of the loaded image.
		holder.mIvPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemSize));
		holder.itemView.setOnClickListener(this::onItemClick);

		return holder;
	}

	/**
	 * 列表项点击事件监听 - 查看照片
	 *
	 * @param view 列表项
	 */
	void onItemClick(View view) {
		// The tag holds the adapter position set in onBindViewHolder; for example, tapping the
		// third cell opens the viewer at index 2.
		int index = (Integer) view.getTag();
		PictureViewActivity.start(context, photoUrls, index);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		String photoUrl = photoUrls.get(position);

		ImageLoader.load(context, holder.mIvPhoto, photoUrl);
		// Tagging on every bind keeps a recycled holder's index in line with the photo it shows.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null list, before any data arrives, gives an empty grid.
		return photoUrls == null ? 0 : photoUrls.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.iv_photo)
		ImageView mIvPhoto;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
