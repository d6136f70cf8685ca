// Stand-in for the Sohu Changyan SDK (not served by any registry): one comment.
package com.sohu.cyan.android.sdk.entity;

public class Comment {
	public long comment_id, create_time;
	public String content;
	public Passport passport;
}
