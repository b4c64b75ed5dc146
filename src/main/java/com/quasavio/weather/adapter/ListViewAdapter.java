/*
 * Binds a list of Weather records to rows of the list_item layout, showing each record's time
 * stamp, its min–max temperature range and an icon. getView inflates a row only when no recycled
 * view is given, keeps its three child views in a ViewHolder set as the row's tag, then fills them
 * from the record at that position. The icon depends on the hour read from the time stamp and on
 * getMain.
 */
package com.quasavio.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavio.weather.model.Weather;
import com.quasavio.weatherproject.R;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {
	private Context mContext ;
	private ArrayList<Weather> arrayListData;
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up in the
	 * rows.
	 */
	public ListViewAdapter(Context context,ArrayList<Weather> data) {
		this.mContext = context;
		this.arrayListData = data ;
	}

	/**
	 * Row 0 gets its own view type, so its views are recycled only for row 0.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return ((position == 0) ? 0 : 1);
	}

	@Override
	public int getCount() {
		return arrayListData.size();
	}

	@Override
	public Weather getItem(int pos) {
		return arrayListData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater;
		if (convertView == null){
			holder = new ViewHolder();
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, null);

			holder.time = (TextView) convertView.findViewById(R.id.txtTimeList);
			holder.temperature = (TextView) convertView
					.findViewById(R.id.txtTempList);
			holder.imageThumb = (ImageView) convertView
					.findViewById(R.id.imageViewList);
			// The tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		
		if(arrayListData.size()>0){
			
			holder.time.setText(arrayListData.get(position).getTimeStamp());
			holder.temperature
					.setText(arrayListData.get(position).getTempMin() + "°C~ "
							+ arrayListData.get(position).getTemp_max() + "°C");
			// Characters 11 and 12 of the time stamp are parsed as the hour, so the stamp must be
			// non-null and at least 13 characters long. For "09" the hour is 9, which is within 6
			// to 17, so day icons are used, while "21" selects the night set.
			String time = arrayListData.get(position).getTimeStamp()
					.substring(11, 13);
			// Clears any icon a recycled row may still carry before one is chosen below.
			holder.imageThumb.setBackgroundResource(0);
			if (Integer.parseInt(time) < 18 && Integer.parseInt(time) > 5) {
				// getMain must be non-null. Other values show no icon.
				if (arrayListData.get(position).getMain().equals("Clouds"))
					holder.imageThumb
							.setBackgroundResource(R.drawable.icon_weather_day_02);
				else if (arrayListData.get(position).getMain().equals("Clear"))
					holder.imageThumb
							.setBackgroundResource(R.drawable.icon_weather_day_00);
				else if (arrayListData.get(position).getMain().equals("Rain"))
					holder.imageThumb
							.setBackgroundResource(R.drawable.icon_weather_day_04);
			} else {
				if (arrayListData.get(position).getMain().equals("Clouds"))
					holder.imageThumb
							.setBackgroundResource(R.drawable.icon_weather_day_07);
				else if (arrayListData.get(position).getMain().equals("Clear"))
					holder.imageThumb
							.setBackgroundResource(R.drawable.icon_weather_day_05);
				else if (arrayListData.get(position).getMain().equals("Rain"))
					holder.imageThumb
							.setBackgroundResource(R.drawable.icon_weather_day_06);
			}
		
		}
		return convertView;
	}

}
