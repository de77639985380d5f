// Stand-in for CityPickerView (com.lljjcoder), not served here: only what LuckGo calls.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with three lists, province, city and district, read from the assets file
 * citypicker_china_city_data.json. Picking a province or city fills the next list.
 */
public class CityPickerView {

    private static final String DATA_FILE = "citypicker_china_city_data.json";

    private Context mContext;
    private final List<ProvinceBean> mProvinces = new ArrayList<>();
    private CityConfig mConfig;
    private OnCityItemClickListener mListener;

    private ProvinceBean mProvince;
    private CityBean mCity;
    private DistrictBean mDistrict;

    /**
     * Keeps the context the dialog shows in and reads the province data.
     */
    public void init(Context context) {
        mContext = context;
        mProvinces.clear();
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject provinceJson = provinces.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(provinceJson.getString("name"));
                JSONArray cities = provinceJson.getJSONArray("cityList");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject cityJson = cities.getJSONObject(j);
                    CityBean city = new CityBean(cityJson.getString("name"));
                    JSONArray districts = cityJson.getJSONArray("cityList");
                    for (int k = 0; k < districts.length(); k++) {
                        city.getCityList().add(new DistrictBean(districts.getJSONObject(k).getString("name")));
                    }
                    province.getCityList().add(city);
                }
                mProvinces.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + DATA_FILE, e);
        }
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Opens on the config's province, city and district (the first ones when not found).
     * "确定" reports the three chosen; "取消" or back reports a cancel.
     */
    public void showCityPicker() {
        ListView provinceList = newList();
        ListView cityList = newList();
        ListView districtList = newList();

        provinceList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mProvinces));
        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            mProvince = mProvinces.get(position);
            showCities(cityList, districtList, 0, null);
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            mCity = mProvince.getCityList().get(position);
            showDistricts(districtList, 0);
        });
        districtList.setOnItemClickListener((parent, view, position, id) -> {
            mDistrict = mCity.getCityList().get(position);
        });

        int provinceIndex = indexOf(mProvinces, mConfig.getDefaultProvinceName());
        mProvince = mProvinces.get(provinceIndex);
        provinceList.setItemChecked(provinceIndex, true);
        provinceList.setSelection(provinceIndex);
        showCities(cityList, districtList, indexOf(mProvince.getCityList(), mConfig.getDefaultCityName()),
                mConfig.getDefaultDistrict());

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                mContext.getResources().getDisplayMetrics());
        row.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        row.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));
        row.addView(districtList, new LinearLayout.LayoutParams(0, height, 1));

        // The library shows its choice as scrolling wheels in a popup; this stub shows a plain
        // AlertDialog with three single-choice lists instead.
        new AlertDialog.Builder(mContext)
                .setTitle("选择地区")
                .setView(row)
                .setPositiveButton("确定", (dialog, which) -> mListener.onSelected(mProvince, mCity, mDistrict))
                .setNegativeButton("取消", (dialog, which) -> mListener.onCancel())
                .setOnCancelListener(dialog -> mListener.onCancel())
                .show();
    }

    /**
     * Fills the city list for the current province, checks the city at cityIndex and the district
     * with this name in it (or the first).
     */
    private void showCities(ListView cityList, ListView districtList, int cityIndex, String districtName) {
        cityList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mProvince.getCityList()));
        mCity = mProvince.getCityList().get(cityIndex);
        cityList.setItemChecked(cityIndex, true);
        cityList.setSelection(cityIndex);
        showDistricts(districtList, indexOf(mCity.getCityList(), districtName));
    }

    private void showDistricts(ListView districtList, int districtIndex) {
        districtList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mCity.getCityList()));
        mDistrict = mCity.getCityList().get(districtIndex);
        districtList.setItemChecked(districtIndex, true);
        districtList.setSelection(districtIndex);
    }

    private ListView newList() {
        ListView list = new ListView(mContext);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return list;
    }

    /**
     * The index of the item with this name (its toString()), or 0 when there is none.
     */
    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
