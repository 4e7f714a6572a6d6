/*
 * Log verbosity levels, declared from NONE through ERROR up to DEBUG.
 */
package com.valbelix.scanner.listeners;

/**
 * Log levels
 **
 */

public enum LogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    VERBOSE,
    DEBUG
}
