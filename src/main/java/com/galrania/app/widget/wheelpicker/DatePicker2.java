package com.galrania.app.widget.wheelpicker;

import android.app.Activity;

import com.galrania.app.widget.PickerView;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 年-月-旬选择（交铺时间），第三列为“上”“中”“下”旬，默认当前年月上旬
 */
public class DatePicker2 extends WheelPicker {
    private final PickerView pvYear, pvMonth, pvPart;
    private OnYearMonthDayPickListener listener;

    public DatePicker2(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        pvYear = addColumn(DatePicker.numbers(year, year + 10, "年"), 0);
        pvMonth = addColumn(DatePicker.numbers(1, 12, "月"), now.get(Calendar.MONTH));
        pvPart = addColumn(Arrays.asList("上旬", "中旬", "下旬"), 0);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(DatePicker.value(pvYear), DatePicker.value(pvMonth), DatePicker.value(pvPart));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
