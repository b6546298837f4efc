/*
 * Stand-in for citypickerview (com.lljjcoder.citypickerview, not served by Maven Central): a
 * province / city / district wheel picker in a popup. Here show() opens an AlertDialog with three
 * NumberPickers over a short built-in table (北京市, 上海市, 广东省, 浙江省 with a few cities and
 * districts each), starting on the given province, city and district when they are in the table.
 * OK calls onSelected(province, city, district, code), where code is the district's 6-digit
 * division code (the city's code and an empty district when only province and city are shown);
 * Cancel or Back calls onCancel(). Colours, text size, padding and visible-item count are
 * accepted and ignored; the cyclic flags set the wheels' wrapping.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Builds three NumberPicker wheels in an AlertDialog from the Builder's settings. Each wheel
 * starts on the index of the given name, or on the first entry when the name is missing or not in
 * the table. Changing a higher wheel rebuilds the wheels below it at their first entries. On OK,
 * the three wheel indices are read back into the parallel tables to report the names and a code.
 * Unlike the library, which covers the divisions of all of China, only the few entries in these
 * tables can be picked.
 */
public class CityPicker {

    public interface OnCityItemClickListener {

        /**
         * @param citySelected province, city, district, code
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** Parallel tables: the cities of PROVINCES[p] are CITIES[p], their districts DISTRICTS[p][c]. */
    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "浙江省"};
    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"杭州市", "宁波市"},
    };
    private static final String[][] CITY_CODES = {
            {"110100"},
            {"310100"},
            {"440100", "440300"},
            {"330100", "330200"},
    };
    private static final String[][][] DISTRICTS = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"越秀区", "天河区"}, {"福田区", "南山区"}},
            {{"上城区", "西湖区"}, {"海曙区", "鄞州区"}},
    };
    private static final String[][][] DISTRICT_CODES = {
            {{"110101", "110102", "110105", "110108"}},
            {{"310101", "310104", "310115"}},
            {{"440104", "440106"}, {"440304", "440305"}},
            {{"330102", "330106"}, {"330203", "330212"}},
    };

    private final Builder builder;
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        provincePicker = addWheel(wheels, builder.provinceCyclic);
        cityPicker = addWheel(wheels, builder.cityCyclic);
        districtPicker = addWheel(wheels, builder.districtCyclic);
        if (builder.onlyShowProvinceAndCity) {
            districtPicker.setVisibility(View.GONE);
        }

        int p = indexOf(PROVINCES, builder.province);
        setValues(provincePicker, PROVINCES, p);
        int c = indexOf(CITIES[p], builder.city);
        setValues(cityPicker, CITIES[p], c);
        setValues(districtPicker, DISTRICTS[p][c], indexOf(DISTRICTS[p][c], builder.district));

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(cityPicker, CITIES[newVal], 0);
                setValues(districtPicker, DISTRICTS[newVal][0], 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(districtPicker, DISTRICTS[provincePicker.getValue()][newVal], 0);
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void select() {
        if (listener == null) {
            return;
        }
        int p = provincePicker.getValue();
        int c = cityPicker.getValue();
        int d = districtPicker.getValue();
        if (builder.onlyShowProvinceAndCity) {
            listener.onSelected(PROVINCES[p], CITIES[p][c], "", CITY_CODES[p][c]);
        } else {
            listener.onSelected(PROVINCES[p], CITIES[p][c], DISTRICTS[p][c][d],
                    DISTRICT_CODES[p][c][d]);
        }
    }

    private static NumberPicker addWheel(LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setTag(cyclic);
        parent.addView(picker, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Shows values on picker with index selected; the wrapping flag kept in the tag is applied
     * after the values, since changing them resets it.
     */
    private static void setValues(NumberPicker picker, String[] values, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
    }

    /**
     * Index of value in values, or 0.
     */
    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The library applies this, the colour setters, the item padding and the visible-item
         * count to its popup and wheels; this stub drops them all.
         */
        public Builder textSize(int size) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
