// Stand-in for KTPlay's leaderboards, kept in memory: each user's best score per leaderboard,
// ranked high to low.
package com.ktplay.open;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KTLeaderboard {
	public interface OnReportScoreListener {
		void onReportScoreResult(boolean result, String leaderboardId, long score, String scoreTag, KTError error);
	}

	public interface OnGetLeaderboardListener {
		void onGetLeaderboardResult(boolean result, String leaderboardId, KTLeaderboardPaginator leaderboard, KTError error);
	}

	private static final Map<String, Map<String, KTUser>> BOARDS = new HashMap<>();

	public static void reportScore(long score, String leaderboardId, String scoreTag, OnReportScoreListener listener) {
		KTUser me = KTAccountManager.currentAccount();
		if (me == null) {
			listener.onReportScoreResult(false, leaderboardId, score, scoreTag, new KTError("not signed in"));
			return;
		}
		Map<String, KTUser> board = BOARDS.computeIfAbsent(leaderboardId, id -> new HashMap<>());
		KTUser best = board.get(me.getUserId());
		if (best == null || best.score < score) {
			best = new KTUser(me.getUserId(), me.getNickname());
			best.score = score;
			board.put(me.getUserId(), best);
		}
		listener.onReportScoreResult(true, leaderboardId, score, scoreTag, null);
	}

	public static void globalLeaderboard(String leaderboardId, int start, int count, OnGetLeaderboardListener listener) {
		List<KTUser> ranked = new ArrayList<>(BOARDS.getOrDefault(leaderboardId, new HashMap<>()).values());
		ranked.sort((a, b) -> Long.compare(b.score, a.score));
		KTUser me = KTAccountManager.currentAccount();
		int myRank = 0;
		String myScore = "0";
		for (int i = 0; i < ranked.size(); i++) {
			ranked.get(i).rank = i + 1;
			if (me != null && ranked.get(i).getUserId().equals(me.getUserId())) {
				myRank = i + 1;
				myScore = ranked.get(i).getScore();
			}
		}
		List<KTUser> page = ranked.subList(Math.min(start, ranked.size()), Math.min(start + count, ranked.size()));
		listener.onGetLeaderboardResult(true, leaderboardId, new KTLeaderboardPaginator(page, myRank, myScore), null);
	}
}
