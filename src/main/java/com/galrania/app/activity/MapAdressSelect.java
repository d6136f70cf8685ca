/*
 * Lets the user pick a project address on a map and returns it to the calling screen. A long press
 * drops one marker, and reverse geocoding fills in the address, province, city and district that
 * the confirm button sends back. Choosing a region from the cascading menu runs a district search,
 * which draws that region's boundary and fits the map to it. A one-shot location fix first centres
 * the map on the user, and a periodic location client keeps the my-location dot up to date.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.function.BaiDuLocation;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.expandtabview.Area;
import com.galrania.app.widget.expandtabview.CascadingMenuPopWindow;
import com.galrania.app.widget.expandtabview.CascadingMenuView;
import com.galrania.app.widget.expandtabview.DBhelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图的地址选择
 */
@ContentView(R.layout.act_map_adress_select)
public class MapAdressSelect extends BaseActivity implements OnGetGeoCoderResultListener, OnGetDistricSearchResultListener {
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.tv_left)
    private TextView tv_left;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_mark)
    private TextView tv_mark;

    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BaiDuLocation baiDuLocation;
    /**
     * Receives boundary results in `onGetDistrictResult`.
     */
    private DistrictSearch mDistrictSearch;
    /**
     * Holds the last long-pressed point. It stays null until the first long press, and confirm
     * then returns empty coordinates.
     */
    private LatLng currentPt;
    LocationClient mLocClient;
    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isActive = true;
    int page =1;
    private DBhelper dBhelper;
    GeoCoder mSearch = null;
    /**
     * These start empty and change only on a successful reverse geocode. After a failed lookup
     * they still hold the previous result.
     */
    private String address = "",province= "",city= "",district= "";
    /**
     * The single address marker. It is replaced on every long press.
     */
    private Marker marker;
    private CascadingMenuPopWindow cascadingMenuPopWindow = null;
    ArrayList<Area> provinceList;				//省份列表
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       	initData();
        initView();
    }

    /**
     * Sets up the district search listener and the location callback before `startLocation()`, so
     * early results are not missed.
     */
    void initData(){
        //获取省份数据
        dBhelper = new DBhelper(this);
        provinceList = dBhelper.getProvince();
        baiDuLocation = BaiDuLocation.getIntance(mContext);
        mDistrictSearch = DistrictSearch.newInstance();
		mDistrictSearch.setOnDistrictSearchListener(this);
        baiDuLocation.setOnLocResultListener1(new BaiDuLocation.OnLocationListener1() {
            @Override
            public void getLocation(String province, String city, String country, double lat, double lng, boolean islocated) {
                if(isActive) {
                    move2MyLocation(lat,lng);
                }
            }
        });
        baiDuLocation.startLocation();
    }

    void initView(){
        ViewUtils.inject(this);
        tv_home_title.setText("项目地址");
        mBaiduMap = mMapView.getMap();

        initMyLocation();
        // Zoom 16 is closer than on the project map, so an exact spot can be chosen.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                // Confirm is disabled until the reverse geocode returns, so it cannot send an
                // address that belongs to an earlier point.
                tv_right.setClickable(false);
                currentPt = point;
                initOverlay(point);
                // The lookup runs asynchronously and its result arrives in
                // `onGetReverseGeoCodeResult`.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(point));
            }
        });
    }

    /**
     * Reports every 1000 ms in bd09ll coordinates, the type the map uses. `myListener` uses each
     * report only to move the my-location dot.
     */
    private void initMyLocation(){
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @OnClick({R.id.imb_back,R.id.tv_left,R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            //选择行政区划
            case R.id.tv_left:
            	showPopMenu(view);
                break;
                //确定
            case R.id.tv_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String lat = currentPt == null? "" : currentPt.latitude+"";
                String lng =  currentPt == null? "" : currentPt.longitude+"";
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putString("address", address);
                bundle.putString("province", province);
                bundle.putString("city", city);
                bundle.putString("district", district);
                intent.putExtras(bundle);
                setResult(10,intent);
                finishActivity();
                break;
            default:
                break;
        }
    }
    
    
    /**
     * 显示行政区划列表
     * @param view
     */
    private void showPopMenu(View view){
        if(cascadingMenuPopWindow == null){
            cascadingMenuPopWindow = new CascadingMenuPopWindow(getApplicationContext(), provinceList);
            //设置选择监听
            cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
            cascadingMenuPopWindow.showAsDropDown(view, 2, 2);
        }else if(cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()){
            cascadingMenuPopWindow.dismiss();
        }else {
            cascadingMenuPopWindow.showAsDropDown(view, 2, 2);
        }
    }
    

    /**
     * Removes the previous marker first, so at most one address marker is on the map.
     */
    public void initOverlay(LatLng llObj) {
    	if (marker != null) {
			marker.remove();
		}
        MarkerOptions ooA = new MarkerOptions().position(llObj).icon(bd)
                .zIndex(9).draggable(true);
        // No drop animation, so the marker appears at once where the finger was pressed.
        ooA.animateType(MarkerOptions.MarkerAnimateType.none);
        marker = (Marker) mBaiduMap.addOverlay(ooA);
        // This placeholder is replaced by the address or cleared when the reverse geocode returns.
        tv_mark.setText("正在检索中...");
    }


    private void move2MyLocation(double lat,double lng){
        LatLng sourceLatLng = new LatLng(lat, lng);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(sourceLatLng);
        mBaiduMap.animateMapStatus(msu);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Confirm is turned back on for both success and failure, so a failed lookup does not
        // leave it disabled.
        tv_right.setClickable(true);
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            tv_mark.setText("");
            Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The address and its province, city and district are stored for confirm and shown in the
        // label and a toast.
        address = result.getAddress();
        province = result.getAddressDetail().province;
        city =  result.getAddressDetail().city;
        district = result.getAddressDetail().district;
        tv_mark.setText(address);
        Toast.makeText(mContext, address, Toast.LENGTH_LONG)
                .show();
        
    }
    
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
    	// Clearing first removes every overlay, including the address marker and any earlier
    	// boundary, even when the search fails.
    	mBaiduMap.clear();
        if (districtResult == null) return;
        if (districtResult.error == SearchResult.ERRORNO.NO_ERROR){
        	List<List<LatLng>> polylines = districtResult.getPolylines();
            if (polylines == null) {
                return;
            }
            OverlayOptions ooPolyline = null;
            OverlayOptions ooPolygon = null;
            // The bounds grow to include every vertex of every ring, so a region made of several
            // parts fits on screen as a whole.
            LatLngBounds.Builder builder = new LatLngBounds.Builder ();
            for(List<LatLng> polyline : polylines) {
                ooPolyline = new PolylineOptions().width(10)
                    .points(polyline).dottedLine(true)
                    .color(0xAA00FF00);
            	mBaiduMap.addOverlay(ooPolyline);
            	
                ooPolygon = new PolygonOptions().points(polyline)
                    .stroke(new Stroke(5, 0xAA00FF88)).fillColor(0x00000000);
                mBaiduMap.addOverlay(ooPolygon);
                
                for (LatLng latLng : polyline) {
					builder.include(latLng);
				}
            }
            // Runs only when at least one ring was returned, and jumps the camera to the region's
            // bounds without animating.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Stops the periodic location client before the map view is destroyed.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
        // The marker icon is freed only after the map view that used it is gone.
        bd.recycle();
        // Clearing `isActive` makes later one-shot location callbacks skip moving the map.
        isActive = false;
    }
    
    /**
     * 内部类实现SelectListener接口
     */
    class NMCascadingMenuViewOnSelectListener implements CascadingMenuView.CascadingMenuViewOnSelectListener {
        @Override
        public void getValue(Area province, Area city) {
        	// For a "市辖区" entry the province-level name is searched as a city with no district.
        	// Otherwise the chosen entry is searched as a district within the province-level name.
        	if(city.getName().contains("市辖区")){//没有第二级
        		tv_left.setText(province.getName());
        		mDistrictSearch.searchDistrict(new DistrictSearchOption()
                .cityName(province.getName()).districtName(""));
        	}else {
        		 tv_left.setText(city.getName());
        		 mDistrictSearch.searchDistrict(new DistrictSearchOption()
                 .cityName(province.getName()).districtName(city.getName()));
			}     	
        }     
    }
    
    /**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips empty reports and reports that arrive when there is no map view.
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

}
