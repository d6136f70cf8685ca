/*
 * Shows the detail page for one project, passed in the launching Intent as a serialized
 * ProjectTwoInfo under "info". It fills fixed fields from that project and loads related news, the
 * first three comments, three further projects and the favourite state through CommonAction
 * requests. Each request sends a bean, and its results are read back from that same bean in
 * onActionCompleted, which dispatches on the command name and treats result code 0 as success.
 * onCreate must run initData before initView, because setProjectDetail reads projectInfo and
 * mHandler. Clicks lead to login, map, comment, favourite and call screens, and a popup menu
 * offers sharing, error reporting and scrolling to the comments.
 */
package com.galrania.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.CommendAdapter;
import com.galrania.app.adapter.ProjectRelativeAdapter;
import com.galrania.app.adapter.ProjectTwoAdapter;
import com.galrania.app.bean.CollectInfo;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.bean.RelativeInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ShareContent;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.ExpandableLayout;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is bound by the ContentView annotation, and the ViewInject fields are filled by
 * ViewUtils.inject in initView. The activity itself is the item listener for the related-news
 * list.
 */
@ContentView(R.layout.act_project_detail)
public class ProjectDetail extends BaseActivity implements AdapterView.OnItemClickListener{

	// header bar
	@ViewInject(R.id.ll_head) private LinearLayout ll_head;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.imb_collect) private ImageButton imb_collect;
	@ViewInject(R.id.imb_more) private ImageButton imb_more;
	
	
	@ViewInject(R.id.sv_detail) private ScrollView sv_detail;
	//map
	@ViewInject(R.id.ll_map) private LinearLayout ll_map;
	//project element
	@ViewInject(R.id.tv_title) private TextView tv_title;
	@ViewInject(R.id.tv_attention) private TextView tv_attention;
	@ViewInject(R.id.tv_developer) private TextView tv_developer;
	@ViewInject(R.id.tv_city) private TextView tv_city;
	@ViewInject(R.id.ll_phone) private LinearLayout ll_phone;
	@ViewInject(R.id.tv_phone) private TextView tv_phone;
	@ViewInject(R.id.tv_type) private TextView tv_type;
	@ViewInject(R.id.tv_rentmode) private TextView tv_rentmode;
	@ViewInject(R.id.tv_busiarea) private TextView tv_busiarea;
	@ViewInject(R.id.tv_opentime) private TextView tv_opentime;
	@ViewInject(R.id.tv_agency) private TextView tv_agency;
	@ViewInject(R.id.tv_sit) private TextView tv_sit;
	@ViewInject(R.id.tv_floorheight) private TextView tv_floorheight;
	@ViewInject(R.id.tv_pillarwidth) private TextView tv_pillarwidth;
	@ViewInject(R.id.tv_park) private TextView tv_park;
	@ViewInject(R.id.tv_population) private TextView tv_population;
	@ViewInject(R.id.tv_waterelet) private TextView tv_waterelet;
	@ViewInject(R.id.tv_flue) private TextView tv_flue;
	@ViewInject(R.id.tv_investobject) private TextView tv_investobject;
	@ViewInject(R.id.tv_introduce) private TextView tv_introduce;
	@ViewInject(R.id.tv_signmerchant) private TextView tv_signmerchant;
	@ViewInject(R.id.iv_logo) private ImageView iv_logo;
	@ViewInject(R.id.iv_gold) private ImageView iv_gold;
	// related news
	@ViewInject(R.id.lv_reletiveinfo) private NoScrollListView lv_reletiveinfo;
	@ViewInject(R.id.tv_noreletive) private TextView tv_noreletive;
	//commend
	@ViewInject(R.id.ll_commend) private LinearLayout ll_commend;
	@ViewInject(R.id.tv_count) private TextView tv_count;
	@ViewInject(R.id.lv_commend) private NoScrollListView lv_commend;
	@ViewInject(R.id.btn_commend) private Button btn_commend;
	//expandlayout
	@ViewInject(R.id.ll_introduce) private LinearLayout ll_introduce;
	@ViewInject(R.id.ll_signmerchant) private LinearLayout ll_signmerchant;
	@ViewInject(R.id.ll_investobject) private LinearLayout ll_investobject;
	@ViewInject(R.id.ll_propertyinfo) private LinearLayout ll_propertyinfo;
	@ViewInject(R.id.ll_propertydetail) private LinearLayout ll_propertydetail;
	@ViewInject(R.id.ll_expandable) private ExpandableLayout ll_expandable;
	//other project
	@ViewInject(R.id.lv_intrest) private NoScrollListView lv_intrest;
	
	/**
	 * Set to this activity in initData and used for preferences, adapters, dialogs and toasts.
	 */
	private Context mContext;
	/**
	 * Created in initData and used only to post the delayed scroll-to-top in setProjectDetail.
	 */
	private Handler mHandler;
	private ProjectRelativeAdapter reletiveAdapter;
	private CommendAdapter commendAdapter;
	private ProjectTwoAdapter projAdapter;
	private CustomDialog dialog;
	private PopupWindow popupWindow; 
	
	/**
	 * Request and response bean for related news: its tags come from the project, and its result
	 * list is appended to lstReletive.
	 */
	private RelativeInfo reletiveInfo = new RelativeInfo();
	private ProjectTwoInfo projectInfo;
	private int id;// 项目id
	/**
	 * Request and response bean for comments. getCommend clears its result list and sets paging
	 * before each request, and its lanum value is forwarded to the comment screens.
	 */
	private CommendInfo commendInfo = new CommendInfo();
	private ProjectTwoInfo intrestInfo = new ProjectTwoInfo();
	private CollectInfo collectInfo = new CollectInfo();
	
	/**
	 * Backing lists shared with the three adapters. They are appended to only on success, so the
	 * matching adapter is notified after each change.
	 */
	private List<RelativeInfo> lstReletive = new ArrayList<RelativeInfo>();
	private List<CommendInfo> lstCommend = new ArrayList<CommendInfo>();
	private List<ProjectTwoInfo> lstIntrest = new ArrayList<ProjectTwoInfo>();
	
	/**
	 * Favourite state, set from the FavExistApi, MyFavAddApi and CancleFavApi results. The
	 * favourite button reads it to choose between cancelCollect and doCollect.
	 */
	private boolean isCollect;// 是否收藏
	/**
	 * Starts true, so comment loads scroll the page to the top. After a comment refresh from
	 * onActivityResult it is false, so later comment loads keep the current scroll position.
	 */
	private boolean istop = true;// 刷新评论调用
	
	
	/**
	 * doBDTjSE is called here with true, and in onDestroy with the same arguments and false; both
	 * calls are skipped when no project was passed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		if (projectInfo != null)
			doBDTjSE("1000", "项目详情-" + projectInfo.getName(),true);

	}
	
	/**
	 * The contact line is rebuilt on every resume, so returning from the Login screen shows
	 * "linkman-tel" instead of the placeholder without reopening the page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (SPUtil.getBoolData(mContext, "isLogin")) 
			tv_phone.setText(projectInfo.getLinkman() + "-" + projectInfo.getTel());
		else
			tv_phone.setText("查看该项目联系方式");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (projectInfo != null)
			doBDTjSE("1000", "项目详情-" + projectInfo.getName(),false);

	}

	
	/**
	 * Reads the project, creates the adapters over the still-empty lists and starts every network
	 * request. No injected view is touched here, because injection happens later in initView.
	 */
	void initData(){
		mContext = this;
		mHandler = new Handler();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			projectInfo = (ProjectTwoInfo) bundle.getSerializable("info");
			// id is copied from the project and sent by the favourite, comment and interest
			// requests and to the comment screens.
			id = projectInfo.getId();
		}
		
		reletiveAdapter = new ProjectRelativeAdapter(mContext,lstReletive);
		commendAdapter = new CommendAdapter(mContext, lstCommend);
		projAdapter = new ProjectTwoAdapter(mContext, lstIntrest);
		commendAdapter.notifyDataSetChanged();
		// The favourite state is queried only for a logged-in user, whose user id comes from
		// getMobileData.
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			judgeCollect();
		}
		getRelative();// 获取相关信息
		getCommend();// 获取评论
		getProject();// 获取项目
	}
	
	/**
	 * Injects the views and fills them from projectInfo, then attaches adapters and listeners. The
	 * interest list gets its adapter only when its data arrives in onActionCompleted.
	 */
	void initView(){
		ViewUtils.inject(this);
		
		setProjectDetail();// 显示项目信息
		lv_reletiveinfo.setAdapter(reletiveAdapter);
		lv_commend.setAdapter(commendAdapter);
		lv_reletiveinfo.setOnItemClickListener(this);

		lv_intrest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Opens another instance of this screen for the tapped project, passing it under
				// the same "info" key that initData reads.
				ProjectTwoInfo info = lstIntrest.get(arg2);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				toActivity(ProjectDetail.class, bundle, false);
			}
		});
		
	}

	// 相关资讯点击
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Opens the news detail with the tapped item's id and a fixed home title. The local id
		// hides the project id field.
		String homeTitle = "资讯";
		RelativeInfo info = lstReletive.get(arg2);
		int id = info.getId();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("homeTitle", homeTitle);
		toActivity(InformationDetail.class, bundle, false);
	}
	
	// 点击启动
	@OnClick({R.id.btn_commend,R.id.imb_back,R.id.imb_collect,
		 	R.id.ll_commend,R.id.ll_map,R.id.ll_phone,R.id.imb_more})
	public void onClick(View view) {
		// One bundle is created for every case but filled only by the map and comment branches.
		// Login-gated actions (favourite, phone, publish comment) send a guest to the Login screen
		// with a toast instead.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.imb_back:
			finishActivity();// 返回键
			break;
		case R.id.imb_collect:
			if (SPUtil.getBoolData(mContext, "isLogin")) {
				// 收藏
				if (isCollect){
					cancelCollect();
				}else{
					doCollect();
				}
			} else {
				toActivity(Login.class, false);
				showToast(mContext, "登录才能收藏哦");
			}
			break;
		case R.id.imb_more:
			showPopupWindow(view);
			break;
		case R.id.ll_phone:
			if (SPUtil.getBoolData(mContext, "isLogin")) {
				ShowCallDialog();
			}else{
				toActivity(Login.class, false);
				showToast(mContext, "登录才能查看哦");
			}
			break;
		case R.id.ll_map:
			bundle.putSerializable("info", projectInfo);
			bundle.putInt("CategoryType", 0);
			toActivity(MapProjectDetail.class, bundle, false);
			break;
		case R.id.ll_commend:
			bundle.putInt("id", id);
			bundle.putInt("lanmu", commendInfo.getLanum());
			toActivity(Commend.class, bundle, false);
			break;
		case R.id.btn_commend:
			if (SPUtil.getBoolData(mContext, "isLogin")) {
				bundle.putInt("id", id);
				bundle.putInt("lanmu", commendInfo.getLanum());
				// Started for result with request code 1; onActivityResult reloads the comments
				// when the child returns result code 1.
				toActivityForResult(CommendPublish.class, bundle, 1);
			} else {
				showToast(this, "登陆才能发表评论哦");
				toActivity(Login.class, false);
			}
			break;
		default:
			break;
		}
	}

	// 分享回调
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles both the share SDK's single-sign-on callback and the comment refresh. They are
		// told apart by the handler lookup on requestCode and by resultCode 1.
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			Log.d("","#### ssoHandler.authorizeCallBack");
		}
		// 刷新评论
		if (resultCode == 1) {
			// The list is cleared and the adapter notified before getCommend, so old comments are
			// not shown twice. istop stays false, so the new results do not jump the page to the
			// top.
			istop = false;
			lstCommend.clear();
			commendAdapter.notifyDataSetChanged();
			getCommend();
		}
	}
	
	// 获取相关资讯
	private void getRelative(){
		// Related news are matched by the project's tags. This is a silent request whose response
		// lands in reletiveInfo.
		reletiveInfo.setTags(projectInfo.getTags());
		CommonAction action = new CommonAction(this, "GetRelatedNews", "获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(reletiveInfo, reletiveInfo);
	}
	
	// 判断收藏
	private void judgeCollect(){
		// judgeCollect, doCollect and cancelCollect fill collectInfo the same way (project id,
		// user id, type "0") and differ only in the command name. All three use method type 2 and
		// reuse the one bean.
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("0");
		CommonAction action = new CommonAction(this, "FavExistApi","");
		action.setSilent(true);
		action.setMethodType(2);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}

	// 收藏项目
	private void doCollect(){
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("0");
		CommonAction action = new CommonAction(this, "MyFavAddApi","");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}
	
	// 取消收藏
	private void cancelCollect(){
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("0");
		CommonAction action = new CommonAction(this, "CancleFavApi","");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}
	
	// 获取评论
	private void getCommend() {
		// Clears the bean's previous results so that onActionCompleted appends only this page.
		// Page 1 with size 3 gives at most three rows; for example, a project with 10 comments
		// shows three rows and "（10）" as the count.
		commendInfo.getLstCommendInfo().clear();
		commendInfo.setId(id);
		commendInfo.setLanum(1);
		commendInfo.setPageindex(1);
		commendInfo.setPagesize(3);// 只显示三条评论
		CommonAction action = new CommonAction(this, "PingLunData", "获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(commendInfo, commendInfo);
	}
	// 获取感兴趣的项目
	private void getProject(){
		// Requests page 1 of size 3 with order type "1", sending the current project id.
		intrestInfo.setPageindex(1);
		intrestInfo.setPagesize(3);// 只显示三条
		intrestInfo.setOderbytype("1");
		intrestInfo.setId(id);
		CommonAction action  = new CommonAction(this, "projectlistios", "获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(intrestInfo, intrestInfo);
	}

	//处理返回的数据
	@Override
	public void onActionCompleted(Action action, int resCode) {
		// For related news, the results are appended on success and the empty label is shown only
		// if the list is still empty. Each list load then resets the scroll, so the page stays at
		// its top while the lists grow.
		super.onActionCompleted(action, resCode);

		if ("GetRelatedNews".equals(action.getCmdtype())) {// 获取相关咨讯
			if (resCode == 0) {
				lstReletive.addAll(reletiveInfo.getLstInfo());
				if (lstReletive.size() == 0) {
					tv_noreletive.setVisibility(View.VISIBLE);
				}else{
					tv_noreletive.setVisibility(View.GONE);
				}
				reletiveAdapter.notifyDataSetChanged();
			}
			sv_detail.scrollTo(0, 0);
		} else if ("PingLunData".equals(action.getCmdtype())) {// 评论
			if (resCode == 0) {
				lstCommend.addAll(commendInfo.getLstCommendInfo());
				commendAdapter.notifyDataSetChanged();
				tv_count.setText("（" + commendInfo.getCount() + "）");
			}
			if (istop)
				sv_detail.scrollTo(0, 0);
		} else if ("projectlistios".equals(action.getCmdtype())) {
			if (resCode == 0) {
				lstIntrest.addAll(intrestInfo.getLstProjInfo());
				// The adapter is attached here, on the first successful load, rather than in
				// initView.
				lv_intrest.setAdapter(projAdapter);
				projAdapter.notifyDataSetChanged();
			}
			sv_detail.scrollTo(0, 0);
		} else if ("FavExistApi".equals(action.getCmdtype())) {
			// Any non-zero code from the existence check counts as not collected and shows the
			// empty icon.
			if (resCode == 0) {
				isCollect = true;
				imb_collect.setImageResource(R.drawable.ic_collect_pre);
			}else{
				isCollect = false;
				imb_collect.setImageResource(R.drawable.ic_collect_nor);
			}
		} else if ("MyFavAddApi".equals(action.getCmdtype())) {
			// A failed add or cancel only shows a toast and leaves isCollect and the icon
			// unchanged.
			if (resCode == 0) {
				isCollect = true;
				imb_collect.setImageResource(R.drawable.ic_collect_pre);
				showToast(mContext, "收藏成功");
			}else{
				showToast(mContext, "收藏失败");
			}
		} else if ("CancleFavApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				isCollect = false;
				imb_collect.setImageResource(R.drawable.ic_collect_nor);
				showToast(mContext, "取消成功");
			}else{
				showToast(mContext, "取消失败");
			}
		}

	}
	
	/**
	 * Copies the project fields into the views, formatting some of them. The city is shown as
	 * "province-city", an area of 120 becomes "120(㎡)", and the intro is rendered from HTML.
	 */
	private void setProjectDetail(){
		tv_home_title.setText(projectInfo.getName());
		tv_title.setText(projectInfo.getName());
		tv_attention.setText(projectInfo.getAttention() + "");
		tv_developer.setText(projectInfo.getDevelopers());
		tv_city.setText(projectInfo.getSheng()+"-"+projectInfo.getCiyt());
		tv_type.setText(projectInfo.getType());
		tv_rentmode.setText(projectInfo.getRentalModel());
		tv_busiarea.setText(projectInfo.getAcreage() + "(㎡)");
		tv_opentime.setText(projectInfo.getOpenTime());
		tv_agency.setText(projectInfo.getAgency());
		tv_sit.setText(projectInfo.getAddress());
		tv_floorheight.setText(projectInfo.getFloorHeight());
		tv_pillarwidth.setText(projectInfo.getPillarRange());
		tv_park.setText(projectInfo.getParkingSpace());
		tv_population.setText(projectInfo.getPopulation());
		tv_waterelet.setText(projectInfo.getWaterAndElectricity());
		tv_flue.setText(projectInfo.getFlue());
		tv_investobject.setText(projectInfo.getYeTai());
		tv_introduce.setText(Html.fromHtml(projectInfo.getIntro()));
		tv_signmerchant.setText(projectInfo.getSigningMerchants());
		loadNetPic(projectInfo.getImgUrl(), iv_logo);
		// 电话显示 & 钻石
		if(projectInfo.getIsBlueVip() == 0 && projectInfo.getIsYellowVip() == 0){
			iv_gold.setVisibility(View.INVISIBLE);
		}else{
			iv_gold.setVisibility(View.VISIBLE);
			if(projectInfo.getIsBlueVip() == 1)
				iv_gold.setImageResource(R.drawable.ic_v_blue);
			if(projectInfo.getIsYellowVip() == 1)
				iv_gold.setImageResource(R.drawable.ic_v_yellow);
		}
		if(SPUtil.getBoolData(mContext, "isLogin")) 
			tv_phone.setText(projectInfo.getLinkman() + "-" + projectInfo.getTel());
		else 
			tv_phone.setText("查看该项目联系方式");
					
		//设置expandlayout内容
		ll_expandable.addAnimViews(ll_introduce, tv_introduce);
		ll_expandable.addAnimViews(ll_signmerchant, tv_signmerchant);
		ll_expandable.addAnimViews(ll_investobject, tv_investobject);
		ll_expandable.addAnimViews(ll_propertyinfo, ll_propertydetail);
		//强制滚动到顶部
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				sv_detail.scrollTo(0, 0);
			}
		}, 50);
	}
	
	// 点击事件监听
	View.OnClickListener clickListener = new View.OnClickListener() {

		// Handles the popup entries. Share and scroll-to-comments dismiss popupWindow, which
		// showPopupWindow assigns before these views can be clicked. Share sets the platforms, the
		// project image, a text of developer plus location, a title with the project name, and the
		// share URL.
		@SuppressWarnings("deprecation")
		public void onClick(View arg0) {
			
			switch (arg0.getId()) {
			case R.id.tv_share: //分享
				mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
				ShareContent.setimageUrl(mContext,projectInfo.getImgUrl());
				ShareContent.setShareContent(mContext, mController,projectInfo.getDevelopers()+" "+
				projectInfo.getSheng()+"-"+projectInfo.getCiyt(), "#搜铺项目#"+projectInfo.getName(), projectInfo.getShareUrl());
				mController.openShare(ProjectDetail.this, false);
				popupWindow.dismiss();
				break;
			case R.id.tv_wrong://纠错
				if(SPUtil.getBoolData(mContext, "isLogin")){
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					// Error reporting passes the project id and a fixed place value; guests are
					// sent to Login without a toast.
					bundle.putInt("wrongPlace", 16);
					toActivity(Wrong.class, bundle, false);
				}else{
					toActivity(Login.class, false);
				}
				break;
			case R.id.tv_popcommend:// 滚动到评论
				// requestChildRectangleOnScreen is tried first, with a rect from the top down to
				// the comment block's window y. If it reports no scroll, the fallback subtracts
				// the status bar and header heights; for example, y 1500 with a 60 px bar and a
				// 120 px header scrolls to 1320.
				int[] location = new int[2];
				ll_commend.getLocationInWindow(location);// 获取item的坐标
				int commendHeight = location[1];
				int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
				int headHeight = ll_head.getHeight();
				int width = ScreenUtils.getScreenWidth(mContext);
				Rect rect = new Rect(0, 0, width, commendHeight);
				boolean isToCommend = sv_detail.requestChildRectangleOnScreen(ll_commend, rect, false);
				if (!isToCommend) {// 无法直接定位时手动滚动
					int statusH = commendHeight - statusBarHeight - headHeight;
					sv_detail.scrollTo(0, statusH);
				}
				popupWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	// 设置popWindow
	public void showPopupWindow(View parent) {
		// The popup is 3/10 of the screen width and drops down shifted left by a fifth. On a 1080
		// px screen it is 324 px wide and offset by -216 px horizontally and 10 px down. The scout
		// entry is hidden.
		@SuppressLint("InflateParams") LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_more, null);
		TextView tv_share = (TextView) layout.findViewById(R.id.tv_share);
		TextView tv_wrong = (TextView) layout.findViewById(R.id.tv_wrong);
		TextView tv_popcommend = (TextView) layout.findViewById(R.id.tv_popcommend);
		TextView tv_scout = (TextView) layout.findViewById(R.id.tv_scout);
		
		// 点击listener
		tv_share.setOnClickListener(clickListener);
		tv_wrong.setOnClickListener(clickListener);
		tv_popcommend.setOnClickListener(clickListener);
		tv_scout.setVisibility(View.GONE);
		
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics metric = new DisplayMetrics();  
		manager.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  
		popupWindow = new PopupWindow(layout, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(width * 3 / 10);
		popupWindow.setFocusable(true);// 设置popWindow弹出窗体可点击
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// With a background drawable set and outside touches enabled, a tap outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(parent, -width * 1 / 5, 10);// 设置popWindow弹出窗体的位置
	}
	
	// 电话Dialog
	@SuppressLint("InflateParams") private void ShowCallDialog(){
		// Builds a two-button dialog asking whether to call, showing department, duty, linkman and
		// phone. dialog is a field, so both buttons can dismiss it and reset it to null.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		dialog.setCanceledOnTouchOutside(false);
		
		final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		final TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		final TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		tv_content.setText("是否呼叫"+projectInfo.getDepart()+projectInfo.getDuty()+projectInfo.getLinkman()+projectInfo.getTel());
		tv_yes.setText("呼叫");
		tv_no.setText("取消");

		tv_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					//动态权限添加
					SoulPermission.getInstance().checkAndRequestPermission(
							Manifest.permission.CALL_PHONE, new CheckRequestPermissionListener() {
								@Override
								public void onPermissionOk(Permission permission) {
									Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + projectInfo.getTel()));
									startActivity(intent);
								}

								@Override
								public void onPermissionDenied(Permission permission) {
									Toast.makeText(context, "没有打电话权限", Toast.LENGTH_SHORT).show();
								}
							});
					dialog.dismiss();
					dialog = null;
				}
			}
		});

		dialog.show();
	}
	
	
}
