/*
 * Plain data holder with public fields for a name, avatar, remark and reward amount, all set by
 * the constructor.
 */
package cn.pellabex.lingwa.widget.redpacket;

public class RedPacketEntity {

    public String name;
    public String avatar;
    public double reward;
    public String remark;

    /**
     * The parameters put remark before reward, which differs from the field order.
     */
    public RedPacketEntity(String name, String avatar, String remark, double reward) {
        this.name = name;
        this.avatar = avatar;
        this.remark = remark;
        this.reward = reward;
    }
}
