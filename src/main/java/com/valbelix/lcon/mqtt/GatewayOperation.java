/*
 * Data holder for a gateway operation; strings default to empty, opCode to -1, and timestamp stays
 * null.
 */
package com.valbelix.lcon.mqtt;

public class GatewayOperation {
    public int sourceId;
    public int destinationId;
    public int opCode=-1;
    public String usartStatus ="";
    public String mqttStatus="";
    public String espState="";
    public String payload="";
    public String provision1="";
    public String provision2= "";
    public String userUid= "";
    public Long timestamp;
}
