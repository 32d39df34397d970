/*
 * Fills a player statistics page. The player id comes from the fragment arguments and the current
 * season number from GameInfoDb. The player, team names, match history, career totals and current
 * figures come from GameDatabase. Per-season cards per appearance and average rating are computed
 * only when the player has appearances this season; otherwise they show dashes. Goals per match
 * fall back to 0 when there are no appearances. The match history feeds a PlayerHistoryAdapter
 * built with a map from team id to team name.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.match.PlayerHistoryAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PlayerProfileFragment3 extends Fragment {
    protected ListView statsListView;

    public static PlayerProfileFragment3 newInstance() {
        return new PlayerProfileFragment3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_profile_frag2, container, false);

        // Three formatters are used: df for whole counts, ndf with one decimal for cards per game
        // and rating, and mdf with two decimals for goals per match.
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        NumberFormat ndf = NumberFormat.getInstance();
        ndf.setMaximumFractionDigits(1);
        ndf.setMinimumFractionDigits(1);

        NumberFormat mdf = NumberFormat.getInstance();
        mdf.setMaximumFractionDigits(2);
        mdf.setMinimumFractionDigits(2);

        GameInfoDb info = new GameInfoDb(getActivity());
        int season = info.getSeason();
        info.close();

        // The arguments must not be null. If the "id_player" key is missing, getInt returns 0.
        Bundle bundle = getArguments();
        int id = bundle.getInt("id_player");

        TextView ycInfo = view.findViewById(R.id.yellow_cards);
        TextView rcInfo = view.findViewById(R.id.red_cards);
        TextView arInfo = view.findViewById(R.id.avg_rating);

        TextView seasonsTotal = view.findViewById(R.id.profile_stats_seasons);
        TextView appsTotal = view.findViewById(R.id.profile_stats_apps);
        TextView goalsTotal = view.findViewById(R.id.profile_stats_goals);
        TextView gpmTotal = view.findViewById(R.id.profile_stats_gpm);
        TextView assistsTotal = view.findViewById(R.id.profile_stats_assists);

        TextView seasonsStat = view.findViewById(R.id.profile_stats_seasons_1);
        TextView appsStat = view.findViewById(R.id.profile_stats_apps_1);
        TextView goalsStat = view.findViewById(R.id.profile_stats_goals_1);
        TextView gpmStat = view.findViewById(R.id.profile_stats_gpm_1);
        TextView assistsStat = view.findViewById(R.id.profile_stats_assists_1);

        PlayerHistoryAdapter statsListViewAdapter = null;


        GameDatabase db = new GameDatabase(getActivity());


        FootballPlayer player = db.getPlayer(id);

        HashMap<Integer, String> teams = db.getTeamNames();

        ArrayList<MatchRecord> playerHistory = db.getPlayerHistory(id);

        // Career totals are queried with both the passed id and the id read back from the loaded
        // player, while the current figures below use only the passed id.
        int totalSeasons = db.getTotalSeasons(id,player.getPlayerId());
        int totalApps = db.getTotalApps(id,player.getPlayerId());
        int totalGoals = db.getTotalGoals(id,player.getPlayerId());
        int totalAssists = db.getTotalAssists(id,player.getPlayerId());

        int currentSeason = db.getCurrentSeasons(id);
        int currentApps = db.getCurrentApps(id);
        int currentGoals = db.getCurrentGoals(id);
        int currentAssists = db.getCurrentAssists(id);

        // Appearances in the season read from GameInfoDb. A value of zero sends the flow to the
        // dash branch, which keeps the divisions below from using a zero denominator.
        int seasonApps = db.getSeasonApps(id, season);

        // db is closed here; the card and rating queries in the branch below reopen it and close
        // it again.
        db.close();

        double gpm;
        double seasonGpm;

        if(seasonApps == 0){
            ycInfo.setText("-");
            rcInfo.setText("-");
            arInfo.setText("-");

        }else {
            int yc = db.getSeasonYellowCards(id);
            int rc = db.getSeasonRedCards(id);
            double ar = db.getSeasonRatingSum(id);
            db.close();
            // The average rating is the summed match ratings divided by season appearances. For
            // example, a sum of 34.5 over 5 apps gives 6.9.
            ar = ar / (double) seasonApps;

            // Cards per appearance. For example, 3 yellow cards in 10 apps gives 0.3, shown with
            // the locale's decimal separator.
            double input4 = (double) yc / (double) seasonApps;

            ycInfo.setText(ndf.format(input4));

            double input5 = (double) rc / (double) seasonApps;

            rcInfo.setText(ndf.format(input5));

            // Background bands by average: up to 4 red, above 4 to 5 lessred, above 5 to 6
            // lessgreen, above 6 to 7 green, above 7 and below 7.7 lessdarkgreen, and 7.7 or more
            // darkgreen. For example, 6.9 falls in the green band.
            if (ar <= 4) {
                arInfo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
            } else {
                if (ar > 4 && ar <= 5) {
                    arInfo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
                } else {
                    if (ar > 5 && ar <= 6) {
                        arInfo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
                    } else {
                        if (ar > 6 && ar <= 7) {
                            arInfo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
                        } else {
                            if (ar > 7 && ar < 7.7) {
                                arInfo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
                            } else {
                                arInfo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
                            }
                        }
                    }
                }
            }
            arInfo.setText(ndf.format(ar));
        }

        // Without this check, 0.0/0 would give NaN. For example, 12 goals in 30 apps gives 0.4,
        // shown as 0.40.
        if(totalApps == 0) {
            gpm = 0;
        }else{
            gpm = (double) totalGoals / totalApps;
        }

        if(currentApps == 0) {
            seasonGpm = 0;
        }else{
            seasonGpm = (double) currentGoals / currentApps;
        }

        statsListView = view.findViewById(R.id.listview_profile_stats);
        statsListViewAdapter = new PlayerHistoryAdapter(getActivity(), playerHistory, teams);
        statsListView.setAdapter(statsListViewAdapter);

        // The first group of views shows career totals and the second group shows the current
        // figures.
        seasonsTotal.setText(df.format(totalSeasons));
        appsTotal.setText(df.format(totalApps));
        goalsTotal.setText(df.format(totalGoals));
        gpmTotal.setText(mdf.format(gpm));
        assistsTotal.setText(df.format(totalAssists));

        seasonsStat.setText(df.format(currentSeason));
        appsStat.setText(df.format(currentApps));
        goalsStat.setText(df.format(currentGoals));
        assistsStat.setText(df.format(currentAssists));
        gpmStat.setText(mdf.format(seasonGpm));

        return view;
    }

}
