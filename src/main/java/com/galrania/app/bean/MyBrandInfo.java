/*
 * Pages through a user's brands. build sends userid, pageindex and pagesize, and parse turns each
 * element of the reply's Data array into a new MyBrandInfo appended to lstInfo. Child entries hold
 * the id, name, logo, YeTai, direct flag, area and status, while their request fields stay at
 * defaults. Any exception during parsing is printed and stops the loop, keeping the entries
 * already added.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the request and, through lstInfo, as the container for the parsed entries.
 */
public class MyBrandInfo extends BaseBean
{

    private static final long serialVersionUID = 5950700441349348255L;
    
    // 传入的参数
    // 用户ID
    private String userid = "";
    // 页码
    private int pageindex;
    // 每页条数
    private int pagesize;
    
    // 返回的参数
    // 品牌ID
    private int Id;
    // 品牌名称
    private String BrandName = "";
    // 品牌logo
    private String Brand_Logo = "";
    // 品牌业态
    private String YeTai = "";
    // 是否直营
    private boolean IsDirect;
    // 区域
    private String Area = "";
    // 状态
    private int Status;
    // 品牌列表
    private List<MyBrandInfo> lstInfo = new ArrayList<MyBrandInfo>();
    
    
    
    public String getBrand_Logo()
    {
        return Brand_Logo;
    }

    public void setBrand_Logo(String brand_Logo)
    {
        Brand_Logo = brand_Logo;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public int getPageindex()
    {
        return pageindex;
    }

    public void setPageindex(int pageindex)
    {
        this.pageindex = pageindex;
    }

    public int getPagesize()
    {
        return pagesize;
    }

    public void setPagesize(int pagesize)
    {
        this.pagesize = pagesize;
    }

    public String getBrandName()
    {
        return BrandName;
    }

    public void setBrandName(String brandName)
    {
        BrandName = brandName;
    }

    public String getYeTai()
    {
        return YeTai;
    }

    public void setYeTai(String yeTai)
    {
        YeTai = yeTai;
    }

    public boolean isIsDirect()
    {
        return IsDirect;
    }

    public void setIsDirect(boolean isDirect)
    {
        IsDirect = isDirect;
    }

    public String getArea()
    {
        return Area;
    }

    public void setArea(String area)
    {
        Area = area;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public List<MyBrandInfo> getLstInfo()
    {
        return lstInfo;
    }

    public void setLstInfo(List<MyBrandInfo> lstInfo)
    {
        this.lstInfo = lstInfo;
    }
    

    @Override
    public void parse(JSONObject json)
    {
        try
        {
            // A null reply is ignored, and a reply without Data leaves lstInfo as it was.
            if(json != null)
            {
                if(json.has("Data"))
                {
                    JSONArray Data = json.getJSONArray("Data");
                    int length = Data.length();
                    for (int i = 0; i < length; i++)
                    {
                        // lstInfo is never cleared, so reusing one instance for several pages
                        // appends each page after the last; replace it with setLstInfo or use a
                        // new instance to start over.
                        MyBrandInfo info = new MyBrandInfo();
                        
                        JSONObject obj = Data.getJSONObject(i);
                        if(obj.has("Id"))
                        {
                            info.setId(obj.getInt("Id"));
                        }
                        if(obj.has("BrandName"))
                        {
                            info.setBrandName(obj.getString("BrandName"));
                        }
                        if(obj.has("Brand_Logo"))
                        {
                            info.setBrand_Logo(obj.getString("Brand_Logo"));
                        }
                        if(obj.has("YeTai"))
                        {
                            info.setYeTai(obj.getString("YeTai"));
                        }
                        if(obj.has("IsDirect"))
                        {
                            // IsDirect stays false when the key is missing, so false covers both a
                            // false value and no value; getBoolean throws on a value it cannot
                            // read as a boolean, which ends the parse.
                            info.setIsDirect(obj.getBoolean("IsDirect"));
                        }
                        if(obj.has("Area"))
                        {
                            info.setArea(obj.getString("Area"));
                        }
                        if(obj.has("Status"))
                        {
                            // Status is read with getInt and stays 0 when the key is absent.
                            info.setStatus(obj.getInt("Status"));
                        }
                        
                        // Reached only when every present field parsed; for example, if the third
                        // element has a Status that getInt cannot read, the first two elements are
                        // kept and the rest are skipped.
                        lstInfo.add(info);
                    }
                    
                }
                
            }
        }
        catch (Exception e)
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
            // userid defaults to "", so the key is sent even when no user was set, while
            // setUserid(null) would make put drop it; pageindex and pagesize are ints sent even
            // when 0, so an untouched instance asks for page 0 of size 0.
            json.put("userid", userid);
            json.put("pageindex", pageindex);
            json.put("pagesize", pagesize);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json;
    }

}
