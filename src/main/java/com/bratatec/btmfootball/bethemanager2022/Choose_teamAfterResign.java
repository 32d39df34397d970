/*
 * After a resignation, this screen offers only the clubs that would take the manager on, and the
 * back button does not close it. It loads every team from GameDatabase, then narrows that list
 * against the old team's id and level, the current championship week and the old team's budget.
 * The narrowed list is sorted by difficulty and rank and then shown through ChooseTeamAdapter2
 * together with the full Club list. The old team's id and level arrive as intent extras, and the
 * week is read from GameInfoDb.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Comparator;

public class Choose_teamAfterResign extends AppCompatActivity {

    private int teamId;
    /**
     * Difficulty level of the team just left, read from the div_team extra. Teams below it are
     * excluded, and teams at the same level must also have a rank above 8.
     */
    private int divisionTeam;
    private ArrayList<Player> teams = new ArrayList<>();//all teams
    private ArrayList<Player> filteredTeams = new ArrayList<>();//filtered teams
    private ArrayList<Club> players = new ArrayList<>();//all players
    ChooseTeamAdapter2 adapter = null;
    ListView listView = null;

    private void loadData() {
        teams.clear();
        players.clear();
        GameDatabase objGameDatabase = new GameDatabase(this);
        // All teams are sorted by getClubId, and all Clubs by getPlayerId; each field is
        // reassigned to the list the database returns.
        teams = objGameDatabase.getPlayers();
        players = objGameDatabase.getClubs();
        Comparator<Player> comparator = (first, second) -> compareByClubId(first, second);
        java.util.Collections.sort(teams, comparator);
        Comparator<Club> comparator2 = (first, second) -> compareClubsByOrder(first, second);
        java.util.Collections.sort(players, comparator2);
        objGameDatabase.close();
    }

    private static int compareByClubId(Player p1, Player p2) {
        return p1.getClubId() - p2.getClubId();
    }
    private static int compareClubsByOrder(Club c1, Club c2) {
        return  c1.getPlayerId() - c2.getPlayerId();
    }

    /**
     * Orders teams by difficulty. Teams of equal difficulty are ordered by rank.
     */
    private static int compareByPosition(Player p1, Player p2) {
        // Both keys are ascending: difficulty 2 rank 9 comes before difficulty 2 rank 12, and both
        // come before any team of difficulty 3.
        if(p1.getDifficulty() == p2.getDifficulty()){
            return p1.getRank() - p2.getRank();
        }
        else{
            return Integer.compare(p1.getDifficulty(), p2.getDifficulty());
        }
    }

    /**
     * Builds filteredTeams in three passes (eligibility, a rank window, a budget cap) and then
     * sorts it. It appends to filteredTeams without clearing it first, so it expects to run once
     * on an empty list, as onCreate does.
     */
    private void filterTeams(){
        GameInfoDb linkDatabase = new GameInfoDb(this);
        int championship_week = linkDatabase.getWeek();
        linkDatabase.close();
        ArrayList<Player> firstFilteredTeams = new ArrayList<>();
        long myTeamBudget = 0;
        for(int i = 0; i < teams.size(); i++){
            // The first pass keeps teams with difficulty at least divisionTeam and not 1, leaving
            // out the own club, whose budget is taken as stadium age plus balance.
            if ((teams.get(i).getDifficulty()>= divisionTeam) && teams.get(i).getDifficulty() != 1 && teamId != teams.get(i).getClubId()){
                filteredTeams.add(teams.get(i));
            }
            else if(teamId == teams.get(i).getClubId()){
                myTeamBudget = teams.get(i).getStadiumAge() + teams.get(i).getBalance();
            }
        }
        if(championship_week < 14) {
            for (int i = 0; i < filteredTeams.size(); i++) {
                // Teams with getDivision of 68 or more skip the rank window. Others need a rank
                // above 4 and a rank at least getDivision minus 17, 28, 42 or 56 for difficulty 2
                // to 5, so difficulty 3 with division 40 needs rank 12 or more. When the
                // difficulty equals divisionTeam, the rank must also be above 8. Difficulties
                // outside 2 to 5 are dropped.
                if(filteredTeams.get(i).getDivision() < 68) {
                    if (filteredTeams.get(i).getRank() > 4) {
                        if (filteredTeams.get(i).getDifficulty() == 2) {
                            if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                                if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 17) {
                                    firstFilteredTeams.add(filteredTeams.get(i));
                                }
                            }
                            else if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 17 && filteredTeams.get(i).getRank() > 8) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        } else if (filteredTeams.get(i).getDifficulty() == 3) {
                            if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                                if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 28) {
                                    firstFilteredTeams.add(filteredTeams.get(i));
                                }
                            }
                            else if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 28 && filteredTeams.get(i).getRank() > 8) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        } else if (filteredTeams.get(i).getDifficulty() == 4) {
                            if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                                if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 42) {
                                    firstFilteredTeams.add(filteredTeams.get(i));
                                }
                            }
                            else if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 42 && filteredTeams.get(i).getRank() > 8) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        } else if (filteredTeams.get(i).getDifficulty() == 5) {
                            if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                                if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 56) {
                                    firstFilteredTeams.add(filteredTeams.get(i));
                                }
                            }
                            else if (filteredTeams.get(i).getRank() >= filteredTeams.get(i).getDivision() - 56 && filteredTeams.get(i).getRank() > 8) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        }
                    }
                }
                else{
                    firstFilteredTeams.add(filteredTeams.get(i));
                }
            }
            filteredTeams.clear();
            for(int i = 0; i < firstFilteredTeams.size(); i++) {
                // Budget pass: a team is kept when its balance plus stadium age is below
                // myTeamBudget, for example 600 against 700. Teams with division above 67 stay
                // even if they are richer.
                if (firstFilteredTeams.get(i).getBalance() + firstFilteredTeams.get(i).getStadiumAge() < myTeamBudget){
                    filteredTeams.add(firstFilteredTeams.get(i));
                }
                else if (firstFilteredTeams.get(i).getDivision() > 67){
                    filteredTeams.add(firstFilteredTeams.get(i));
                }
            }
        }
        else{
            // From week 14 on, every candidate needs a rank above 7, and the window is strict,
            // with the rank having to exceed getDivision minus the offset.
            for(int i = 0; i < filteredTeams.size(); i++) {
                if (filteredTeams.get(i).getRank() > 7) {
                    if (filteredTeams.get(i).getDifficulty() == 2) {
                        if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                            if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 17) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        }
                        else if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 17 && filteredTeams.get(i).getRank() > 8) {
                            firstFilteredTeams.add(filteredTeams.get(i));
                        }
                    } else if (filteredTeams.get(i).getDifficulty() == 3) {
                        if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                            if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 28) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        }
                        else if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 28 && filteredTeams.get(i).getRank() > 8) {
                            firstFilteredTeams.add(filteredTeams.get(i));
                        }
                    } else if (filteredTeams.get(i).getDifficulty() == 4) {
                        if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                            if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 42) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        }
                        else if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 42 && filteredTeams.get(i).getRank() > 8) {
                            firstFilteredTeams.add(filteredTeams.get(i));
                        }
                    }
                    else if (filteredTeams.get(i).getDifficulty() == 5) {
                        // Difficulty 5 teams with rank 11 or more are kept without the division
                        // test; only those ranked under 11 face it.
                        if(filteredTeams.get(i).getRank() < 11) {
                            if (filteredTeams.get(i).getDifficulty() != divisionTeam) {
                                if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 56) {
                                    firstFilteredTeams.add(filteredTeams.get(i));
                                }
                            }
                            else if (filteredTeams.get(i).getRank() > filteredTeams.get(i).getDivision() - 56 && filteredTeams.get(i).getRank() > 8) {
                                firstFilteredTeams.add(filteredTeams.get(i));
                            }
                        }
                        else{
                            firstFilteredTeams.add(filteredTeams.get(i));
                        }
                    }
                }
            }
            filteredTeams.clear();
            for(int i = 0; i < firstFilteredTeams.size(); i++) {
                // In this period a richer team stays only when its rank is above 11.
                if (firstFilteredTeams.get(i).getBalance() + (firstFilteredTeams.get(i).getStadiumAge()) < myTeamBudget){
                    filteredTeams.add(firstFilteredTeams.get(i));
                }
                else if (firstFilteredTeams.get(i).getRank() > 11){
                    filteredTeams.add(firstFilteredTeams.get(i));
                }
            }
        }
        firstFilteredTeams.clear();
        Comparator<Player> comparator2 = (first, second) -> compareByPosition(first, second);
                java.util.Collections.sort(filteredTeams, comparator2);
    }

    @Override
    public void onBackPressed() {
        // Back only shows a toast and never calls super, so the back button does not close this
        // screen.
        Toast toast = Toast.makeText(this, getString(R.string.backpressed), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team_after_resign);
        Intent intent = getIntent();
        // Both extras default to 0; with id 0 no team matches the own club, so myTeamBudget stays
        // 0 and the budget pass keeps only teams whose balance plus stadium age is negative, plus
        // those let through by the division or rank rule.
        teamId = intent.getIntExtra("id_team", 0);
        divisionTeam = intent.getIntExtra("div_team", 0);
        loadData();
        filterTeams();
        adapter = new ChooseTeamAdapter2(this, 1, filteredTeams, players, teamId);
        listView = (ListView) findViewById(R.id.listview_chooseTeamResign);
        listView.setAdapter(adapter);
    }
}
