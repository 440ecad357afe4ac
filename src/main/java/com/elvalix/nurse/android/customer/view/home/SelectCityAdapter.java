/*
 * Renders each CityModel as a text cell and keeps one selected city, matched by id. A row click
 * reads the city stored in that row's tag, records it, redraws every row so the old highlight
 * clears, and posts the city's name on EventBus. The activity supplies the list through setCities
 * and then calls notifyDataSetChanged itself.
 */
package com.elvalix.nurse.android.customer.view.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.CitySelectedEvent;
import com.elvalix.nurse.android.customer.model.CityModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid adapter that highlights the last tapped city and posts its name as a CitySelectedEvent.
 */
class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {

    private Context context;
    private List<CityModel> cityList;
    /**
     * Null until the first click; then no row is highlighted.
     */
    private CityModel selectedCity;

    void setCities(List<CityModel> cities) {
        // Only stores the reference; the caller must trigger the redraw.
        this.cityList = cities;
    }

    SelectCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder, not per bind. The tag written in onBindViewHolder
        // tells it which city a recycled view now shows.
        holder.itemView.setOnClickListener(this::onItemClick);
        return holder;
    }

    private void onItemClick(View view) {
        selectedCity = (CityModel) view.getTag();
        // A full refresh is needed because the position of the previously highlighted row isn't
        // tracked.
        notifyDataSetChanged();
        EventBus.getDefault().post(new CitySelectedEvent(selectedCity.getCity()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityModel city = cityList.get(position);
        // Cities are compared by id with equals, so a city with the same id in a reloaded list
        // still shows as selected.
        boolean selected = selectedCity != null && city.getCityId().equals(selectedCity.getCityId());
        holder.mTvCity.setText(city.getCity());
        holder.mTvCity.setTextColor(selected
                ? context.getResources().getColor(R.color.color_white)
                : context.getResources().getColor(R.color.color_black));
        holder.mTvCity.setBackgroundResource(selected
                ? R.drawable.shape_corner_border_button_blue_enabled_bg
                : R.drawable.shape_corner_border_button_blue_disabled_bg);
        holder.itemView.setTag(city);
    }

    @Override
    public int getItemCount() {
        // Before setCities supplies a list, or when it is given null, the grid has zero rows.
        return cityList == null ? 0 : cityList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_city)
        TextView mTvCity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
