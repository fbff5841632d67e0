package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's UploadTask under its library name: the upload task E_2.
 */
public class UploadTask extends E_2 {
}
