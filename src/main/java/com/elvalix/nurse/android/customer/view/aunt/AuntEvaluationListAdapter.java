/*
 * Feeds a list of order evaluations into a RecyclerView, one row per entry. The activity hands in
 * the list with setEvaluations and triggers a redraw. onCreateViewHolder inflates a row, and its
 * ViewHolder binds the widgets. onBindViewHolder fills them with a masked employer phone number,
 * the score, the text and a formatted time.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.OrderEvaluationModel;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import java.util.List;

/**
 * 阿姨雇主评价列表适配器
 */
class AuntEvaluationListAdapter extends RecyclerView.Adapter<AuntEvaluationListAdapter.ViewHolder> {

    private Context context;
    private List<OrderEvaluationModel> evaluations;

    AuntEvaluationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored, so callers must call notifyDataSetChanged afterwards, as
     * showEvaluations does.
     */
    void setEvaluations(List<OrderEvaluationModel> evaluations) {
        this.evaluations = evaluations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.layout_aunt_evaluation_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // evaluations is non-null here: getItemCount returns 0 while it is null, so no row gets
        // bound.
        OrderEvaluationModel model = evaluations.get(position);
        // 雇主手机号
        String mobile = model.getEmployerMobile();
        // The greedy (\d+) keeps all but the last eight digits of a run, the next four are masked
        // and the last four are kept. For example, 13800001234 becomes 138****1234. Runs shorter
        // than nine digits are left unchanged, and empty or null numbers pass through as they are.
        String safeMobile = StringUtils.isNotEmpty(mobile) ?
                mobile.replaceAll("(\\d+)\\d{4}(\\d{4})", "$1****$2") : mobile;
        holder.mTvMobile.setText(safeMobile);
        // 阿姨分数
        holder.mPickerScore.setScoreStr(model.getOrderScore());
        holder.mTvEvaluation.setText(model.getContent());
        holder.mTvTime.setText(StringUtils.formatTimestamp(model.getTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == evaluations ? 0 : evaluations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_mobile)
        TextView mTvMobile;
        @Bind(R.id.picker_score)
        CustomScorePicker mPickerScore;
        @Bind(R.id.tv_evaluation)
        TextView mTvEvaluation;
        @Bind(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
