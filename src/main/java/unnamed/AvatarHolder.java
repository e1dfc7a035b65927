/*
 * Finds the title and picture views of an avatar row once, and bind fills them from an
 * AvatarItemBean for each row that AvatarDelegate binds. bind hands the bean to the base text
 * holder first.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/** An avatar row: its title and the user's picture (the theme's default picture while it has none). */
public class AvatarHolder extends AbsTextViewHolder<AvatarItemBean> {
    public final TextView titleView;
    public final SimpleDraweeView avatarView;

    public AvatarHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(PersonalInfoRes.id.tv_avatar_title);
        avatarView = itemView.findViewById(PersonalInfoRes.id.iv_avatar);
    }

    public void bind(AvatarItemBean bean) {
        bindBean(bean);
        titleView.setText(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
            avatarView.setImageURI(bean.getAvatarUrl());
        } else {
            // The String cast selects that overload of setImageURI, and clearing the image keeps a
            // reused row from showing another user's picture.
            avatarView.setImageURI((String) null);
        }
    }
}
