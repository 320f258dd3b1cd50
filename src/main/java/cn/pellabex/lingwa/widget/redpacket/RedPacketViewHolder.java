/*
 * Finds the red packet dialog's views once, fills them from a RedPacketEntity and routes close and
 * open taps to one listener. Each setData starts a thread that fetches the avatar and posts it
 * back, so the text shows at once and the image later.
 */
package cn.pellabex.lingwa.widget.redpacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.pellabex.lingwa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Binds a RedPacketEntity to the views of dialog_red_packet.
 */
public class RedPacketViewHolder {

    private final CircleImageView ivAvatar;
    private final TextView tvName, tvMsg, tvReward;
    private final View ivClose, ivOpen;

    public RedPacketViewHolder(Context context, View view) {
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvReward = view.findViewById(R.id.tv_reward);
        ivClose = view.findViewById(R.id.iv_close);
        ivOpen = view.findViewById(R.id.iv_open);
    }

    public void setData(RedPacketEntity entity) {
        tvName.setText(entity.name);
        tvMsg.setText(entity.remark);
        tvReward.setText(String.valueOf(entity.reward));
        ivAvatar.setImageDrawable(null);
        // The avatar is fetched off the main thread and shown when it arrives.
        new Thread(() -> {
            try (InputStream in = new URL(entity.avatar).openStream()) {
                Bitmap avatar = BitmapFactory.decodeStream(in);
                // Views may be changed only on their UI thread, so the decoded bitmap goes through
                // post.
                ivAvatar.post(() -> ivAvatar.setImageBitmap(avatar));
            } catch (Exception e) {
                // A null or malformed avatar URL, a network error or an unreadable stream is only
                // logged.
                Log.w("RedPacketViewHolder", "avatar not loaded: " + entity.avatar, e);
            }
        }).start();
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        // Each call replaces both click handlers; a null listener fails only when a view is
        // tapped.
        ivClose.setOnClickListener(v -> listener.onCloseClick());
        ivOpen.setOnClickListener(v -> listener.onOpenClick());
    }
}
