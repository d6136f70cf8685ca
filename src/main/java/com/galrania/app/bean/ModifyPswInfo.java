/*
 * Carries a password change. build sends the user id, current password and new password, and parse
 * reads back a single "Msg" string. The same instance is used for both, so Msg stays null until a
 * response containing it is parsed.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码的操作
 * 
 */
public class ModifyPswInfo extends BaseBean
{

    private static final long serialVersionUID = 8835431046930602935L;
    
    // 传入的参数
    // 用户ID
    private String Userid;
    // 密码
    private String Password;
    // 新密码
    private String Newpassword;
    
    // 返回的参数
    // 消息
    private String Msg;
    
    public String getUserid()
    {
        return Userid;
    }

    public void setUserid(String userid)
    {
        Userid = userid;
    }

    public String getPassword()
    {
        return Password;
    }

    public void setPassword(String password)
    {
        Password = password;
    }

    public String getNewpassword()
    {
        return Newpassword;
    }

    public void setNewpassword(String newpassword)
    {
        Newpassword = newpassword;
    }

    public String getMsg()
    {
        return Msg;
    }

    public void setMsg(String msg)
    {
        Msg = msg;
    }
    
    @Override
    public void parse(JSONObject json)
    {
        try
        {
            if(json != null)
            {
                // Msg is replaced only when the key exists; a reply without it leaves the earlier
                // value.
                if(json.has("Msg"))
                {
                    Msg = json.getString("Msg");
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject build()
    {
        // 传入的参数
        JSONObject json = new JSONObject();
        try
        {
            // None of the three inputs has a default, and org.json's put removes a key whose value
            // is null, so any field left unset is missing from the request rather than sent as
            // null.
            json.put("Userid", Userid);
            json.put("Password", Password);
            json.put("Newpassword", Newpassword);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return json;
    }
    
}
