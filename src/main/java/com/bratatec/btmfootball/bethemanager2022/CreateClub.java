/*
 * Sets up a new club before a game starts. Modal dialogs collect a manager name, a nationality, a
 * club name and a stadium, and a city is asked for when Continue is pressed. On launch an RxJava
 * job builds a DataLoader and GameSession for database 0 on an io thread and writes their managers
 * to storage. The database button cycles dbIndex, reloads session data and rewrites tables off the
 * main thread, sharing gameData, gameSession and dbIndex with the click handlers. Once a city is
 * chosen, SaveTask writes every game table in the background and then opens CreateClub_2 with the
 * chosen names.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CreateClub extends AppCompatActivity implements View.OnClickListener {

    protected TextView managerNameView, nationView, clubNameView, stadiumNameView, dbNameView;
    protected Button changeManagerNameButton, nationalityButton, changeClubNameButton, chooseStadiumButton, continueButton, chooseDbButton;
    protected LinearLayout progressLayout;
    private TeamNameDialog clubNameDialog;
    private NationalityDialog nationDialog;
    /**
     * Stays null until the startup job's createNewDatabase assigns it, or until
     * startBackgroundSetup creates it lazily; the name checks return early while it is null.
     */
    private DataLoader gameData = null;
    /**
     * Holds the loaded game state that every save method reads through state; it is assigned on an
     * io thread and read later on the main thread and in SaveTask.
     */
    private GameSession gameSession = null;
    /**
     * Index of the selected database, kept in 0..4 by cycleDatabase; it picks the label shown in
     * dbNameView and is passed to DataLoader when startBackgroundSetup has to create one.
     */
    private int dbIndex = 0;

    /**
     * nation starts empty, and updateContinueButton needs it to be longer than one character, so
     * Continue stays off until a nationality is picked; city stays empty until the Continue dialog
     * closes.
     */
    private String manager = "", nation = "", city = "";

    /**
     * Empty until a stadium is entered, and that alone keeps Continue disabled on a fresh screen.
     */
    private String stadium = "";

    private String clubName = "";

    private String abbr = "";

    /**
     * Labels for the five databases, read from string resources in onCreate and shown by dbIndex
     * after a switch.
     */
    private String season2021 = "", season2020 = "", season2019 = "", season2022 = "", february2022 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club);

        // Defaults shown before any edit; all three are non-empty, so at first only nation and
        // stadium keep Continue disabled.
        clubName = getResources().getString(R.string.newclubfc);
        abbr = getResources().getString(R.string.NEWFC);
        manager = getResources().getString(R.string.insertmanager_thenewmister);

        season2020 = getResources().getString(R.string.SeptemberBTM20);
        season2019 = getResources().getString(R.string.FebruaryBTM19);
        season2021 = getResources().getString(R.string.SeptemberBTM21);
        season2022 = getResources().getString(R.string.SeptemberBTM22);
        february2022 = getResources().getString(R.string.FebruaryBTM22);

        changeManagerNameButton = findViewById(R.id.bt_change_managerName);
        changeManagerNameButton.setOnClickListener(this);

        nationalityButton = findViewById(R.id.bt_nationality);
        nationalityButton.setOnClickListener(this);

        chooseDbButton = findViewById(R.id.bt_choose_db);
        chooseDbButton.setOnClickListener(this);

        changeClubNameButton = findViewById(R.id.bt_change_clubName);
        changeClubNameButton.setOnClickListener(this);

        chooseStadiumButton = findViewById(R.id.bt_choose_std);
        chooseStadiumButton.setOnClickListener(this);

        managerNameView = findViewById(R.id.managerName);
        managerNameView.setText(manager);

        stadiumNameView = findViewById(R.id.db_stdname);
        stadiumNameView.setText("");

        nationView = findViewById(R.id.nation_name);
        nationView.setText(nation);

        clubNameView = findViewById(R.id.clubName);
        clubNameView.setText(clubName);

        dbNameView = findViewById(R.id.db_name);

        progressLayout = findViewById(R.id.linlaHeaderProgress);
        // Progress stays visible until the startup job reports success through resetProgressView.
        progressLayout.setVisibility(View.VISIBLE);

        continueButton = findViewById(R.id.bt_continue);
        continueButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling Continue has to come after the
        // listener is registered or the button would stay clickable.
        continueButton.setClickable(false);
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.bt_disabled, null);
        continueButton.setBackground(background);

        // createNewDatabaseTask runs on an io thread and its result is handled on the main thread;
        // fromCallable emits one value and then completes. An exception only reaches onError,
        // which prints it, so progress stays visible and gameData may stay null.
        Observable.fromCallable(() -> {
            return createNewDatabaseTask();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
            }

            @Override
            public void onSubscribe(Disposable c) {
                System.out.println("onSubscribe");
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // createNewDatabaseTask always returns TRUE when it finishes, so this branch runs
                // whenever no exception was thrown.
                if (aBoolean) {
                    resetProgressView();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume so the button matches choices made before the activity was
        // paused.
        updateContinueButton();

    }

    /**
     * Continue is enabled only when all five strings are non-null, nation has at least two
     * characters, and manager, club name and stadium are non-empty; abbr is only null-checked.
     * Example: nation "X" has length 1, so the button stays disabled. Clickability and background
     * are set together so the look matches the state.
     */
    private void updateContinueButton() {
        if (stadium == null || nation == null || abbr == null || clubName == null || manager == null ||
                nation.length() <= 1 || manager.length() <= 0 || clubName.length() <= 0 ||
                stadium.length() <= 0) {
            continueButton.setClickable(false);
            Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.bt_disabled, null);
            continueButton.setBackground(background);
        } else {
            continueButton.setClickable(true);
            Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.bt_brown, null);
            continueButton.setBackground(background);
        }
    }

    /**
     * Shared by the manager, stadium and city dialogs; each close handler reads the text from the
     * dialog stored here.
     */
    private EditNameDialog activeTextDialog;

    public void onClick(View v) {
        if (v == changeManagerNameButton) {
            // The dialog is non-cancelable, so it closes only through bt_close, whose listener
            // copies the text back before dismissing.
            activeTextDialog = new EditNameDialog(CreateClub.this, manager, 0);
            activeTextDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            activeTextDialog.show();
            activeTextDialog.setCancelable(false);
            Button closeButton = (Button) activeTextDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(view -> onManagerNameChosen(view));
        }
        if (v == changeClubNameButton) {
            // Returns both a club name and an abbreviation, read back in onClubNameChosen.
            clubNameDialog = new TeamNameDialog(CreateClub.this, clubName, abbr);
            clubNameDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            clubNameDialog.show();
            clubNameDialog.setCancelable(false);
            Button closeButton = (Button) clubNameDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(view -> onClubNameChosen(view));
        }
        if (v == chooseStadiumButton) {
            activeTextDialog = new EditNameDialog(CreateClub.this, stadium, 2);
            activeTextDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            activeTextDialog.show();
            activeTextDialog.setCancelable(false);
            Button closeButton = (Button) activeTextDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(view -> onStadiumChosen(view));
        }
        if (v == nationalityButton) {
            nationDialog = new NationalityDialog(CreateClub.this, nation);
            nationDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            nationDialog.show();
            nationDialog.setCancelable(false);
            Button closeButton = (Button) nationDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(view -> onNationChosen(view));
        }
        // While a database switch runs, every input button is made unclickable so no dialog can
        // read gameSession or gameData mid-load. onComplete restores the four edit buttons and the
        // database button.
        // Continue is re-evaluated separately in onNext through updateContinueButton.
        if (v == chooseDbButton) {
            progressLayout.setVisibility(View.VISIBLE);
            changeManagerNameButton.setClickable(false);
            nationalityButton.setClickable(false);
            changeClubNameButton.setClickable(false);
            chooseStadiumButton.setClickable(false);
            continueButton.setClickable(false);
            chooseDbButton.setClickable(false);

            // runCycleDatabase switches the database and rewrites tables on an io thread; the
            // result is delivered on the main thread, where views may be changed.
            Observable.fromCallable(() -> {
                return runCycleDatabase();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onComplete() {
                    System.out.println("onComplete");
                    // Called only after the single onNext, never after onError, so this restore
                    // happens only on success.
                    progressLayout.setVisibility(View.GONE);
                    changeManagerNameButton.setClickable(true);
                    nationalityButton.setClickable(true);
                    changeClubNameButton.setClickable(true);
                    chooseStadiumButton.setClickable(true);
                    chooseDbButton.setClickable(true);
                }

                @Override
                public void onSubscribe(Disposable c) {
                    System.out.println("onSubscribe");
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    System.out.println("onNext " + aBoolean);
                    if (aBoolean) {
                        // The label follows the new dbIndex: 0 shows february2022, 1 season2022, 2
                        // season2021, 3 season2020, 4 season2019. Example: starting at 4,
                        // cycleDatabase wraps to 0 and february2022 is shown.
                        if (dbIndex == 0) {
                            dbNameView.setText(february2022);
                        } else if (dbIndex == 1) {
                            dbNameView.setText(season2022);
                        } else if (dbIndex == 2) {
                            dbNameView.setText(season2021);
                        } else if (dbIndex == 3) {
                            dbNameView.setText(season2020);
                        } else if (dbIndex == 4) {
                            dbNameView.setText(season2019);
                        }
                        updateContinueButton();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure only the database button becomes clickable again; progress stays
                    // visible and the other buttons keep the state set before the run.
                    e.printStackTrace();
                    chooseDbButton.setClickable(true);
                }
            });
        }
        if (v == continueButton) {
            // Continue does not save directly: it first asks for a city, and saving starts from
            // onCityChosen when that dialog's close button is pressed.
            activeTextDialog = new EditNameDialog(CreateClub.this, city, 3);
            activeTextDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            activeTextDialog.show();
            activeTextDialog.setCancelable(false);
            Button closeButton = (Button) activeTextDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(view -> onCityChosen(view));
        }

    }

    /**
     * Wrapper for fromCallable; an exception from createNewDatabase reaches onError instead of
     * producing FALSE.
     */
    private Boolean createNewDatabaseTask() {
        createNewDatabase();
        return Boolean.TRUE;
    }

    /**
     * The label matches dbIndex 0, the database that the startup job loads.
     */
    private void resetProgressView() {
        progressLayout.setVisibility(View.GONE);
        dbNameView.setText(february2022);
    }

    /**
     * Runs on an io thread and assigns the shared gameData and gameSession, which later handlers
     * and checks read.
     */
    private void createNewDatabase() {
        gameData = new DataLoader(this, 0);
        gameSession = new GameSession(gameData);
        saveGameState();
    }

    /**
     * Managers are cleared before inserting, so repeated calls replace the rows rather than append
     * them; gameSession must already be set.
     */
    private void saveGameState() {
        GameDatabase db = new GameDatabase(this);
        db.clearManagers();
        db.insertManagers(gameSession.state.getManagers());
        db.close();
    }

    /**
     * Runs on the main thread after the city dialog closes; the null checks cover the case where
     * the startup job has not yet assigned the loader or the session.
     */
    private void startBackgroundSetup() {
        // A null or empty city falls back to London.
        if (city == null || city.length() == 0) {
            city = "London";
        }
        if (gameData == null) {
            gameData = new DataLoader(this, dbIndex);
        }
        if (gameSession == null) {
            gameSession = new GameSession(gameData);
        }
        // Players are written here on the main thread before SaveTask writes the remaining tables.
        saveTeamData();
        new SaveTask(this).execute();
    }

    // Switches to the next of the five bundled databases and stores its data
    private void cycleDatabase() {
        // Wraps after 4: from 4 the index becomes 5 and then 0, so the final else branch loads
        // players.
        dbIndex++;
        if (dbIndex > 4) {
            dbIndex = 0;
        }
        // Each index calls one GameSession load method on the existing session; gameData itself is
        // not replaced here, so the name checks keep reading the loader built at startup.
        if (dbIndex == 1) {
            try {
                // An IOException is printed and swallowed, so the saves below still run and onNext
                // still receives TRUE.
                gameSession.loadLeagues(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (dbIndex == 2) {
            try {
                gameSession.loadStadiums(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (dbIndex == 3) {
            try {
                gameSession.loadManagers(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (dbIndex == 4) {
            try {
                gameSession.loadTeams(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                gameSession.loadPlayers(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Rewrites the managers, players, and the clubs and stadiums tables from whatever the
        // session now holds.
        saveGameState();
        saveTeamData();
        saveCompetitions();
    }

    /**
     * Wrapper for fromCallable that returns TRUE once cycleDatabase finishes.
     */
    private Boolean runCycleDatabase() {
        cycleDatabase();
        return Boolean.TRUE;
    }

    private void onManagerNameChosen(View v) {
        // The dialog's text field is read before dismiss, while the dialog instance is still the
        // active one.
        manager = activeTextDialog.text;
        managerNameView.setText(manager);
        updateContinueButton();
        activeTextDialog.dismiss();
    }

    private void onClubNameChosen(View v) {
        clubName = clubNameDialog.clubName;
        abbr = clubNameDialog.clubAbbreviation;
        clubNameView.setText(clubName);
        updateContinueButton();
        // Continue was evaluated with the entered name; if the check resets it to the default,
        // that default is also non-empty, so the button state stays valid. abbr keeps the dialog's
        // value either way.
        checkClubNameTaken();
        clubNameDialog.dismiss();
    }

    private void onStadiumChosen(View v) {
        stadium = activeTextDialog.text;
        stadiumNameView.setText(stadium);
        updateContinueButton();
        // As with the club name, a reset falls back to the non-empty newstadium string, so the
        // Continue state computed above still holds.
        checkStadiumNameTaken();
        activeTextDialog.dismiss();
    }

    private void onNationChosen(View v) {
        // selectedNationality needs more than one character for Continue to enable.
        nation = nationDialog.selectedNationality;
        nationView.setText(nation);
        updateContinueButton();
        nationDialog.dismiss();
    }

    /**
     * Runs when the city dialog's close button is pressed; setup and saving start right after the
     * dismissal.
     */
    private void onCityChosen(View v) {

        city = activeTextDialog.text;
        activeTextDialog.dismiss();
        startBackgroundSetup();
    }

    /**
     * Returns early while gameData is null, so a name entered before the startup job finishes is
     * not checked.
     */
    private void checkClubNameTaken() {
        if (gameData == null) {
            return;
        }
        int d;
        boolean isNamed = false;
        // The loop reads positions 1 through size(), not 0 through size()-1. Both names are
        // upper-cased, so "Rovers" matches "ROVERS". The scan does not stop at the first match.
        for (d = 0; d < gameData.getTeams().size(); d++) {
            if (gameData.getTeams().get(d + 1).getClubName().toUpperCase().equals(clubName.toUpperCase())) {
                isNamed = true;
            }
        }
        // A taken name is replaced by the newclubfc default and a short toast is shown; the
        // abbreviation is left unchanged.
        if (isNamed) {
            clubName = getResources().getString(R.string.newclubfc);
            clubNameView.setText(clubName);
            Context context = getApplicationContext();
            CharSequence text = getResources().getString(R.string.nametaken);
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    private void checkStadiumNameTaken() {
        if (gameData == null) {
            return;
        }
        int d;
        boolean isNamed = false;
        for (d = 0; d < gameData.getStadiums().size(); d++) {
            // Stadium entries are compared by getPlayerName(), case-insensitively, at positions 1
            // through size().
            if (gameData.getStadiums().get(d + 1).getPlayerName().toUpperCase().equals(stadium.toUpperCase())) {
                isNamed = true;
            }
        }
        // A taken stadium name falls back to the newstadium string, and the same toast as for
        // clubs is shown.
        if (isNamed) {
            stadium = getResources().getString(R.string.newstadium);
            stadiumNameView.setText(stadium);
            Context context = getApplicationContext();
            CharSequence text = getResources().getString(R.string.nametaken);
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    /**
     * A static class that holds the activity only through a WeakReference, so a pending task does
     * not keep a destroyed screen alive; each phase skips its work if the activity is gone or
     * finishing.
     */
    private static class SaveTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<CreateClub> clubRef;

        SaveTask(CreateClub club) {
            clubRef = new WeakReference<>(club);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CreateClub context = clubRef.get();
            if (context != null && !context.isFinishing()) {
                // Manager 0 receives the chosen name and nation first, because saveClubData stores
                // that manager.
                context.gameData.getManagers().get(0).setName(context.manager);
                context.gameData.getManagers().get(0).setNote(context.nation);
                /* Code to run in background
                 */
                context.saveClubData();
                context.saveCompetitions();
                context.saveRoster();
                context.purgeRecords();
                context.resetCache();
                context.saveAllTables();
                context.saveExtras();
                /*
                 * Move to next screen
                 */
                context.goToNextScreen();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            CreateClub context = clubRef.get();
            if (context != null && !context.isFinishing()) {
                /*Code to run before executing the above code in background
                 */
                context.progressLayout.setVisibility(View.VISIBLE);
                // The stadium and database buttons are left as they are during the save.
                context.changeManagerNameButton.setClickable(false);
                context.nationalityButton.setClickable(false);
                context.changeClubNameButton.setClickable(false);
                context.continueButton.setClickable(false);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            CreateClub context = clubRef.get();
            // On the normal path goToNextScreen has already called finish(), so isFinishing() is
            // true and this re-enabling block is skipped.
            if (context != null && !context.isFinishing()) {
                /*
                 * This is the code that you run after you executed
                 * the above code in the background
                 */
                context.changeClubNameButton.setClickable(true);
                context.nationalityButton.setClickable(true);
                context.changeManagerNameButton.setClickable(true);
                context.continueButton.setClickable(true);
                context.progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from SaveTask's background thread. It passes the abbreviation, club name, stadium and
     * city under these keys, and finish() removes this screen so Back does not return to it.
     */
    private void goToNextScreen() {
        Intent intent = new Intent(CreateClub.this, CreateClub_2.class);
        intent.putExtra("teamAbbreviation", abbr);
        intent.putExtra("teamName", clubName);
        intent.putExtra("stadName", stadium);
        intent.putExtra("city", city);
        startActivity(intent);

        finish();
    }

    /**
     * Each of the three contract stores is cleared, refilled from the session state, and closed
     * before the next one opens.
     */
    public void saveAllTables() {
        ContractDatabase db = new ContractDatabase(this);
        db.clearContracts();
        db.insertContracts(gameSession.state.getTvContracts());
        db.close();

        FacilityDatabase sponsors = new FacilityDatabase(this);
        sponsors.clearContracts();
        sponsors.saveContracts(gameSession.state.getSponsorStadiumContracts());
        sponsors.close();

        SponsorContractDbHelper misc = new SponsorContractDbHelper(this);
        misc.deleteContracts();
        misc.insertContracts(gameSession.state.getSponsorOtherContracts());
        misc.close();
    }

    /**
     * The lineup table is cleared and left with the single row from insertZeroLineupRow.
     */
    public void saveExtras() {
        LineupDbHelper db = new LineupDbHelper(this);
        db.clearLineup();
        db.insertZeroLineupRow();
        db.close();
    }

    /**
     * Stores manager 0, then inserts every club between beginTransaction and endTransaction,
     * clears transfer offers, clears the season tables and writes players again.
     */
    public void saveClubData() {
        GameDatabase db = new GameDatabase(this);
        db.saveManagerInfo(gameData.getManagers().get(0));
        db.beginTransaction();
        int i;
        // Club positions are read from 1 through size(), like the 1-based reads in the name
        // checks; each insert passes the club's values in the order insertClub expects.
        for (i = 1; i <= gameSession.state.getClubs().size(); i++) {

            db.insertClub(gameSession.state.getClubs().get(i).getClubId(), gameSession.state.getClubs().get(i).getClubName(), gameSession.state.getClubs().get(i).getCountryCode(),
                    gameSession.state.getClubs().get(i).getStadiumName(), gameSession.state.getClubs().get(i).getManagerName(), gameSession.state.getClubs().get(i).getDivision(),
                    gameSession.state.getClubs().get(i).getRank(), gameSession.state.getClubs().get(i).getDifficulty(), gameSession.state.getClubs().get(i).getScouting(),
                    gameSession.state.getClubs().get(i).getStadiumLevel(), gameSession.state.getClubs().get(i).getAcademyLevel(), gameSession.state.getClubs().get(i).getYouthLevel(),
                    gameSession.state.getClubs().get(i).getSponsorLevel(), gameSession.state.getClubs().get(i).getFanBase(), gameSession.state.getClubs().get(i).getMarketingLevel(),
                    gameSession.state.getClubs().get(i).getYouthIntake(), gameSession.state.getClubs().get(i).getStaffCount(), gameSession.state.getClubs().get(i).getPlayerCount(), gameSession.state.getClubs().get(i).getMatchdays(),
                    gameSession.state.getClubs().get(i).getBudgetLevel(), gameSession.state.getClubs().get(i).active, gameSession.state.getClubs().get(i).isAvailable(),
                    gameSession.state.getClubs().get(i).getBalance(), gameSession.state.getClubs().get(i).getMerchIncome(), gameSession.state.getClubs().get(i).getTvIncome(),
                    gameSession.state.getClubs().get(i).getPrizeMoney(), gameSession.state.getClubs().get(i).getTransferFees(), gameSession.state.getClubs().get(i).getFacilityCosts(),
                    gameSession.state.getClubs().get(i).getStaffCosts(), gameSession.state.getClubs().get(i).getScoutCosts(), gameSession.state.getClubs().get(i).getTicketSales(),
                    gameSession.state.getClubs().get(i).getFanLoyalty(), gameSession.state.getClubs().get(i).getSeasonTickets(), gameSession.state.getClubs().get(i).getStadiumTickets(),
                    gameSession.state.getClubs().get(i).getCupIncome(), gameSession.state.getClubs().get(i).getLeagueIncome(), gameSession.state.getClubs().get(i).getYouthCosts(), gameSession.state.getClubs().get(i).getTrainingCosts(),  gameSession.state.getClubs().get(i).getTransferIncome(),
                    gameSession.state.getClubs().get(i).getSponsorIncome(), gameSession.state.getClubs().get(i).getCoachLevel(), gameSession.state.getClubs().get(i).getMedicalLevel(), gameSession.state.getClubs().get(i).getGroundLevel(), gameSession.state.getClubs().get(i).getFitnessLevel(),
                    gameSession.state.getClubs().get(i).getTicketPriceRate(),gameSession.state.getClubs().get(i).getSponsorRate(),gameSession.state.getClubs().get(i).getContractYears(),gameSession.state.getClubs().get(i).getScoutYears(),gameSession.state.getClubs().get(i).getYouthYears(),gameSession.state.getClubs().get(i).getStaffYears(), gameSession.state.getClubs().get(i).getSeasonNumber(), gameSession.state.getClubs().get(i).getStadiumAge(), gameSession.state.getClubs().get(i).getSalaryTotal(), gameSession.state.getClubs().get(i).getLeagueLevel(),
                    gameSession.state.getClubs().get(i).getWageBill(), gameSession.state.getClubs().get(i).getContractCosts(), gameSession.state.getClubs().get(i).getMerchandiseSales(), gameSession.state.getClubs().get(i).getMatchIncome(), gameSession.state.getClubs().get(i).getCateringIncome(), gameSession.state.getClubs().get(i).getParkingIncome(),
                    gameSession.state.getClubs().get(i).getOtherCosts(), gameSession.state.getClubs().get(i).getAdminCosts(), gameSession.state.getClubs().get(i).getInsuranceCosts(), gameSession.state.getClubs().get(i).getLoanCosts(), gameSession.state.getClubs().get(i).getBonusCosts(), gameSession.state.getClubs().get(i).getTravelCosts(),
                    gameSession.state.getClubs().get(i).getScoutingFees(), gameSession.state.getClubs().get(i).getRentCosts());
        }
        // Transfer offers are cleared through a separate store, opened while the GameDatabase
        // transaction is still open and closed after it ends.
        TransferDatabase db3 = new TransferDatabase(this);
        db3.deleteAllOffers();
        db.endTransaction();
        db3.close();
        // The season tables are cleared after the transaction ends, and then players are inserted,
        // so players written earlier by saveTeamData are written once more here.
        db.clearSeasonData();
        db.resetSeasonState();
        db.clearSeasonStats();
        db.insertPlayers(gameSession.state.getPlayers());
        db.close();

    }

    /**
     * Clears the players table and refills it from the session state; called from
     * startBackgroundSetup and cycleDatabase.
     */
    public void saveTeamData() {
        GameDatabase db = new GameDatabase(this);
        db.clearPlayers();
        db.insertPlayers(gameSession.state.getPlayers());
        db.close();
    }

    /**
     * Only clears FixtureStore results; nothing is inserted.
     */
    public void purgeRecords() {
        FixtureStore db = new FixtureStore(this);
        db.clearResults();
        db.close();
    }

    /**
     * Results come from gameSession.getResults() rather than from state, and the old rows are
     * cleared first.
     */
    public void saveRoster() {
        ResultDbHelper db = new ResultDbHelper(this);
        db.clearResults();
        db.saveResults(this.gameSession.getResults());
        db.close();
    }

    /**
     * Calls clearClubs on GameDatabase and then inserts the session's stadiums.
     */
    public void saveCompetitions() {
        GameDatabase db = new GameDatabase(this);
        db.clearClubs();
        db.insertStadiums(gameSession.state.getStadiums());
        db.close();
    }

    /**
     * Tactics are cleared and reset to the rows from insertDefaultTactics.
     */
    public void resetCache() {
        TacticsDatabaseHelper dbHelper = new TacticsDatabaseHelper(this);
        dbHelper.clearTactics();
        dbHelper.insertDefaultTactics();
        dbHelper.close();
    }


}
