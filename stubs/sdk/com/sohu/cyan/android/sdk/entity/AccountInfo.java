// Stand-in for the Sohu Changyan SDK (not served by any registry): the signed-in commenter.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
	public String isv_refer_id, nickname, img_url;
}
