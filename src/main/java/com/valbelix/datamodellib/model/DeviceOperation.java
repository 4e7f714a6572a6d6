package com.valbelix.datamodellib.model;

/** Body of a device operation request. */
public class DeviceOperation {
}
