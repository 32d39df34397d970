package app.match;

/**
 * One line of the live match event list: the minute, the event type (MatchEventsAdapter picks
 * the icon: 1 goal, 2 red cross, 3 sub in, 4 sub out, 5 injury, 6 yellow card, 7 second yellow,
 * 8 red card, 9 goal disallowed) and the text shown, usually a player name.
 */
public class MatchEvent2 {
    /**
     * All three fields are set only in the constructor, and text is stored as given without
     * checks.
     */
    private final int minute;
    private final int type;
    private final String text;

    public MatchEvent2(int minute, int type, String text) {
        this.minute = minute;
        this.type = type;
        this.text = text;
    }

    public int getMinute() {
        return minute;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
