package com.google.android.gms.games.leaderboard;

import java.util.List;

/** Stand-in for a loaded page of leaderboard entries, in rank order. */
public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int i) {
        return scores.get(i);
    }
}
