/*
 * Shows a list of skill strings in a RecyclerView, one TextView per skill, each set to a fixed
 * width and height. The size is applied only in onCreateViewHolder, so setItemSize has to be
 * called before any rows are created. Holders that already exist keep their old size. The owner
 * sets the list through setSkills, and each bind only copies the string at that position into the
 * row.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

import java.util.List;

class AuntSkillGridAdapter extends RecyclerView.Adapter<AuntSkillGridAdapter.ViewHolder> {
    private Context context;
    private List<String> skills;

    private int itemWidth;
    private int itemHeight;

    void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    void setSkills(List<String> skills) {
        this.skills = skills;
    }

    AuntSkillGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_aunt_skill_grid_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);

        // If setItemSize has never been called, both width and height are still 0 here.
        holder.mTvSkill.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // skills must be set before binding; getItemCount reports zero rows while it is null, so
        // no row is bound then.
        String skill = skills.get(position);
        holder.mTvSkill.setText(skill);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_skill) TextView mTvSkill;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // A skills list that was never set counts as empty.
        return skills == null ? 0 : skills.size();
    }
}
