package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's UploadTask (obfuscated name E_2; UploadTask is its library
 * name) and, as b_2, its TaskSnapshot.
 */
public class E_2 extends x_2<E_2.b_2> {
    public static class b_2 {
    }
}
