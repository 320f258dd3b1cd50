/*
 * Serializable data holder for a response envelope made of a message, a code and a list of
 * entries. Each entry carries an activity id, gender, a haveHB flag, coordinates as strings, an
 * avatar address and a list of content strings. It only stores and returns values and does not
 * validate or convert them, so whoever reads the string coordinates must parse them.
 */
package cn.pellabex.lingwa.bean;

import java.io.Serializable;
import java.util.List;

public class NearUserIfoBean implements Serializable {

    /**
     * The capitalised names stay as written, because a mapper that binds JSON keys to field names,
     * as Gson does by default, would expect keys spelled the same way.
     */
    private String Msg;
    private int Code;
    private List<DataBean> Data;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * DataBean is also Serializable because Java serialization of the outer bean writes every
     * element of Data too.
     */
    public static class DataBean implements Serializable {

        private int activityId;
        private int gender;
        private int haveHB;
        private String latitude;
        private String localAvatarUrl;
        private String longitude;
        private List<String> contentList;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getHaveHB() {
            return haveHB;
        }

        public void setHaveHB(int haveHB) {
            this.haveHB = haveHB;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocalAvatarUrl() {
            return localAvatarUrl;
        }

        public void setLocalAvatarUrl(String localAvatarUrl) {
            this.localAvatarUrl = localAvatarUrl;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }
    }
}
