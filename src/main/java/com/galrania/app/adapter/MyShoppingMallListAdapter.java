/*
 * Feeds a ListView with shopping mall rows built from MyShoppingMallListInfo items and lets the
 * user phone a row's contact. getView reuses item_shoppingmalls views through a tag-held
 * ViewHolder, writes the name, the state, the empty and rented shop counts and the contact name,
 * and loads the logo through PictureLoaderByWiFi. Tapping the contact name calls ShowCallDialog,
 * which opens a two-button CustomDialog. Its confirm button asks for CALL_PHONE through
 * SoulPermission and starts a call intent once the permission is granted. Both buttons check and
 * clear the shared dialog field that holds the open dialog.
 */
package com.galrania.app.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.bean.MyShoppingMallListInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 我的-购物中心列表的adapter
 */

public class MyShoppingMallListAdapter extends BaseAdapter {
    /**
     * The dialog opened by the latest ShowCallDialog call, or null. Each call overwrites it, and
     * both buttons set it back to null after dismissing.
     */
    CustomDialog dialog;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference. A null list counts as zero rows in getCount, but getItem and getView
     * index it directly.
     */
    private List<MyShoppingMallListInfo> list;

    public MyShoppingMallListAdapter(Context context, List<MyShoppingMallListInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MyShoppingMallListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference, so callers must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<MyShoppingMallListInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyShoppingMallListInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Declared final so the click listener below can read this row's contact name and phone.
        final MyShoppingMallListInfo info = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shoppingmalls, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(info.getProjectName());
        viewHolder.tv_state.setText(info.getProjectStauts());
        viewHolder.tv_empty_num.setText("空铺：" + info.getEmptyShopNumber());
        viewHolder.tv_rent_num.setText("已租：" + info.getRentShopNumber());
        viewHolder.tv_linkman.setText(info.getContacts());
        PictureLoaderByWiFi.loadNetPic(context, info.getImgUrl(), viewHolder.iv_logo);

        // Set on every bind, not just on inflation, so a recycled row dials its current item
        // instead of the one it showed before.
        viewHolder.tv_linkman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCallDialog(info.getContacts(), info.getContactPhone());
            }
        });

        return convertView;
    }

    private void ShowCallDialog(String linkman, final String tel) {
        // Inflated with a null parent because the dialog hosts this layout, not a list row.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_double, null);
        //拿到自定义的Dialog
        dialog = new CustomDialog(context, contentView, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) contentView.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) contentView.findViewById(R.id.tv_no);
        // The name and the number are joined with no separator between them.
        tv_content.setText("是否呼叫" + linkman + tel);
        tv_yes.setText("呼叫");
        tv_no.setText("取消");
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the isShowing check and the field being nulled, a tap after dismissal
                // does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    // The result arrives through the listener, possibly after a system prompt. The
                    // call starts in onPermissionOk with a tel: URI built from the captured
                    // number.
                    SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE, new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            context.startActivity(callIntent);
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            // On denial the listener shows a short toast and places no call.
                            Toast.makeText(context, "没有打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Closes right after the request is issued, without waiting for the permission
                    // result, and the listener never touches the dialog.
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        //显示
        dialog.show();
    }

    class ViewHolder {
        @ViewInject(R.id.iv_logo)
        ImageView iv_logo;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_state)
        TextView tv_state;
        @ViewInject(R.id.tv_empty_num)
        TextView tv_empty_num;
        @ViewInject(R.id.tv_rent_num)
        TextView tv_rent_num;
        @ViewInject(R.id.tv_linkman)
        TextView tv_linkman;
    }
}
