/*
 * Stand-in for the pickerview library (com.lvfq.pickerview, not served by Maven Central): a wheel
 * date/time picker. Here only its Type enum exists, which the app passes to its own
 * PickerViewUtils to say which fields to pick; that utility shows framework dialogs instead.
 */
package com.lvfq.pickerview;

public class TimePickerView {

    public enum Type {
        ALL,
        YEAR_MONTH_DAY,
        HOURS_MINS,
        MONTH_DAY_HOUR_MIN,
        YEAR_MONTH
    }

    private TimePickerView() {
    }
}
