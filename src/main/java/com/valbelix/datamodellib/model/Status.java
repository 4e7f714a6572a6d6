package com.valbelix.datamodellib.model;

/** The server's answer to a request: a code, a message and the entity it concerns. */
public class Status {
    private String code;
    private String message;
    private Object entity;
    private String entityUid;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getEntity() {
        return entity;
    }

    public String getEntityUid() {
        return entityUid;
    }
}
