package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's request error codes.
 */
public enum InneractiveErrorCode { NO_FILL, SERVER_INTERNAL_ERROR }
