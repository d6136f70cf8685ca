/*
 * Looks up the details of one shop by id. build sends only id, and parse copies the fields of the
 * reply's "EntityObject" straight onto this same instance. Unlike the list beans there is no child
 * list, so after parse the object that made the request also holds the result. A missing key keeps
 * the field's current value. A failure part way through leaves the fields read before it set and
 * the rest unchanged.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自己关爱商铺信息
 * 
 */
public class MyEmptyShopInfo extends BaseBean
{

    private static final long serialVersionUID = 2938308609004167899L;

    // 传入的参数
    // 自己关爱商铺id
    private int id;

    // 返回的参数
    // 项目ID
    private int ProjectId;
    // 商铺号
    private String ShopNo = "";
    // 商铺面积
    private String ShopArea = "";
    // 租金形式
    private String RentFormat = "";
    // 楼层
    private String Storey = "";
    // 柱距
    private String ColumnSpacing = "";
    // 供电
    private String PowerType = "";
    // 上水
    private boolean UpWater;
    // 下水
    private boolean DownWater;
    // 烟道
    private boolean HaveFlue;
    // 商铺状态
    private String ShopStatus = "";


    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
    
    public int getProjectId()
    {
        return ProjectId;
    }

    public void setProjectId(int projectId)
    {
        ProjectId = projectId;
    }

    public String getShopNo()
    {
        return ShopNo;
    }

    public void setShopNo(String shopNo)
    {
        ShopNo = shopNo;
    }

    public String getShopArea()
    {
        return ShopArea;
    }

    public void setShopArea(String shopArea)
    {
        ShopArea = shopArea;
    }

    public String getRentFormat()
    {
        return RentFormat;
    }

    public void setRentFormat(String rentFormat)
    {
        RentFormat = rentFormat;
    }

    public String getStorey()
    {
        return Storey;
    }

    public void setStorey(String storey)
    {
        Storey = storey;
    }

    public String getColumnSpacing()
    {
        return ColumnSpacing;
    }

    public void setColumnSpacing(String columnSpacing)
    {
        ColumnSpacing = columnSpacing;
    }

    public String getPowerType()
    {
        return PowerType;
    }

    public void setPowerType(String powerType)
    {
        PowerType = powerType;
    }

    public String getShopStatus()
    {
        return ShopStatus;
    }

    public void setShopStatus(String shopStatus)
    {
        ShopStatus = shopStatus;
    }

    public boolean isUpWater()
    {
        return UpWater;
    }

    public void setUpWater(boolean upWater)
    {
        UpWater = upWater;
    }

    public boolean isDownWater()
    {
        return DownWater;
    }

    public void setDownWater(boolean downWater)
    {
        DownWater = downWater;
    }

    public boolean isHaveFlue()
    {
        return HaveFlue;
    }

    public void setHaveFlue(boolean haveFlue)
    {
        HaveFlue = haveFlue;
    }

    @Override
    public void parse(JSONObject json)
    {
        try
        {
            if (json != null)
            {
                if (json.has("EntityObject"))
                {
                    // If "EntityObject" is present but is not an object, getJSONObject throws and
                    // no field changes.
                    JSONObject EntityObject = json.getJSONObject("EntityObject");
                    if (EntityObject.has("ProjectId"))
                    {
                        // ProjectId is output only; it stays 0 when absent and is never sent by
                        // build.
                        ProjectId = EntityObject.getInt("ProjectId");
                    }
                    if (EntityObject.has("UpWater"))
                    {
                        // The three water and flue flags default to false, so false means either
                        // no or not in the reply. They are read in this fixed order before any
                        // string: if UpWater holds a value getBoolean cannot read, ProjectId is
                        // already set but DownWater, HaveFlue and every string keep their previous
                        // values.
                        UpWater = EntityObject.getBoolean("UpWater");
                    }
                    if (EntityObject.has("DownWater"))
                    {
                        DownWater = EntityObject.getBoolean("DownWater");
                    }
                    if (EntityObject.has("HaveFlue"))
                    {
                        HaveFlue = EntityObject.getBoolean("HaveFlue");
                    }
                    if (EntityObject.has("ShopNo"))
                    {
                        // Each string is read only when its key exists; fields are overwritten,
                        // never reset, so a missing ShopNo keeps "" or whatever an earlier parse
                        // stored.
                        ShopNo = EntityObject.getString("ShopNo");
                    }
                    if (EntityObject.has("ShopArea"))
                    {
                        ShopArea = EntityObject.getString("ShopArea");
                    }
                    if (EntityObject.has("RentFormat"))
                    {
                        RentFormat = EntityObject.getString("RentFormat");
                    }
                    if (EntityObject.has("Storey"))
                    {
                        Storey = EntityObject.getString("Storey");
                    }
                    if (EntityObject.has("ColumnSpacing"))
                    {
                        ColumnSpacing = EntityObject.getString("ColumnSpacing");
                    }
                    if (EntityObject.has("PowerType"))
                    {
                        PowerType = EntityObject.getString("PowerType");
                    }
                    if (EntityObject.has("ShopStatus"))
                    {
                        ShopStatus = EntityObject.getString("ShopStatus");
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Callers see no error here, only a partly updated object and a printed trace.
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
           // id is input only and an int, so it is always present under the lower-case key "id",
           // as 0 when never set; parse never reads it back.
           json.put("id", id);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json;
    }

}
