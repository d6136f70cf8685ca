/*
 * Opens the screen named by a LinkedME deep link. If the Intent carries LinkProperties, their
 * control parameters are copied into fields, and a background thread polls Variable.dolinkedme
 * every 100 ms until it is true. It then posts a message to a main-thread Handler that parses the
 * type and starts the matching detail activity with the parsed id. The activity calls finish()
 * right away in every case, so without link properties it simply closes.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.microquation.linkedme.android.util.LinkProperties;
import com.galrania.app.Variable;

import java.util.HashMap;

public class MiddleActivity extends AppCompatActivity {
    /**
     * These codes are the values expected in the link's "type" parameter; the handler switches on
     * them.
     */
    static final int BRAND = 1;// 品牌
    static final int JIAMENG = 2;// 加盟
    static final int STREET = 3;// 商铺
    static final int INFO = 4;// 资讯
    static final int MODEL = 5;// 创客

    /**
     * All are set on the main thread before the polling thread starts, and are read later in
     * handleMessage; any key missing from the link leaves its field null.
     */
    String type;
    String brandID;
    String jiamengID;
    String shareUrl;
    String streetID;
    String infoID;
    String modelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                Log.i("LinkedME-Demo", "Channel " + linkProperties.getChannel());
                Log.i("LinkedME-Demo", "control params " + linkProperties.getControlParams());
                Log.i("LinkedME-Demo", "link(深度链接) " + linkProperties.getLMLink());
                Log.i("LinkedME-Demo", "是否为新安装 " + linkProperties.isLMNewUser());
                HashMap<String, String> hashMap = linkProperties.getControlParams();
                brandID = hashMap.get("brandID");
                jiamengID = hashMap.get("jiamengID");
                streetID = hashMap.get("streetID");
                infoID = hashMap.get("infoID");
                modelID = hashMap.get("modelID");
                type = hashMap.get("type");
                shareUrl = hashMap.get("shareUrl");

                // 等待LinkedME初始化完成后再跳转
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!Variable.dolinkedme) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Moves back to the main thread through the handler, where the activity is
                        // started.
                        handler.sendEmptyMessage(0);
                    }
                });
                thread.start();

            }
        }
        // Runs right away, before the target screen opens; the queued message still reaches the
        // handler and its startActivity call afterwards.
        finish();


    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, here
     * the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A missing or non-numeric "type", or a case's own ID parameter, makes
                    // Integer.parseInt throw on the main thread; the link is then ignored.
                    try {
                    int typev = Integer.parseInt(type);
                    // For example type "3" with streetID "42" opens StreetShopDetail with id 42.
                    // MODEL and unknown values such as 7 open nothing.
                    switch (typev) {

                        case BRAND:// 品牌
                            Intent intentbrand = new Intent(MiddleActivity.this, BandDetial.class);
                            Bundle bundlebrand = new Bundle();
                            bundlebrand.putInt("id", Integer.parseInt(brandID));
                            intentbrand.putExtras(bundlebrand);
                            startActivity(intentbrand);
                            break;
                        case JIAMENG:// 加盟
                            Intent intentjiameng = new Intent(MiddleActivity.this, JoinDetail.class);
                            Bundle bundlejiameng = new Bundle();
                            bundlejiameng.putInt("id", Integer.parseInt(jiamengID));
                            // Only the join screen is also given the link's shareUrl.
                            bundlejiameng.putString("shareUrl", shareUrl);
                            intentjiameng.putExtras(bundlejiameng);
                            startActivity(intentjiameng);
                            break;
                        case STREET:// 商铺
                            Intent intentstreet = new Intent(MiddleActivity.this, StreetShopDetail.class);
                            Bundle bundlestreet = new Bundle();
                            bundlestreet.putInt("id", Integer.parseInt(streetID));
                            intentstreet.putExtras(bundlestreet);
                            startActivity(intentstreet);
                            break;
                        case INFO:// 资讯
                            // Passes the id as a plain extra under the same "id" key that the
                            // other cases put in a Bundle.
                            startActivity(new Intent(MiddleActivity.this, InformationDetail.class).putExtra("id", Integer.parseInt(infoID)));
                            break;
                        case MODEL:// 创客
                            break;
                    }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
