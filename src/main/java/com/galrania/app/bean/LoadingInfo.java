/*
 * Parses a response holding one image URL and sends an empty request. parse reads "img" from the
 * nested "EntityObject", and build adds no parameters.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机启动图片
 * 
 */
public class LoadingInfo extends BaseBean
{
    
    private static final long serialVersionUID = 3057897308287494197L;
    
    // 图片URL
    private String img;

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    @Override
    public void parse(JSONObject json)
    {
        try
        {
            // img keeps its previous value, null by default, when either EntityObject or img is
            // absent.
            if(json.has("EntityObject"))
            {
                JSONObject EntityObject = json.getJSONObject("EntityObject");
                if(EntityObject.has("img"))
                {
                    img = EntityObject.getString("img");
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
        
        // Returns a new empty object on each call.
        return json;
    }

}
