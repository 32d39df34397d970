/*
 * Plain holder of eleven values that serves two readings. One is a generic event built from
 * category, subtype, count, index and amount. The other is a fixture read through the alias
 * getters at the end, where the same fields carry team ids, goals and the played flag. Nothing is
 * validated, and only the finished flag can change after construction.
 */
package app.match;

public class MatchEvent {
        private int category;
        private int subtype;
        private int count;
        private int amount;
        private int startTime;
        private int endTime;
        private int extra;
        private int index;
        private int homeScore = 0;
        private int awayScore = 0;
        private boolean finished = false;

        /**
         * Short form: startTime, endTime and extra start at -1, both scores at 0 and finished at
         * false, so a fixture built this way reads -1 home goals and -1 away goals.
         */
        public MatchEvent (int category, int subtype, int count, int index, int amount) {
            this.category = category;
            this.subtype = subtype;
            this.amount = amount;
            this.count = count;
            this.startTime = -1;
            this.endTime = -1;
            this.extra = -1;
            this.index = index;
        }

        public int getExtra() {
            return extra;
        }

        public int getIndex() {
            return index;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getSubtype() {
            return subtype;
        }

        public int getCategory() {
            return category;
        }

        public int getAwayScore() {
            return awayScore;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public int getCount() {
            return count;
        }

        public int getAmount() {
            return amount;
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * This is the only mutator; isPlayed reads the same flag.
         */
        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        /**
         * The long form sets every field, including the scores and the finished flag that the
         * short form defaults.
         */
        public MatchEvent(int category, int subtype, int count, int index, int amount, int startTime, int endTime, int extra, boolean finished, int homeScore, int awayScore) {
            this.finished = finished;
            this.category = category;
            this.subtype = subtype;
            this.amount = amount;
            this.count = count;
            this.startTime = startTime;
            this.endTime = endTime;
            this.extra = extra;
            this.index = index;
            this.homeScore = homeScore;
            this.awayScore = awayScore;
        }


    

        // A fixture is (home id, away id, season, division, week); startTime and endTime hold the
        // home and away goals, extra the attendance, homeScore and awayScore the penalties.
        public int getHomeTeamId() {
            return category;
        }

        /**
         * Reads the same field as getHomeTeamId, so the team and club readings are
         * interchangeable.
         */
        public int getHomeClubId() {
            return category;
        }

        public int getAwayTeamId() {
            return subtype;
        }

        public int getAwayClubId() {
            return subtype;
        }

        public int getHomeGoals() {
            return startTime;
        }

        public int getAwayGoals() {
            return endTime;
        }

        /**
         * In the fixture order (home, away, season, division, week), the division is the fourth
         * constructor argument, index.
         */
        public int getDivision() {
            return index;
        }

        public boolean isPlayed() {
            return finished;
        }
    }
