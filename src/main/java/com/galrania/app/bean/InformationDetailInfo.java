/*
 * Fills one article's details from a response by hand instead of through Gson. parse() copies each
 * known key of EntityObject into this object. It also turns each TagReaderList entry into a small
 * InformationDetailInfo holding only relaId and relaTitle, appended to lstrelaInfo. build() sends
 * only id. parse() catches every exception, so a malformed field ends parsing early but keeps
 * whatever was assigned before it.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationDetailInfo extends BaseBean {
	private static final long serialVersionUID = -6524297627515873630L;
	private int id;
	private String Title="";
	private String Content="";
	private String Time="";
	private String Fname="";
	private String ShareUrl="";
	private String ImgUrl="";
	private int CommentNum; 
	private int relaId; 
	private String relaTitle=""; 
	/**
	 * Related items parsed from TagReaderList; parse() only appends, so calling it twice on one
	 * object lists each item twice.
	 */
	private List<InformationDetailInfo> lstrelaInfo = new ArrayList<InformationDetailInfo>();
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public int getCommentNum() {
		return CommentNum;
	}
	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}
    public String getFname() {
        return Fname;
    }
    public void setFname(String fname) {
        Fname = fname;
    }
    public String getShareUrl() {
        return ShareUrl;
    }
    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }
    public int getRelaId() {
        return relaId;
    }
    public void setRelaId(int relaId) {
        this.relaId = relaId;
    }
    public String getRelaTitle() {
        return relaTitle;
    }
    public void setRelaTitle(String relaTitle) {
        this.relaTitle = relaTitle;
    }

    public List<InformationDetailInfo> getLstrelaInfo() {
        return lstrelaInfo;
    }
    public void setLstrelaInfo(List<InformationDetailInfo> lstrelaInfo) {
        this.lstrelaInfo = lstrelaInfo;
    }
    
    @Override
    public void parse(JSONObject json) {
        try {
        
            // A null json, or one without EntityObject, leaves every field as it was.
            if (null != json && (json.has("EntityObject"))) {

                JSONObject EntityObject=json.getJSONObject("EntityObject");
                
                // getInt throws if CommentNum is not numeric. The catch below then skips Time,
                // Title and every later key, since the keys are read in this order.
                if (EntityObject.has("CommentNum")) {
                    this.CommentNum = EntityObject.getInt("CommentNum");
                }
                if (EntityObject.has("Time")) {
                    this.Time = EntityObject.getString("Time");
                }
                if (EntityObject.has("Title")) {
                    this.Title = EntityObject.getString("Title");
                }
                if (EntityObject.has("Content")) {
                    this.Content = EntityObject.getString("Content");
                }
                if (EntityObject.has("Fname")) {
                    this.Fname = EntityObject.getString("Fname");
                }
                if (EntityObject.has("ShareUrl")) {
                    this.ShareUrl = EntityObject.getString("ShareUrl");
                }
                if (EntityObject.has("ImgUrl")) {
                    this.ImgUrl = EntityObject.getString("ImgUrl");
                }
                if (EntityObject.has("TagReaderList")) {
                    JSONArray TagReaderList = EntityObject.getJSONArray("TagReaderList");
                    int lenTagReaderList = TagReaderList.length();
                    for (int i = 0; i < lenTagReaderList; i++) {
                        // Related entries use relaId and relaTitle rather than id and Title, so
                        // readers of lstrelaInfo must use those getters.
                        InformationDetailInfo relainfo = new InformationDetailInfo();
                        JSONObject obj1 = TagReaderList.getJSONObject(i);
                        if (obj1.has("Id")) {
                            relainfo.setRelaId(obj1.getInt("Id"));
                        }
                        // An entry is kept only when it has a Title:
                        // [{"Id":5,"Title":"A"},{"Id":6}] yields one item with relaId 5 and
                        // relaTitle "A", and the second is dropped.
                        if (obj1.has("Title")) {
                            relainfo.setRelaTitle(obj1.getString("Title"));
                            lstrelaInfo.add(relainfo);
                        }
                    }
                }
            }
      
        } catch (Exception e) {

            e.printStackTrace();

        }
    }
    // 重写父类的build方法
    @Override
    public JSONObject build() {
      
     
        // parse() does not take id from the response, so the caller sets it before building; id 12
        // gives {"id":12}.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return json;
    }
    
 
}
