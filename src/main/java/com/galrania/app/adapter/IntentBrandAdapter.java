/*
 * Lists IntentBrandInfo rows and lets a user request brand material for one row through a server
 * call. Tapping a row's iv_get_info icon hides it, fills the shared askInfoInfo and sends an
 * "AskInfo" trade through CommonActionForGson, with this adapter as listener. When that action
 * completes with code 0, onActionCompleted updates the order state of the remembered row and
 * redraws the list. The icon is shown only for users whose token is not MAINUSER and whose row
 * state does not yet show the material as sent, requested or rented.
 */
package com.galrania.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.bean.AskInfoInfo;
import com.galrania.app.bean.IntentBrandInfo;
import com.galrania.app.common.MobileData;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

@SuppressLint("ShowToast") public class IntentBrandAdapter extends BaseAdapter implements Action.OnActionListener{
	private List<IntentBrandInfo> list;
	/**
	 * One request object serves every tap; getAskInfo overwrites its four ids each time.
	 */
	private AskInfoInfo askInfoInfo=new AskInfoInfo();
	private LayoutInflater inflater;
	/**
	 * Row index of the latest request, read back in onActionCompleted; a second tap before the
	 * first reply arrives replaces it.
	 */
	int pos;
	Context context;
	public IntentBrandAdapter(Context context) {
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	public IntentBrandAdapter(Context context,List<IntentBrandInfo> list) {
		this.list=list;
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 刷新内容
	 * @param list
	 */
	public void setData(List<IntentBrandInfo> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public IntentBrandInfo getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final IntentBrandInfo info=list.get(position);
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_intent_brand, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_shop_num.setText(info.getShopNo());
		viewHolder.tv_brand_name.setText(info.getBrandName());
		viewHolder.tv_time.setText(info.getAttentionDate());
		viewHolder.tv_state.setText(info.getOrderState());
		// A MAINUSER account never gets the request icon; the other branches set visibility both
		// ways so recycled rows don't keep an old state.
		if(MobileData.getInstance().getUserInfo().getUserToken()!=CategoryType.UserToken.MAINUSER){
			if(info.getOrderState().contains("资料已发送至")||"已索取".equals(info.getOrderState())
				||"铺位已租".equals(info.getOrderState())||"已出租".equals(info.getOrderState())){
					viewHolder.iv_get_info.setVisibility(View.GONE);
				}
			else{
				viewHolder.iv_get_info.setVisibility(View.VISIBLE);
				}
		}
		else{
			viewHolder.iv_get_info.setVisibility(View.GONE);
		}
		final ImageView iv = viewHolder.iv_get_info;
		// A new listener is set on every bind, so the captured info and position match the row
		// this recycled view currently shows.
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getAskInfo(info,position);
				// Hidden right away, before any reply; the state text changes only on success.
				iv.setVisibility(View.GONE);
			}
		});
		return convertView;
	}
	
	/**
	 * pos has to be stored before the trade starts, because the callback uses it to find the row.
	 */
	private void getAskInfo(final IntentBrandInfo info, int position){
		pos = position;
		askInfoInfo.setProjectid(info.getProjectId());
		askInfoInfo.setShopId(info.getShopId());
		askInfoInfo.setBrandid(info.getBrandId());
		askInfoInfo.setUserid(MobileData.getInstance().getUserInfo().getUserId());
		final CommonActionForGson action=new CommonActionForGson(context, "AskInfo", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.setMethodType(2);
		action.trade(askInfoInfo, askInfoInfo);
	}

	@SuppressLint("ShowToast") @Override
	public void onActionCompleted(Action action, int resCode) {
		// Other command types and any non-zero code leave the row unchanged; the failure and
		// cancel callbacks below do nothing.
		if ("AskInfo".equals(action.getCmdtype())) {
			if (resCode == 0) {
				// With this state stored, the next getView keeps the icon hidden for the row.
				list.get(pos).setOrderState("已索取");
				notifyDataSetChanged();
				Toast.makeText(this.context, "索取资料成功，我们的工作人员会尽快发送品牌资料信息到您的邮箱", 5*1000).show();
			}
		}
	}
	
	class ViewHolder {
		@ViewInject(R.id.tv_attention) TextView tv_attention;
		@ViewInject(R.id.tv_shop_num) TextView tv_shop_num;
		@ViewInject(R.id.tv_brand_name) TextView tv_brand_name;
		@ViewInject(R.id.tv_time) TextView tv_time;
		@ViewInject(R.id.tv_state) TextView tv_state;
		@ViewInject(R.id.iv_get_info) ImageView iv_get_info;
	}

	@Override
	public void onActionFailedDialog(Action action, int resCode) {
		
	}
	
	@Override
	public void onActionCancel(Action action) {
		
	}
}
