/*
 * Event object carrying one mutable integer state value for icon updates.
 */
package com.valbelix.projectlevellib.event

class UpdateIconState(var state: Int)
