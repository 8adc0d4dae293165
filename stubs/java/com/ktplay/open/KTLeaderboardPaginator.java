// Stand-in for a page of a KTPlay leaderboard.
package com.ktplay.open;

import java.util.List;

public class KTLeaderboardPaginator {
	private final List<KTUser> users;
	private final int myRank;
	private final String myScore;

	KTLeaderboardPaginator(List<KTUser> users, int myRank, String myScore) {
		this.users = users;
		this.myRank = myRank;
		this.myScore = myScore;
	}

	public List<KTUser> getUsers() {
		return users;
	}

	public int getMyRank() {
		return myRank;
	}

	public String getMyScore() {
		return myScore;
	}
}
