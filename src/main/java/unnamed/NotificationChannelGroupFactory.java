/*
 * Creates a new notification channel group with the given id and name.
 */
package unnamed;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupFactory {
   public static NotificationChannelGroup create(String groupId, CharSequence groupName) {
      return new NotificationChannelGroup(groupId, groupName);
   }
}
