/*
 * Stand-in for the logging library's com.ibm.logging.Gate, which cannot be had here.
 * Only the members the reporting module calls: the switch "isLogging", read both as a field and as a method.
 */
package com.ibm.logging;

public class Gate {
    public boolean isLogging;

    public boolean isLogging() {
        return isLogging;
    }
}
