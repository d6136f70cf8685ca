package com.galrania.app.widget.wheelpicker;

import android.app.Activity;

import com.galrania.app.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年-月选择（开业时间），默认当前年月，月份两位数。mode为选择方式，调用方只用年月(1)
 */
public class DatePicker extends WheelPicker {
    private final PickerView pvYear, pvMonth;
    private OnYearMonthPickListener listener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        pvYear = addColumn(numbers(year - 30, year + 10, "年"), 30);
        pvMonth = addColumn(numbers(1, 12, "月"), now.get(Calendar.MONTH));
    }

    static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    static String value(PickerView pv) {
        String text = pv.getSelectedText();
        return text.substring(0, text.length() - 1);
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(value(pvYear), value(pvMonth));
        }
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }
}
