/*
 * A three-level region picker: onCreate asks for countries, and each answer reaches onResult,
 * which fills the matching spinner and its parallel list through showRegions. Selecting a country
 * or city clears the levels below and requests the next one, so the choices stay consistent from
 * top to bottom. Submit stores the three selected ids in AppPreferences, then either opens
 * HomeActivity or simply returns.
 */
package com.cytetor.at.home.isolated.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.cytetor.at.home.isolated.R;

import app.libversion.PermissionUtils;
import app.model.KeyValueA;
import app.net.ApiRequester;
import app.net.ResponseCallback;
import app.prefs.AppPreferences;
import app.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Country, then city, then neighbourhood. Request code 101 marks countries, 102 cities and 103
 * neighbourhoods. Opened from More information it only closes after submit.
 */
public class SelectRegionActivity extends AppCompatActivity implements ResponseCallback, AdapterView.OnItemSelectedListener {
    public Spinner spinnerCountry;
    public Spinner spinnerCity;
    public Spinner spinnerNeighbourhood;
    public boolean isFromMoreInformation;
    /**
     * Each list runs parallel to its spinner: the entry at index i holds the id shown at spinner
     * position i, since showRegions builds both from the same array in one pass.
     */
    public ArrayList<KeyValueA> countryList = new ArrayList<>();
    public ArrayList<KeyValueA> cityList = new ArrayList<>();
    public ArrayList<KeyValueA> neighbourhoodList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        ButterKnife.bind(this);
        isFromMoreInformation = getIntent().getBooleanExtra("isFromMoreInformation", false);
        // The neighbourhood spinner gets no listener, so its choice is read only at submit, and
        // the else branch in onItemSelected always means the city spinner.
        spinnerCountry.setOnItemSelectedListener(this);
        spinnerCity.setOnItemSelectedListener(this);
        loadRegions(ApiUrls.countryUrl, new HashMap<String, String>(), 101);
    }

    /**
     * Offline, the request is never sent and only a toast shows, so the target spinner keeps
     * whatever it held.
     */
    public void loadRegions(String url, HashMap<String, String> params, int requestCode) {
        if (PermissionUtils.isNetworkAvailable(this)) {
            new ApiRequester(this, this).makeRequest(Request.Method.POST, url, params, requestCode);
        } else {
            Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> params = new HashMap<>();
        // A new choice empties the lists below it until their items arrive.
        showRegions(spinnerNeighbourhood, neighbourhoodList, new JSONArray(), "neighbourhood");
        if (parent == spinnerCountry) {
            showRegions(spinnerCity, cityList, new JSONArray(), "city");
            // A country with id "4" at position 2 sends country_id=4 to the city URL under request
            // code 102.
            params.put("country_id", countryList.get(position).key);
            loadRegions(ApiUrls.cityUrl, params, 102);
        } else {
            params.put("city_id", cityList.get(position).key);
            loadRegions(ApiUrls.neighbourhoodUrl, params, 103);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResult(int requestCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            // The status is compared as text, so only "1" counts as success; any other value shows
            // the server's message and leaves the spinners unchanged. A missing status or message
            // throws and lands in the catch below.
            if (!status.equals("1")) {
                PermissionUtils.showCustomDialog(getString(R.string.error), message, this);
            } else if (requestCode == 101) {
                showRegions(spinnerCountry, countryList, jsonObject.getJSONArray("result"), "country");
            } else if (requestCode == 102) {
                showRegions(spinnerCity, cityList, jsonObject.getJSONArray("result"), "city");
            } else {
                showRegions(spinnerNeighbourhood, neighbourhoodList, jsonObject.getJSONArray("result"), "neighbourhood");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PermissionUtils.showCustomDialog(getString(R.string.error), getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(), this);
        }
    }

    /**
     * Fills list and spinner from items that carry prefix_id and prefix_name.
     */
    public void showRegions(Spinner spinner, ArrayList<KeyValueA> list, JSONArray items, String prefix) {
        // Clearing first keeps list and adapter the same length; an empty array leaves both empty,
        // so the spinner has no selected item.
        list.clear();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            KeyValueA region = new KeyValueA();
            // optString gives an empty string when the key is absent; with prefix "city" the keys
            // read are city_id and city_name.
            region.key = items.optJSONObject(i).optString(prefix + "_id");
            region.value = items.optJSONObject(i).optString(prefix + "_name");
            list.add(region);
            names.add(region.value);
        }
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    public void onViewClicked(View view) {
        // No selected item means the neighbourhood list is empty, so submit stops before any list
        // lookup.
        if (spinnerNeighbourhood.getSelectedItem() == null) {
            PermissionUtils.showCustomDialog(getString(R.string.error), getString(R.string.select_region_required), this);
            return;
        }
        AppPreferences.getInstance().putString("country_id", countryList.get(spinnerCountry.getSelectedItemPosition()).key);
        AppPreferences.getInstance().putString("city_id", cityList.get(spinnerCity.getSelectedItemPosition()).key);
        AppPreferences.getInstance().putString("neighbourhood_id", neighbourhoodList.get(spinnerNeighbourhood.getSelectedItemPosition()).key);
        if (!isFromMoreInformation) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
