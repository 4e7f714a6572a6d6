/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.valbelix.lcon.events;

public class EvenStopService {
}
