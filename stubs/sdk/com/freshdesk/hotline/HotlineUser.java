// Stand-in for Freshdesk Hotline's HotlineUser: the user details the app sets. Nothing reads them
// back and nothing is sent, so they are not kept.
package com.freshdesk.hotline;

public class HotlineUser {

    HotlineUser() {
    }

    public HotlineUser setName(String name) {
        return this;
    }

    public HotlineUser setEmail(String email) {
        return this;
    }

    public HotlineUser setExternalId(String externalId) {
        return this;
    }
}
