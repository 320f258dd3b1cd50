/*
 * Callback interface with one method for a close click and one for an open click.
 */
package cn.pellabex.lingwa.widget.redpacket;

public interface OnRedPacketDialogClickListener {

    void onCloseClick();

    void onOpenClick();
}
