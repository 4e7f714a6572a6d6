/*
 * Holds an operation's code, device type, ids and payload; opCode defaults to -1 and deviceType to
 * 1.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

public class OperationCommand {

    public int opCode = -1;
    public int deviceType = 1;
    public String sourceId = "";
    public String destinationId = "";
    public String payload = "";
}
