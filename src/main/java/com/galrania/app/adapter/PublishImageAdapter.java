/*
 * Shows the photos picked from the album for one upload area as a grid, followed by an add-photo
 * cell while there is room for more. The selected bitmaps and limits live in static lists and
 * arrays in AlbumActivity, indexed by the upLoadType given to the constructor, so each adapter
 * reads and writes its own slot. update starts a background thread that adjusts
 * AlbumActivity.maxArr for this slot and then posts message 1 to handler. The handler calls
 * notifyDataSetChanged on its own thread.
 */
package com.galrania.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrania.app.R;
import com.galrania.app.activity.AlbumActivity;
import com.galrania.app.utils.DensityUtils;

/**
 * 发布-选择本地相册照片后的回显
 */
public class PublishImageAdapter extends BaseAdapter {
    /**
     * Stored and returned by its accessors. Nothing else in this adapter reads it.
     */
    private boolean shape;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at -1 and is only stored and returned. getView does not use it.
     */
    private int selectedPosition = -1;
    private Resources res;
    /**
     * Cell size in dp. If either value is 0, the image keeps the layout's own size.
     */
    float width, height;
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Index into AlbumActivity's per-area lists and arrays, so it must be a valid index for each
     * of them.
     */
    private int upLoadType;

    /**
     * @param context
     * @param upLoadType 上传图片区域的类型，用作AlbumActivity中各列表的下标
     */
    public PublishImageAdapter(Context context, int upLoadType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        res = context.getResources();
        this.upLoadType = upLoadType;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * 设置图片的宽高
     *
     * @param width  单位dp
     * @param height 单位dp
     */
    public void setWidthHeight(float width, float height) {
        // Applies only to views inflated after this call, because getView sizes the image when it
        // creates a view.
        this.width = width;
        this.height = height;
    }

    public void update() {

        loading();
    }

    public int getCount() {
        // Counts one extra add cell until the selection reaches the limit. With a limit of 9,
        // three picks give 4 cells and nine picks give 9.
        return (AlbumActivity.selectBitmapLists.get(upLoadType).size() == AlbumActivity.maxPicNumArr[upLoadType]) ?
                AlbumActivity.maxPicNumArr[upLoadType] : (AlbumActivity.selectBitmapLists.get(upLoadType).size() + 1);
    }

    /**
     * Returns null here and 0 from getItemId for every position, because cells are identified by
     * position alone.
     */
    public Object getItem(int arg0) {

        return null;
    }

    public long getItemId(int arg0) {

        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            // A width or height of 0 keeps the size from item_published_grida.
            if (width != 0 && height != 0) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams(); //取图片当前的布局参数
                linearParams.width = DensityUtils.dp2px(context, width);// 控件的宽强制设成
                linearParams.height = DensityUtils.dp2px(context, height);// 控件的高强制设成
                holder.image.setLayoutParams(linearParams); //使设置好的布局参数应用到图片上
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cell right after the last picked photo is the add cell. Its bitmap is cleared
        // because a recycled view may still hold a photo.
        if (position == AlbumActivity.selectBitmapLists.get(upLoadType).size()) {
            holder.image.setBackground(context.getResources().getDrawable(R.drawable.icon_addpic_unfocused));
            holder.image.setImageBitmap(null);
            holder.image.setVisibility(View.VISIBLE);

            // At position 0 nothing has been picked yet, so the add cell is hidden there as well
            // as at position 9.
            if (position == 9 || position == 0) {//位置为9或0时不显示“+”
                holder.image.setVisibility(View.GONE);
            }
        } else {
            //显示已选图片的bitmap
            holder.image.setImageBitmap(AlbumActivity.selectBitmapLists.get(upLoadType).get(position).getBitmap());
            holder.image.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                // Runs off the main thread against the shared static maxArr. If maxArr already
                // equals the number of picks it stays, otherwise it goes up by one. A refresh
                // message is posted in both cases.
                if (AlbumActivity.maxArr[upLoadType] == AlbumActivity.selectBitmapLists.get(upLoadType).size()) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    AlbumActivity.maxArr[upLoadType]++;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public class ViewHolder {
        public ImageView image;
    }

}
