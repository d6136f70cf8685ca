/*
 * Shows one news article chosen by the "id" extra. initData starts the article request through a
 * CommonAction trade and, when the saved "isLogin" flag is set, a favourite check. It also loads
 * the CyanSdk comment topic, whose topic id is then used to fetch that topic's comments.
 * CommonAction results come back to onActionCompleted, which branches on the command type: it
 * either fills the header views, related list and WebView, or updates isCollect and the favourite
 * icon. Clicks lead to sharing, comment publishing, login or toggling the favourite. A result code
 * of 1 from the publishing screen reloads the comments.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.CommendAdapter;
import com.galrania.app.adapter.InformationRelaAdapter;
import com.galrania.app.bean.CollectInfo;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.bean.InformationDetailInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ShareContent;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.NoScrollListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@ContentView(R.layout.act_information_detail)
public class InformationDetail extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_updatetime)
	private TextView tv_updatetime;
	@ViewInject(R.id.tv_author)
	private TextView tv_author;
	@ViewInject(R.id.wv_content)
	private WebView wv_content;
	@ViewInject(R.id.lv_relative)
	private NoScrollListView lv_relative;

	@ViewInject(R.id.ll_commend)
	private LinearLayout ll_commend;
	@ViewInject(R.id.ll_share)
	private LinearLayout ll_share;
	@ViewInject(R.id.ll_collect)
	private LinearLayout ll_collect;
	@ViewInject(R.id.tv_collect)
	private TextView tv_collect;

	@ViewInject(R.id.lv_commend)
	private NoScrollListView lv_commend;
	@ViewInject(R.id.imb_collect)
	private ImageButton imb_collect;
	@ViewInject(R.id.sv_detail)
	private ScrollView sv_detail;

	private String homeTitle = "";

	/**
	 * Article id read from the extras. It stays 0 when the intent carries no extras, and it is
	 * reused by the detail, favourite and comment-topic requests.
	 */
	private int id;
	/**
	 * Passed to the trade as both request and response. After a successful GetNewsDetails it holds
	 * the title, time, author, content, related items and share fields that setDetail and the
	 * share clicks read.
	 */
	private InformationDetailInfo detailInfo = new InformationDetailInfo();
	/**
	 * Shared by all three favourite requests. Each of them overwrites id, username and type "4"
	 * before trading, so no earlier call's values carry over.
	 */
	private CollectInfo collectInfo = new CollectInfo();

	/**
	 * Backs relaAdapter, which initData creates before the views are injected. setDetail appends
	 * to this list, and onItemClick indexes it by the raw click position.
	 */
	private List<InformationDetailInfo> lstRela = new ArrayList<InformationDetailInfo>();
	private List<CommendInfo> lstCommend = new ArrayList<CommendInfo>();

	private CommendAdapter commendAdapter;
	private InformationRelaAdapter relaAdapter;
	/**
	 * Formats a comment's create_time as minutes-resolution text in the device's default locale.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.getDefault());

	private CyanSdk cYansdk;
	/**
	 * Set only when loadTopic succeeds and left at 0 otherwise. Both the publish screen bundle and
	 * the comment reload in onActivityResult use this value.
	 */
	private long topicId;
	/**
	 * Chooses between cancelCollect and doCollect on a favourite tap. It stays false until a
	 * FavExistApi, MyFavAddApi or CancleFavApi response sets it.
	 */
	private boolean isCollect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		cYansdk = CyanSdk.getInstance(InformationDetail.this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
			homeTitle = bundle.getString("homeTitle");
		}
		relaAdapter = new InformationRelaAdapter(this, lstRela);
		getDetail();

		// When the user is not logged in, no favourite check is made, so isCollect stays false and
		// the icon keeps its layout default.
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			judgeCollect();
		}

		// The topic is keyed by the article id as a string and asks for 30 comments on page 1.
		// Comments are fetched only inside the success callback, because getTopicComments needs
		// the topic_id returned here.
		cYansdk.loadTopic("" + id, "", "title", null, 30, 1, null, "", 0, 0,
				new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						topicId = data.topic_id;

						cYansdk.getTopicComments(topicId, 30, 1, null, "", 0,
								0, new CyanRequestListener<TopicCommentsResp>() {

									@Override
									public void onRequestSucceeded(
											TopicCommentsResp data) {
										// Each comment is converted and appended, and the adapter
										// is rebuilt and reattached on every pass. If no comments
										// arrive, commendAdapter stays null, which is why
										// onActivityResult checks it before notifying.
										for (Comment comment : data.comments) {
											lstCommend
													.add(getListItemData(comment));

											commendAdapter = new CommendAdapter(
													mContext, lstCommend);
											lv_commend
													.setAdapter(commendAdapter);
										}

									}

									@Override
									public void onRequestFailed(CyanException e) {
										Toast.makeText(InformationDetail.this,
												e.error_msg, Toast.LENGTH_SHORT)
												.show();

									}
								});
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(InformationDetail.this, e.error_msg,
								Toast.LENGTH_SHORT).show();

					}
				});

	}

	void initView() {
		ViewUtils.inject(this);
		webSettingsInit();

		// getString returns null when the extra is missing, so the title view is then set to null
		// text.
		tv_home_title.setText(homeTitle);

		// 默认图标
		imb_collect.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_share3));

		// The related list is attached here but stays empty until setDetail appends the related
		// items and notifies the adapter.
		lv_relative.setAdapter(relaAdapter);
		lv_relative.setOnItemClickListener(this);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void webSettingsInit() {

		wv_content.getSettings().setDefaultTextEncodingName("utf-8");
		wv_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// webview提供了滚动条风格
		WebSettings settings = wv_content.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);// Webview支持页面缩放
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		wv_content.setWebChromeClient(new WebChromeClient());
		wv_content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

		});
	}

	@OnClick({ R.id.imb_back, R.id.ll_commend, R.id.ll_collect, R.id.imb_collect, R.id.ll_share })
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.imb_collect:
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
			ShareContent.setimageUrl(mContext, detailInfo.getImgUrl());
			ShareContent.setShareContent(mContext, mController,
					detailInfo.getTitle(), "#搜铺资讯#" + detailInfo.getTitle(),
					detailInfo.getShareUrl());
			mController.openShare(this, false);
			break;
		case R.id.ll_commend:
			// Publishing needs both the article id and the comment topicId, with commendType 4.
			// Request code 1 routes the publisher's result back to onActivityResult.
			if (SPUtil.getBoolData(mContext, "isLogin")) {
				bundle.putInt("id", id);
				bundle.putLong("topic_id", topicId);
				bundle.putInt("commendType", 4);
				toActivityForResult(CommendPublish.class, bundle,1);
			} else {
				toActivity(Login.class, false);
				showToast(mContext, "登录才能发表评论哦");
			}
			break;
		case R.id.ll_collect:
			// Favourite actions need a login. The next step depends on isCollect, which only a
			// server response updates, not the tap itself.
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
		case R.id.ll_share:
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
			ShareContent.setimageUrl(mContext, detailInfo.getImgUrl());
			ShareContent.setShareContent(mContext, mController,
					detailInfo.getTitle(), "#搜铺资讯#" + detailInfo.getTitle(),
					detailInfo.getShareUrl());
			mController.openShare(this, false);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			Log.d("", "#### ssoHandler.authorizeCallBack");
		}
		
		if(resultCode==1){
			// The list is cleared and the adapter notified before the request, so the old comments
			// disappear at once and the new fetch does not append to them.
			lstCommend.clear();
			if (commendAdapter != null) {
				commendAdapter.notifyDataSetChanged();
			}
			
			cYansdk.getTopicComments(topicId, 30, 1, null, "", 0,
					0, new CyanRequestListener<TopicCommentsResp>() {

						@Override
						public void onRequestSucceeded(
								TopicCommentsResp data) {
							for (Comment comment : data.comments) {
								lstCommend
										.add(getListItemData(comment));

								commendAdapter = new CommendAdapter(
										mContext, lstCommend);
								lv_commend
										.setAdapter(commendAdapter);
							}

						}

						@Override
						public void onRequestFailed(CyanException e) {
							Toast.makeText(InformationDetail.this,
									e.error_msg, Toast.LENGTH_SHORT)
									.show();

						}
					});
		}
	}

	/**
	 * Maps a Cyan comment to a list row: the poster's nickname becomes the title and create_time
	 * is treated as epoch milliseconds. For example, 0 would format as 1970-01-01 in UTC, shifted
	 * by the default time zone.
	 */
	private CommendInfo getListItemData(Comment comment) {
		CommendInfo mCommendInfo = new CommendInfo();
		mCommendInfo.setTitle(comment.passport.nickname);
		mCommendInfo.setAddTime(sdf.format(new Date(comment.create_time)));
		mCommendInfo.setContent(comment.content);

		return mCommendInfo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		String homeTitle = "资讯";
		InformationDetailInfo info = lstRela.get(position);
		int id = info.getRelaId();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("homeTitle", homeTitle);
		toActivity(InformationDetail.class, bundle, false);
	}

	/**
	 * The id is copied into detailInfo before the trade because the request is built from that
	 * object. The silent flag is set on this action.
	 */
	private void getDetail() {
		detailInfo.setId(id);
		CommonAction action = new CommonAction(this, "GetNewsDetails", "获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(detailInfo, detailInfo);
	}

	// 判断是否收藏
	private void judgeCollect() {
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("4");
		CommonAction action = new CommonAction(this, "FavExistApi", "");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}

	// 收藏
	private void doCollect() {
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("4");
		CommonAction action = new CommonAction(this, "MyFavAddApi", "");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}

	// 取消收藏
	private void cancelCollect() {
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setId(id);
		collectInfo.setUsername(username);
		collectInfo.setType("4");
		CommonAction action = new CommonAction(this, "CancleFavApi", "");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("GetNewsDetails".equals(action.getCmdtype())) {
			if (resCode == 0) {
				setDetail();
			}
		} else if ("FavExistApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				isCollect = true;
				setCollectImagePre();
			} else {
				isCollect = false;
				setCollectImagenor();
			}
		} else if ("MyFavAddApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				isCollect = true;
				setCollectImagePre();
				showToast(mContext, "收藏成功");
			} else {
				showToast(mContext, "收藏失败");
			}
		} else if ("CancleFavApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				isCollect = false;
				setCollectImagenor();
				showToast(mContext, "取消成功");
			} else {
				showToast(mContext, "取消失败");
			}
		}

	}

	/**
	 * setCompoundDrawables draws using the drawable's own bounds, so the bounds are first set to
	 * its minimum size; without this the icon would have zero size.
	 */
	private void setCollectImagePre() {
		Drawable ic_collect_pre = getResources().getDrawable(
				R.drawable.ic_collect_pre);
		ic_collect_pre.setBounds(0, 0, ic_collect_pre.getMinimumWidth(),
				ic_collect_pre.getMinimumHeight());
		tv_collect.setCompoundDrawables(ic_collect_pre, null, null, null);
	}

	private void setCollectImagenor() {
		Drawable ic_collect_nor = getResources().getDrawable(
				R.drawable.ic_collect_nor);
		ic_collect_nor.setBounds(0, 0, ic_collect_nor.getMinimumWidth(),
				ic_collect_nor.getMinimumHeight());
		tv_collect.setCompoundDrawables(ic_collect_nor, null, null, null);
	}

	/**
	 * Related items are appended, not replaced, to lstRela. The HTML is loaded with an empty base
	 * URL after its images have been resized.
	 */
	private void setDetail() {
		tv_title.setText(detailInfo.getTitle());
		tv_updatetime.setText(detailInfo.getTime());
		tv_author.setText(detailInfo.getFname());

		lstRela.addAll(detailInfo.getLstrelaInfo());
		relaAdapter.notifyDataSetChanged();

		wv_content.loadDataWithBaseURL("",
				getHtmlContentFitPic(detailInfo.getContent()), "text/html",
				"utf-8", null);

	}

	/**
	 * Forces every img to width="100%" and height="auto" so pictures scale to the WebView width.
	 * For example, an img with width="800" is rewritten to width="100%" height="auto". Jsoup.parse
	 * wraps fragments in a full html/body document, and toString returns that whole document.
	 */
	private String getHtmlContentFitPic(String htmlContent) {
		Document doc_Dis = Jsoup.parse(htmlContent);
		Elements ele_Img = doc_Dis.getElementsByTag("img");
		if (ele_Img.size() != 0) {
			for (Element e_Img : ele_Img) {
				e_Img.attr("width", "100%");
				e_Img.attr("height", "auto");
			}
		}
		return doc_Dis.toString();
	}
}
