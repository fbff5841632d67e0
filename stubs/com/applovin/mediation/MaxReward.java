package com.applovin.mediation;

/** Stand-in for a MAX reward (nothing is read from it). */
public class MaxReward {
}
