/*
 * Stand-in for the logging library's com.ibm.logging.IRecordType, which cannot be had here.
 * The module only implements it; none of its members is used.
 */
package com.ibm.logging;

public interface IRecordType {
}
