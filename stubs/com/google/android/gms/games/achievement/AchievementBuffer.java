// Stand-in for Google Play Games (com.google.android.gms.games), not the real library: written from this app's calls
// (Achievements_2, Rankings, Rankings_mode1). Play Games is not available here: every request completes
// unsuccessfully (ApiException SIGN_IN_REQUIRED), so the callers take their failure paths; nothing is sent.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The player's achievements as loaded; the stand-in never loads any. */
public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<>(achievements);
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }
}
