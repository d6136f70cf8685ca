package com.galrania.app;

import static com.galrania.app.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.ListView;

import com.galrania.app.activity.Main;
import com.galrania.app.activity.ModifyPerData;
import com.galrania.app.activity.SelecterCategory;
import com.galrania.app.activity.SelecterCity2;
import com.galrania.app.bean.CityInfo;
import com.galrania.app.common.MobileData;
import com.galrania.app.fragment.MyFragment;

import org.junit.Test;

public class AccountTest extends AppTest {
	/** Taps the row showing the name in the picker and hands its result back to the screen that asked. */
	static void pick(ModifyPerData data, Activity picker, String... names) {
		ListView lv = picker.findViewById(R.id.lv_selecter);
		for (String name : names) {
			Adapter ad = lv.getAdapter();
			int row = 0;
			while (!name.equals(ad.getItem(row) instanceof CityInfo ? ((CityInfo) ad.getItem(row)).getName() : ad.getItem(row)))
				row++;
			lv.performItemClick(null, row, row);
		}
		assertTrue(picker.isFinishing());
		answer(data, picker);
	}

	static ModifyPerData openData(Main main) {
		myTab(main).getView().findViewById(R.id.ll_modify_data).performClick();
		ModifyPerData data = follow(main, ModifyPerData.class);
		waitFor(() -> text(data, R.id.et_netname).length() > 0);
		return data;
	}

	@Test
	public void myDataIsEditedWithPickersSavedAndLoadedAgain() {
		Main main = loggedIn("13600000000");
		ModifyPerData data = openData(main);
		assertEquals("男", text(data, R.id.tv_sex));
		assertEquals("品牌商", text(data, R.id.tv_companytype));
		assertEquals("上海 上海", text(data, R.id.tv_city));
		type(data, R.id.et_netname, "王经理");
		type(data, R.id.et_mail, "wang@galrania.cn");
		type(data, R.id.et_position, "拓展总监");
		click(data, R.id.tv_sex);
		pick(data, follow(data, SelecterCategory.class), "女");
		click(data, R.id.tv_companytype);
		pick(data, follow(data, SelecterCategory.class), "开发商");
		click(data, R.id.tv_city);
		pick(data, follow(data, SelecterCity2.class), "浙江", "杭州");
		assertEquals("浙江 杭州", text(data, R.id.tv_city));
		click(data, R.id.tv_right);
		waitFor(data::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals("王经理", user().getNetName());

		ModifyPerData again = openData(main);
		assertEquals("王经理", text(again, R.id.et_netname));
		assertEquals("女", text(again, R.id.tv_sex));
		assertEquals("开发商", text(again, R.id.tv_companytype));
		assertEquals("拓展总监", text(again, R.id.et_position));
		assertEquals("wang@galrania.cn", text(again, R.id.et_mail));
		assertEquals("浙江 杭州", text(again, R.id.tv_city));
		assertEquals("王经理", text(myTab(main).getView(), R.id.tv_name));
	}

	@Test
	public void avatarFromTheAlbumIsCroppedUploadedAndKept() {
		Main main = loggedIn("13900000000");
		MyFragment my = myTab(main);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		Intent crop = null;
		for (int i = 0; i < 2; i++) {
			if (crop != null)
				shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, new Intent());
			assertEquals("", user().getFace());
			my.getView().findViewById(R.id.iv_icon).performClick();
			tapDialog(R.id.tv_album);
			Intent chooser = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
			shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
			crop = shadowOf(main).getNextStartedActivity();
			assertEquals(picked, crop.getData());
		}
		Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.BLUE);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		toast("头像上传成功！");
		String url = user().getFace();
		assertTrue(url, url.startsWith("http://img.example/upload/"));
		MobileData.getInstance().release();
		assertEquals(url, user().getFace());
	}
}
