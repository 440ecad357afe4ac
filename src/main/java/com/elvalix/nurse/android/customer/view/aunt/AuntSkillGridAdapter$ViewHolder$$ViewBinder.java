/*
 * Looks up the skill TextView in a skill grid row by its id, casts it into the holder's mTvSkill
 * field, and sets that field back to null in unbind.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

public class AuntSkillGridAdapter$ViewHolder$$ViewBinder<T extends AuntSkillGridAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_skill, "field 'mTvSkill'");
        target.mTvSkill = finder.castView(view, R.id.tv_skill, "field 'mTvSkill'");
    }

    @Override
    public void unbind(T target) {
        target.mTvSkill = null;
    }
}
