package com.applovin.mediation;

/** Stand-in for a MAX reward: a label and an amount. */
public class MaxReward {
    public String getLabel() {
        return "reward";
    }

    public int getAmount() {
        return 1;
    }
}
