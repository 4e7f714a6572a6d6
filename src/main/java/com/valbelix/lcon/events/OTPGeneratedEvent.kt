/*
 * Marker class with no fields; not a data class, so instances compare by identity.
 */
package com.valbelix.lcon.events

class OTPGeneratedEvent
