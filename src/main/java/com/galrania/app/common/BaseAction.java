/*
 * Extends the JSON action base. Each outgoing request map gets a system id, a timestamp, a type, a
 * session id and an MD5 signature, and each server reply becomes a status plus a listener
 * callback. build reads the request map of sendPacket, signs it through sign and byte2hex, then
 * adds the fields. onSuccess handles only type-2 packets that carry response data: it closes
 * actionDialog, copies the reply's Code into the status and calls parse. It then reports 0 when
 * the status equals STATUS_OK and 1 otherwise; other packets go to the superclass.
 */
package com.galrania.app.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galrania.app.framework.BaseJsonAction;
import com.galrania.app.framework.BusinessBean;
import com.galrania.app.framework.Packet;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction extends BaseJsonAction {

    /**
     * Sent as the sysid field and also part of the signed string.
     */
    private static final String SYSID = "mobile";
    /**
     * Success value; compared with the status taken from the reply's Code field.
     */
    public static final String STATUS_OK = "0";

    private static final String SSOID = "ime_public_ssoid";
    /**
     * Placed at both ends of the string hashed in sign.
     */
    private static final String SIGNKEY = "YOUR_SIGN_KEY";

    public BaseAction(Context context) {
        super(context);
    }

    public BaseAction(Context context, boolean silent) {
        super(context, silent);
    }

    @Override
    public String getCmdtype() {
        return "";
    }

    @Override
    protected void onSuccess(Packet packet) {
        // Only server replies (packet type 2) with a non-null response object are handled here;
        // anything else falls through to the superclass handler.
        if (2 == packet.getPacketInfo().getPacketType()// 判断是否为服务器返回
                &&
                null != packet.getJsonData()
                && null != packet.getJsonData().getResponseData()) {
            // The dialog is cancelled only while it still has a window, and an exception while
            // cancelling is swallowed so parsing still runs.
            if (null != actionDialog && null != actionDialog.getWindow()) {
                try {
                    actionDialog.cancel();// 销毁窗口
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                JSONObject object = packet.getJsonData().getResponseData();
                // Without a Code key the status keeps its earlier value, so the success test below
                // depends on that value.
                if (object.has("Code"))
                    packet.getJsonData().setStatus(
                            object.getString("Code"));
                packet.getJsonData().setResponseData(object);

                // 调用解析方法
                parse(packet, response);

                // Example: Code "0" gives callback 0, while Code "5" stores this packet in
                // sendPacket and gives callback 1. No callback happens when listener is null or a
                // JSONException was thrown above.
                if (STATUS_OK.equals(packet.getJsonData().getStatus())) {
                    if (null != listener)
                        listener.onActionCompleted(this, 0);// 结果成功
                } else {
                    if (null != listener) {
                        sendPacket = packet;
                        listener.onActionCompleted(this, 1);// 结果失败
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            super.onSuccess(packet);
        }
    }

    @Override
    protected void build(BusinessBean req) {
        // The map comes from sendPacket, not from req, and is changed in place. The signature is
        // computed before any key is added, so if signing throws, none of these fields are set.
        HashMap<String, String> map = sendPacket
                .getJsonData().getRequestData();
        try {
            String req2 = map.get("req");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINESE);
            String timestamp = sdf.format(new Date());
            // Signs the value under "req" (appended as "null" if absent) together with the exact
            // timestamp string that is sent, so the receiver can recompute it.
            String temp = sign(SYSID, req2, timestamp);

            map.put("sysid", SYSID);

            map.put("timestamp", timestamp);
            map.put("sign", temp);

            map.put("type", "1");
            map.put("ssoid", SSOID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hashes the UTF-8 bytes of key + sysid + req + timestamp + key with MD5 and returns 32
     * uppercase hex characters. Returns null when MD5 is unavailable, and build then stores a null
     * sign.
     */
    private String sign(String sysid, String req, String timestamp)
            throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append(SIGNKEY).append(sysid).append(req).append(timestamp)
                .append(SIGNKEY);
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return null;
        }
        md5.update(sb.toString().getBytes("utf-8"));
        return byte2hex(md5.digest());
    }

    @SuppressLint("DefaultLocale")
    protected String byte2hex(byte[] b) {
        StringBuffer retString = new StringBuffer();
        // OR-ing 0x100 forces three hex digits so substring(1) keeps two with a leading zero: byte
        // 0x0A becomes 0x10A, "10a", "0a", "0A"; byte -1 becomes 0x1FF, "FF".
        for (int i = 0; i < b.length; ++i) {
            retString
                    .append(Integer.toHexString(b[i] & 0xFF | 0x100)
                            .substring(1).toUpperCase());
        }
        return retString.toString();
    }

    protected byte[] hex2byte(String hex) {
        // Reverses byte2hex: "0AFF" gives {10, -1}. A trailing odd character is ignored by the
        // integer halving, and a non-hex pair throws NumberFormatException.
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2),
                    16);
        }
        return bts;
    }

}
