// Stand-in for the games services leaderboards, which no registry here serves: the leaderboard
// intent only carries its id, and a submitted score is logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(Games.class.getName() + ".SHOW_LEADERBOARD")
					.putExtra("leaderboardId", leaderboardId);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i("Leaderboards", "submitScore " + leaderboardId + " " + score);
		}
	}
}
