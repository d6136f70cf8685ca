/*
 * Lists search history words. Tapping a row copies its word into the given EditText and puts the
 * cursor at the end. The words come in through setData, and a null array gives an empty list. The
 * adapter keeps no copy, so the array passed in is read directly on each bind.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

/**
 * 搜索历史的适配器；点一条历史把它填进搜索框
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private String[] arr;
	private LayoutInflater inflater;
	private EditText et;

	public SearchHistoryAdapter(Context context, EditText et) {
		this.et = et;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null array (no history) gives an empty list.
	 */
	public void setData(String[] arr) {
		// Only stores the array. The list view shows the new words only after notifyDataSetChanged
		// is called.
		this.arr = arr;
	}

	@Override
	public int getCount() {
		return arr == null ? 0 : arr.length;
	}

	@Override
	public String getItem(int position) {
		return arr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_history, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final String word = arr[position];
		vh.tv_history.setText(word);
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a tap on a recycled row fills in the word it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et.setText(word);
				// The cursor goes after the last character. For example, the word "coffee" puts it
				// at index 6.
				et.setSelection(word.length());
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_history)
		TextView tv_history;
	}
}
