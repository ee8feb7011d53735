// Stand-in for Freshdesk Hotline's HotlineUser: the user details the app sets.
package com.freshdesk.hotline;

public class HotlineUser {
    private String name;
    private String email;
    private String externalId;

    HotlineUser() {
    }

    public String getName() {
        return name;
    }

    public HotlineUser setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public HotlineUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getExternalId() {
        return externalId;
    }

    public HotlineUser setExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }
}
