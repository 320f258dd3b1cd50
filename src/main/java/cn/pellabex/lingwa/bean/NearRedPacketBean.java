/*
 * Holds a nearby red packet reply; only Data has a getter, and with no setters or initializers the
 * fields are filled only by reflective deserialization.
 */
package cn.pellabex.lingwa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the nearby red packet request, in the shape of NearUserIfoBean (Msg, Code, Data).
 */
public class NearRedPacketBean implements Serializable {

    private String Msg;
    private int Code;
    private List<DataBean> Data;

    /**
     * Null until something fills Data.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * One red packet. Coordinates are strings that parse as decimals; isNull 1 marks one already
     * taken.
     */
    public static class DataBean implements Serializable {

        private String latitude;
        private String longitude;
        private int isNull;
        private String nickName;
        private String avatarUrl;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getIsNull() {
            return isNull;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
