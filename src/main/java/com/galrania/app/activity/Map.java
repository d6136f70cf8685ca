/*
 * Shows a map of property projects near the user and lets them filter by region. At startup a
 * one-shot location fix centres the map and requests up to 100 projects for the located county.
 * Picking a region from the cascading menu wipes every marker and the list, then runs the same
 * query with a city or county filter. Each result in `lstPro` gets a marker at the same index in
 * `markers`, and that shared index is how a tapped marker finds its project. Tapping a marker
 * opens an info window that links to a detail screen.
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
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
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
 * 项目地图
 * 1、首先获取当前位置定位，并查询当前位置的楼盘，移动到当前位置
 * 2、如果切换区域，则查询该区域的楼盘信息并移动到第一个楼盘位置
 * 3、将楼盘标记在地图上，点击Marker信息，显示楼盘信息
 */
@ContentView(R.layout.act_map)
public class Map extends BaseActivity{
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BaiDuLocation baiDuLocation;
    LocationClient mLocClient;
    private ProjectTwoInfo projInfo = new ProjectTwoInfo();
    private List<ProjectTwoInfo> lstPro = new ArrayList<ProjectTwoInfo>();
    private List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow mInfoWindow;
    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
    public MyLocationListenner myListener = new MyLocationListenner();
    private LayoutInflater inflater;
    private View infoView;
    boolean isActive = true;
    int page =1;
    private DBhelper dBhelper;
    boolean isMove;
    private CascadingMenuPopWindow cascadingMenuPopWindow = null;
    ArrayList<Area> provinceList;				//省份列表
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Sets the location callback before `startLocation()` so the first fix is not missed.
     */
    void initData(){
        //获取省份数据
        dBhelper = new DBhelper(this);
        provinceList = dBhelper.getProvince();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        baiDuLocation = BaiDuLocation.getIntance(mContext);
        baiDuLocation.setOnLocResultListener1(new BaiDuLocation.OnLocationListener1() {
                @Override
                public void getLocation(String province, String city, String country, double lat, double lng, boolean islocated) {
                    // The located county becomes the query filter, so the first search covers the
                    // user's own county.
                    projInfo.setCounty(country);
                    if(isActive) {
                        move2MyLocation(lat,lng);
                        // The map was already centred on the user here, so the results must not
                        // pull it to the first project.
                        isMove = false;
                        getProject();
                    }
                }
            });
        baiDuLocation.startLocation();
    }

    void initView(){
        ViewUtils.inject(this);
        tv_home_title.setText("地图");
        tv_right.setText("区域");
        tv_right.setTextColor(getResources().getColor(R.color.black));
        tv_right.setVisibility(View.VISIBLE);
        // The map can only be read after `ViewUtils.inject` has filled `mMapView`.
        mBaiduMap = mMapView.getMap();

        initMyLocation();
        // Zoom 14 is set once here; later moves only pan the camera and keep this zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Finds the tapped marker by identity in `markers`; its index is the project's
				// index in `lstPro` because `initOverlay` adds markers in list order. If no match
				// is found, `pos` stays 0 and the first project is shown.
				int pos=0;
				for (int i = 0; i < markers.size(); i++) {
					if(marker == markers.get(i)){
						pos = i;
						break;
					}
				}
				final ProjectTwoInfo info =lstPro.get(pos);
				String name = info.getName();
				String type = info.getType();
				// Long text is cut to 10 characters plus an ellipsis, so a 14-character name shows
				// its first 10 characters followed by "...".
				if(name.length()>10){
					name = name.substring(0, 10)+"...";
				}
				if(type.length()>10){
					type = type.substring(0, 10)+"...";
				}
				infoView = inflater.inflate(R.layout.item_map, null);
				ImageView image = (ImageView) infoView.findViewById(R.id.iv_image);
				((TextView) infoView.findViewById(R.id.tv_name)).setText(name);
				((TextView) infoView.findViewById(R.id.tv_type)).setText(type);
				((TextView) infoView.findViewById(R.id.tv_opentime)).setText(info.getOpenTime());
                loadNetPic(info.getImgUrl(),image);
                InfoWindow.OnInfoWindowClickListener listener = null;
				listener = new InfoWindow.OnInfoWindowClickListener() {
					public void onInfoWindowClick() {
						Bundle bundle = new Bundle();
						// New projects open the shopping-mall detail screen with only their id and
						// image. Other projects pass the whole serialized object to the project
						// detail screen.
						if(info.isIsNewProj()){//是新楼盘
							bundle.putInt("id", info.getId());
							bundle.putBoolean("isPublished", true);
							bundle.putString("ImgUrl", info.getImgUrl());
							toActivity(ShoppingMallDetail.class, bundle, false);
						}else{
							bundle.putSerializable("info", info);
							toActivity(ProjectDetail.class, bundle, false);
						}
					}
				};
				LatLng ll = marker.getPosition();
				// The window is drawn from the inflated view and raised 47 pixels so it sits above
				// the marker icon.
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoView), ll, -47, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				// Returning true marks the click as handled.
				return true;
			}
		});
    }

    /**
     * Separate from the one-shot `BaiDuLocation` fix: this client reports every 1000 ms in bd09ll
     * coordinates, and `myListener` uses each report only to redraw the my-location dot.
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

    @OnClick({R.id.imb_back,R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.imb_back:
            finishActivity();
            break;
        //地区选择
        case R.id.tv_right:
           	showPopMenu(view);
            break;
        default:
            break;
        }
    }
    
    /**
     * Builds the menu on first use and shows it. After that each tap toggles it between dismissed
     * and shown below the button.
     */
    private void showPopMenu(View v2){
        if(cascadingMenuPopWindow == null){
            cascadingMenuPopWindow = new CascadingMenuPopWindow(getApplicationContext(), provinceList);
            //设置选择监听
            cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
            cascadingMenuPopWindow.showAsDropDown(v2, 2, 2);
        }else if(cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()){
            cascadingMenuPopWindow.dismiss();
        }else {
            cascadingMenuPopWindow.showAsDropDown(v2, 2, 2);
        }
    }
    
    /**
     * 查询当前区域的楼盘信息
     */
    private void getProject(){
    	// `projInfo` is both the request and the response object. Its list is emptied first so
    	// that `onActionCompleted` reads only this query's rows.
    	projInfo.getLstProjInfo().clear();
		projInfo.setPageindex(1);
		projInfo.setPagesize(100);
		projInfo.setRequestType(1);
		CommonAction action = new CommonAction(this, "ProjectMapList", "");
		action.setOnActionListener(this);	
		action.trade(projInfo, projInfo);
    }
    
    
    @Override
 	public void onActionCompleted(Action action, int resCode) {
 		super.onActionCompleted(action, resCode);
 		//成功查找该城市的楼盘信息
 		if("ProjectMapList".equals(action.getCmdtype())&& resCode == 0){
 			// Results are appended, not replaced. Only the region listener clears `lstPro`, and
 			// `initOverlay` adds markers only for the new tail.
 			lstPro.addAll(projInfo.getLstProjInfo());
 			if(lstPro.size()==0){
 				showToast(mContext, "该地区没有项目");
 			}else {
 				initOverlay();
				// `isMove` is true only after a region pick, so only that path centres on the
				// first result.
				if (isMove) {
					move2DesignatedLocation();										
				}
			}
 		}
 	}
    
    /**
     * 将楼盘信息标记到地图上
     */
    public void initOverlay() {
        // add marker overlay
        for (int i = markers.size(); i<lstPro.size();i++) {
        	ProjectTwoInfo info = lstPro.get(i);
            LatLng llObj = new LatLng(info.getLat(), info.getLng());

            MarkerOptions ooA = new MarkerOptions().position(llObj).icon(bd)
                    .zIndex(9).draggable(true);
            ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
            markers.add((Marker) mBaiduMap.addOverlay(ooA));
        }
    }
    
    
    /**
     * 初次切换到该城市时,将该城市第一个楼盘位置移动到地图中心
     */
    private void move2DesignatedLocation(){
    	// The guard skips the move when there are no results, instead of reading index 0 of an
    	// empty list.
    	if(lstPro.size()>0){
    		ProjectTwoInfo proj = lstPro.get(0);
        	LatLng sourceLatLng = new LatLng(proj.getLat(), proj.getLng());
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(sourceLatLng);
            mBaiduMap.animateMapStatus(msu);
    	}
    }
    
    /**
     * 移动到当前位置
     * @param lat
     * @param lng
     */
    private void move2MyLocation(double lat,double lng){
    	LatLng sourceLatLng = new LatLng(lat, lng);
    	MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(sourceLatLng);
    	mBaiduMap.animateMapStatus(msu);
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
        // Stops the periodic location client before the map is destroyed, so no more location
        // reports reach the map.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
        // The shared icon is freed only after the map view that uses it is destroyed.
        bd.recycle();
        // Clearing `isActive` makes later `BaiDuLocation` callbacks skip the map move and the
        // query.
        isActive = false;
    }
    
    /**
     * 内部类实现SelectListener接口
     */
    class NMCascadingMenuViewOnSelectListener implements CascadingMenuView.CascadingMenuViewOnSelectListener {
        @Override
        public void getValue(Area province, Area city) {
        	// Markers are removed from the map before both lists are cleared, so the index pairing
        	// starts again from empty.
        	for (int i = 0; i < markers.size(); i++) {
        		markers.get(i).remove();
			}
        	lstPro.clear();
        	markers.clear();
        	isMove = true;
        	// An entry named "市辖区" stands for the city's own urban districts. In that case the
        	// province-level entry is used as the city, with any "市" removed, so "北京市" becomes
        	// "北京", and the county filter is cleared.
        	if(city.getName().contains("市辖区")){//没有第二级
        		String cityName = province.getName();
        		if(cityName.contains("市")){
        			cityName = cityName.replace("市", "");
        		}
        		projInfo.setCity(cityName);
        		projInfo.setCounty("");
        		tv_right.setText(cityName);
        	}else {
        		// Otherwise only the county filter is set, so the query does not apply two
        		// conflicting filters.
        		projInfo.setCity("");
        		projInfo.setCounty(city.getName());
        		tv_right.setText(city.getName());
			}
        	
        	getProject();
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
