/*
 * Builds a paged, filtered list request and parses the reply into a list of brand entries. One
 * instance does both jobs. The caller sets paging, sort, keyword, region, money and flag filters
 * and calls build to get the request object. It then calls parse on the same instance with the
 * response, which fills Count and appends one new JoinTwoInfo per element of the Data array to
 * lstJoinInfo. The child entries carry only the display fields read in parse, and their filter
 * fields stay at their defaults. Failures in either step are printed and swallowed, so callers get
 * partial data rather than an exception.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加盟列表
 * 
 */
public class JoinTwoInfo extends BaseBean
{

    private static final long serialVersionUID = -918866259081039034L;
    
    // 传入的参数
    // 用户ID
    private String userid;
    // 页码
    private int pageindex;
    // 每页条数
    private int pagesize;
    // 排序类型
    private String orderbytype = "";
    // 关键字
    private String keywords = "";
    // 是否认证
    private String IsVeracity = "";
    // 投资金额
    private String Money = "";
    // 投资金额-MIN
    private String moneyMin = "";
    // 投资金额-MAX
    private String moneyMax = "";
    // 所在地区-省
    private String province = "";
    // 所在地区-市
    private String City = "";
    /**
     * Sent by build under the key "Byt" exactly as spelled; it defaults to an empty string, so an
     * unset value is sent as "" rather than left out.
     */
    private String Byt = "";
    /**
     * Handled like Byt: sent under "Syt", and an empty string when never set.
     */
    private String Syt = "";
    // 品牌名称
    private String BrandName = "";
    // 投资金额
    private String InvestmentAmount = "";
    // 品牌logo图片
    private String BrandLogo = "";
    // 是否是侦察员
    private String IsScouts = "";
    // 业态
    private String YeTai = "";
    // 扩张地区
    private String ExtendArea = "";
    // 更新时间
    private String UpdateTime = "";
    // 关注度
    private String Attention = "";
    // 品牌等级
    private String BrandLevel = "";
    // 认证状况
    private String IsAuth = "";
    // 总条数
    private int Count;
    // 分享连接
    private String ShareUrl = "";
    // ID
    private int Id;
    // 列表
    private List<JoinTwoInfo> lstJoinInfo = new ArrayList<JoinTwoInfo>();

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getShareUrl()
    {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        ShareUrl = shareUrl;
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

    public String getOrderbytype()
    {
        return orderbytype;
    }

    public void setOrderbytype(String orderbytype)
    {
        this.orderbytype = orderbytype;
    }

    public String getKeywords()
    {
        return keywords;
    }

    public void setKeywords(String keywords)
    {
        this.keywords = keywords;
    }

    public String getIsVeracity()
    {
        return IsVeracity;
    }

    public void setIsVeracity(String isVeracity)
    {
        IsVeracity = isVeracity;
    }

    public String getMoney()
    {
        return Money;
    }

    public void setMoney(String money)
    {
        Money = money;
    }

    public String getMoneyMin()
    {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin)
    {
        this.moneyMin = moneyMin;
    }

    public String getMoneyMax()
    {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax)
    {
        this.moneyMax = moneyMax;
    }

    public String getProvince()
    {
        return province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public String getCity()
    {
        return City;
    }

    public void setCity(String city)
    {
        City = city;
    }

    public String getByt()
    {
        return Byt;
    }

    public void setByt(String byt)
    {
        Byt = byt;
    }

    public String getSyt()
    {
        return Syt;
    }

    public void setSyt(String syt)
    {
        Syt = syt;
    }

    public String getBrandName()
    {
        return BrandName;
    }

    public void setBrandName(String brandName)
    {
        BrandName = brandName;
    }

    public String getInvestmentAmount()
    {
        return InvestmentAmount;
    }

    public void setInvestmentAmount(String investmentAmount)
    {
        InvestmentAmount = investmentAmount;
    }

    public String getBrandLogo()
    {
        return BrandLogo;
    }

    public void setBrandLogo(String brandLogo)
    {
        BrandLogo = brandLogo;
    }

    public String getIsScouts()
    {
        return IsScouts;
    }

    public void setIsScouts(String isScouts)
    {
        IsScouts = isScouts;
    }

    public String getUpdateTime()
    {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        UpdateTime = updateTime;
    }

    public String getAttention()
    {
        return Attention;
    }

    public void setAttention(String attention)
    {
        Attention = attention;
    }

    public String getBrandLevel()
    {
        return BrandLevel;
    }

    public void setBrandLevel(String brandLevel)
    {
        BrandLevel = brandLevel;
    }
    
    public String getIsAuth()
    {
        return IsAuth;
    }

    public void setIsAuth(String isAuth)
    {
        IsAuth = isAuth;
    }

    public String getExtendArea()
    {
        return ExtendArea;
    }

    public void setExtendArea(String extendArea)
    {
        ExtendArea = extendArea;
    }

    public String getYeTai()
    {
        return YeTai;
    }

    public void setYeTai(String yeTai)
    {
        YeTai = yeTai;
    }

    public int getCount()
    {
        return Count;
    }

    public void setCount(int count)
    {
        Count = count;
    }

    /**
     * Returns the list parse appends to, not a copy, so edits made through it are seen by later
     * parses; setLstJoinInfo swaps in a list that parse then appends to.
     */
    public List<JoinTwoInfo> getLstJoinInfo()
    {
        return lstJoinInfo;
    }

    public void setLstJoinInfo(List<JoinTwoInfo> lstJoinInfo)
    {
        this.lstJoinInfo = lstJoinInfo;
    }

    @Override
    public void parse(JSONObject json)
    {
        // A null response is ignored and leaves Count and the list unchanged.
        if (json != null)
        {
            try
            {
                // Count comes from the top-level key and is read apart from Data, so it need not
                // equal lstJoinInfo.size(); a value getInt cannot read throws here, and the catch
                // below then skips the whole Data array.
                if (json.has("Count"))
                {
                    Count = json.getInt("Count");
                }
                if (json.has("Data"))
                {
                    // If "Data" exists but is not an array, getJSONArray throws and no entries are
                    // added.
                    JSONArray Data = json.getJSONArray("Data");
                    int length = Data.length();
                    for (int i = 0; i < length; i++)
                    {
                        // Each element gets a fresh instance so entries share no fields; the list
                        // is never cleared, so parsing a second page into the same object appends
                        // after the first, e.g. two replies of 10 items give 20 entries.
                        JoinTwoInfo info = new JoinTwoInfo();
                        
                        JSONObject obj = Data.getJSONObject(i);
                        // Every field is copied only when its key is present, so a missing key
                        // leaves the child's empty-string default, or 0 for Id.
                        if (obj.has("BrandLevel"))
                        {
                            info.setBrandLevel(obj.getString("BrandLevel"));
                        }
                        if (obj.has("ShareUrl"))
                        {
                            info.setShareUrl(obj.getString("ShareUrl"));
                        }
                        if (obj.has("UpdateTime"))
                        {
                            info.setUpdateTime(obj.getString("UpdateTime"));
                        }
                        if (obj.has("IsScouts"))
                        {
                            info.setIsScouts(obj.getString("IsScouts"));
                        }
                        if (obj.has("Attention"))
                        {
                            info.setAttention(obj.getString("Attention"));
                        }
                        if (obj.has("YeTai"))
                        {
                            info.setYeTai(obj.getString("YeTai"));
                        }
                        if (obj.has("BrandName"))
                        {
                            info.setBrandName(obj.getString("BrandName"));
                        }
                        if (obj.has("ExtendArea"))
                        {
                            info.setExtendArea(obj.getString("ExtendArea"));
                        }
                        if (obj.has("BrandLogo"))
                        {
                            info.setBrandLogo(obj.getString("BrandLogo"));
                        }
                        if (obj.has("IsAuth"))
                        {
                            info.setIsAuth(obj.getString("IsAuth"));
                        }
                        if (obj.has("InvestmentAmount"))
                        {
                            info.setInvestmentAmount(obj.getString("InvestmentAmount"));
                        }
                        // Id is read with getInt; a value it cannot read as an int throws before
                        // the add below, so this element is dropped and the loop stops.
                        if (obj.has("Id"))
                        {
                            info.setId(obj.getInt("Id"));
                        }
                        
                        // The add comes last, so an entry is stored only after all its fields
                        // parsed; if element 2 of 5 throws, entries 0 and 1 stay in the list and
                        // elements 2 to 4 are lost.
                        lstJoinInfo.add(info);
                    }
                }
            }
            catch (Exception e)
            {
                // Catching Exception means any failure ends parse quietly; apart from the printed
                // trace, callers cannot tell a failed parse from an empty Data array.
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject build()
    {
        // 传入的参数
        JSONObject json = new JSONObject();
        try
        {
            // Keys are literal strings independent of the field names, so renaming a field does
            // not change the request; mixed-case keys such as "City" and "IsVeracity" go out
            // exactly as written, and pageindex and pagesize are sent unchecked, even when 0 or
            // negative.
            json.put("pageindex", pageindex);
            json.put("pagesize", pagesize);
            json.put("orderbytype", orderbytype);
            json.put("keywords", keywords);
            json.put("province", province);
            json.put("City", City);
            json.put("Byt", Byt);
            json.put("Syt", Syt);
            json.put("IsVeracity", IsVeracity);
            json.put("Money", Money);
            json.put("moneyMin", moneyMin);
            json.put("moneyMax", moneyMax);
            // userid has no default, and org.json's put removes a key whose value is null, so an
            // unset userid is left out of the request entirely; the other values default to "" or
            // 0 and are always present.
            json.put("userid", userid);
        }
        catch (JSONException e)
        {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }

}
