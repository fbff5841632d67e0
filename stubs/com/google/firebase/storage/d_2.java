package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's FileDownloadTask (obfuscated name d_2): a download to a file.
 */
public class d_2 extends x_2<Void> {
}
