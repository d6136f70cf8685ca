// Stand-in for the Sohu Changyan SDK (not served by any registry): id of a posted comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
	public long id;
}
