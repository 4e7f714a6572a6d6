package com.valbelix.lcon.mqtt;

/**
 * Data holder like GatewayOperation, but opCode is a Boolean that defaults to false; timestamp
 * starts null.
 */
public class GatewayOperation2 {

    public Boolean opCode=false;
    public String payload="";
    public String provision1="";
    public String provision2= "";
    public int sourceId;
    public int destinationId;
    public Long timestamp;


}
