/*
 * Endpoint constants: a base address and the nearby-list path used by DevMvpService's POST
 * annotation.
 */
package cn.pellabex.lingwa.api;

public class Url {

    public static final String BASE_URL = "https://redpacket-api.example/";

    public static final String RED_PACKET_NEAR_URL = "/new/webact/nearlist";

}
