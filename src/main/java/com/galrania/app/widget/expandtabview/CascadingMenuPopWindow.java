/*
 * Popup window that shows a CascadingMenuView built from a list of Area items. It is full width
 * and 60% of the display height, and it can be dismissed by touching outside. A selection in the
 * inner view passes through MCascadingMenuViewOnSelectListener to the listener set with
 * setMenuViewOnSelectListener, and the popup closes after forwarding it.
 */
package com.galrania.app.widget.expandtabview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galrania.app.R;

import java.util.ArrayList;

/**
 * 品类windows
 *
 */
public class CascadingMenuPopWindow extends PopupWindow {
	private Context context;
	private ArrayList<Area> areas = null;
	private CascadingMenuView cascadingMenuView;
	private CascadingMenuView.CascadingMenuViewOnSelectListener menuViewOnSelectListener;
	
	public CascadingMenuPopWindow(Context context, ArrayList<Area> areas) {
		super(context);
		this.context = context;
		this.areas = areas;
		init();
	}


	/**
	 * Only updates the field. The menu view built in init keeps the list it was given when it was
	 * created.
	 */
	public void setMenuItems(ArrayList<Area> areas) {
		this.areas = areas;
	}

	public void setMenuViewOnSelectListener(CascadingMenuView.CascadingMenuViewOnSelectListener listener) {
		this.menuViewOnSelectListener = listener;
	}
	
	public void init(){
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels;

		cascadingMenuView = new CascadingMenuView(context, areas);
		setContentView(cascadingMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Example: a display 1920 pixels tall gives a popup 1920 * 6 / 10 = 1152 pixels tall.
		setHeight(height * 6 / 10);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		setBackgroundDrawable(new BitmapDrawable(null,""));
		setOutsideTouchable(true);

		cascadingMenuView.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener());
	}


	class MCascadingMenuViewOnSelectListener implements CascadingMenuView.CascadingMenuViewOnSelectListener{

		@Override
		public void getValue(Area areaText, Area blockText) {
			// With no outer listener set, a selection is neither forwarded nor closes the popup.
			if(menuViewOnSelectListener != null){
				menuViewOnSelectListener.getValue(areaText, blockText);
				dismiss();
			}
		}
	}
}
