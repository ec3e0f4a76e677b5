/*
 * Holds one user's profile fields on top of SocialResult's code and message, and adds them to a
 * result map under fixed keys. parseUserJson fills name and id from a Graph "me" JSON and marks
 * the result as a success.
 */
package com.ralbeFen.FaceBook;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FBUserInfo extends com.ralbeFen.SocialResult
{
    /**
     * Fields start as empty strings and sex as 0, so fields that were never set appear in the map
     * as "" and "0".
     */
    private String openId = "";
    private String nickname = "";
    private String province = "";
    private String city = "";
    private String country = "";
    private String headImgUrl = "";
    private String unionId = "";
    private int sex = 0;

    @Override
    public void fillMap(HashMap<String,String> result)
    {
        // The base class adds its own entries first; the profile keys are then put into the same
        // map.
        super.fillMap(result);

        result.put("openid", openId);
        result.put("nickname", nickname);
        result.put("province", province);
        result.put("city", city);
        result.put("country", country);
        result.put("headimgUrl", headImgUrl);
        result.put("unionid", unionId);
        // sex is stored as an int and written out as its decimal string.
        result.put("sex", String.valueOf(sex));
    }

    public void setNickname(String name) {
        nickname = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setHeadImgUrl(String url) {
        headImgUrl = url;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setSex(int s) {
        sex = s;
    }

    /**
     * Returns true only when the text parses as JSON and contains "id"; null, empty or unparsable
     * text, and JSON without "id", return false, and a parse error is only printed.
     */
    public boolean parseUserJson(String userContent)
    {
        if( userContent != null && userContent.length() > 0 )
        {
            try
            {
                JSONObject json = new JSONObject( userContent );
                if( json.has("id") )
                {
                    // "name" is read first, so a missing one leaves both openId and nickname as
                    // they were.
                    nickname = json.getString("name");
                    openId = json.getString("id");

                    // Success sets the result code to 1 and a fixed message, so the object can be
                    // handed to a callback as a successful result.
                    setResultCode(1);
                    setMessage("获取用户信息成功");

                    return true;
                }
            }
            catch( JSONException e)
            {
                e.printStackTrace();
            }

        }

        return false;
    }
}
