/*
 * Plain data holder pairing a label with a resource id, type and id.
 */
package com.valbelix.datamodellib.model;

public class SwitchLabel {

    public int resourceId;
    public String label;
    public String type;
    public int id;
}
