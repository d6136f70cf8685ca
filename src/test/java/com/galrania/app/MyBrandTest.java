/*
 * Tests of the brand owner's screens reached from the My tab: the brand list, a brand's delivery
 * details and its edit form, the filtered delivery history, and publishing a new brand with its
 * form checks and picture uploads. myBrand opens the list through MyTest's open with a fixed
 * account and waits for rows, so each test starts from a loaded MyBrand. pick drives the history's
 * filter tabs through the popup they open and waits for the popup's list to exist before tapping a
 * row.
 */
package com.galrania.app;

import static com.galrania.app.MyTest.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.activity.*;
import com.galrania.app.bean.MyBrandInfo;
import com.galrania.app.widget.expandtabview.ExpandTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My tab → MyBrand: deliveries, history, publishing and editing a brand. */
public class MyBrandTest extends AppTest {
	static MyBrand myBrand() {
		// Opens MyBrand from the My tab's brand entry, logged in with that account.
		MyBrand b = open(R.id.ll_brand, "13800000000", MyBrand.class);
		ListView lv = b.findViewById(R.id.lv_my_brand);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		return b;
	}

	/** Opens a filter tab of the history, once its choices have come, and taps its row. */
	static void pick(ExpandTabView tabs, int tab, int row) {
		// The tab for index t is taken as child 2t, so tab 1 is child 2 and tab 2 is child 4.
		tabs.getChildAt(tab * 2).performClick();
		ListView[] l = new ListView[1];
		// The popup's list is found only once the tab's choices have come; each poll reads it
		// again and stops when it exists.
		waitFor(() -> (l[0] = popup().getContentView().findViewById(R.id.listView)) != null);
		// The row view the adapter builds is clicked itself, so the row's own click handler runs.
		l[0].getAdapter().getView(row, null, l[0]).performClick();
	}

	@Test
	public void brandDeliveriesEditAndHistory() {
		MyBrand b = myBrand();
		ListView lv = b.findViewById(R.id.lv_my_brand);
		assertEquals("外婆家", ((MyBrandInfo) lv.getAdapter().getItem(0)).getBrandName());
		lv.performItemClick(null, 0, 0);
		BrandDeliveryDetail d = follow(b, BrandDeliveryDetail.class);
		layout(d);
		// The total of 3 is split over the pager: page 0 lists 1 mall and page 1 lists 2 shops.
		waitFor(() -> text(d, R.id.tv_delivery_num).equals("3"));
		ViewGroup pager = d.findViewById(R.id.vPager);
		ListView shops = pager.getChildAt(1).findViewById(R.id.listview), malls = pager.getChildAt(0).findViewById(R.id.listview);
		assertEquals(2, shops.getAdapter().getCount());
		assertEquals(1, malls.getAdapter().getCount());
		shops.performItemClick(null, 0, 0);
		assertEquals("查看详情请登录子账户", toast());

		click(d, R.id.tv_right);
		PublishBrand edit = follow(d, PublishBrand.class);
		waitFor(() -> text(edit, R.id.et_brand_name).equals("外婆家"));
		type(edit, R.id.et_shop_number, "130");
		tap(edit, R.id.btn_publish, "修改成功");

		click(b, R.id.tv_right);
		BrandDeliveryHistory h = follow(b, BrandDeliveryHistory.class);
		ListView rows = h.findViewById(R.id.lv_delivery_history);
		waitFor(() -> rows(rows) == 3);
		ExpandTabView tabs = h.findViewById(R.id.expandtab_view);
		// Row 3 of the status tab leaves a single delivery and names the tab after itself.
		pick(tabs, 1, 3);
		waitFor(() -> rows(rows) == 1);
		assertEquals("已出租", tabs.getTitle(1));
		rows.performItemClick(null, 1, 0);
		assertEquals("L2-08已由外婆家承租", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		pick(tabs, 2, 2);
		// Row 2 of the second filter leaves nothing together with the status filter.
		waitFor(() -> rows(rows) == 0);
		pick(tabs, 1, 0);
		// Status row 0 resets that tab to its plain title, and one row shows again while the other
		// filter stays on.
		waitFor(() -> rows(rows) == 1);
		assertEquals("状态", tabs.getTitle(1));
	}

	@Test
	public void publishBrandChecksTheFormAndUploadsThePictures() throws Exception {
		MyBrand b = myBrand();
		Robolectric.buildActivity(PublishShoppingMall.class).setup(); // its picture upload listener must not take the brand's
		int before = ((ListView) b.findViewById(R.id.lv_my_brand)).getAdapter().getCount();
		click(b, R.id.ll_publish);
		PublishBrand p = follow(b, PublishBrand.class);
		// An empty form is refused before any field is checked.
		tap(p, R.id.btn_publish, "请完善商场信息后发布");
		type(p, R.id.et_brand_name, "绿茶餐厅");
		type(p, R.id.et_shop_number, "60");
		type(p, R.id.et_small_area, "500");
		type(p, R.id.et_big_area, "300");
		click(p, R.id.tv_yetai);
		SingleSelect sel = follow(p, SingleSelect.class);
		((GridView) sel.findViewById(R.id.gv_multiselect)).performItemClick(null, 5, 0);
		click(sel, R.id.imb_back);
		answer(p, sel);
		assertEquals("餐饮美食", text(p, R.id.tv_yetai));
		int[] fields = { R.id.tv_store_sales, R.id.tv_engineer_requir, R.id.tv_expand_area, R.id.tv_plan_store_num };
		for (int f : fields)
			edit(p, f, "杭州" + f);
		assertEquals("杭州" + R.id.tv_expand_area, text(p, R.id.tv_expand_area));
		// Smallest area 500 against largest 300 is refused as a range; 800 makes it valid.
		tap(p, R.id.btn_publish, "请输入正确的面积范围");
		type(p, R.id.et_big_area, "800");
		// With the text complete, the form still needs its pictures.
		tap(p, R.id.btn_publish, "请上传图片");

		shoot(p, R.id.iv_upload_logo, -1);
		shoot(p, R.id.iv_upload_card, -1);
		shoot(p, R.id.iv_upload_store_mage, -1);
		shoot(p, R.id.gv_store_mage, 1);
		tap(p, R.id.btn_publish, "发布成功");
		// The success dialog's yes button offers another publish, and taking it clears the form.
		assertEquals("继续发布", yes());
		tapDialog(R.id.tv_yes);
		assertEquals("", text(p, R.id.et_brand_name));

		click(main, R.id.ll_brand);
		ListView lv = follow(main, MyBrand.class).findViewById(R.id.lv_my_brand);
		// The new brand is appended, so it sits at the old count's index.
		waitFor(() -> lv.getAdapter().getCount() == before + 1);
		MyBrandInfo made = (MyBrandInfo) lv.getAdapter().getItem(before);
		// The area is shown as smallest-largest with the ㎡ sign, here 500-800㎡.
		assertEquals("绿茶餐厅 餐饮美食 500-800㎡", made.getBrandName() + " " + made.getYeTai() + " " + made.getArea());
	}
}
