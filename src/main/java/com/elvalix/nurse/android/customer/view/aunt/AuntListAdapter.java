/*
 * Shows a list of AuntBaseModel entries in a RecyclerView, one row per entry with portrait, name,
 * native place, age, order number, score, manager and an optional salary and work-status section.
 * The owner supplies the list, the status flag and a listener. Rows are filled by position. Each
 * bind stores the model as a tag on the row and on its delete area, and the click handlers read
 * that tag back and pass the model to AuntItemListener. statusVisible is read both when a row is
 * created and on every bind, so a change takes effect on the rows bound after it.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import java.util.List;
import java.util.Locale;

class AuntListAdapter extends RecyclerView.Adapter<AuntListAdapter.ViewHolder> {
    private Context context;
    private List<AuntBaseModel> items;
    private ImageLoader.CircleTransform portraitBorder;
    /**
     * Controls whether the salary and work-status section is shown; it is hidden by default.
     */
    private boolean statusVisible = false;

    private AuntItemListener actionListener;

    AuntListAdapter(Context context) {
        this.context = context;
        // light gray border, half a dp wide, around the portrait
        portraitBorder = new ImageLoader.CircleTransform(this
                .context.getResources().getColor(R.color.color_light_gray), DensityUtil.dp2px(
                context, 0.5f));
    }

    void setStatusVisible(boolean visible) {
        statusVisible = visible;
    }

    /**
     * Keeps the list reference exactly as given. Nothing here calls a notify method, so the caller
     * has to refresh the RecyclerView after changing the list.
     */
    void setItems(List<AuntBaseModel> items) {
        this.items = items;
    }

    void setActionListener(AuntItemListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_aunt_list_item, parent,
                false);
        ViewHolder holder = new ViewHolder(view);

        // Sets the starting visibility; onBindViewHolder sets it again on every bind.
        holder.mLayoutStatus.setVisibility(statusVisible ? View.VISIBLE
                : View.GONE);

        // Listeners are attached once per holder and not on each bind; each handler finds the
        // current model through the tag set in onBindViewHolder.
        holder.itemView.setOnClickListener(v -> handleItemClick(v));
        holder.mLayoutDelete.setOnClickListener(v -> handleDeleteClick(v));

        return holder;
    }

    /**
     * actionListener is called directly, so setActionListener must be called before any row can be
     * clicked.
     */
    void handleItemClick(View view) {
        AuntBaseModel model = (AuntBaseModel) view.getTag();
        actionListener.onItemClick(model);
    }

    void handleDeleteClick(View view) {
        AuntBaseModel model = (AuntBaseModel) view.getTag();
        actionListener.onDeleteClick(model);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AuntBaseModel model = items.get(position);
        ImageLoader.loadTransformedWithError(context,
                holder.mIvPortrait, model.getAvatar(),
                portraitBorder, R.mipmap.ic_aunt_portrait_placeholder);

        holder.mTvAunt.setText(model.getName());
        // The place gets the character from the pattern appended after it; for example, a place
        // "X" is shown as "X人".
        holder.mTvNativePlace.setText(String.format(Locale.getDefault(),
                "%s人", model.getNativePlace()));
        holder.mTvAge.setText(model.getAge());
        holder.mTvOrderNumber.setText(model.getOrderNumber());

        holder.mPickerScore.setScoreStr(model.getScore());
        holder.mTvCustomerManager.setText(model.getManagerName());

        // Both branches set the visibility because a recycled holder keeps whatever state its
        // previous bind left.
        if (statusVisible) {
            holder.mLayoutStatus.setVisibility(View.VISIBLE);
            holder.mTvSalary.setText(model.getSalary());

            holder.mTvWorkStatus
                    .setText((model.isWorking())
                            ? R.string.aunt_work_status_busy
                            : R.string.aunt_work_status_free);
        } else {
            holder.mLayoutStatus.setVisibility(View.GONE);
        }

        // The tags are reset on every bind, so a recycled holder hands the click handlers the
        // model now at its position.
        holder.itemView.setTag(model);
        holder.mLayoutDelete.setTag(model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_portrait)         ImageView mIvPortrait;
        @Bind(R.id.tv_aunt)             TextView mTvAunt;
        @Bind(R.id.tv_native_place)     TextView mTvNativePlace;
        @Bind(R.id.tv_age)              TextView mTvAge;
        @Bind(R.id.tv_order_number)     TextView mTvOrderNumber;
        @Bind(R.id.picker_score)        CustomScorePicker mPickerScore;
        @Bind(R.id.tv_customer_manager) TextView mTvCustomerManager;
        @Bind(R.id.layout_status)       View mLayoutStatus;
        @Bind(R.id.tv_salary)           TextView mTvSalary;
        @Bind(R.id.tv_work_status)      TextView mTvWorkStatus;
        @Bind(R.id.layout_operate)      View mLayoutOperate;
        @Bind(R.id.layout_aunt_delete)  View mLayoutDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty and gives zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Both callbacks receive the model taken from the clicked view's tag.
     */
    public interface AuntItemListener {
        void onItemClick(AuntBaseModel model);

        void onDeleteClick(AuntBaseModel model);
    }
}
