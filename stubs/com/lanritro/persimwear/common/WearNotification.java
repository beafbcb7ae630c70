// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.WearNotification): a phone notification as the
// watch shows it (field names as the SDK's JSON keys).
package com.lanritro.persimwear.common;

import org.json.JSONException;
import org.json.JSONObject;

public class WearNotification {
    public String title = "";
    public String text_content = "";
    public String sender = "";
    public MsgType msg_type = MsgType.TextMsg;
    public NotificationWay notification_way = NotificationWay.NoPrompt;
    public int priority;
    public int arrived_time;
    public String icon_path = "";
    public String image_context_path = "";

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("text_content", text_content);
            json.put("sender", sender);
            json.put("msg_type", msg_type.name());
            json.put("notification_way", notification_way.name());
            json.put("priority", priority);
            json.put("arrived_time", arrived_time);
            json.put("icon_path", icon_path);
            json.put("image_context_path", image_context_path);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
