// Stand-in for the Jolimark printer SDK's constants (the SDK is not published); printer kinds.
package com.jolimark.printerlib;

public class VAR {
    public enum PrinterType { PT_DOT24 }
}
