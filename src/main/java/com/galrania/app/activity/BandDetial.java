/*
 * Shows one brand's detail screen for the integer id passed in the starting intent, loading
 * everything through CommonAction requests that all report back to onActionCompleted, which
 * branches on the command name. Each request bean is passed as both the request and the response
 * holder, so handlers read results from the same field that was sent. The detail response chains
 * the "interested" list request, because that request needs the detail's small category. Separate
 * flows handle the favourite toggle, a three-item comment preview that reloads after a post, a
 * "more" popup (share, error report, jump to comments, related article) and login-gated contact
 * dialogs.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.BandLinkmanAdapter;
import com.galrania.app.adapter.BandRelaAdapter;
import com.galrania.app.adapter.BandTwoAdapter;
import com.galrania.app.adapter.CommendAdapter;
import com.galrania.app.bean.BandDetialInfo;
import com.galrania.app.bean.BandTwoInfo;
import com.galrania.app.bean.CollectInfo;
import com.galrania.app.bean.CommendInfo;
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
 * 
 * @ClassName BandDetial
 * @Description 品牌-直营-->详情页
 * 
 */
@ContentView(R.layout.act_band_detail)
public class BandDetial extends BaseActivity
		implements
			AdapterView.OnItemClickListener,
			OnClickListener {

	@ViewInject(R.id.iv_logo)
	private ImageView iv_logo;
	@ViewInject(R.id.iv_gold)
	private ImageView iv_gold;
	@ViewInject(R.id.tv_company)
	private TextView tv_company;
	@ViewInject(R.id.tv_demandarea)
	private TextView tv_demandarea;
	@ViewInject(R.id.tv_expendarea)
	private TextView tv_expendarea;
	@ViewInject(R.id.tv_bandposition)
	private TextView tv_bandposition;
	@ViewInject(R.id.tv_coopertime)
	private TextView tv_coopertime;
	@ViewInject(R.id.tv_propertytype)
	private TextView tv_propertytype;
	@ViewInject(R.id.tv_firstproperty)
	private TextView tv_firstproperty;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_introduce)
	private TextView tv_introduce;
	@ViewInject(R.id.tv_noreletive)
	private TextView tv_noreletive;
	@ViewInject(R.id.tv_count)
	private TextView tv_count;
	/**
	 * Set in initData to this activity; used as the Context for adapters, toasts, login checks and
	 * dialogs.
	 */
	private Context mContext;
	private CommendAdapter commendAdapter;// 评论的适配器
	private PopupWindow popupWindow;// 更多的弹窗
	/**
	 * Brand id read from the intent extras; it is sent in every request and forwarded to the
	 * comment, comment-publish and error-report screens.
	 */
	private int id;// 详情ID
	/**
	 * Request and response of "GetInfoComDetail"; after a successful load its fields also feed the
	 * share text, error report, contact dialog, related-article jump and the onDestroy report.
	 */
	private BandDetialInfo detialInfo = new BandDetialInfo();// 品牌详情的BEAN
	/**
	 * Comment request/response bean; getCommend sets its lanum to 2, and that value is forwarded
	 * as "lanmu" to the comment screens.
	 */
	private CommendInfo commendInfo = new CommendInfo();
	/**
	 * Request/response bean for the "infocomlist" call that fills the "interested" list.
	 */
	private BandTwoInfo bandInfo = new BandTwoInfo();
	/**
	 * Shared by the exist, add and cancel favourite calls; each call refills id, user id and type
	 * "1" before sending.
	 */
	private CollectInfo collectInfo = new CollectInfo();

	/**
	 * Backing list of reletiveAdapter; setBandDetail appends the detail's related items and never
	 * clears it.
	 */
	private List<BandDetialInfo> lstReletive = new ArrayList<BandDetialInfo>();// 相关品牌列表
	/**
	 * Backing list of commendAdapter; the comment handler only appends, so onActivityResult clears
	 * it before a reload.
	 */
	private List<CommendInfo> lstCommend = new ArrayList<CommendInfo>();// 评论列表
	/**
	 * Backing list of bandAdapter; filled by the "infocomlist" handler.
	 */
	private List<BandTwoInfo> lstBand = new ArrayList<BandTwoInfo>();// 您可能感兴趣的品牌列表
	@ViewInject(R.id.lv_reletiveinfo)
	private NoScrollListView lv_reletiveinfo;// 相关品牌
	@ViewInject(R.id.lv_commend)
	private NoScrollListView lv_commend;// 评论列表
	@ViewInject(R.id.lv_intrest)
	private NoScrollListView lv_intrest;// 您可能感兴趣的
	@ViewInject(R.id.tv_cooperation)
	private TextView tv_cooperation;// 合作条件
	@ViewInject(R.id.tv_shopway)
	private TextView tv_shopway;// 进店方式
	@ViewInject(R.id.tv_keyexpand)
	private TextView tv_keyexpand;// 拓展城市
	@ViewInject(R.id.tv_expandcount)
	private TextView tv_expandcount;// 拓展开店数
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;// 返回
	@ViewInject(R.id.imb_collect)
	private ImageButton imb_collect;// 收藏
	@ViewInject(R.id.imb_more)
	private ImageButton imb_more;// 更多
	@ViewInject(R.id.sv_detail)
	private ScrollView sv_detail;// scrollview
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_countnow)
	private TextView tv_countnow;
	@ViewInject(R.id.tv_facestreet)
	private TextView tv_facestreet;
	@ViewInject(R.id.tv_custgroup)
	private TextView tv_custgroup;// 预计前三位消费群体
	@ViewInject(R.id.tv_busirequire)
	private TextView tv_busirequire;// 面向商业招商
	@ViewInject(R.id.tv_custchara)
	private TextView tv_custchara;// 消费者特质
	@ViewInject(R.id.tv_population)
	private TextView tv_population;// 人口密度
	@ViewInject(R.id.tv_sperequire2)
	private TextView tv_sperequire2;// 物业其他要求
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	/**
	 * Only attached to lv_intrest inside the "infocomlist" success branch, so that list has no
	 * adapter before the first successful response.
	 */
	private BandTwoAdapter bandAdapter;// 推荐品牌的适配器
	private BandRelaAdapter reletiveAdapter;// 相关品牌的适配器
	@ViewInject(R.id.tv_attention)
	private TextView tv_attention;
	@ViewInject(R.id.tv_floor)
	private TextView tv_floor;
	@ViewInject(R.id.tv_width)
	private TextView tv_width;
	@ViewInject(R.id.tv_floorheight)
	private TextView tv_floorheight;
	@ViewInject(R.id.tv_pillarwidth)
	private TextView tv_pillarwidth;
	@ViewInject(R.id.tv_flue)
	private TextView tv_flue;
	@ViewInject(R.id.tv_electric)
	private TextView tv_electric;
	@ViewInject(R.id.tv_water)
	private TextView tv_water;
	@ViewInject(R.id.tv_sperequire)
	private TextView tv_sperequire;
	@ViewInject(R.id.tv_yetai)
	private TextView tv_yetai;// 业态
	@ViewInject(R.id.tv_expandarea2)
	private TextView tv_expendarea2;// 物业的拓展区域
	@ViewInject(R.id.ll_expandable)
	private ExpandableLayout ll_expandable;// 收缩展开的控件
	@ViewInject(R.id.ll_introduce)
	private LinearLayout ll_introduce;
	@ViewInject(R.id.ll_propertydemand)
	private LinearLayout ll_propertydemand;
	@ViewInject(R.id.ll_propertydetail)
	private LinearLayout ll_propertydetail;
	@ViewInject(R.id.ll_expandinfo)
	private LinearLayout ll_expandinfo;
	@ViewInject(R.id.ll_expdetailinfo)
	private LinearLayout ll_expdetailinfo;
	@ViewInject(R.id.ll_sitedetail)
	private LinearLayout ll_sitedetail;
	@ViewInject(R.id.ll_sitedemand)
	private LinearLayout ll_sitedemand;
	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;
	@ViewInject(R.id.ll_commend)
	private LinearLayout ll_commend;// 评论
	@ViewInject(R.id.btn_commend)
	private Button btn_commend;// 发表评论
	@ViewInject(R.id.ll_phone)
	private LinearLayout ll_phone;// 联系电话
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;// 联系电话

	// 是否回到顶部
	private boolean istop = true;
	/**
	 * Refilled from detialInfo's contact list each time the contact dialog opens, so it always
	 * mirrors the latest loaded detail.
	 */
	private List<BandDetialInfo> lstLinkman = new ArrayList<BandDetialInfo>();
	private BandLinkmanAdapter linkmanAdapter;
	private ListView lv_linkman;
	/**
	 * Holds whichever of the two dialogs is open; each dialog's button dismisses it and resets
	 * this field to null.
	 */
	private CustomDialog dialog;
	private TextView tv_cancle;
	/**
	 * Chooses whether the favourite button sends the add or the cancel request; it changes only on
	 * the exist check or a successful add/cancel response.
	 */
	private boolean isCollect;// 是否已经收藏

	/**
	 * initData runs before initView, so requests are issued before views are injected and adapters
	 * attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detialInfo != null) {
			doBDTjSE("1003", "直营品牌-" + detialInfo.getOperatingNames(), false);
		}
	}

	/**
	 * 
	 * @Title initData
	 * @Description 初始化数据
	 * @return void 返回类型
	 */
	void initData() {
		// The starting intent must carry extras, since getExtras() returns null otherwise; a
		// missing "id" key makes getInt return 0.
		mContext = BandDetial.this;
		id = getIntent().getExtras().getInt("id");
		reletiveAdapter = new BandRelaAdapter(mContext, lstReletive);
		commendAdapter = new CommendAdapter(mContext, lstCommend);
		bandAdapter = new BandTwoAdapter(mContext, lstBand);
		linkmanAdapter = new BandLinkmanAdapter(mContext, lstLinkman);
		reletiveAdapter.notifyDataSetChanged();
		commendAdapter.notifyDataSetChanged();
		// The favourite state is queried only for a logged-in user; otherwise isCollect stays
		// false until the button routes the user to login.
		getBandDetail();
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			judgeCollect();
		}
		getCommend();
	}

	/**
	 * 
	 * @Title initView
	 * @Description 初始化视图
	 * @return void 返回类型
	 */
	void initView() {
		// Injection must come before the setAdapter and listener calls below, which use the
		// injected list views.
		ViewUtils.inject(this);
		lv_reletiveinfo.setAdapter(reletiveAdapter);// 相关品牌
		lv_commend.setAdapter(commendAdapter);// 评论
		lv_reletiveinfo.setOnItemClickListener(this);
		// Picking an "interested" brand opens a new instance of this same screen for that brand's
		// id.
		lv_intrest.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				BandTwoInfo bandInfo = lstBand.get(position);
				int id = bandInfo.getId();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				toActivity(BandDetial.class, bundle, false);
			}
		});
	}

	/**
	 * Related entries open an article screen, using the entry's comInfoId rather than a brand id,
	 * with the title "资讯".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		String homeTitle = "资讯";
		BandDetialInfo bandDetialInfo = lstReletive.get(position);
		int id = bandDetialInfo.getComInfoId();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("homeTitle", homeTitle);
		toActivity(InformationDetail.class, bundle, false);
	}

	@OnClick({R.id.imb_back, R.id.imb_collect, R.id.imb_more,
			R.id.btn_commend, R.id.ll_phone, R.id.ll_commend})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imb_back :
				finishActivity();
				break;
			// Add or cancel is picked from isCollect; a logged-out user is sent to login and no
			// request is made.
			case R.id.imb_collect :// 收藏
				if (SPUtil.getBoolData(mContext, "isLogin")) {
					if (isCollect) {
						cancelCollect();
					} else {
						doCollect();
					}
				} else {
					toActivity(Login.class, false);
					showToast(mContext, "登录才能收藏哦");
				}
				break;
			case R.id.imb_more :// 更多
				showPopupWindow(v);
				break;
			case R.id.btn_commend :// 发表评论
				if (SPUtil.getBoolData(mContext, "isLogin")) {
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					// Request code 1 is passed here, but onActivityResult reacts to result code 1
					// regardless of the request code.
					bundle.putInt("lanmu", commendInfo.getLanum());
					toActivityForResult(CommendPublish.class, bundle, 1);
				} else {
					showToast(BandDetial.this, "登陆才能发表评论哦");
					toActivity(Login.class, false);
				}
				break;
			case R.id.ll_commend : {
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putInt("lanmu", commendInfo.getLanum());
				toActivity(Commend.class, bundle, false);
				break;
			}
			// Only user type 7 sees the contact list; other logged-in users get the reminder
			// dialog instead.
			case R.id.ll_phone : {
				if (SPUtil.getBoolData(mContext, "isLogin")) {
					int type = getMobileData().getUserInfo().getUtype();
					if (type == 7) {
						ShowLinkmanDialog();
					} else {
						ShowMenberSeeDialog();
					}
				} else {
					toActivity(Login.class, false);
					showToast(mContext, "登录才能查看哦");
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// First forwards the result to the share SSO handler for this request code, if one exists,
		// then handles a comment post.
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 使用SSO授权必须添加如下代码
		 */
		UMSsoHandler ssoHandler = mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			Log.d("", "#### ssoHandler.authorizeCallBack");
		}
		// Result code 1 means a comment was posted: istop is cleared so the reloaded page-one
		// comments do not scroll the page back to the top, and the list is emptied because the
		// handler appends.
		if (resultCode == 1) {
			istop = false;
			lstCommend.clear();
			commendAdapter.notifyDataSetChanged();
			getCommend();
		}
	}

	/**
	 * 
	 * @Title getBandDetail
	 * @Description 获取品牌详情
	 * @return void 返回类型
	 */
	private void getBandDetail() {
		// The id must be set on the bean before sending; the silent action still reports back
		// through onActionCompleted.
		detialInfo.setId(id);
		CommonAction commonAction = new CommonAction(this,
				"GetInfoComDetail", "获取中");
		commonAction.setSilent(true);
		commonAction.setOnActionListener(this);
		commonAction.trade(detialInfo, detialInfo);
	}

	/**
	 * 
	 * @Title judgeCollect
	 * @Description 判断是否已经收藏
	 * @return void 返回类型
	 */
	private void judgeCollect() {
		// Asks whether this user has already saved the item; the handler treats result code 0 as
		// "saved" and any other code as "not saved".
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("1");
		CommonAction commonAction = new CommonAction(this,
				"FavExistApi", "");
		commonAction.setMethodType(2);
		commonAction.setSilent(true);
		commonAction.setOnActionListener(this);
		commonAction.trade(collectInfo, collectInfo);
	}

	/**
	 * 
	 * @Title doCollect
	 * @Description 收藏
	 * @return void 返回类型
	 */
	private void doCollect() {
		// Same bean setup as judgeCollect; only the command differs, and isCollect flips to true
		// only when the response code is 0.
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("1");
		CommonAction commonAction = new CommonAction(this,
				"MyFavAddApi", "");
		commonAction.setMethodType(2);
		commonAction.setSilent(true);
		commonAction.setOnActionListener(this);
		commonAction.trade(collectInfo, collectInfo);
	}

	/**
	 * 
	 * @Title cancelCollect
	 * @Description 取消收藏
	 * @return void 返回类型
	 */
	private void cancelCollect() {
		// Mirrors doCollect with the cancel command; on failure isCollect and the icon are left
		// unchanged.
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("1");
		CommonAction commonAction = new CommonAction(this, "CancleFavApi",
				"");
		commonAction.setMethodType(2);
		commonAction.setSilent(true);
		commonAction.setOnActionListener(this);
		commonAction.trade(collectInfo, collectInfo);
	}

	/**
	 * 
	 * @Title getCommend
	 * @Description 获取评论的内容
	 * @return void 返回类型
	 */
	private void getCommend() {
		// The bean's own list is cleared first so the handler, which appends that list to
		// lstCommend, adds only this response; it always asks for page 1 with page size 3.
		commendInfo.getLstCommendInfo().clear();
		commendInfo.setId(id);
		commendInfo.setLanum(2);
		commendInfo.setPageindex(1);
		commendInfo.setPagesize(3);
		CommonAction commonAction = new CommonAction(BandDetial.this,
				"PingLunData", "获取中");
		commonAction.setSilent(true);
		commonAction.setOnActionListener(this);
		commonAction.trade(commendInfo, commendInfo);
	}

	/**
	 * 
	 * @Title getBand
	 * @Description 您可能感兴趣的品牌
	 * @return void 返回类型
	 */
	private void getBand() {
		// Reads the small category from detialInfo, so it is only called after a successful detail
		// response has filled that bean.
		bandInfo.setPageindex(1);
		bandInfo.setPagesize(3);
		bandInfo.setOrderbytype("1");
		bandInfo.setProid(id);
		bandInfo.setSyt(detialInfo.getSmallYt());
		CommonAction commonAction = new CommonAction(BandDetial.this,
				"infocomlist", "获取中");
		commonAction.setSilent(true);
		commonAction.setOnActionListener(this);
		commonAction.trade(bandInfo, bandInfo);
	}

	@Override
	public void onActionCompleted(Action act, int resCode) {
		super.onActionCompleted(act, resCode);
		if ("GetInfoComDetail".equals(act.getCmdtype())) {
			if (resCode == 0) {
				// Order matters: the views are filled first, then the recommendation request is
				// sent using the freshly loaded category, then the load is reported with true.
				setBandDetail();
				getBand();
				doBDTjSE("1003", "直营品牌-" + detialInfo.getOperatingNames(), true);
			}
			sv_detail.scrollTo(0, 0);
		} else if ("PingLunData".equals(act.getCmdtype())) {
			if (resCode == 0) {
				lstCommend.addAll(commendInfo.getLstCommendInfo());
				commendAdapter.notifyDataSetChanged();
				// The count is wrapped in full-width brackets, e.g. count 12 is shown as "（12）".
				tv_count.setText("（" + commendInfo.getCount() + "）");
			}
			if (istop) {
				sv_detail.scrollTo(0, 0);
			}
		} else if ("infocomlist".equals(act.getCmdtype())) {
			if (resCode == 0) {
				lstBand.addAll(bandInfo.getLstBandTwoInfo());
				lv_intrest.setAdapter(bandAdapter);
				bandAdapter.notifyDataSetChanged();
			}
			sv_detail.scrollTo(0, 0);
		} else if ("FavExistApi".equals(act.getCmdtype())) {
			// Any non-zero code counts as "not saved" and sets the plain icon, so a failed check
			// shows the item as not saved.
			if (resCode == 0) {
				isCollect = true;
				imb_collect.setImageResource(R.drawable.ic_collect_pre);
			} else {
				isCollect = false;
				imb_collect.setImageResource(R.drawable.ic_collect_nor);
			}
		} else if ("MyFavAddApi".equals(act.getCmdtype())) {
			if (resCode == 0) {
				isCollect = true;
				imb_collect.setImageResource(R.drawable.ic_collect_pre);
				showToast(mContext, "收藏成功");
			} else {
				showToast(mContext, "收藏失败");
			}
		} else if ("CancleFavApi".equals(act.getCmdtype())) {
			if (resCode == 0) {
				isCollect = false;
				imb_collect.setImageResource(R.drawable.ic_collect_nor);
				showToast(mContext, "取消成功");
			} else {
				showToast(mContext, "取消失败");
			}
		}
	}

	/**
	 * 
	 * @Title setBandDetail
	 * @Description 设置品牌的详情
	 * @return void 返回类型
	 */
	private void setBandDetail() {
		// Copies the loaded detail fields into the views; the title appears in both the header and
		// the page title.
		tv_home_title.setText(detialInfo.getOperatingNames());
		tv_title.setText(detialInfo.getOperatingNames());
		tv_attention.setText(detialInfo.getAttention() + "");
		tv_company.setText(detialInfo.getComName());
		tv_yetai.setText(detialInfo.getYeTai());
		tv_demandarea.setText(detialInfo.getArea());
		tv_expendarea.setText(detialInfo.getExpandArea());
		tv_expendarea2.setText("拓展区域：" + detialInfo.getExpandArea());
		tv_bandposition.setText(detialInfo.getInfo_ComDingWei());// 品牌定位
		tv_coopertime.setText(detialInfo.getHeZuoQiXian());// 合作期限
		tv_propertytype.setText(detialInfo.getJoinflow());// 物业类型
		tv_firstproperty.setText(detialInfo.getLocation());// 首选物业类型
		tv_address.setText(detialInfo.getCompanyAddress());// 公司地址
		// The brand introduction and the special requirements are treated as HTML and rendered as
		// styled text.
		tv_introduce.setText(Html.fromHtml(detialInfo.getCompanyInfo()));// 品牌简介
		tv_floor.setText(detialInfo.getStoreyRequire());// 第几层
		tv_width.setText(detialInfo.getMainWidth());// 主力宽度
		tv_floorheight.setText(detialInfo.getFloorHeight());// 楼层高度
		tv_pillarwidth.setText(detialInfo.getPillarRange());// 柱距
		if (detialInfo.isFlue()) {
			tv_flue.setText("有要求");
		} else {
			tv_flue.setText("无要求");// 有无烟道
		}
		tv_water.setText(detialInfo.getWater());// 用水要求
		tv_electric.setText(detialInfo.getPowerSupply());// 用电品类型
		tv_sperequire.setText(Html.fromHtml(detialInfo.getSpecialRequirepro()));// 专项要求
		tv_cooperation.setText(detialInfo.getJoincond());// 合作条件
		tv_shopway.setText(detialInfo.getJoinprior());// 进店优势
		tv_keyexpand.setText("重点拓展城市：" + detialInfo.getExpandCity());
		tv_expandcount.setText("计划拓展门店数：" + detialInfo.getInvestbenefit());
		tv_countnow.setText("现有门店分布区域及数量：" + detialInfo.getAreaOperation());
		tv_facestreet.setText(detialInfo.getMinFrontage());// 面宽要求街道
		tv_custgroup.setText(detialInfo.getSaleLevel());// 预计前三位消费群体
		tv_busirequire.setText(detialInfo.getSourceLoc());// 面向商业招商
		tv_custchara.setText(detialInfo.getCustomerAttr());// 消费者特质
		tv_population.setText(detialInfo.getPersonDensity());// 人口密度
		tv_sperequire2.setText(detialInfo.getSpecialRequire());// 物业其他要求
		loadNetPic(detialInfo.getComSign(), iv_logo);
		lstReletive.addAll(detialInfo.getLstComInfo());
		// The "no related" placeholder shows only while the related list is empty.
		if (lstReletive.size() == 0) {
			tv_noreletive.setVisibility(View.VISIBLE);
		} else {
			tv_noreletive.setVisibility(View.GONE);
		}
		reletiveAdapter.notifyDataSetChanged();
		// Recommendation badge: 0 hides it but keeps its space, 1 and 2 show one of two images,
		// and any other value leaves the view as it was.
		switch (detialInfo.getTuijian()) {
			case 0 :
				iv_gold.setVisibility(View.INVISIBLE);
				break;
			case 1 :
				iv_gold.setVisibility(View.VISIBLE);
				iv_gold.setImageResource(R.drawable.ic_v_yellow);
				break;
			case 2 :
				iv_gold.setVisibility(View.VISIBLE);
				iv_gold.setImageResource(R.drawable.ic_golden);
				break;
		}
		// Registers four header/content pairs with the expandable layout; this runs again on each
		// successful detail load.
		ll_expandable.addAnimViews(ll_introduce, tv_introduce);
		ll_expandable.addAnimViews(ll_propertydemand, ll_propertydetail);
		ll_expandable.addAnimViews(ll_expandinfo, ll_expdetailinfo);
		ll_expandable.addAnimViews(ll_sitedemand, ll_sitedetail);
	}

	/**
	 * 
	 * @param v
	 * @Title showPopupWindow
	 * @Description 显示弹出框
	 * @return void 返回类型
	 */
	public void showPopupWindow(View v) {
		// Builds a new popup on each tap, using the inherited context field rather than mContext.
		LinearLayout shapeLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.pop_more, null);
		TextView tv_share = (TextView) shapeLayout
				.findViewById(R.id.tv_share);
		TextView tv_wrong = (TextView) shapeLayout
				.findViewById(R.id.tv_wrong);
		TextView tv_popcommend = (TextView) shapeLayout
				.findViewById(R.id.tv_popcommend);
		TextView tv_scout = (TextView) shapeLayout
				.findViewById(R.id.tv_scout);
		tv_share.setOnClickListener(clickListener);
		tv_wrong.setOnClickListener(clickListener);
		tv_popcommend.setOnClickListener(clickListener);
		// The related-article entry appears and gets a listener only when the detail's
		// isIsVeracity flag is true.
		if(detialInfo.isIsVeracity()){
			tv_scout.setVisibility(View.VISIBLE);
			tv_scout.setOnClickListener(clickListener);
		}else{
			tv_scout.setVisibility(View.GONE);
		}
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		// The MATCH_PARENT width is replaced by 30% of the screen: on a 1080 px wide screen the
		// popup is 324 px wide and shifted 216 px left (width/5) and 10 px below the anchor.
		popupWindow = new PopupWindow(shapeLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(width * 3 / 10);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// A background drawable is set with outside touch enabled so a tap outside the popup
		// closes it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(v, -width * 1 / 5, 10);
	}

	/**
	 * Handles the popup items; every branch dismisses the popup after acting.
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_share : // 点击分享
					// Limits the share panel to five platforms, sets the logo as the share image,
					// and builds the text from the category, company and brand name plus the
					// detail's share URL.
					mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
							SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
					ShareContent.setimageUrl(mContext,
							detialInfo.getComSign());
					ShareContent.setShareContent(mContext,
							mController,
							detialInfo.getYeTai() + " "
									+ detialInfo.getComName(), "#搜铺品牌#"
									+ detialInfo.getOperatingNames(),
							detialInfo.getShareUrl());
					mController.openShare(BandDetial.this, false);
					popupWindow.dismiss();
					break;
				case R.id.tv_wrong : // 点击报错
					// Logged-in users open the error-report screen with the id, the fixed
					// wrongPlace value 15 and the brand name; the popup closes either way.
					if (SPUtil.getBoolData(mContext, "isLogin")) {
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						bundle.putInt("wrongPlace", 15);
						bundle.putString("brandName",
								detialInfo.getOperatingNames());
						// Takes the first contact's mobile number, or an empty string when there
						// is no contact.
						bundle.putString("tel", detialInfo.getLstLinkman().isEmpty() ? ""
								: detialInfo.getLstLinkman().get(0).getMobile());
						toActivity(Wrong.class, bundle, false);
					} else {
						toActivity(Login.class, false);
					}
					popupWindow.dismiss();
					break;
				case R.id.tv_popcommend : // 点击评论
					// Jumps to the comment section: its y position in the window is used as a
					// rectangle the ScrollView is asked to bring on screen; if that call returns
					// false, the view scrolls to that y minus the status bar and header heights,
					// e.g. 1800 − 60 − 120 = 1620.
					int[] location = new int[2];
					ll_commend.getLocationInWindow(location);
					int commendHeight = location[1];
					int statusBarHeight = ScreenUtils
							.getStatusHeight(mContext);
					int headHeight = ll_head.getHeight();
					int width = ScreenUtils.getScreenWidth(mContext);
					Rect rect1 = new Rect(0, 0, width, commendHeight);
					boolean isRect = sv_detail.requestChildRectangleOnScreen(
							ll_commend, rect1, false);
					if (!isRect) {
						sv_detail.scrollTo(0, commendHeight - statusBarHeight
								- headHeight);
					}
					popupWindow.dismiss();
					break;
				case R.id.tv_scout://资讯
					String homeTitle = "资讯";
					// getXingTanUrl must hold a decimal integer, since parseInt throws
					// NumberFormatException otherwise; this local id shadows the brand id field.
					int id = Integer.parseInt(detialInfo.getXingTanUrl());
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("homeTitle", homeTitle);
					toActivity(InformationDetail.class, bundle, false);
					popupWindow.dismiss();
					break;
			}
		}
	};

	/**
	 * 
	 * @Title ShowLinkmanDialog
	 * @Description 联系人列表
	 * @return void 返回类型
	 */
	private void ShowLinkmanDialog() {
		// A new dialog is built on each call; touches outside do not close it, so the cancel text
		// is the only way out.
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View view = layoutInflater.inflate(R.layout.dialog_linkman, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		dialog.setCanceledOnTouchOutside(false);
		tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		lv_linkman = (ListView) view.findViewById(R.id.lv_linkman);
		// The list is cleared before refilling so repeated openings do not duplicate contacts.
		lstLinkman.clear();
		lstLinkman.addAll(detialInfo.getLstLinkman());
		lv_linkman.setAdapter(linkmanAdapter);
		linkmanAdapter.notifyDataSetChanged();
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 
	 * @Title ShowMenberSeeDialog
	 * @Description 当不为会员的时候弹出的提示框
	 * @return void 返回类型
	 */
	private void ShowMenberSeeDialog() {
		// Reminder dialog for users who are not type 7; like the contact dialog it ignores outside
		// touches, and its OK button closes it and resets the shared dialog field.
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View view;
		view = layoutInflater.inflate(R.layout.dialog_remind, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		dialog.show();
	}
}
