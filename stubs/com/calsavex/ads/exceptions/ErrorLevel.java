package com.calsavex.ads.exceptions;

/** Stands in for display.io's error levels. */
public enum ErrorLevel {
    ErrorLevelWarning
}
