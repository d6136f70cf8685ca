// Stand-in for the Sohu Changyan SDK (not served by any registry): keeps topics and posted comments in memory for the process and returns them newest first; answers come on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {
	private static CyanSdk instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Topics and comments live only in this process's memory, and topic ids are numbered from 1 on
	 * first load, unlike Changyan's server-side storage.
	 */
	private final Map<String, Long> topicIds = new HashMap<String, Long>();
	private final Map<Long, List<Comment>> topics = new HashMap<Long, List<Comment>>();
	private AccountInfo account;
	private long lastCommentId;

	public static synchronized CyanSdk getInstance(Context context) {
		if (instance == null) instance = new CyanSdk();
		return instance;
	}

	public void setAccountInfo(AccountInfo info, final CallBack callBack) {
		account = info;
		main.post(new Runnable() {
			public void run() {
				callBack.success();
			}
		});
	}

	public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId, int pageSize,
			int hotSize, String orderBy, String scope, int subSize, int depth, final CyanRequestListener<TopicLoadResp> listener) {
		Long id = topicIds.get(topicSourceId);
		if (id == null) {
			topicIds.put(topicSourceId, id = (long) topicIds.size() + 1);
			topics.put(id, new ArrayList<Comment>());
		}
		final TopicLoadResp resp = new TopicLoadResp();
		resp.topic_id = id;
		resp.cmt_sum = topics.get(id).size();
		resp.comments = page(id, pageSize, 1);
		main.post(new Runnable() {
			public void run() {
				listener.onRequestSucceeded(resp);
			}
		});
	}

	public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String scope, int subSize, int depth,
			final CyanRequestListener<TopicCommentsResp> listener) {
		final TopicCommentsResp resp = new TopicCommentsResp();
		final boolean known = topics.containsKey(topicId);
		if (known) {
			resp.cmt_sum = topics.get(topicId).size();
			resp.comments = page(topicId, pageSize, pageNo);
		}
		main.post(new Runnable() {
			public void run() {
				if (known) listener.onRequestSucceeded(resp);
				else listener.onRequestFailed(new CyanException("话题不存在"));
			}
		});
	}

	/**
	 * replyId, attachUrl, score and metadata are ignored here, and the new comment goes to the
	 * front of the list.
	 */
	public void submitComment(long topicId, String content, long replyId, String attachUrl, int fromType, float score,
			String metadata, final CyanRequestListener<SubmitResp> listener) throws CyanException {
		List<Comment> list = topics.get(topicId);
		if (list == null) throw new CyanException("话题不存在");
		Comment c = new Comment();
		c.comment_id = ++lastCommentId;
		c.content = content;
		c.create_time = System.currentTimeMillis();
		c.passport = new Passport();
		if (account != null) {
			c.passport.isv_refer_id = account.isv_refer_id;
			c.passport.nickname = account.nickname;
			c.passport.img_url = account.img_url;
		} else c.passport.nickname = "匿名用户";
		list.add(0, c);
		final SubmitResp resp = new SubmitResp();
		resp.id = c.comment_id;
		main.post(new Runnable() {
			public void run() {
				listener.onRequestSucceeded(resp);
			}
		});
	}

	/**
	 * Paging is plain newest-first: orderBy, scope, hotSize, subSize and depth are ignored.
	 */
	private ArrayList<Comment> page(long topicId, int pageSize, int pageNo) {
		List<Comment> all = topics.get(topicId);
		int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
		return new ArrayList<Comment>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}
}
