/*
 * Mutable holder for a single uuid string, with no validation.
 */
package com.valbelix.lcon.models;

public class UserUid {
    public String uuid;
}
