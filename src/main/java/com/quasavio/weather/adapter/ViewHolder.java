/*
 * Holds one row's three child views so getView need not look them up again.
 */
package com.quasavio.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView time;
	TextView temperature;
	ImageView imageThumb;
}
