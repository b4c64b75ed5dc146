/*
 * Shows the saved latitude and longitude on one screen. onCreate reads both coordinates from
 * AppPreferences first, then finds the text view and writes them into it.
 */
package com.quasavio.weather.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.quasavio.weatherproject.R;

public class CityActivity extends Activity {

    TextView cityCurrent;
    String cityLat, cityLon;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_city);
        // This must run before init, or the label would show null for both coordinates.
        getCityCurrent();
        init();
    }

    /****
     * initialize layout
     */
    private void init() {
        cityCurrent = (TextView) this.findViewById(R.id.txtCityCurrent);
        cityCurrent.setText("City Current : " + cityLat + ":" + cityLon);
    }

    /*****
     * get current city coordinates from preferences
     */
    private void getCityCurrent() {
        // AppPreferences.assignContext must have run earlier in the process, or pref is null and
        // this call throws. If nothing has been saved, this reads back "0".
        cityLat = AppPreferences.INSTANCE.getLat();
        cityLon = AppPreferences.INSTANCE.getLon();
    }

}
