/*
 * Shows the list of saved games and lets the user load or delete one after confirming in a dialog.
 * Loading runs LoadSaveTask, which copies each per-save store for selectedSaveId into the matching
 * working store by clearing it and refilling it. Its UI-thread step then rebuilds three contract
 * tables from asset text files and opens the main menu. Deleting runs RefreshSaveListTask, which
 * first scores the save's manager record, then deletes the save's rows from each per-save store
 * and reloads the list. Both tasks read selectedSaveId and saveFiles, so a dialog method and
 * onCreate must run before either task starts.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.match.MatchEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Loadgame extends AppCompatActivity {
    /**
     * Filled from ClubDatabase.getAllInfo by loadSaveList and given to the adapter;
     * loadSaveCalendar finds the selected save here by comparing each entry's getClubId with the
     * save id.
     */
    private ArrayList<TransferRecord> saveFiles;
    protected LinearLayout progressLayout;
    SavegameAdapter adapter = null;
    ListView listView = null;
    /**
     * Set by showLoadDialog or showRemoveDialog before either task starts; both tasks read it in
     * doInBackground, and it stays 0 until a dialog has been shown.
     */
    int selectedSaveId = 0;

    /**
     * Deletes the save's rows from SaveTacticsDbHelper, the same store loadSaveSettings reads when
     * a save is loaded.
     */
    private void deleteSaveRecords(int saveId) {
        SaveTacticsDbHelper tacticsDb = new SaveTacticsDbHelper(this);
        tacticsDb.removeTactics(saveId);
        tacticsDb.close();
    }

    /**
     * Reads the save's transfer offers from TransferCentreDbHelper, then replaces every offer in
     * TransferDatabase with them; clearing before inserting keeps offers from an earlier loaded
     * game from mixing in.
     */
    private void loadSaveSquad(int saveId) {
        TransferCentreDbHelper offerDb = new TransferCentreDbHelper(this);
        ArrayList<MatchResult> offers = offerDb.loadOffers(saveId);
        offerDb.close();

        TransferDatabase offerDb2 = new TransferDatabase(this);
        offerDb2.deleteAllOffers();
        offerDb2.insertOffers(offers);
        offerDb2.close();
    }
    /**
     * Removal counterpart of loadSaveSquad: drops only this save's offers from
     * TransferCentreDbHelper.
     */
    private void deleteSaveSquad(int saveId) {
        TransferCentreDbHelper offerDb = new TransferCentreDbHelper(this);
        offerDb.deleteOffersBySave(saveId);
        offerDb.close();
    }

    /**
     * Replaces saveFiles with a new list object, so an adapter built from the old list does not
     * see it; RefreshSaveListTask builds a new adapter after calling this.
     */
    private void loadSaveList() {
        ClubDatabase saveInfoDb = new ClubDatabase (this);
        saveFiles = saveInfoDb.getAllInfo();
        saveInfoDb.close();
    }
    /**
     * finish() takes this screen off the back stack once the main menu opens.
     */
    private void openMainMenu() {
        startActivity(new Intent(this, MainMenu_2022.class));
        finish();
    }
    /**
     * Holds the activity only through a WeakReference, and each callback fetches it again and does
     * nothing if it is gone or finishing.
     */
    private static class LoadSaveTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Loadgame> activityRef;

        LoadSaveTask(Loadgame context) {
            activityRef = new WeakReference<>(context);
        }

        /**
         * Runs off the UI thread; each call clears one working store and refills it with the rows
         * of selectedSaveId.
         */
        @Override
        protected Void doInBackground(Void... URL) {
            Loadgame activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.loadSaveSummary(activity.selectedSaveId);
                activity.loadSaveDetails(activity.selectedSaveId);
                activity.loadSaveClubData(activity.selectedSaveId);
                activity.loadSaveStaff(activity.selectedSaveId);
                activity.loadSaveSquad(activity.selectedSaveId);
                activity.loadTeamRoster(activity.selectedSaveId);
                activity.loadSaveSettings(activity.selectedSaveId);
            }
            return null;
        }

        /**
         * The three contract loads share one try, so an IOException in the first skips the other
         * two; progress is still hidden and the main menu still opens.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            long setTime = System.nanoTime();
            Loadgame activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
            try {
                activity.loadTvContracts();
                activity.loadStadiumContracts();
                activity.loadSponsorContracts();
            } catch (IOException e) {
                e.printStackTrace();
            }
                long getTime = System.nanoTime();
                System.out.println("------------");
                System.out.println("------------");
                // The nanosecond difference is divided by 10,000,000, so 25,000,000 ns prints 2.
                long time = (getTime - setTime) / 10000000;
                System.out.println(time);

                activity.progressLayout.setVisibility(View.GONE);
                activity.openMainMenu();
            }
        }

        /**
         * Clears the list's item click listener and shows the progress bar before the background
         * work starts.
         */
        @Override
        protected void onPreExecute() {
            Loadgame activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.listView.setOnItemClickListener(null);
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
        }



    }
    /**
     * Only starts LoadSaveTask; showLoadDialog has already stored the chosen id in selectedSaveId.
     */
    private void startLoadSave(final DialogInterface dialog, final int id) {
        new Loadgame.LoadSaveTask(this).execute();
    }
    /**
     * Closes the dialog without touching selectedSaveId.
     */
    private static void onLoadCancelled(final DialogInterface dialog, int id) {
            dialog.cancel();
    }

    /**
     * Sets a Crashlytics custom key marking the asynchronous removal path, then starts the removal
     * task.
     */
    private void startRemoveSave(final DialogInterface dialog, final int id) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("KEY_LOADGAME_REMOVE","Async");
        new RefreshSaveListTask(this).execute();
    }

    /**
     * Deletes one save in the background, then reloads the save list on the UI thread.
     */
    private static class RefreshSaveListTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Loadgame> activityRef;

        RefreshSaveListTask(Loadgame context) {
            activityRef = new WeakReference<>(context);
        }

        /**
         * loadSaveCalendar runs first because it reads the save's manager from SaveDatabaseHelper
         * and the save's ids from ClubDatabase, which loadPlayerData and removeSaveFile delete
         * further down; removeSaveFile comes last.
         */
        @Override
        protected Void doInBackground(Void... URL) {
            Loadgame activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.loadSaveCalendar(activity.selectedSaveId);
                activity.loadPlayerData(activity.selectedSaveId);
                activity.deleteSaveClubData(activity.selectedSaveId);
                activity.deleteSaveStaff(activity.selectedSaveId);
                activity.deleteSaveSquad(activity.selectedSaveId);
                activity.loadSaveFinances(activity.selectedSaveId);
                activity.deleteSaveRecords(activity.selectedSaveId);
                activity.removeSaveFile(activity.selectedSaveId);
            }
            return null;
        }

        /**
         * Hides progress, reloads saveFiles and gives the list a new adapter, so the deleted save
         * no longer appears.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            long setTime = System.nanoTime();
            Loadgame activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                long getTime = System.nanoTime();
                System.out.println("------------");
                System.out.println("-----+------");
                long time = (getTime - setTime) / 10000000;
                System.out.println(time);
                activity.progressLayout.setVisibility(View.GONE);
                activity.loadSaveList();
                activity.adapter = new SavegameAdapter(activity, activity.saveFiles);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            Loadgame activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.listView.setOnItemClickListener(null);
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    private static void onRemoveCancelled(final DialogInterface dialog, int id) {
        dialog.cancel();
    }
    /**
     * Deletes the save's info row from ClubDatabase, which removes it from the list built by
     * loadSaveList.
     */
    private void removeSaveFile(int saveId) {
        ClubDatabase saveInfoDb = new ClubDatabase(this);
        saveInfoDb.deleteInfo(saveId);
        saveInfoDb.close();
    }

    /**
     * Copies the save's fixtures (MatchEvent) from CupResultDatabase into FixtureStore, clearing
     * FixtureStore first so only this save's results remain.
     */
    private void loadSaveStaff(int saveId) {
        CupResultDatabase cupDb = new CupResultDatabase(this);
        ArrayList<MatchEvent> fixtures = cupDb.loadFixtures(saveId);
        cupDb.close();
        
        FixtureStore cupDb2 = new FixtureStore(this);
        cupDb2.clearResults();
        cupDb2.saveResults(fixtures);
        cupDb2.close();
    }
    /**
     * Deletes the save's fixtures from CupResultDatabase.
     */
    private void deleteSaveStaff(int saveId) {
        CupResultDatabase cupDb = new CupResultDatabase(this);
        cupDb.deleteAllFixtures(saveId);
        cupDb.close();
    }

    /**
     * Reads fifteen tactic values for the save one getter at a time, then replaces the working set
     * in TacticsDatabaseHelper with them. All are ints, so the argument order must match
     * insertTactics exactly: a swapped pair would still compile.
     */
    private void loadSaveSettings(int saveId) {
        SaveTacticsDbHelper tacticsDb = new SaveTacticsDbHelper(this);
        int playingStyle = tacticsDb.getPlayingStyle(saveId);
        int passingStyle = tacticsDb.getPassingStyle(saveId);
        int pressure = tacticsDb.getPressure(saveId);
        int shooting = tacticsDb.getShooting(saveId);
        int widePlay = tacticsDb.getExploreFlanks(saveId);
        int offsideTrap = tacticsDb.getOffsideTrap(saveId);
        int fkScorer = tacticsDb.getSetPieceTakerFk(saveId);
        int formation = tacticsDb.getFormation(saveId);
        int style = tacticsDb.getDefensiveStyle(saveId);
        int tackle = tacticsDb.getTackling(saveId);
        int false9 = tacticsDb.getFalse9(saveId);
        int cornerScorer = tacticsDb.getSetPieceTakerCorner(saveId);
        int penScorer = tacticsDb.getSetPieceTakerPen(saveId);
        int captain = tacticsDb.getCaptain(saveId);
        int playmaker = tacticsDb.getPlaymaker(saveId);
        tacticsDb.close();

        TacticsDatabaseHelper playerStats = new TacticsDatabaseHelper(this);
        playerStats.clearTactics();
        playerStats.insertTactics(playingStyle, passingStyle, pressure, shooting, widePlay, offsideTrap, fkScorer, formation, style, tackle, false9, cornerScorer, penScorer, captain, playmaker);
        playerStats.close();

    }

    /**
     * Loads eight per-save lists and passes them to GameDatabase.loadGameData in one call. The
     * call order (clubs, managers, teams, ...) differs from the load order, and the element types
     * differ from the getter names (loadTeams returns Player, loadStadiums returns Club), so match
     * arguments by type.
     */
    private void loadSaveDetails(int saveId) {
        SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
        ArrayList<FootballPlayer> players = playerDb.loadPlayers(saveId);
        ArrayList<Player> teams = playerDb.loadTeams(saveId);
        ArrayList<ManagerInfo> managers = playerDb.loadManagers(saveId);
        ArrayList<Club> clubs = playerDb.loadStadiums(saveId);
        ArrayList<Transfer> transfers = playerDb.loadTransfers(saveId);
        ArrayList<MatchRecord> history = playerDb.loadPlayerHistory(saveId);
        ArrayList<PlayerAttributes> finances = playerDb.loadFinances(saveId);
        ArrayList<PlayerSlot> teamHistory = playerDb.loadTeamHistory(saveId);
        playerDb.close();

        GameDatabase gameDb = new GameDatabase(this);
        gameDb.loadGameData(clubs, managers, teams, transfers, history, finances, players, teamHistory);
        gameDb.close();

    }
    /**
     * Clears ResultDbHelper, then fills it with ResultDatabaseHelper's results for the save; both
     * helpers stay open until the copy ends.
     */
    private void loadSaveClubData(int saveId) {
        ResultDbHelper financeDb = new ResultDbHelper(this);
        financeDb.clearResults();
        ResultDatabaseHelper resultDb = new ResultDatabaseHelper(this);
        financeDb.saveResults(resultDb.loadResults(saveId));
        financeDb.close();
        resultDb.close();
    }
    /**
     * Deletes the save's results from ResultDatabaseHelper.
     */
    private void deleteSaveClubData(int saveId) {
        ResultDatabaseHelper resultDb = new ResultDatabaseHelper(this);
        resultDb.deleteResults(saveId);
        resultDb.close();
    }
    /**
     * Deletes the save's managers, stadiums, teams, players, transfers, finance history and player
     * history from SaveDatabaseHelper: the seven per-save lists loadSaveDetails reads, besides
     * team history.
     */
    private void loadPlayerData(int saveId) {
        SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
        playerDb.clearManagers(saveId);
        playerDb.clearStadiums(saveId);
        playerDb.clearTeams(saveId);
        playerDb.removePlayers(saveId);
        playerDb.clearTransfers(saveId);
        playerDb.clearFinancesHistory(saveId);
        playerDb.clearPlayerHistory(saveId);
        playerDb.close();
    }
    /**
     * Deletes the save's lineup from FinanceWriter, the store loadTeamRoster copies from.
     */
    private void loadSaveFinances(int saveId) {
        FinanceWriter lineupSaveDb = new FinanceWriter(this);
        lineupSaveDb.clearLineup(saveId);
        lineupSaveDb.close();
    }
    /**
     * Clears the working lineup in LineupDbHelper, then inserts the save's lineup read from
     * FinanceWriter.
     */
    private void loadTeamRoster(int saveId) {
        LineupDbHelper lineupDb = new LineupDbHelper(this);
        lineupDb.clearLineup();
        
        FinanceWriter lineupSaveDb = new FinanceWriter(this);
        lineupDb.insertLineup(lineupSaveDb.loadLineup(saveId));
        
        lineupSaveDb.close();
        lineupDb.close();
    }
    /**
     * Rebuilds GameInfoDb from the save's fields in ClubDatabase, storing saveId itself as the
     * fourth value.
     */
    private void loadSaveSummary(int saveId) {
        GameInfoDb gameInfoDb = new GameInfoDb(this);
        gameInfoDb.clearInfo();

        ClubDatabase saveInfoDb = new ClubDatabase(this);
        int gameMode = saveInfoDb.getGameMode(saveId);
        gameInfoDb.insertInfo(
                saveInfoDb.getPlayerId(saveId),
                saveInfoDb.getWeek(saveId),
                saveInfoDb.getSeason(saveId),
                saveId,
                gameMode,
                saveInfoDb.getDay(saveId),
                saveInfoDb.getManagerName(saveId),
                saveInfoDb.getTeamName(saveId));
        gameInfoDb.close();
        saveInfoDb.close();

    }

    /**
     * Scores the manager of the save being removed and hands the total to
     * OptionsDbHelper.addPoints; if no entry in saveFiles matches saveId, nothing is added.
     */
    private void loadSaveCalendar(int saveId) {
        // idSaves parallels saveFiles: idSaves[i] is the getPlayerId result for saveFiles.get(i)'s
        // club id.
        int[] idSaves = new int[saveFiles.size()];

        ClubDatabase saveInfoDb = new ClubDatabase(this);
        for (int i = 0; i < saveFiles.size(); i++) {
            idSaves[i] = saveInfoDb.getPlayerId(saveFiles.get(i).getClubId());
        }
        saveInfoDb.close();

        SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
        for (int i = 0; i < saveFiles.size(); i++) {
            if (saveId == saveFiles.get(i).getClubId()) {
                // These Crashlytics keys record the save id and both ids used for the manager
                // lookup.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("KEY_LOADGAME_id_save",saveId);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("KEY_LOADGAME_idSaves.get(i)",idSaves[i]);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("KEY_LOADGAME_files.get(i).getId_savegame()",saveFiles.get(i).getClubId());
                ManagerInfo manager = playerDb.getManager(
                        saveFiles.get(i).getClubId(),
                        idSaves[i]);
                // A null manager adds no points. Goals, assists, yellow cards, red cards and
                // injuries each count 30 through the grouped sum plus their own weight, so one
                // goal is worth 45 and one assist 42. Example: passes 10, draws 3, goals 2, points
                // 5, others 0 gives 20 + 3 + 60 + 30 + 110 = 223.
                if (manager != null) {
                    // Weighted total of the manager's record in this save
                    int points = ((manager.getPasses() * 2) + (manager.getDraws()) + ((manager.getGoals() + manager.getAssists() + manager.getYellowCards() + manager.getRedCards()
                            + manager.getInjuries())) * 30 + manager.getGoals() * 15 + manager.getAssists() * 12 + manager.getYellowCards() * 10 + manager.getRedCards() * 8 +
                            manager.getInjuries() * 6 + manager.getPoints() * 22 + manager.getAppearances() * 5);
                    playerDb.close();

                    OptionsDbHelper writer = new OptionsDbHelper(this);
                    writer.addPoints(points);
                    writer.close();
                }
            }
        }
    }
    /**
     * Reads the TV contract asset as ISO-8859-1, with one contract per line and 21 integer fields.
     * The table is cleared only after every line has parsed, so an exception leaves the previous
     * contracts in place.
     */
    private void loadTvContracts() throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_tv.txt"), StandardCharsets.ISO_8859_1));


        ArrayList<CoachBonus> list = new ArrayList<>();

        String currentLine;
        while ((currentLine = reader.readLine()) != null) {
                // split takes a regex, so the pipe must be escaped; a bare "|" would split between
                // every character.
                String[] data = currentLine.split("\\|");

                CoachBonus newItem = new CoachBonus(
                        Integer.parseInt(data[0]),
                        Integer.parseInt(data[1]),
                        Integer.parseInt(data[2]),
                        Integer.parseInt(data[3]),
                        Integer.parseInt(data[4]),
                        Integer.parseInt(data[5]),
                        Integer.parseInt(data[6]),
                        Integer.parseInt(data[7]),
                        Integer.parseInt(data[8]),
                        Integer.parseInt(data[9]),
                        Integer.parseInt(data[10]),
                        Integer.parseInt(data[11]),
                        Integer.parseInt(data[12]),
                        Integer.parseInt(data[13]),
                        Integer.parseInt(data[14]),
                        Integer.parseInt(data[15]),
                        Integer.parseInt(data[16]),
                        Integer.parseInt(data[17]),
                        Integer.parseInt(data[18]),
                        Integer.parseInt(data[19]),
                        Integer.parseInt(data[20]));

                list.add(newItem);

        }
        reader.close();

        ContractDatabase contractDatabase = new ContractDatabase(this);

        contractDatabase.clearContracts();
        contractDatabase.insertContracts(list);
        contractDatabase.close();

    }
    /**
     * Same pattern as loadTvContracts: ten integer fields per line go into ValueSet rows, which
     * replace the contents of FacilityDatabase.
     */
    private void loadStadiumContracts() throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_sponsor_stadium.txt"), StandardCharsets.ISO_8859_1));

            ArrayList<ValueSet> list = new ArrayList<>();
            String currentLine;



            while ((currentLine = reader.readLine()) != null) {
                String[] company_data = currentLine.split("\\|");



                ValueSet newItem = new ValueSet(
                        Integer.parseInt(company_data[0]),
                        Integer.parseInt(company_data[1]),
                        Integer.parseInt(company_data[2]),
                        Integer.parseInt(company_data[3]),
                        Integer.parseInt(company_data[4]),
                        Integer.parseInt(company_data[5]),
                        Integer.parseInt(company_data[6]),
                        Integer.parseInt(company_data[7]),
                        Integer.parseInt(company_data[8]),
                        Integer.parseInt(company_data[9]));

                list.add(newItem);

            }
            reader.close();

            FacilityDatabase sponsorDatabase = new FacilityDatabase(this);
            sponsorDatabase.clearContracts();
            sponsorDatabase.saveContracts(list);
            sponsorDatabase.close();


    }
    /**
     * Same pattern again: six integer fields per line go into MatchRecord2 rows, which replace the
     * contracts in SponsorContractDbHelper.
     */
    private void loadSponsorContracts() throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_sponsor_other.txt"), StandardCharsets.ISO_8859_1));

            ArrayList<MatchRecord2> list = new ArrayList<>();
            String currentLine;



            while ((currentLine = reader.readLine()) != null) {
                String[] company_data = currentLine.split("\\|");


                MatchRecord2 newItem = new MatchRecord2(
                        Integer.parseInt(company_data[0]),
                        Integer.parseInt(company_data[1]),
                        Integer.parseInt(company_data[2]),
                        Integer.parseInt(company_data[3]),
                        Integer.parseInt(company_data[4]),
                        Integer.parseInt(company_data[5]));

                list.add(newItem);

            }
            reader.close();

            SponsorContractDbHelper sponsorDatabase = new SponsorContractDbHelper(this);
            sponsorDatabase.deleteContracts();
            sponsorDatabase.insertContracts(list);
            sponsorDatabase.close();


    }

    /**
     * Stores the id before the dialog opens so LoadSaveTask reads it; the dialog cannot be
     * cancelled, so only Yes (load) or No (close) dismisses it.
     */
    public void showLoadDialog(int saveId) {
        selectedSaveId = saveId;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.Info));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.loadgame_alert, selectedSaveId));
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No),
                (dialog, id) -> onLoadCancelled(dialog, id));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), (dialog, id) -> {
            startLoadSave(dialog, id);
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }
    /**
     * Same as showLoadDialog, but Yes starts the removal task for the stored id.
     */
    public void showRemoveDialog(int saveId) {
        selectedSaveId = saveId;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.Info));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.areyousureremovesave));
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No),
                (dialog, id) -> onRemoveCancelled(dialog, id));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), (dialog, id) -> {
            startRemoveSave(dialog, id);
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_loadgame);
        loadSaveList();
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        progressLayout.setVisibility(View.GONE);
        adapter = new SavegameAdapter(this, saveFiles);
        listView = findViewById(R.id.loadgame_listview);
        listView.setAdapter(adapter);
    }
}
