// Stand-in for the Sohu Changyan SDK (not served by any registry): who wrote a comment.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
	public String isv_refer_id, nickname, img_url;
}
