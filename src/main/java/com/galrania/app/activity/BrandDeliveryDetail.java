/*
 * Shows one brand's delivery detail screen. It takes the brand passed in the intent, fills the
 * header, and requests "BrandShopSendTotal" through CommonActionForGson. The response entries are
 * split into two lists that back the list views on two ViewPager pages. Tab taps switch pages, and
 * page changes slide a red underline. While the scroll view scrolls, the tab bar is moved between
 * the scrolling content and a fixed container, using a threshold measured once the window has
 * focus.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.IntentShopAdapter;
import com.galrania.app.bean.BrandDeliveryDetailInfo;
import com.galrania.app.bean.MyBrandInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.DensityUtils;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.HoveringScrollview;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.ViewPagerCompat;
import com.galrania.app.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌配货详情
 */
@ContentView(R.layout.act_brand_delivery_detail)
public class BrandDeliveryDetail extends BaseActivity implements AdapterView.OnItemClickListener,
        HoveringScrollview.OnScrollListener {
    
    @ViewInject(R.id.vPager)
    private ViewPagerCompat vPager;//页卡内容
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;//品牌名称
    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;//品牌logo
    @ViewInject(R.id.tv_yetai)
    private TextView tv_yetai;//业态信息
    @ViewInject(R.id.tv_area)
    private TextView tv_area;//面积需求
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_delivery_num)
    private TextView tv_delivery_num;//配货店铺数量
    @ViewInject(R.id.tv_my_shop)
    private TextView tv_my_shop;
    @ViewInject(R.id.tv_intent_brand)
    private TextView tv_intent_brand;
    @ViewInject(R.id.redline)
    private View redline; // 动画图片
    @ViewInject(R.id.line_vp_top)
    private View line_vp_top;
    /**
     * Half the screen width in pixels, set in InitViewPager, and the distance the red line travels
     * between tab 0 and tab 1.
     */
    private int offset = 0;//动画图片偏移量
    /**
     * Updated in onPageSelected and read by the pager's item click handler to decide whether a
     * tapped row belongs to the first page.
     */
    private int currIndex = 0;//当前页卡编号
    @ViewInject(R.id.ll_vp)
    private LinearLayout ll_vp;
    private List<View> listViews;//装VIewPager视图集合
    
    @ViewInject(R.id.ll_scroll)
    private LinearLayout ll_scroll;
    
    @ViewInject(R.id.hoveringScrollview)
    private HoveringScrollview hoveringScrollview;
    @ViewInject(R.id.hoveringLayout)
    private LinearLayout hoveringLayout;
    @ViewInject(R.id.ll_fixed)
    private LinearLayout ll_fixed;
    /**
     * Stays 0 until the first focus gain, so any onScroll before then takes the pinned branch.
     */
    private int lineVpTop;//tab导航栏滑到顶部的距离
    @ViewInject(R.id.rl_brand)
    private RelativeLayout rl_brand;
    
    NoScrollListView lv_empty_shop;//空铺预约listview
    NoScrollListView lv_intent_brand;//商场预约listview
    
    private CustomDialog dialog;
    
    /**
     * Serves as both request and response object for the trade call, so onActionCompleted reads
     * getData and getCount from this same instance.
     */
    private BrandDeliveryDetailInfo brandDeliveryInfo = new BrandDeliveryDetailInfo();
    /**
     * Entries with a nonzero shopId go here for page 0; entries with shopId 0 go to lstIntentMall
     * for page 1; the adapters are built over these lists.
     */
    private List<BrandDeliveryDetailInfo> lstIntentShop = new ArrayList<BrandDeliveryDetailInfo>();
    private List<BrandDeliveryDetailInfo> lstIntentMall = new ArrayList<BrandDeliveryDetailInfo>();
    private IntentShopAdapter intentShopAdapter;
    private IntentShopAdapter intentMallAdapter;
    private MyBrandInfo myBrandInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads myBrandInfo and the adapters created here.
        initData();
        initView();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // Layout positions are only valid after layout, so the threshold is taken on focus
            // gain; e.g. header bottom 300px plus 11dp at density 2 (22px) gives 322.
            lineVpTop = rl_brand.getBottom() + DensityUtils.dp2px(mContext, 11);
        }
    }
    
    void initData()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras myBrandInfo stays null, and initView dereferences it, so callers must
        // pass an "info" extra.
        if (bundle != null)
        {
            myBrandInfo = (MyBrandInfo) bundle.getSerializable("info");
        }
        
        intentShopAdapter = new IntentShopAdapter(mContext, lstIntentShop);
        intentMallAdapter = new IntentShopAdapter(mContext, lstIntentMall);
        
    }
    
    void initView()
    {
        // Binds the @ViewInject fields and @OnClick handler; it must precede InitViewPager and
        // every other view access below.
        ViewUtils.inject(this);
        InitViewPager();
        
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.text_gray));
        tv_right.setText("编辑");
        
        tv_my_shop.setText("空铺预约");
        tv_intent_brand.setText("商场预约");
        tv_home_title.setText(myBrandInfo.getBrandName());
        tv_yetai.setText(myBrandInfo.getYeTai());
        tv_area.setText("需求面积：" + myBrandInfo.getArea());
        loadNetPic(myBrandInfo.getBrand_Logo(), iv_logo);
        hoveringScrollview.setOnScrollListener(this);
        setFocuse();
        
        // Results arrive asynchronously in onActionCompleted.
        getIntentShop();
    }
    
    @OnClick({R.id.imb_back, R.id.tv_intent_brand, R.id.tv_right, R.id.tv_my_shop})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imb_back:
            {
                finishActivity();
                break;
            }
            case R.id.tv_intent_brand:
            {
                // Highlights the chosen tab label red and the other black; the page switch then
                // fires MyOnPageChangeListener, which slides the red line.
                tv_intent_brand.setTextColor(getResources().getColor(R.color.red));
                tv_my_shop.setTextColor(getResources().getColor(R.color.black));
                vPager.setCurrentItem(1);
                setFocuse();
                break;
            }
            case R.id.tv_my_shop:
            {
                tv_my_shop.setTextColor(getResources().getColor(R.color.red));
                tv_intent_brand.setTextColor(getResources().getColor(R.color.black));
                vPager.setCurrentItem(0);
                setFocuse();
                break;
            }
            case R.id.tv_right:
            {
                // 编辑品牌
                Bundle bundle = new Bundle();
                // Opens PublishBrand in modify mode for this brand's id.
                bundle.putInt("type", PublishBrand.MODIFY);
                bundle.putInt("id", myBrandInfo.getId());
                toActivity(PublishBrand.class, bundle, false);
                break;
            }
            
        }
    }
    
    private void setFocuse()
    {
        line_vp_top.setFocusable(true);
        line_vp_top.setFocusableInTouchMode(true);
        line_vp_top.requestFocus();
    }
    
    private void getIntentShop()
    {
        // Clears rows from any earlier response; a page size of Integer.MAX_VALUE with page index
        // 1 asks for all rows in one page.
        brandDeliveryInfo.getData().clear();
        brandDeliveryInfo.setBrandid(myBrandInfo.getId());
        brandDeliveryInfo.setPagesize(Integer.MAX_VALUE);
        brandDeliveryInfo.setPageindex(1);
        brandDeliveryInfo.setUserid(getMobileData().getUserInfo().getUserId());
        CommonActionForGson action = new CommonActionForGson(this, "BrandShopSendTotal", "");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(brandDeliveryInfo, brandDeliveryInfo);
    }
    
    @Override
    public void onActionCompleted(Action action, int resCode)
    {
        super.onActionCompleted(action, resCode);
        // Results are filtered by command name; only resCode 0 updates the views, and other codes
        // leave them unchanged.
        if ("BrandShopSendTotal".equals(action.getCmdtype()))
        {
            if (resCode == 0)
            {
                if (brandDeliveryInfo.getData().size() > 0)
                {
                    
                    // Shows the server's count, not the number of rows received.
                    tv_delivery_num.setText(brandDeliveryInfo.getCount() + "");
                    ll_vp.setVisibility(View.VISIBLE);
                    List<BrandDeliveryDetailInfo> lst = brandDeliveryInfo.getData();
                    // Example: rows with shopIds [5, 0, 7] put 5 and 7 into lstIntentShop and the
                    // 0 row into lstIntentMall.
                    for (int i = 0; i < lst.size(); i++)
                    {
                        if (lst.get(i).getShopId() == 0)
                        {
                            lstIntentMall.add(lst.get(i));
                        }
                        else
                        {
                            lstIntentShop.add(lst.get(i));
                        }
                    }
                    
                    intentShopAdapter.notifyDataSetChanged();
                    intentMallAdapter.notifyDataSetChanged();
                }
                else
                {
                    // INVISIBLE keeps the pager's space in the layout, unlike GONE.
                    ll_vp.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Indexes lstIntentShop at position - 1, e.g. position 3 reads element 2, and shows the
        // dialog only when the entry has a renting brand.
        BrandDeliveryDetailInfo info = lstIntentShop.get(position - 1);
        if (!TextUtils.isEmpty(info.getRentBrand()))
        {
            ShowRecommendDialog(info.getShopNo(), info.getRentBrand());
        }
    }
    
    private void InitViewPager()
    {
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
        // Both pages come from the same layout, and each holds a view with id listview that
        // instantiateItem looks up.
        listViews.add(mInflater.inflate(R.layout.vp_my_emptyshop, null));
        listViews.add(mInflater.inflate(R.layout.vp_my_emptyshop, null));
        
        vPager.setAdapter(new MyPagerAdapter(listViews));
        vPager.setCurrentItem(0);
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());
        
        // 红线偏移量为屏幕宽度的1/2
        offset = ScreenUtils.getScreenWidth(mContext) * 1 / 2;
    }
    
    public class MyPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener
    { 
        public List<View> mListViews;
        
        public MyPagerAdapter(List<View> mListViews)
        {
            this.mListViews = mListViews;
        }
        
        /**
         * Removes the page view at the given position from the pager.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2)
        {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }
        
        @Override
        public void finishUpdate(View arg0)
        {
        }
        
        @Override
        public int getCount()
        {
            return mListViews.size();
        }
        
        @SuppressLint("CutPasteId")
        @Override
        public Object instantiateItem(View arg0, int arg1)
        {
            // Only positions 0 and 1 add a view; the % 2 keeps the list index in range, and
            // inserting at index 0 puts the new page first among the pager's children.
            if (arg1 < 2)
            {
                ((ViewPager) arg0).addView(mListViews.get(arg1 % 2), 0);
            }
            if (arg1 == 0)
            {
                // Looks up listview under the pager, registers this adapter as the row click
                // handler, and replaces the adapter from initData, so later notifyDataSetChanged
                // calls reach the attached one.
                lv_empty_shop = (NoScrollListView) arg0.findViewById(R.id.listview);
                lv_empty_shop.setOnItemClickListener(this);
                
                intentShopAdapter = new IntentShopAdapter(mContext, lstIntentShop);
                lv_empty_shop.setAdapter(intentShopAdapter);
                
            }
            if (arg1 == 1)
            {
                
                lv_intent_brand = (NoScrollListView) arg0.findViewById(R.id.listview);
                lv_intent_brand.setOnItemClickListener(this);
                
                // Same wiring for page 1, with a fresh adapter over lstIntentMall.
                intentMallAdapter = new IntentShopAdapter(mContext, lstIntentMall);
                lv_intent_brand.setAdapter(intentMallAdapter);
                
            }
            
            return mListViews.get(arg1 % 2);
        }
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Each page is keyed by its own view, which instantiateItem returns as the key.
            return arg0 == arg1;
        }
        
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1)
        {
        }
        
        @Override
        public Parcelable saveState()
        {
            // No pager state is saved, and restoreState ignores what it receives.
            return null;
        }
        
        @Override
        public void startUpdate(View arg0)
        {
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Main-account users get a toast instead of details; otherwise only rows on page 0
            // open the dialog, indexed directly by position.
            if (getMobileData().getUserInfo().getUserToken() == CategoryType.UserToken.MAINUSER)
            {
                showToast(mContext, "查看详情请登录子账户");
            }
            else
            {
                // 空铺预约详情
                if (currIndex == 0)
                {
                    BrandDeliveryDetailInfo info = lstIntentShop.get(position);
                    if (!TextUtils.isEmpty(info.getRentBrand()))
                    {
                        ShowRecommendDialog(info.getShopNo(), info.getRentBrand());
                    }
                    
                }
            }
            
        }
        
    }
    
    /**
     * Builds a one-button dialog reading shopNo + "已由" + rentBrand + "承租" and keeps it in a field
     * so the OK handler can dismiss and clear it.
     */
    private void ShowRecommendDialog(String shopNo, String rentBrand)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        tv_content.setText(shopNo + "已由" + rentBrand + "承租");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Checks dialog is still set and showing before dismissing, then nulls the field.
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        
        dialog.show();
    }
    
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        
        @Override
        public void onPageSelected(int arg0)
        {
            // Moving from tab 1 to 0 translates the line from offset back to 0, and moving from 0
            // to 1 translates it from 0 to offset.
            Animation animation = null;
            switch (arg0)
            {
                case 0:
                {
                    if (currIndex == 1)
                    {
                        animation = new TranslateAnimation(offset, 0, 0, 0);
                    }
                    break;
                }
                case 1:
                {
                    if (currIndex == 0)
                    {
                        animation = new TranslateAnimation(0, offset, 0, 0);
                    }
                    break;
                }
                
            }
            // Updated before the animation starts, so the next selection compares against the page
            // just shown.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            // A 100ms slide; fillAfter keeps the line at its end position instead of snapping
            // back.
            animation.setDuration(100);
            redline.startAnimation(animation);
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
            
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0)
        {
            
        }
    }
    
    @Override
    public void onScroll(int scrollY)
    {
        // Pins the tab bar: at or past lineVpTop it moves from ll_scroll into ll_fixed, and below
        // that it moves back.
        if (scrollY >= lineVpTop)
        {
            // The parent check stops re-adding on every scroll event; Android throws if a view
            // that already has a parent is added again.
            if (hoveringLayout.getParent() != ll_fixed)
            {
                ll_scroll.removeView(hoveringLayout);
                ll_fixed.addView(hoveringLayout);
            }
        }
        else
        {
            if (hoveringLayout.getParent() != ll_scroll)
            {
                ll_fixed.removeView(hoveringLayout);
                ll_scroll.addView(hoveringLayout);
            }
        }
        
    }
}
