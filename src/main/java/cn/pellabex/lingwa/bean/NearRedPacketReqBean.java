/*
 * Holds the user id and position of a nearby red packet query; having no getters, it is read only
 * reflectively, such as by a JSON converter.
 */
package cn.pellabex.lingwa.bean;

public class NearRedPacketReqBean {

    private int userId;
    private double latitude;
    private double longitude;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
