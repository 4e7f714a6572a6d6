/*
 * Immutable event value that carries whether a connection is up.
 */
package com.valbelix.lcon.connectivity

class ConnectivityChange(val connected: Boolean
)
