package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's full-screen video content controller.
 */
public class InneractiveFullscreenVideoContentController {
}
