/*
 * Shows one place on a Baidu map. It reads a category code and that category's detail object from
 * the launching Intent, gets a latitude and longitude from it, drops a single marker there and
 * centres the map on it at zoom 18. Tapping the marker shows an info window built from the same
 * category's fields, and tapping that window opens the matching detail screen. Separately, a
 * LocationClient feeds the device's own position into the map's my-location layer. initData must
 * run before initView, which needs the coordinates and the inflater, and each lifecycle callback
 * is forwarded to the MapView.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.galrania.app.R;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.bean.ShoppingMallDetialInfo;
import com.galrania.app.bean.StreetShopDetialInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.function.BaiDuLocation;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 项目地图
 *
 */
@ContentView(R.layout.act_map)
public class MapProjectDetail extends BaseActivity {

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private ProjectTwoInfo projInfo;

    /**
     * Selects the data source everywhere in this class: 0 uses projInfo, 3 uses
     * streetShopDetialInfo and 9 uses shoppingMallDetialInfo; the other two stay null.
     */
    private int CategoryType;
    private StreetShopDetialInfo streetShopDetialInfo;
    private ShoppingMallDetialInfo shoppingMallDetialInfo;
    /**
     * openTime is only read from the extras for category 3, and ImgUrl only for categories 3 and
     * 9; otherwise the empty defaults stay.
     */
    private String openTime = "";
    private String ImgUrl = "";
    /**
     * Both stay 0 when there are no extras or the category is not 0, 3 or 9, and the marker is
     * then placed at 0,0.
     */
    private double Lat;
    private double Lng;

    private LayoutInflater inflater;
    private InfoWindow mInfoWindow;
    private View infoView;
    private Marker[] markers = new Marker[1];
    private BaiDuLocation baiDuLocation;

    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView builds the marker and the camera from Lat and Lng and
        // inflates with the inflater, which initData sets.
        initData();
        initView();
    }

    void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CategoryType = bundle.getInt("CategoryType");
            switch (CategoryType) {
                case 0:
                    projInfo = (ProjectTwoInfo) bundle.getSerializable("info");
                    Lat = projInfo.getLat();
                    Lng = projInfo.getLng();
                    break;
                case 3:
                    streetShopDetialInfo = (StreetShopDetialInfo) bundle.getSerializable("info");
                    ImgUrl = bundle.getString("mainImage");
                    openTime = bundle.getString("storeCircle");
                    // parseCoordinate turns a null, empty or non-numeric string into 0, so a bad
                    // coordinate does not stop the screen during onCreate.
                    Lat = parseCoordinate(streetShopDetialInfo.getStore_Postionlat());
                    Lng = parseCoordinate(streetShopDetialInfo.getStore_Postionlng());
                    break;
                case 9:
                    shoppingMallDetialInfo = (ShoppingMallDetialInfo) bundle.getSerializable("info");
                    ImgUrl = bundle.getString("ImgUrl");
                    Lat = parseCoordinate(shoppingMallDetialInfo.getPositionLat());
                    Lng = parseCoordinate(shoppingMallDetialInfo.getPositionLng());
                    break;

            }
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        baiDuLocation = BaiDuLocation.getIntance(mContext);
        baiDuLocation.startLocation();
    }

    /**
     * Whitespace is trimmed first, so " 31.5 " parses as 31.5, while null or "abc" gives 0.
     */
    private static double parseCoordinate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void initView() {
        // The annotated view fields stay null until this injection runs, so it has to come before
        // any use of tv_home_title or mMapView.
        ViewUtils.inject(this);
        tv_home_title.setText("地图");

        mBaiduMap = mMapView.getMap();
        initMyLocation();

        // The zoom is fixed first, so move2Location below only animates the centre.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);

        // 添加覆盖物
        initOverlay();

        // 将中心点移动到index0
        move2Location();

        /***
         * 当mark的时候，弹出pop的时侯，做的操作
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Each tap builds the info view again from the current category's fields. Returning
            // true marks the click as handled.
            public boolean onMarkerClick(final Marker marker) {

                String name = "";
                String type = "";
                String logo = "";
                String opentime = "";
                switch (CategoryType) {
                    case 0:
                        name = projInfo.getName();
                        type = projInfo.getType();
                        logo = projInfo.getImgUrl();
                        opentime = projInfo.getOpenTime();
                        break;
                    case 3:
                        name = streetShopDetialInfo.getStoreInfo_Title();
                        type = streetShopDetialInfo.getStoreInfo_Type();
                        logo = ImgUrl;
                        opentime = openTime;
                        break;
                    case 9:
                        name = shoppingMallDetialInfo.getProject_Name();
                        type = shoppingMallDetialInfo.getProject_Type();
                        logo = ImgUrl;
                        opentime = shoppingMallDetialInfo.getOpenDate();
                        break;

                }

                // Long text is cut for the popup: a 14-character name becomes its first 10
                // characters plus "...", 13 in all.
                if (name.length() > 10) {
                    name = name.substring(0, 10) + "...";
                }

                if (type.length() > 10) {
                    type = type.substring(0, 10) + "...";
                }

                // The view has no parent because it is only turned into a bitmap through fromView,
                // so the whole window acts as one image with one click listener.
                infoView = inflater.inflate(R.layout.item_map, null);

                ImageView image = (ImageView) infoView.findViewById(R.id.iv_image);
                TextView tv_name = (TextView) infoView.findViewById(R.id.tv_name);
                TextView tv_typr = (TextView) infoView.findViewById(R.id.tv_type);
                TextView tv_opentime = (TextView) infoView.findViewById(R.id.tv_opentime);

                tv_name.setText(name);
                tv_typr.setText(type);
                tv_opentime.setText(opentime);

                loadNetPic(logo, image);

                // Category 0 passes the whole ProjectTwoInfo, while 3 and 9 pass the numeric id
                // plus the image URL and extra values each detail screen reads. Any other category
                // opens nothing.
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        Bundle bundle = new Bundle();
                        switch (CategoryType) {
                            case 0:
                                bundle.putSerializable("info", projInfo);
                                toActivity(ProjectDetail.class, bundle, false);
                                break;
                            case 3:
                                bundle.putInt("id", streetShopDetialInfo.getId());
                                bundle.putString("mainImage", ImgUrl);
                                bundle.putString("storeCircle", openTime);
                                toActivity(StreetShopDetail.class, bundle, false);
                                break;
                            case 9:
                                bundle.putInt("id", shoppingMallDetialInfo.getId());
                                bundle.putString("ImgUrl", ImgUrl);
                                bundle.putBoolean("isPublished", true);
                                toActivity(ShoppingMallDetail.class, bundle, false);
                                break;
                        }

                    }
                };

                // Only one marker is ever added, so this is the same point as Lat, Lng.
                LatLng ll = marker.getPosition();
                // 显示InfoWindow，y坐标偏移至mark上面
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoView), ll, -47,
                        listener);
                mBaiduMap.showInfoWindow(mInfoWindow);

                // 定位到中心
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                return true;
            }
        });
    }

    /**
     * 初始化我的位置相关内容
     */
    private void initMyLocation() {
        // This layer must be on for the fixes given to setMyLocationData in the listener to be
        // drawn.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Requests bd09ll coordinates, which the listener passes straight to the map without
        // conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * tv_right is bound as well but has no case, so a click on it does nothing.
     */
    @OnClick({R.id.imb_back, R.id.tv_right})
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
        }
    }

    /**
     * Adds the single marker at Lat, Lng with the shared bd icon, z-index 9, dragging allowed and
     * a drop animation. It is kept in markers[0].
     */
    public void initOverlay() {
        // 初始化标点和信息窗口
        LatLng llObj;
        llObj = new LatLng(Lat, Lng);
        MarkerOptions ooA = new MarkerOptions().position(llObj).icon(bd).zIndex(9).draggable(true);

        // 设置动画
        ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
        // 掉下动画。可以逐个显示marker，如果emun 里没有你想要的动画，可以用他的生命周期回调方法自己实现。

        // 添加标点和信息窗口
        markers[0] = (Marker) mBaiduMap.addOverlay(ooA);
    }

    /**
     * 将地图中心移动到index0
     */
    private void move2Location() {
        // Centres on the same point as the marker, so the marker is in view when the screen opens.
        LatLng ll = new LatLng(Lat, Lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Location updates stop first so no fix arrives while the map is torn down. The icon bitmap is
     * recycled last, once the map that draws it has been destroyed.
     */
    @Override
    protected void onDestroy() {
        // 退出时停止定位
        mLocClient.stop();
        // 关闭地图
        mBaiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步， 当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();
        super.onDestroy();
        // 回收 bitmap资源
        bd.recycle();
    }
}
