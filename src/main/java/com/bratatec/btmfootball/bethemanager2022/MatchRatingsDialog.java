/*
 * Shows a dialog with both sides of a MatchState: each team's name and tinted badge, then eleven
 * player names per side, each with a rating to one decimal place on a coloured circle. All the
 * work happens in onCreate. It inflates the layout and looks up every view into a field. It reads
 * each team's name, badge type and two colours from GameDatabase by the match's team ids, and
 * closes the database before any view is touched. Player data comes from the match's two rating
 * maps: they are sorted by key, renumbered from 1 into position-keyed maps, written into the fixed
 * rows, and each rating then picks one of six background drawables by band.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Dialog bound to one match; the views are filled from the match and the database in onCreate
 * only, so the data shown is whatever the match and database held at that moment.
 */
public class MatchRatingsDialog extends Dialog{

    /**
     * Host activity. It is the context for the database, for the badge resources and for each
     * rating circle drawable, so it must outlive the dialog's onCreate.
     */
    public Activity activity;

    /**
     * Team name labels at the top of the dialog; their text comes from GameDatabase by team id,
     * not from the match object.
     */
    protected TextView homeTeamName;
    protected TextView awayTeamName;

    /**
     * Badge image for each side. For each side, one of the two team colours tints the badge and
     * the other fills the matching circle view; which goes where depends on the badge type.
     */
    protected ImageView homeBadge;
    protected ImageView awayBadge;
    /**
     * Circle views drawn with each badge; they receive a resolved colour int through
     * setCircleColor.
     */
    protected CustomCircleView homeCircle;
    protected CustomCircleView awayCircle;

    /**
     * Eleven fixed name rows for the home side. Row k shows the player at position k after the key
     * sort, so a side with more than eleven players shows only its first eleven.
     */
    protected TextView homePlayerName1;
    protected TextView homePlayerName2;
    protected TextView homePlayerName3;
    protected TextView homePlayerName4;
    protected TextView homePlayerName5;
    protected TextView homePlayerName6;
    protected TextView homePlayerName7;
    protected TextView homePlayerName8;
    protected TextView homePlayerName9;
    protected TextView homePlayerName10;
    protected TextView homePlayerName11;

    /**
     * Home rating cells, paired by number with the name rows above; each gets its text from the
     * one-decimal formatter and its background from the rating band.
     */
    protected TextView homeRating1;
    protected TextView homeRating2;
    protected TextView homeRating3;
    protected TextView homeRating4;
    protected TextView homeRating5;
    protected TextView homeRating6;
    protected TextView homeRating7;
    protected TextView homeRating8;
    protected TextView homeRating9;
    protected TextView homeRating10;
    protected TextView homeRating11;

    /**
     * Away name rows, filled the same way as the home rows but from the away map with its own
     * numbering.
     */
    protected TextView awayPlayerName1;
    protected TextView awayPlayerName2;
    protected TextView awayPlayerName3;
    protected TextView awayPlayerName4;
    protected TextView awayPlayerName5;
    protected TextView awayPlayerName6;
    protected TextView awayPlayerName7;
    protected TextView awayPlayerName8;
    protected TextView awayPlayerName9;
    protected TextView awayPlayerName10;
    protected TextView awayPlayerName11;

    /**
     * Away rating cells, paired by number with the away name rows.
     */
    protected TextView awayRating1;
    protected TextView awayRating2;
    protected TextView awayRating3;
    protected TextView awayRating4;
    protected TextView awayRating5;
    protected TextView awayRating6;
    protected TextView awayRating7;
    protected TextView awayRating8;
    protected TextView awayRating9;
    protected TextView awayRating10;
    protected TextView awayRating11;

    /**
     * Match whose team ids and player rating maps feed the dialog; onCreate dereferences it at
     * once, so it must be set before the dialog is shown.
     */
    public MatchState match;

    /**
     * Stores the host activity and the match only. No view or database work happens until
     * onCreate. The activity is also passed to Dialog as its context.
     */
    public MatchRatingsDialog(Activity activity_, MatchState match_) {
        super(activity_);
        activity = activity_;
        match = match_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below; they search this layout,
        // and without it they would return null.
        setContentView(R.layout.match_ratings_dialog);

        // Formatter for the device's default locale, pinned to exactly one fraction digit: 7 shows
        // as 7.0, 6.84 as 6.8 and 6.96 as 7.0. The decimal separator follows the locale, so some
        // locales show 6,8.
        NumberFormat format1d = NumberFormat.getInstance();
        format1d.setMaximumFractionDigits(1);
        format1d.setMinimumFractionDigits(1);

        // Each lookup expects the id to exist in match_ratings_dialog; a missing id leaves the
        // field null, and the first setText on it throws NullPointerException.
        homeTeamName = findViewById(R.id.fix_champ_homeName);
        awayTeamName = findViewById(R.id.fix_champ_awayName);


        homeBadge = findViewById(R.id.match_badgeHome);
        awayBadge = findViewById(R.id.match_badgeAway);
        // findViewById's generic return is cast to CustomCircleView here, so the views with these
        // ids must be of that type or the assignment throws ClassCastException.
        homeCircle = findViewById(R.id.badgesecondcolor_home);
        awayCircle = findViewById(R.id.badgesecondcolor_away);


        // Each row has its own id, so the rows are looked up one by one; the number in each field
        // name matches the number in its id.
        homePlayerName1 = findViewById(R.id.fix_home_name1);
        homePlayerName2 = findViewById(R.id.fix_home_name2);
        homePlayerName3 = findViewById(R.id.fix_home_name3);
        homePlayerName4 = findViewById(R.id.fix_home_name4);
        homePlayerName5 = findViewById(R.id.fix_home_name5);
        homePlayerName6 = findViewById(R.id.fix_home_name6);
        homePlayerName7 = findViewById(R.id.fix_home_name7);
        homePlayerName8 = findViewById(R.id.fix_home_name8);
        homePlayerName9 = findViewById(R.id.fix_home_name9);
        homePlayerName10 = findViewById(R.id.fix_home_name10);
        homePlayerName11 = findViewById(R.id.fix_home_name11);

        // Home rating cells, in the same 1 to 11 order as the home name rows.
        homeRating1 = findViewById(R.id.avg_rating_home1);
        homeRating2 = findViewById(R.id.avg_rating_home2);
        homeRating3 = findViewById(R.id.avg_rating_home3);
        homeRating4 = findViewById(R.id.avg_rating_home4);
        homeRating5 = findViewById(R.id.avg_rating_home5);
        homeRating6 = findViewById(R.id.avg_rating_home6);
        homeRating7 = findViewById(R.id.avg_rating_home7);
        homeRating8 = findViewById(R.id.avg_rating_home8);
        homeRating9 = findViewById(R.id.avg_rating_home9);
        homeRating10 = findViewById(R.id.avg_rating_home10);
        homeRating11 = findViewById(R.id.avg_rating_home11);

        // Away rows use their own ids, numbered 1 to 11 like the home ones.
        awayPlayerName1 = findViewById(R.id.fix_away_name1);
        awayPlayerName2 = findViewById(R.id.fix_away_name2);
        awayPlayerName3 = findViewById(R.id.fix_away_name3);
        awayPlayerName4 = findViewById(R.id.fix_away_name4);
        awayPlayerName5 = findViewById(R.id.fix_away_name5);
        awayPlayerName6 = findViewById(R.id.fix_away_name6);
        awayPlayerName7 = findViewById(R.id.fix_away_name7);
        awayPlayerName8 = findViewById(R.id.fix_away_name8);
        awayPlayerName9 = findViewById(R.id.fix_away_name9);
        awayPlayerName10 = findViewById(R.id.fix_away_name10);
        awayPlayerName11 = findViewById(R.id.fix_away_name11);

        awayRating1 = findViewById(R.id.avg_rating_away1);
        awayRating2 = findViewById(R.id.avg_rating_away2);
        awayRating3 = findViewById(R.id.avg_rating_away3);
        awayRating4 = findViewById(R.id.avg_rating_away4);
        awayRating5 = findViewById(R.id.avg_rating_away5);
        awayRating6 = findViewById(R.id.avg_rating_away6);
        awayRating7 = findViewById(R.id.avg_rating_away7);
        awayRating8 = findViewById(R.id.avg_rating_away8);
        awayRating9 = findViewById(R.id.avg_rating_away9);
        awayRating10 = findViewById(R.id.avg_rating_away10);
        awayRating11 = findViewById(R.id.avg_rating_away11);


        // All team data is read in one pass and the database is closed right after, so none of the
        // view code below runs with it open. Each getter is keyed by a team id taken from the
        // match.
        GameDatabase db = new GameDatabase(this.activity);
        String hName = db.getTeamName(match.getHomeTeamId());
        int hBadge = db.getBadgeType(match.getHomeTeamId());
        String hColor = db.getPrimaryColor(match.getHomeTeamId());
        String hColor2 = db.getSecondaryColor(match.getHomeTeamId());
        // The away team is read with the same four getters as the home team.
        String aName = db.getTeamName(match.getAwayTeamId());
        int aBadge = db.getBadgeType(match.getAwayTeamId());
        String aColor = db.getPrimaryColor(match.getAwayTeamId());
        String aColor2 = db.getSecondaryColor(match.getAwayTeamId());
        // Close comes after all eight reads; any database read placed below this line would run
        // against a closed database.
        db.close();

        // The badge type picks the drawable and where each colour goes. Types 0 and 2 tint the
        // badge with the secondary colour and fill the circle with the primary. Type 1 and every
        // other value do the reverse, so type 3 and an out-of-range value such as 7 both take the
        // final branch with badge100_type3.
        if(hBadge == 0){
            // Loaded drawables can share state with other uses of the same resource. mutate()
            // gives this one its own state, so the colour filter does not tint other copies, such
            // as the away badge when both teams use type 0.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type0);
            // MULTIPLY scales each pixel by the colour: white parts of the badge take the colour,
            // black parts stay black. Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or
            // a named colour, and throws IllegalArgumentException for anything else.
            drawable.mutate().setColorFilter(Color.parseColor(hColor2), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            // The circle gets the parsed ARGB int; a six-digit value such as #FF0000 becomes
            // 0xFFFF0000, with full alpha added.
            homeCircle.setCircleColor(Color.parseColor(hColor));
        }else if(hBadge == 1){
            // Type 1 swaps the roles: the primary colour tints the badge and the secondary fills
            // the circle.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(hColor), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeCircle.setCircleColor(Color.parseColor(hColor2));
        }else if(hBadge == 2){
            // Type 2 uses the same colour roles as type 0 with its own drawable.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(hColor2), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeCircle.setCircleColor(Color.parseColor(hColor));
        }else{
            // Fallback for every type other than 0, 1 and 2, with the same colour roles as type 1.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(hColor), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeCircle.setCircleColor(Color.parseColor(hColor2));
        }
        // The name comes straight from the database; a null name leaves the label empty, because
        // TextView shows null as empty text.
        homeTeamName.setText(hName);



        // The away badge uses the same type-to-drawable and colour mapping as the home side, with
        // aColor and aColor2 in the same roles.
        if(aBadge == 0){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type0);
            // With type 0 and a secondary colour of #FFFFFF, the badge keeps its drawn look, since
            // multiplying by white changes nothing.
            drawable.mutate().setColorFilter(Color.parseColor(aColor2), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayCircle.setCircleColor(Color.parseColor(aColor));
        }else if(aBadge == 1){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type1);
            // As with the home side, the mutated copy keeps this tint off any other badge loaded
            // from the same resource.
            drawable.mutate().setColorFilter(Color.parseColor(aColor), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayCircle.setCircleColor(Color.parseColor(aColor2));
        }else if(aBadge == 2){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(aColor2), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayCircle.setCircleColor(Color.parseColor(aColor));
        }else{
            Drawable drawable = activity.getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(aColor), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayCircle.setCircleColor(Color.parseColor(aColor2));
        }
        // Away name, set the same way as the home name.
        awayTeamName.setText(aName);



        // Position-keyed maps, numbered from 1, that the fixed rows read by index. Ratings and
        // names are kept in parallel maps under the same position, so position k in one map
        // belongs to the same player as position k in the other.
        Map<Integer, Double> playerRatingsHome = new HashMap<>();
        Map<Integer, String> playerNamesRatingsHome = new HashMap<>();

        Map<Integer, Double> playerRatingsAway = new HashMap<>();
        Map<Integer, String> playerNamesRatingsAway = new HashMap<>();

        // The match supplies each side as a map from a String key to a FootballPlayer; the source
        // map's own iteration order is not relied on.
        Map<String, FootballPlayer> unsortedMapRatingsHome = match.getHomePlayerRatings();
        Map<String, FootballPlayer> unsortedMapRatingsAway = match.getAwayPlayerRatings();
        // Copying into a TreeMap orders entries by the String keys' natural order, which compares
        // char by char. With keys "10" and "2", for example, "10" comes first. This order alone
        // decides which row each player gets. A TreeMap built this way rejects a null key with
        // NullPointerException.
        Map<String, FootballPlayer> sortedMapRatingsHome = new TreeMap<String, FootballPlayer>(unsortedMapRatingsHome);
        Map<String, FootballPlayer> sortedMapRatingsAway = new TreeMap<String, FootballPlayer>(unsortedMapRatingsAway);

        // Players are numbered 1..n in key order for the fixed rows below
        Set set2Home = sortedMapRatingsHome.entrySet();
        // The Iterator and Map.Entry are raw types, so each value is cast to FootballPlayer; a
        // value of any other type would throw ClassCastException here.
        Iterator iterator2Home = set2Home.iterator();
        // ip starts at 1 to line up with row 1; after the loop it equals the home player count
        // plus one.
        int ip = 1;
        while(iterator2Home.hasNext()) {
            Map.Entry me2Home = (Map.Entry)iterator2Home.next();
            // getRatingMultiplier gives the value that is shown and banded below; it is autoboxed
            // into the Double map.
            playerRatingsHome.put(ip, ((FootballPlayer) me2Home.getValue()).getRatingMultiplier());
            // The name is stored under the same position as the rating, so a row's name and rating
            // always come from the same entry.
            playerNamesRatingsHome.put(ip, ((FootballPlayer) me2Home.getValue()).getName());
            ip++;
        }

        Set set2Away = sortedMapRatingsAway.entrySet();
        Iterator iterator2Away = set2Away.iterator();
        // The away side has its own counter, restarting at 1 so away rows line up with their own
        // positions.
        int i = 1;
        while(iterator2Away.hasNext()) {
            Map.Entry me2Away = (Map.Entry)iterator2Away.next();
            // Same extraction as the home loop, so away positions count from 1 in the away map's
            // key order.
            playerRatingsAway.put(i, ((FootballPlayer) me2Away.getValue()).getRatingMultiplier());
            playerNamesRatingsAway.put(i, ((FootballPlayer) me2Away.getValue()).getName());
            i++;
        }


        // Rows are filled by fixed positions 1 to 11. A player at position 12 or later is kept in
        // the maps but never shown. format1d.format takes the boxed Double as an Object and needs
        // a Number, so each side needs a rating at every position from 1 to 11; a missing one
        // throws IllegalArgumentException here.
        homePlayerName1.setText(playerNamesRatingsHome.get(1));
        // The text is the rounded value, e.g. 6.84 shows as 6.8, while the colour bands below test
        // the unrounded value.
        homeRating1.setText(format1d.format(playerRatingsHome.get(1)));
        homePlayerName2.setText(playerNamesRatingsHome.get(2));
        homeRating2.setText(format1d.format(playerRatingsHome.get(2)));
        homePlayerName3.setText(playerNamesRatingsHome.get(3));
        homeRating3.setText(format1d.format(playerRatingsHome.get(3)));
        homePlayerName4.setText(playerNamesRatingsHome.get(4));
        homeRating4.setText(format1d.format(playerRatingsHome.get(4)));
        homePlayerName5.setText(playerNamesRatingsHome.get(5));
        homeRating5.setText(format1d.format(playerRatingsHome.get(5)));
        homePlayerName6.setText(playerNamesRatingsHome.get(6));
        homeRating6.setText(format1d.format(playerRatingsHome.get(6)));
        homePlayerName7.setText(playerNamesRatingsHome.get(7));
        homeRating7.setText(format1d.format(playerRatingsHome.get(7)));
        homePlayerName8.setText(playerNamesRatingsHome.get(8));
        homeRating8.setText(format1d.format(playerRatingsHome.get(8)));
        homePlayerName9.setText(playerNamesRatingsHome.get(9));
        homeRating9.setText(format1d.format(playerRatingsHome.get(9)));
        homePlayerName10.setText(playerNamesRatingsHome.get(10));
        homeRating10.setText(format1d.format(playerRatingsHome.get(10)));
        // Position 11 is the last row; a side with exactly eleven players fills every row with
        // nothing left over.
        homePlayerName11.setText(playerNamesRatingsHome.get(11));
        homeRating11.setText(format1d.format(playerRatingsHome.get(11)));

        // Away rows are filled from the away maps in the same position order as the home rows.
        awayPlayerName1.setText(playerNamesRatingsAway.get(1));
        awayRating1.setText(format1d.format(playerRatingsAway.get(1)));
        awayPlayerName2.setText(playerNamesRatingsAway.get(2));
        awayRating2.setText(format1d.format(playerRatingsAway.get(2)));
        awayPlayerName3.setText(playerNamesRatingsAway.get(3));
        awayRating3.setText(format1d.format(playerRatingsAway.get(3)));
        awayPlayerName4.setText(playerNamesRatingsAway.get(4));
        awayRating4.setText(format1d.format(playerRatingsAway.get(4)));
        awayPlayerName5.setText(playerNamesRatingsAway.get(5));
        awayRating5.setText(format1d.format(playerRatingsAway.get(5)));
        awayPlayerName6.setText(playerNamesRatingsAway.get(6));
        awayRating6.setText(format1d.format(playerRatingsAway.get(6)));
        awayPlayerName7.setText(playerNamesRatingsAway.get(7));
        awayRating7.setText(format1d.format(playerRatingsAway.get(7)));
        awayPlayerName8.setText(playerNamesRatingsAway.get(8));
        awayRating8.setText(format1d.format(playerRatingsAway.get(8)));
        awayPlayerName9.setText(playerNamesRatingsAway.get(9));
        awayRating9.setText(format1d.format(playerRatingsAway.get(9)));
        awayPlayerName10.setText(playerNamesRatingsAway.get(10));
        awayRating10.setText(format1d.format(playerRatingsAway.get(10)));
        awayPlayerName11.setText(playerNamesRatingsAway.get(11));
        // This is the last away row; from here on only the cell backgrounds change.
        awayRating11.setText(format1d.format(playerRatingsAway.get(11)));


        // Bands shared by every rating cell: up to 4.0 red; above 4.0 to 5.0 lessred; above 5.0 to
        // 6.0 lessgreen; above 6.0 to 7.0 green; above 7.0 and below 7.7 lessdarkgreen; 7.7 and up
        // darkgreen. The bands use the raw value, not the one-decimal text, so 7.68 shows as 7.7
        // but gets lessdarkgreen, and 4.04 shows as 4.0 but gets lessred. This guard makes
        // colouring position 1 depend on a rating being present.
        if(playerRatingsHome.get(1) != null){
            // Each band includes its upper limit: exactly 4.0 is red, 5.0 is lessred, 6.0 is
            // lessgreen and 7.0 is green.
            if(playerRatingsHome.get(1) <= 4.0){
                // Each ContextCompat.getDrawable call returns a new Drawable instance, so every
                // cell gets its own background object.
                homeRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
            }else if(playerRatingsHome.get(1) > 4.0 && playerRatingsHome.get(1) <= 5.0){
                homeRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
            }else if(playerRatingsHome.get(1) > 5.0 && playerRatingsHome.get(1) <= 6.0){
                homeRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
            }else if(playerRatingsHome.get(1) > 6.0 && playerRatingsHome.get(1) <= 7.0){
                homeRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
            }else if(playerRatingsHome.get(1) > 7.0 && playerRatingsHome.get(1) < 7.7){
                homeRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
            }else{
                homeRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
            }
        }


        // Positions 2 to 11 are unboxed straight from the map for the comparison, so each must
        // hold a value; a null would throw NullPointerException. For example, 5.5 fails the tests
        // at 4.0 and 5.0, then passes the one at 6.0 and gets lessgreen.
        if(playerRatingsHome.get(2) <= 4.0){
            homeRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(2) > 4.0 && playerRatingsHome.get(2) <= 5.0){
            homeRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(2) > 5.0 && playerRatingsHome.get(2) <= 6.0){
            homeRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(2) > 6.0 && playerRatingsHome.get(2) <= 7.0){
            homeRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(2) > 7.0 && playerRatingsHome.get(2) < 7.7){
            homeRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For exactly 6.0: it fails the first two tests, and 6.0 is at most 6.0, so it gets
        // lessgreen, not green.
        if(playerRatingsHome.get(3) <= 4.0){
            homeRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(3) > 4.0 && playerRatingsHome.get(3) <= 5.0){
            homeRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(3) > 5.0 && playerRatingsHome.get(3) <= 6.0){
            homeRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(3) > 6.0 && playerRatingsHome.get(3) <= 7.0){
            homeRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(3) > 7.0 && playerRatingsHome.get(3) < 7.7){
            homeRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 3.2 passes the first test and is red; no later branch is evaluated.
        if(playerRatingsHome.get(4) <= 4.0){
            homeRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(4) > 4.0 && playerRatingsHome.get(4) <= 5.0){
            homeRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(4) > 5.0 && playerRatingsHome.get(4) <= 6.0){
            homeRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(4) > 6.0 && playerRatingsHome.get(4) <= 7.0){
            homeRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(4) > 7.0 && playerRatingsHome.get(4) < 7.7){
            homeRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 7.3 is above 7.0 and below 7.7, so it gets lessdarkgreen.
        if(playerRatingsHome.get(5) <= 4.0){
            homeRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(5) > 4.0 && playerRatingsHome.get(5) <= 5.0){
            homeRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(5) > 5.0 && playerRatingsHome.get(5) <= 6.0){
            homeRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(5) > 6.0 && playerRatingsHome.get(5) <= 7.0){
            homeRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(5) > 7.0 && playerRatingsHome.get(5) < 7.7){
            homeRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 8.1 fails every bounded test and reaches the darkgreen else.
        if(playerRatingsHome.get(6) <= 4.0){
            homeRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(6) > 4.0 && playerRatingsHome.get(6) <= 5.0){
            homeRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(6) > 5.0 && playerRatingsHome.get(6) <= 6.0){
            homeRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(6) > 6.0 && playerRatingsHome.get(6) <= 7.0){
            homeRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(6) > 7.0 && playerRatingsHome.get(6) < 7.7){
            homeRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 4.5 is above 4.0 and at most 5.0, so it gets lessred.
        if(playerRatingsHome.get(7) <= 4.0){
            homeRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(7) > 4.0 && playerRatingsHome.get(7) <= 5.0){
            homeRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(7) > 5.0 && playerRatingsHome.get(7) <= 6.0){
            homeRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(7) > 6.0 && playerRatingsHome.get(7) <= 7.0){
            homeRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(7) > 7.0 && playerRatingsHome.get(7) < 7.7){
            homeRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 6.4 is above 6.0 and at most 7.0, so it gets green.
        if(playerRatingsHome.get(8) <= 4.0){
            homeRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(8) > 4.0 && playerRatingsHome.get(8) <= 5.0){
            homeRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(8) > 5.0 && playerRatingsHome.get(8) <= 6.0){
            homeRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(8) > 6.0 && playerRatingsHome.get(8) <= 7.0){
            homeRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(8) > 7.0 && playerRatingsHome.get(8) < 7.7){
            homeRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // Each get re-reads the map, but nothing writes to it during these tests, so every test in
        // the chain sees the same value.
        if(playerRatingsHome.get(9) <= 4.0){
            homeRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(9) > 4.0 && playerRatingsHome.get(9) <= 5.0){
            homeRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(9) > 5.0 && playerRatingsHome.get(9) <= 6.0){
            homeRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(9) > 6.0 && playerRatingsHome.get(9) <= 7.0){
            homeRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(9) > 7.0 && playerRatingsHome.get(9) < 7.7){
            homeRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }

        // For example, 7.69 is still below 7.7, so it gets lessdarkgreen, though it shows as 7.7.
        if(playerRatingsHome.get(10) <= 4.0){
            homeRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(10) > 4.0 && playerRatingsHome.get(10) <= 5.0){
            homeRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(10) > 5.0 && playerRatingsHome.get(10) <= 6.0){
            homeRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(10) > 6.0 && playerRatingsHome.get(10) <= 7.0){
            homeRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(10) > 7.0 && playerRatingsHome.get(10) < 7.7){
            homeRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }

        // The last home cell uses the same six bands; for example, 7.7 exactly fails the strict
        // test and gets darkgreen.
        if(playerRatingsHome.get(11) <= 4.0){
            homeRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsHome.get(11) > 4.0 && playerRatingsHome.get(11) <= 5.0){
            homeRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsHome.get(11) > 5.0 && playerRatingsHome.get(11) <= 6.0){
            homeRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsHome.get(11) > 6.0 && playerRatingsHome.get(11) <= 7.0){
            homeRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsHome.get(11) > 7.0 && playerRatingsHome.get(11) < 7.7){
            homeRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            homeRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }





        // The away side uses the same six bands and the same guard on position 1 as the home side;
        // only the source map and the target cells differ.
        if(playerRatingsAway.get(1) != null){
            if(playerRatingsAway.get(1) <= 4.0){
                awayRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
            }else if(playerRatingsAway.get(1) > 4.0 && playerRatingsAway.get(1) <= 5.0){
                awayRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
            }else if(playerRatingsAway.get(1) > 5.0 && playerRatingsAway.get(1) <= 6.0){
                awayRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
            }else if(playerRatingsAway.get(1) > 6.0 && playerRatingsAway.get(1) <= 7.0){
                awayRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
            }else if(playerRatingsAway.get(1) > 7.0 && playerRatingsAway.get(1) < 7.7){
                awayRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
            }else{
                awayRating1.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
            }
        }


        // Away positions 2 to 11 are unboxed without a null check, like the home ones. For
        // example, 4.0 exactly is red, because the first test is inclusive.
        if(playerRatingsAway.get(2) <= 4.0){
            awayRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(2) > 4.0 && playerRatingsAway.get(2) <= 5.0){
            awayRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(2) > 5.0 && playerRatingsAway.get(2) <= 6.0){
            awayRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(2) > 6.0 && playerRatingsAway.get(2) <= 7.0){
            awayRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(2) > 7.0 && playerRatingsAway.get(2) < 7.7){
            awayRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating2.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 5.01 fails the test at 5.0 and passes the one at 6.0, so it gets lessgreen,
        // although it shows as 5.0.
        if(playerRatingsAway.get(3) <= 4.0){
            awayRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(3) > 4.0 && playerRatingsAway.get(3) <= 5.0){
            awayRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(3) > 5.0 && playerRatingsAway.get(3) <= 6.0){
            awayRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(3) > 6.0 && playerRatingsAway.get(3) <= 7.0){
            awayRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(3) > 7.0 && playerRatingsAway.get(3) < 7.7){
            awayRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating3.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 2.0 is red, the same as any value at or below 4.0.
        if(playerRatingsAway.get(4) <= 4.0){
            awayRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(4) > 4.0 && playerRatingsAway.get(4) <= 5.0){
            awayRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(4) > 5.0 && playerRatingsAway.get(4) <= 6.0){
            awayRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(4) > 6.0 && playerRatingsAway.get(4) <= 7.0){
            awayRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(4) > 7.0 && playerRatingsAway.get(4) < 7.7){
            awayRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating4.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 6.96 is above 6.0 but above 7.0 too, so it skips green and gets
        // lessdarkgreen, though it shows as 7.0.
        if(playerRatingsAway.get(5) <= 4.0){
            awayRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(5) > 4.0 && playerRatingsAway.get(5) <= 5.0){
            awayRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(5) > 5.0 && playerRatingsAway.get(5) <= 6.0){
            awayRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(5) > 6.0 && playerRatingsAway.get(5) <= 7.0){
            awayRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(5) > 7.0 && playerRatingsAway.get(5) < 7.7){
            awayRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating5.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 5.0 exactly is lessred, because the band above 4.0 includes 5.0.
        if(playerRatingsAway.get(6) <= 4.0){
            awayRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(6) > 4.0 && playerRatingsAway.get(6) <= 5.0){
            awayRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(6) > 5.0 && playerRatingsAway.get(6) <= 6.0){
            awayRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(6) > 6.0 && playerRatingsAway.get(6) <= 7.0){
            awayRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(6) > 7.0 && playerRatingsAway.get(6) < 7.7){
            awayRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating6.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 9.2 passes none of the bounded tests and gets darkgreen.
        if(playerRatingsAway.get(7) <= 4.0){
            awayRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(7) > 4.0 && playerRatingsAway.get(7) <= 5.0){
            awayRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(7) > 5.0 && playerRatingsAway.get(7) <= 6.0){
            awayRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(7) > 6.0 && playerRatingsAway.get(7) <= 7.0){
            awayRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(7) > 7.0 && playerRatingsAway.get(7) < 7.7){
            awayRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating7.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 7.0 exactly is green, since the green band includes 7.0 and lessdarkgreen
        // starts above it.
        if(playerRatingsAway.get(8) <= 4.0){
            awayRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(8) > 4.0 && playerRatingsAway.get(8) <= 5.0){
            awayRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(8) > 5.0 && playerRatingsAway.get(8) <= 6.0){
            awayRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(8) > 6.0 && playerRatingsAway.get(8) <= 7.0){
            awayRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(8) > 7.0 && playerRatingsAway.get(8) < 7.7){
            awayRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating8.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }


        // For example, 4.95 fails the first test, passes the one at 5.0 and gets lessred, though
        // it shows as 5.0.
        if(playerRatingsAway.get(9) <= 4.0){
            awayRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(9) > 4.0 && playerRatingsAway.get(9) <= 5.0){
            awayRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(9) > 5.0 && playerRatingsAway.get(9) <= 6.0){
            awayRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(9) > 6.0 && playerRatingsAway.get(9) <= 7.0){
            awayRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(9) > 7.0 && playerRatingsAway.get(9) < 7.7){
            awayRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating9.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }

        // For example, 6.5 is above 6.0 and at most 7.0, so it gets green.
        if(playerRatingsAway.get(10) <= 4.0){
            awayRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(10) > 4.0 && playerRatingsAway.get(10) <= 5.0){
            awayRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(10) > 5.0 && playerRatingsAway.get(10) <= 6.0){
            awayRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(10) > 6.0 && playerRatingsAway.get(10) <= 7.0){
            awayRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(10) > 7.0 && playerRatingsAway.get(10) < 7.7){
            awayRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating10.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }

        // The last away cell; after it every rating cell on both sides has a background from the
        // same six drawables.
        if(playerRatingsAway.get(11) <= 4.0){
            awayRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_red));
        }else if(playerRatingsAway.get(11) > 4.0 && playerRatingsAway.get(11) <= 5.0){
            awayRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessred));
        }else if(playerRatingsAway.get(11) > 5.0 && playerRatingsAway.get(11) <= 6.0){
            awayRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessgreen));
        }else if(playerRatingsAway.get(11) > 6.0 && playerRatingsAway.get(11) <= 7.0){
            awayRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_green));
        }else if(playerRatingsAway.get(11) > 7.0 && playerRatingsAway.get(11) < 7.7){
            awayRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_lessdarkgreen));
        }else{
            awayRating11.setBackground(ContextCompat.getDrawable(activity, R.drawable.circletextview_32dp_darkgreen));
        }

    }
}
