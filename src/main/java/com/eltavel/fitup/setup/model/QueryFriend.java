package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseResultBean;
import java.util.List;

/**
 * Answer of queryFriend: the persons the account cares for (friends), the requests it received
 * (incoming) and the ones it sent (outgoing).
 */
public class QueryFriend extends BaseResultBean {
    private List<FriendInfo> friends;
    private List<FriendInfo> incoming;
    private List<FriendInfo> outgoing;

    public List<FriendInfo> getFriends() {
        return friends;
    }

    public List<FriendInfo> getIncoming() {
        return incoming;
    }

    public List<FriendInfo> getOutgoing() {
        return outgoing;
    }
}
