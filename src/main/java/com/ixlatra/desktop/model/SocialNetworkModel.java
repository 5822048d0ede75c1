package com.ixlatra.desktop.model;

import com.ixlatra.common.User;

/** The desktop's view of the social network: the signed-in user. */
public class SocialNetworkModel extends Model {
    private static final SocialNetworkModel instance = new SocialNetworkModel();

    private User myUser;

    public static SocialNetworkModel getInstance() {
        return instance;
    }

    public User getMyUser() {
        return myUser;
    }
}
