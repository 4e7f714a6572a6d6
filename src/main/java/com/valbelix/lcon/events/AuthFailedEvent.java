/*
 * Empty class with no fields, so receivers can react only to its type.
 */
package com.valbelix.lcon.events;

public class AuthFailedEvent {
}
