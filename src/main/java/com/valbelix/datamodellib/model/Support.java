package com.valbelix.datamodellib.model;

/** A support (password reset) request: the user name and tenant. */
public class Support {
    private String userName;
    private String tenantUid;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTenantUid(String tenantUid) {
        this.tenantUid = tenantUid;
    }
}
