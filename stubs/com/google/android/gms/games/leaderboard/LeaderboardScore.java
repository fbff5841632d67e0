package com.google.android.gms.games.leaderboard;

/** Stand-in for one leaderboard entry: its holder's name, raw score and rank (1 is best). */
public class LeaderboardScore {
    private final String holderName;
    private final long rawScore;
    private final long rank;

    public LeaderboardScore(String holderName, long rawScore, long rank) {
        this.holderName = holderName;
        this.rawScore = rawScore;
        this.rank = rank;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }

    public String getScoreHolderDisplayName() {
        return holderName;
    }
}
