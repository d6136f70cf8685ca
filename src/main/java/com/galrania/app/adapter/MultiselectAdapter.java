/*
 * Shows a list of strings as toggle buttons and keeps their selection in an int array shared with
 * the caller, where 0 means unchecked and any other value checked. A click flips both the array
 * entry and the button, and getCheckedStateArr returns that same array, so the caller reads the
 * choices from it.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.galrania.app.R;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

public class MultiselectAdapter extends BaseAdapter{

	Context context;
	private List<String> list;
	private LayoutInflater inflater;
	
	/**
	 * Needs at least as many entries as the list, since getView and the click handler index it by
	 * row position.
	 */
	private int[] checkedStateArr;

	public MultiselectAdapter(Context context,List<String> list,int[] checkedStateArr) {
		this.context = context;
		this.list = list;
		this.checkedStateArr = checkedStateArr;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public int[] getCheckedStateArr() {
		return checkedStateArr;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String info = list.get(position);
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_multiselect, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.tb_item.setText(info);
		
		// The state is restored from the array on every bind because a recycled button still shows
		// its previous row; the text colour is set only in the click handler.
		if (checkedStateArr[position] == 0) {
			viewHolder.tb_item.setChecked(false);;
		} else {
			viewHolder.tb_item.setChecked(true);
		}
		
		final ToggleButton tempTb = viewHolder.tb_item;
		// The listener is replaced on each bind so position matches the row now shown; for
		// example, tapping an unchecked row at position 2 sets checkedStateArr[2] to 1 and turns
		// the text red.
		tempTb.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (checkedStateArr[position] == 0) {
					tempTb.setChecked(true);
					tempTb.setTextColor(context.getResources().getColor(R.color.red));
					checkedStateArr[position] =1;
				} else {
					tempTb.setChecked(false);
					tempTb.setTextColor(context.getResources().getColor(R.color.gray_dark));
					checkedStateArr[position] =0;
				}
				
			}
			
		});
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.tb_item) ToggleButton tb_item;
	}

}
