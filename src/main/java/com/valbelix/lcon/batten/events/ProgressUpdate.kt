/*
 * Event object carrying a mutable integer code in its what field.
 */
package com.valbelix.lcon.batten.events

class ProgressUpdate(var what: Int)
