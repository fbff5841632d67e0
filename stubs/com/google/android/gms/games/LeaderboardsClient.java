package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards client over one in-memory store (all time, public: the
 * span and collection arguments select nothing else). Each player keeps their best submitted
 * score; higher is better and equal scores share a rank.
 */
public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    /**
     * Static, so every client and account in the process shares these boards until the process
     * ends; the real boards are kept by the service.
     */
    private static final Map<String, Map<String, Long>> boards = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The loaded entries; release frees nothing here. */
    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(List<LeaderboardScore> scores) {
            this.scores = new LeaderboardScoreBuffer(scores);
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public void release() {
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        if (GoogleSignIn.getLastSignedInAccount(null) != account) {
            return Task.forException(new ApiException(4));
        }
        return Task.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (boards) {
            names.put(account.getId(), account.getDisplayName());
            boards.computeIfAbsent(leaderboardId, k -> new HashMap<>()).merge(account.getId(), score, Math::max);
        }
    }

    /** The board's player ids, best first. */
    private static List<String> ranking(String leaderboardId) {
        Map<String, Long> board = boards.getOrDefault(leaderboardId, new HashMap<>());
        List<String> ids = new ArrayList<>(board.keySet());
        // Always highest first; a real board may be set to rank lower scores first.
        ids.sort((a, b) -> Long.compare(board.get(b), board.get(a)));
        return ids;
    }

    private static List<LeaderboardScore> entries(String leaderboardId, List<String> ids) {
        Map<String, Long> board = boards.get(leaderboardId);
        List<LeaderboardScore> out = new ArrayList<>();
        for (String id : ids) {
            long score = board.get(id);
            long better = board.values().stream().filter(s -> s > score).count();
            out.add(new LeaderboardScore(names.get(id), score, better + 1));
        }
        return out;
    }

    /**
     * The span and collection go unused here; the real client loads the asked time span and
     * collection.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int collection) {
        synchronized (boards) {
            if (!ranking(leaderboardId).contains(account.getId())) {
                return Task.forResult(new AnnotatedData<>(null));
            }
            List<String> me = List.of(account.getId());
            return Task.forResult(new AnnotatedData<>(entries(leaderboardId, me).get(0)));
        }
    }

    /** Up to maxResults entries around the player's own (none when the player has no score). */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        synchronized (boards) {
            List<String> ids = ranking(leaderboardId);
            int at = ids.indexOf(account.getId());
            List<String> page = new ArrayList<>();
            if (at >= 0) {
                int from = Math.max(0, Math.min(at - maxResults / 2, ids.size() - maxResults));
                page = ids.subList(from, Math.min(ids.size(), from + maxResults));
            }
            return Task.forResult(new AnnotatedData<>(new LeaderboardScores(entries(leaderboardId, page))));
        }
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        synchronized (boards) {
            List<String> ids = ranking(leaderboardId);
            List<String> page = ids.subList(0, Math.min(ids.size(), maxResults));
            return Task.forResult(new AnnotatedData<>(new LeaderboardScores(entries(leaderboardId, page))));
        }
    }
}
