// Stand-in for a KTPlay user, and for a leaderboard entry (rank and score).
package com.ktplay.open;

public class KTUser {
	private final String userId;
	private final String nickname;
	long rank;
	long score;

	public KTUser(String userId, String nickname) {
		this.userId = userId;
		this.nickname = nickname;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public long getRank() {
		return rank;
	}

	public String getScore() {
		return String.valueOf(score);
	}
}
