package com.galrania.app.widget.wheelpicker;

import android.app.Activity;

import com.galrania.app.widget.PickerView;

import java.util.ArrayList;

/**
 * 区域-商圈两级选择：第二列随第一列变化，两张表按同一下标对应
 */
public class AddressPicker extends WheelPicker {
    private final ArrayList<ArrayList<String>> circles;
    private final PickerView pvArea, pvCircle;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<String> areas, ArrayList<ArrayList<String>> circles) {
        super(activity);
        this.circles = circles;
        pvArea = addColumn(areas, 0);
        pvCircle = addColumn(circlesOf(0), 0);
        pvArea.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pvCircle.setData(circlesOf(pvArea.getSelectedPosition()));
                pvCircle.setSelected(0);
            }
        });
    }

    private ArrayList<String> circlesOf(int area) {
        return area < circles.size() ? circles.get(area) : new ArrayList<String>();
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onAddressPicked(pvArea.getSelectedText(), pvCircle.getSelectedText());
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String area, String circle);
    }
}
