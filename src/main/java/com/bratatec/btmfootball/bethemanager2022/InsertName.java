/*
 * Collects a manager name, nationality, starting club and data-set choice, then builds a new save
 * from them. Startup and each data-set change run on an RxJava io thread and rewrite GameDatabase
 * tables from the shared gameState, with their results handled on the main thread. The done button
 * becomes usable only once name, nationality and team are valid. It starts SetupTask, which in a
 * fixed order writes contracts, scouting picks, simulated transfer offers and a cup draw, copies
 * everything into save tables under one free slot, then opens the main menu. The busy flag blocks
 * back navigation while any of this work runs.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.match.MatchEvent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Acts as the click listener for its own buttons, so one onClick handles them all by comparing the
 * clicked view against each button field.
 */
public class InsertName extends AppCompatActivity implements View.OnClickListener{
	
	/**
	 * Bound to onClick in onCreate. The data-set cycle and SetupTask both make them unclickable
	 * while their work runs.
	 */
	protected Button changeNameButton,
					 nationalityButton,
					 chooseTeamButton,
					 doneButton,
					 chooseDbButton;
	/**
	 * Show the current manager name, nationality, team and data-set label; the text is set
	 * whenever the matching choice changes.
	 */
	protected TextView managerNameView,
					   nationNameView,
					   teamNameView,
					   dbNameView;
	/**
	 * Kept in fields so the close-button handlers can read the dialog's chosen value and dismiss
	 * it after onClick has returned.
	 */
	private EditNameDialog nameDialog;
	private NationalityDialog nationDialog;
	/**
	 * Cup ties built by createCupDraw. The same list is written to FixtureStore there and later
	 * copied into the save slot by insertFixtures, so createCupDraw must run first.
	 */
	ArrayList<MatchEvent> fixtures;
    /**
     * Selected club id. 0 means none chosen, which keeps the done button disabled. It is cleared
     * on every data-set change and also picks the difficulty band in SetupTask.
     */
    private int teamId;
	/**
	 * Created with data-set index 0 by the startup task, or by the done handler if still null;
	 * every database writer below reads gameState.data.
	 */
	private DataLoader dataLoader = null;
	private GameManager gameState = null;
	/**
	 * Data-set labels read from resources. onNext of the data-set cycle shows the one matching
	 * dbIndex, and hideProgress shows dbLabelFeb22, the label for index 0.
	 */
	private String managerName,
				   nationName,
				   teamName,
				   dbLabelSep21,
				   dbLabelSep20,
				   dbLabelFeb19,
				   dbLabelSep22,
				   dbLabelFeb22;
	/**
	 * Starts at 2 and is overwritten by SetupTask from teamId before saveManagerProfile stores it.
	 */
	private double difficultyMultiplier;
    /**
     * Current data-set stage, in the range 0 to 4 and starting at the field default of 0;
     * advanceDbAndSave moves it forward and wraps it.
     */
    private int dbIndex;
	protected LinearLayout progressLayout;
	/**
	 * True while background work is running; onBackPressed ignores back presses while it is set.
	 */
	private boolean busy;
    /**
     * Ids of players already used as transfer targets or offered as swap players; the swap search
     * skips them. Entries are only ever added, so the list covers every transfer run during this
     * activity's life.
     */
    private final ArrayList<Integer> assignedIds = new ArrayList<>();
	/**
	 * Registered in onCreate, before the activity starts, as the result API requires; it receives
	 * the Choose_team result.
	 */
	ActivityResultLauncher<Intent> teamPickerLauncher;

    /**
     * Resets state, wires the buttons, starts the startup data load in the background and
     * registers the team picker. The data-set and done buttons start unclickable: the first
     * becomes usable when the load completes, the second when updateDoneButton sees valid input.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insert_name);
		dataLoader = null;
		gameState = null;
        fixtures = new ArrayList<>();
		// Default name, so managerName is non-empty and passes the length check in
		// updateDoneButton from the start.
		managerName = getResources().getString(R.string.insertmanager_thenewmister);
		teamName = "";
		// An empty nationality fails the length check, which needs more than one character, until
		// the user picks one.
		nationName = "";
		dbLabelSep20 = getResources().getString(R.string.SeptemberBTM20);
		dbLabelFeb19 = getResources().getString(R.string.FebruaryBTM19);
        dbLabelSep21 = getResources().getString(R.string.SeptemberBTM21);
        dbLabelSep22 = getResources().getString(R.string.SeptemberBTM22);
        dbLabelFeb22 = getResources().getString(R.string.FebruaryBTM22);
		difficultyMultiplier = 2;
		teamId = 0;
		busy = false;
		
		progressLayout = findViewById(R.id.linlaHeaderProgress);
	    progressLayout.setVisibility(View.GONE);
		    
		changeNameButton = findViewById(R.id.bt_change_name);
            changeNameButton.setOnClickListener(this);
        nationalityButton = findViewById(R.id.bt_nationality);
            nationalityButton.setOnClickListener(this);
		chooseDbButton = findViewById(R.id.bt_choose_db);
	        chooseDbButton.setOnClickListener(this);
	        chooseDbButton.setClickable(false);
		chooseTeamButton = findViewById(R.id.bt_choose_team);
	        chooseTeamButton.setOnClickListener(this);

		managerNameView = findViewById(R.id.managerName);
	        managerNameView.setText(managerName);
        nationNameView = findViewById(R.id.nation_name);
	        nationNameView.setText(nationName);
        teamNameView = findViewById(R.id.team_name);
	        teamNameView.setText(teamName);
	    dbNameView = findViewById(R.id.db_name);
		doneButton = findViewById(R.id.bt_done);
            doneButton.setOnClickListener(this);
            doneButton.setClickable(false);
	        // Disabled look to match setClickable(false); updateDoneButton later switches both
	        // together.
	        doneButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bt_disabled, null));
			    	
    	// fromCallable emits initGameAsync's single result and then completes; the work runs on
    	// the io scheduler and the callbacks run on the main thread. If the load throws, onError
    	// runs instead of onComplete, so the data-set button stays unclickable.
    	io.reactivex.Observable.fromCallable(this::initGameAsync)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                System.out.println("onSubscribe");
            }

            @Override
            public void onNext(Boolean success) {
            	// initGameAsync returns true whenever it finishes, so success here follows any
            	// load that did not throw.
            	if(success) {
                	hideProgress();
            	}
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            	// Clears the busy flag raised by initGameAsync and unlocks the data-set button now
            	// that gameState exists.
            	busy = false;
            	chooseDbButton.setClickable(true);
            }
        });	
        
        // Only result code 393 is acted on; any other code leaves the previous team untouched.
        teamPickerLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result.getResultCode() == 393) {

                                Intent intent = result.getData();
                                if (intent != null) {
                                    teamName = intent.getStringExtra("teamName");
                                    teamId = intent.getIntExtra("teamID", 0);
									// A missing or zero teamID extra falls back to a name lookup
									// in GameDatabase, so teamId stays 0 only if that lookup also
									// yields 0.
									if(teamId == 0){
										lookupTeamId(teamName);
									}
                                    teamNameView.setText(teamName);
                                }

                                // Runs even when no intent data came back, so after a 393 result
                                // the button state always matches the current fields.
                                updateDoneButton();
                            }
                        });
			}
	
	/**
	 * Close-button handler bound in onClick; the View argument is unused. It reads the dialog's
	 * text before dismissing the dialog, then rechecks the done button.
	 */
	private void applyManagerName(View v){
		managerName = nameDialog.text;
        managerNameView.setText(managerName);
        updateDoneButton();
		nameDialog.dismiss();
	}
	
	/**
	 * Same flow as applyManagerName, applied to the nationality dialog's selected value.
	 */
	private void applyNationName(View v){
		nationName = nationDialog.selectedNationality;
        nationNameView.setText(nationName);
        updateDoneButton();
		nationDialog.dismiss();
	}
	
	/**
	 * Callable for the data-set button. It runs on the io thread and returns true, so onNext
	 * relabels after every cycle, including one where a stage load only printed an IOException.
	 */
	private Boolean runDbCycle(){
		busy = true;
        advanceDbAndSave();
		return true;
	}
	
	/**
	 * Callable for the startup load. busy is raised only after initGameData returns and is cleared
	 * again by onComplete on the main thread.
	 */
	private Boolean initGameAsync(){
		initGameData();
		busy = true;
		return true;
	}
	
	/**
	 * gameState must exist before saveGameState, which reads its managers. A loader created here
	 * always starts at data-set index 0, whatever dbIndex holds.
	 */
	private void initGameData(){
		dataLoader = new DataLoader(this, 0);
		gameState = new GameManager(dataLoader);
		saveGameState();
	}

	/**
	 * Starts a snapshot on a new GameDatabase connection and inserts every player from gameState.
	 * Runs after each data-set cycle and before the team chooser opens.
	 */
	private void saveSnapshot(){
	    GameDatabase gameDb = new GameDatabase(this);
		gameDb.beginSnapshot();
		gameDb.insertPlayers(gameState.data.getPlayers());
		gameDb.close();
	}

	/**
	 * Tags Crashlytics with the stadium count and the call site (1 from a data-set cycle, 2 from
	 * the team button, 3 from SetupTask). It then writes stadiums between beginTransaction and
	 * endTransaction and inserts one club row per entry of getPlayerList.
	 */
	private void writeInsertData(int index){
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_INSERT_STADIUM_SIZE", gameState.data.getStadiums().size());
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_INSERT_TYPE", index);
		GameDatabase gameDb = new GameDatabase(this);
		gameDb.beginTransaction();
        gameDb.insertStadiums(gameState.data.getStadiums());
        gameDb.endTransaction();

        // insertClub takes every value by position, so this argument order must match its
        // parameter order exactly; adding or moving a field means editing both places.
        for(int i = 1; i <= gameState.data.getPlayerList().size(); i++){
            gameDb.insertClub(
                    gameState.data.getPlayerList().get(i).getClubId(),
                    gameState.data.getPlayerList().get(i).getClubName(),
                    gameState.data.getPlayerList().get(i).getCountryCode(),
                    gameState.data.getPlayerList().get(i).getStadiumName(),
                    gameState.data.getPlayerList().get(i).getManagerName(),
                    gameState.data.getPlayerList().get(i).getDivision(),
                    gameState.data.getPlayerList().get(i).getRank(),
                    gameState.data.getPlayerList().get(i).getDifficulty(),
                    gameState.data.getPlayerList().get(i).getScouting(),
                    gameState.data.getPlayerList().get(i).getStadiumLevel(),
                    gameState.data.getPlayerList().get(i).getAcademyLevel(),
                    gameState.data.getPlayerList().get(i).getYouthLevel(),
                    gameState.data.getPlayerList().get(i).getSponsorLevel(),
                    gameState.data.getPlayerList().get(i).getFanBase(),
                    gameState.data.getPlayerList().get(i).getMarketingLevel(),
                    gameState.data.getPlayerList().get(i).getYouthIntake(),
                    gameState.data.getPlayerList().get(i).getStaffCount(),
                    gameState.data.getPlayerList().get(i).getPlayerCount(),
                    gameState.data.getPlayerList().get(i).getMatchdays(),
                    gameState.data.getPlayerList().get(i).getBudgetLevel(),
                    gameState.data.getPlayerList().get(i).active,
                    gameState.data.getPlayerList().get(i).isAvailable(),
                    gameState.data.getPlayerList().get(i).getBalance(),
                    gameState.data.getPlayerList().get(i).getMerchIncome(),
                    gameState.data.getPlayerList().get(i).getTvIncome(),
                    gameState.data.getPlayerList().get(i).getPrizeMoney(),
                    gameState.data.getPlayerList().get(i).getTransferFees(),
                    gameState.data.getPlayerList().get(i).getFacilityCosts(),
                    gameState.data.getPlayerList().get(i).getStaffCosts(),
                    gameState.data.getPlayerList().get(i).getScoutCosts(),
                    gameState.data.getPlayerList().get(i).getTicketSales(),
                    gameState.data.getPlayerList().get(i).getFanLoyalty(),
                    gameState.data.getPlayerList().get(i).getSeasonTickets(),
                    gameState.data.getPlayerList().get(i).getStadiumTickets(),
                    gameState.data.getPlayerList().get(i).getCupIncome(),
                    gameState.data.getPlayerList().get(i).getLeagueIncome(),
                    gameState.data.getPlayerList().get(i).getYouthCosts(),
                    gameState.data.getPlayerList().get(i).getTrainingCosts(),
                    gameState.data.getPlayerList().get(i).getTransferIncome(),
                    gameState.data.getPlayerList().get(i).getSponsorIncome(),
                    gameState.data.getPlayerList().get(i).getCoachLevel(),
                    gameState.data.getPlayerList().get(i).getMedicalLevel(),
                    gameState.data.getPlayerList().get(i).getGroundLevel(),
                    gameState.data.getPlayerList().get(i).getFitnessLevel(),
                    gameState.data.getPlayerList().get(i).getTicketPriceRate(),
                    gameState.data.getPlayerList().get(i).getSponsorRate(),
                    gameState.data.getPlayerList().get(i).getContractYears(),
                    gameState.data.getPlayerList().get(i).getScoutYears(),
                    gameState.data.getPlayerList().get(i).getYouthYears(),
                    gameState.data.getPlayerList().get(i).getStaffYears(),
                    gameState.data.getPlayerList().get(i).getSeasonNumber(),
                    gameState.data.getPlayerList().get(i).getStadiumAge(),
                    gameState.data.getPlayerList().get(i).getSalaryTotal(),
                    gameState.data.getPlayerList().get(i).getLeagueLevel(),
                    gameState.data.getPlayerList().get(i).getWageBill(),
                    gameState.data.getPlayerList().get(i).getContractCosts(),
                    gameState.data.getPlayerList().get(i).getMerchandiseSales(),
                    gameState.data.getPlayerList().get(i).getMatchIncome(),
                    gameState.data.getPlayerList().get(i).getCateringIncome(),
                    gameState.data.getPlayerList().get(i).getParkingIncome(),
                    gameState.data.getPlayerList().get(i).getOtherCosts(),
                    gameState.data.getPlayerList().get(i).getAdminCosts(),
                    gameState.data.getPlayerList().get(i).getInsuranceCosts(),
                    gameState.data.getPlayerList().get(i).getLoanCosts(),
                    gameState.data.getPlayerList().get(i).getBonusCosts(),
                    gameState.data.getPlayerList().get(i).getTravelCosts(),
                    gameState.data.getPlayerList().get(i).getScoutingFees(),
                    gameState.data.getPlayerList().get(i).getRentCosts()
            );
        }
		gameDb.close();	
	}
	
	/**
	 * Enables done only when the nationality has at least two characters, the manager name has at
	 * least one and a team is chosen. Example: default name kept, nationality picked and teamId 12
	 * give enabled; after a data-set change resets teamId to 0 it disables again. Clickability and
	 * background always change together.
	 */
	private void updateDoneButton(){
		if(nationName != null 
		&& teamId > 0 
		&& managerName != null
		&& nationName.length() > 1
		&& managerName.length() > 0){
			doneButton.setClickable(true);
	        doneButton.setBackground(getResources().getDrawable(R.drawable.bt_brown));
		}else{
			doneButton.setClickable(false);
	        doneButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
		}
	}
	
	/**
	 * Builds six first-round cup ties from entries whose division is above 58. The entries are
	 * shuffled and paired in list order (0 v 1, 2 v 3, up to 10 v 11). At least twelve such
	 * entries are required, or get throws IndexOutOfBoundsException. The ties are appended to
	 * fixtures, and the whole list is written to FixtureStore.
	 */
	private void createCupDraw(){
		ArrayList<Player> confDivision =  new ArrayList<>();
		
		GameDatabase gameDb = new GameDatabase(this);
	    ArrayList<Player> players = gameDb.getPlayers();
		gameDb.close();
		FixtureStore pcDb = new FixtureStore(this);
		
		for (int i = 0; i < players.size(); i++) {
			if(players.get(i).getDivision() > 58){
				confDivision.add(players.get(i));
			}
		}
		
		// Shuffling makes the pairing random; any qualifying club beyond the first twelve gets no
		// tie.
		Collections.shuffle(confDivision);
		MatchEvent cupTie1 = new MatchEvent(
            confDivision.get(0).getClubId(),
            confDivision.get(1).getClubId(),
                1,
                99,
                2

        );
		MatchEvent cupTie2 = new MatchEvent(
            confDivision.get(2).getClubId(),
            confDivision.get(3).getClubId(),
                1,
                99,
                2

        );
		MatchEvent cupTie3 = new MatchEvent(
            confDivision.get(4).getClubId(),
            confDivision.get(5).getClubId(),
                1,
                99,
                2

        );
		MatchEvent cupTie4 = new MatchEvent(
            confDivision.get(6).getClubId(),
            confDivision.get(7).getClubId(),
                1,
                99,
                2

        );
		MatchEvent cupTie5 = new MatchEvent(
            confDivision.get(8).getClubId(),
            confDivision.get(9).getClubId(),
                1,
                99,
                2

        );
		MatchEvent cupTie6 = new MatchEvent(
            confDivision.get(10).getClubId(),
            confDivision.get(11).getClubId(),
                1,
                99,
                2

        );
		
		fixtures.add(cupTie1);
		fixtures.add(cupTie2);
		fixtures.add(cupTie3);
		fixtures.add(cupTie4);
		fixtures.add(cupTie5);
		fixtures.add(cupTie6);
		
		// clearSchedule runs earlier in SetupTask, so the old schedule rows are already gone when
		// these are inserted.
		pcDb.insertResults(fixtures);
		pcDb.close();
    }

	/**
	 * Called after the startup load; shows the label for dbIndex 0, the index the startup loader
	 * uses.
	 */
	private void hideProgress(){
		progressLayout.setVisibility(View.GONE);
		dbNameView.setText(dbLabelFeb22);
    }

	/**
	 * Resolves a club id from the team name when the picker returned none, and writes it straight
	 * into teamId.
	 */
	private void lookupTeamId(String teamName){
		GameDatabase gddb = new GameDatabase(this);
		teamId = gddb.findClubIdByName(teamName);
		gddb.close();
	}
	
	/**
	 * Advances the data-set stage, loads it into gameState and rewrites the managers, the player
	 * snapshot and the club tables. Index 1 calls loadStadiumsStage, 2 loadTeamsStage, 3
	 * loadPlayersStage, 4 loadManagersStage and 0 loadDefaultStage. Example: dbIndex 4 becomes 5,
	 * wraps to 0 and runs loadDefaultStage. A failing load only prints its IOException, and the
	 * three writes still run with whatever gameState holds.
	 */
	private void advanceDbAndSave(){

        dbIndex = dbIndex + 1;
		if(dbIndex > 4) dbIndex = 0;

        if(dbIndex == 1) {
			try {
				gameState.loadStadiumsStage(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else if(dbIndex == 2) {
			try {
				gameState.loadTeamsStage(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else if(dbIndex == 3) {
			try {
				gameState.loadPlayersStage(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else if(dbIndex == 4) {
			try {
				gameState.loadManagersStage(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else {
			try {
				gameState.loadDefaultStage(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

		// Runs on the io thread through runDbCycle, so these writes do not block the UI.
		saveGameState();
        saveSnapshot();
		writeInsertData(1);
    }
	
	/**
	 * Chooses which clubs put a player up for sale. Each club's season balance comes from
	 * computeSeasonBalance. A club qualifies when a draw in [0, 0.37) falls below 0.1 − balance /
	 * 15,000,000 / 1.95 and its squad size exceeds 18. Example: a balance of −3,000,000 gives a
	 * threshold of about 0.203, a 55% chance; 0 gives 0.1, about 27%; 2,925,000 or more gives 0 or
	 * less, so never. Qualifying clubs offer one player chosen by pickTransferTarget.
	 */
	@SuppressLint("UseSparseArrays")
	private void collectTransferCandidates() {
		ArrayList<FootballPlayer> targets = new ArrayList<>();
		GameDatabase gduDb = new GameDatabase(this);
		ArrayList<Player> players = gduDb.getPlayers();
		HashMap<Integer, Double> clubValue = new HashMap<>();
		HashMap<Integer, Integer> clubNum;
		HashMap<Integer, Integer> clubNumB;
		HashMap<Integer, Integer> clubNumC;
		HashMap<Integer, Integer> clubNumD;
		HashMap<Integer, Integer> clubNumE;
		HashMap<Integer, Integer> clubNumF;
		HashMap<Integer, Integer> clubNumG;
		HashMap<Integer, Integer> ageDifference;
		double randomFactor;

		// Keeps the user's club out of the sellers; the teamId checks in the sale test and the
		// squad filter below also exclude it.
		for(int i = 0; i < players.size(); i++){
			if(players.get(i).getClubId() == teamId) players.remove(i);
		}

		// Per-club role counts keyed by club id; ageDifference holds squad sizes from
		// getSquadSizes. The same maps feed both target selection and the bid filters.
		clubNum = gduDb.getGoalkeeperCounts();
		clubNumB = gduDb.getCentreBackCounts();
        clubNumC = gduDb.getFullBackCounts();
        clubNumD = gduDb.getCentreMidCounts();
        clubNumE = gduDb.getWingMidCounts();
        clubNumF = gduDb.getStrikerCounts();
        clubNumG = gduDb.getWingerCounts();
		ageDifference = gduDb.getSquadSizes();

		// The balance is cached per club id so the later steps look it up instead of recomputing
		// it.
		for (int i = 0; i < players.size(); i++) {
			double clubPlayer = players.get(i).computeSeasonBalance(this);
			clubValue.put(players.get(i).getClubId(), clubPlayer);
		}
		
		for (int i = 0; i < players.size(); i++) {
            randomFactor = (Math.random() / 2.7);
            if(players.get(i).getClubId()  != teamId &&
              (randomFactor < 0.1 - clubValue.get(players.get(i).getClubId()) / 15000000 / 1.95 &&
                      ageDifference.get(players.get(i).getClubId()) > 18)){

                FootballPlayer target = pickTransferTarget(
                        players.get(i).getClubId(),
                        ageDifference,
                        clubValue,
                        clubNum,
                        clubNumB,
                        clubNumC,
                        clubNumD,
                        clubNumE,
                        clubNumF,
                        clubNumG
                );

                if (target != null) {
                    // Recorded so this target cannot later be offered as a swap player in another
                    // club's bid.
                    assignedIds.add(target.getId());
                    targets.add(target);
                }
            }
        }

		// Closed before simulateTransferMarket, which opens its own GameDatabase connection.
		gduDb.close();
		simulateTransferMarket(
                targets,
                players,
                clubValue,
                ageDifference,
                clubNum,
                clubNumB,
                clubNumC,
                clubNumD,
                clubNumE,
                clubNumF,
                clubNumG
        );
    }

	/**
	 * For each sale target, narrows all other clubs down to bidders through five filters (price,
	 * affordability, squad, high rating, low rating), collects their bids, keeps one winner and
	 * writes one offer row per target. Each filter moves survivors between playersCopy and pB1. If
	 * a filter would exclude everyone, the whole set from before it passes on instead, so no
	 * filter empties a non-empty set on its own.
	 */
	@SuppressLint("UseSparseArrays")
	private void simulateTransferMarket(
            ArrayList<FootballPlayer> targets,
            ArrayList<Player> players,
            HashMap<Integer, Double> clubValue,
            HashMap<Integer, Integer> ageDifference,
            HashMap<Integer, Integer> clubNum,
            HashMap<Integer, Integer> clubNumB,
            HashMap<Integer, Integer> clubNumC,
            HashMap<Integer, Integer> clubNumD,
            HashMap<Integer, Integer> clubNumE,
            HashMap<Integer, Integer> clubNumF,
            HashMap<Integer, Integer> clubNumG)	{
		TransferDatabase transferDb = new TransferDatabase(this);
		ArrayList<Integer> bidValue = new ArrayList<>();
		ArrayList<Player> bestBidder = new ArrayList<>();
		GameDatabase gduDb = new GameDatabase(this);
		// Average player rating per club, used as the divisor when comparing the target with each
		// bidder.
		HashMap<Integer, Integer> teamRatings = gduDb.getTeamRatings();
		
		for (int b = 0; b < targets.size(); b++) {
			// A fresh shallow copy for each target, so removing the seller leaves the shared list
			// untouched. The Player objects themselves are shared, so balance deductions made
			// below carry over to later targets.
			ArrayList<Player> playersCopy = new ArrayList<>(players);
			ArrayList<Player> pB1 = new ArrayList<>();
			HashMap<Integer, Integer> clubRating = new HashMap<>();
			// Stays 1 if the seller is not in the list.
			int playerDivision = 1;

			for (int k = 0; k < playersCopy.size(); k++) {
				if (playersCopy.get(k).getClubId() == targets.get(b).getClubId()) {
					playerDivision = playersCopy.get(k).getDivision();
					playersCopy.remove(k);
					break;
				}
			}
			// Asking price for this target; the bid and swap logic compare everything against it.
			int playerValue = estimateValue(targets.get(b), clubValue, ageDifference);

			// clubs that would find the asking price too high are kept out
			for (int j = 0; j < playersCopy.size(); j++) {
				if (playersCopy.get(j).getClubId() != targets.get(b).getClubId()) {
					int priceBidding2;
					double randomFactor = Math.random();
					// priceRatio is how far the asking price exceeds the market value, and a
					// randomFactor below its band's threshold excludes the club. Example: asking
					// 12,000,000 on a market value of 10,000,000 gives 0.2 and a threshold of 0.2
					// × 0.5 + 0.15 = 0.25, so each club drops out with a 25% chance. An asking
					// price at or below market value makes the first threshold zero or negative,
					// so nobody drops out.
					double priceRatio = ((double) playerValue / targets.get(b).getMarketValue2()) - 1.0;

					if (priceRatio < 0.10) {
						if (randomFactor < priceRatio * 2.0) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else if (priceRatio < 0.7) {
						if (randomFactor < (priceRatio * .5 + 0.15)) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else if (priceRatio < 1.3) {
						if (randomFactor < (priceRatio * 0.3 + 0.29)) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else if (priceRatio < 1.6) {
						if (randomFactor < (priceRatio * 0.15 + 0.42)) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else if (priceRatio < 2.0) {
						if (randomFactor < (priceRatio * 0.15 + 0.52)) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else if (priceRatio < 2.5) {
						if (randomFactor < (priceRatio * .1 + 0.67)) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else if (priceRatio >= 2.5) {
						if (randomFactor < (priceRatio * .1 + 0.7)) {
							priceBidding2 = 1;
						} else {
							priceBidding2 = 0;
						}
					} else {
						// Reached only when priceRatio is NaN, since every comparison above is
						// then false; the club is kept.
						priceBidding2 = 0;
					}

					if (priceBidding2 == 0) {
						pB1.add(playersCopy.get(j));
					}
				}
			}
			
			// The pattern repeated after each filter: the survivors now sit in pB1 and playersCopy
			// is emptied for the next filter. With no survivors, everyone who entered is moved
			// across unchanged.
			if (pB1.size() > 0) playersCopy.clear();
			else {				
				pB1.addAll(playersCopy);
				playersCopy.clear();
			}
			
			// clubs that cannot afford the player are kept out
			for (int k = 0; k < pB1.size(); k++) {
                // The target's wage recomputed for a move from the seller's division to this
                // club's, cached in clubRating because the bid step reuses it. Every later
                // candidate comes from this set, so the lookup there always finds an entry.
                clubRating.put(pB1.get(k).getClubId(), targets.get(b).recomputeWage(playerDivision, pB1.get(k).getDivision()));

                // ageRatio is the club's season balance left after the new wage; compA adds 26
                // times it to the bank balance and compB 52 times, each minus the asking price.
                // Example: balance 5,000,000, season balance 100,000, wage 50,000, asking
                // 8,000,000 and market 7,000,000 give ageRatio 50,000, compA −1,700,000 and compB
                // −400,000, so the first clause holds and the club is always excluded.
                double ageRatio = clubValue.get(pB1.get(k).getClubId()) - clubRating.get(pB1.get(k).getClubId());
                double pB = pB1.get(k).getBalance() + ((ageRatio * 26.0));
                double compA = pB - playerValue;
                double compB = pB1.get(k).getBalance() + ((ageRatio * 52.0)) - playerValue;
                double age = Math.random() / 1.0;

				int askPrice;
				if ((compA < targets.get(b).getMarketValue2() && compB < 0) ||
						(compA > -targets.get(b).getMarketValue2() && compB < 0 && age < 0.75) ||
						(compA > 0 && compB < 0 && age < 0.50) ||
						(compA < targets.get(b).getMarketValue2() && compB > 0 && age < 0.5)) {
					askPrice = 1;
				} else {
					askPrice = 0;
				}

				if (askPrice == 0) playersCopy.add(pB1.get(k));
			}
			
			// Reversed direction: the survivors are now in playersCopy and pB1 is emptied, with
			// the same all-or-nothing fallback.
			if (playersCopy.size() > 0) pB1.clear();
			else {
				playersCopy.addAll(pB1);
				pB1.clear();
			}
			
			// clubs with a full squad or enough players in this position are kept out
			for (int k = 0; k < playersCopy.size(); k++) {
                double agePlayer = Math.random();
				double largeSquadPr = Math.random();
				// xY is the club's squad size taken from ageDifference.
				int xY = ageDifference.get(playersCopy.get(k).getClubId());

				// Candidates with the user's club id are never added to pB1 here.
				if (playersCopy.get(k).getClubId() != teamId) {

                    // Chance of exclusion by squad size: 0 at 20 or fewer, 0.18 at 21, 0.35 at 22,
                    // 0.45 at 23, 0.55 at 24, 0.80 at 25, and certain above 25.
                    double ageSquadPr = xY == 22 ? 0.35 : xY == 21 ? 0.18 : 0.0;
                    if (xY == 23) ageSquadPr = 0.45;
                    if (xY == 24) ageSquadPr = 0.55;
                    if (xY == 25) ageSquadPr = 0.80;
                    if (xY > 25) ageSquadPr = 1.00;

					boolean tt = agePlayer < ageSquadPr;
					// A surplus in the target's role forces exclusion regardless of that draw.
					// Group 0 needs more than 2; the other roles need more than 5, with a 50%
					// chance at exactly 5 and, except in the clubNumB case, a 30% chance at
					// exactly 4. The group and sub-position pair picks which count map applies,
					// and any pair not matched above falls to clubNumG.
					if (targets.get(b).getPositionGroup() == 0) {
						if (clubNum.get(playersCopy.get(k).getClubId()) > 2) tt = true;
					} else if (targets.get(b).getPositionGroup() == 1 && targets.get(b).getSubPosition() == 0) {
						if (clubNumB.get(playersCopy.get(k).getClubId()) > 5) tt = true;
                        if (clubNumB.get(playersCopy.get(k).getClubId()) == 5 && largeSquadPr < 0.5) tt = true;
                    } else if (targets.get(b).getPositionGroup() == 1 && targets.get(b).getSubPosition() == 1) {
						if (clubNumC.get(playersCopy.get(k).getClubId()) > 5) tt = true;
                        if (clubNumC.get(playersCopy.get(k).getClubId()) == 5 && largeSquadPr < 0.5) tt = true;
                        if (clubNumC.get(playersCopy.get(k).getClubId()) == 4 && largeSquadPr < 0.3) tt = true;
                    } else if (targets.get(b).getPositionGroup() == 2 && targets.get(b).getSubPosition() == 0) {
                        if (clubNumD.get(playersCopy.get(k).getClubId()) > 5) tt = true;
                        if (clubNumD.get(playersCopy.get(k).getClubId()) == 5 && largeSquadPr < 0.5) tt = true;
                        if (clubNumD.get(playersCopy.get(k).getClubId()) == 4 && largeSquadPr < 0.3) tt = true;
                    } else if (targets.get(b).getPositionGroup() == 2 && targets.get(b).getSubPosition() == 1) {
                        if (clubNumE.get(playersCopy.get(k).getClubId()) > 5) tt = true;
                        if (clubNumE.get(playersCopy.get(k).getClubId()) == 5 && largeSquadPr < 0.5) tt = true;
                        if (clubNumE.get(playersCopy.get(k).getClubId()) == 4 && largeSquadPr < 0.3) tt = true;
                    } else if (targets.get(b).getPositionGroup() == 3 && targets.get(b).getSubPosition() == 0) {
                        if (clubNumF.get(playersCopy.get(k).getClubId()) > 5) tt = true;
                        if (clubNumF.get(playersCopy.get(k).getClubId()) == 5 && largeSquadPr < 0.5) tt = true;
                        if (clubNumF.get(playersCopy.get(k).getClubId()) == 4 && largeSquadPr < 0.3) tt = true;
					} else {
                        if (clubNumG.get(playersCopy.get(k).getClubId()) > 5) tt = true;
                        if (clubNumG.get(playersCopy.get(k).getClubId()) == 5 && largeSquadPr < 0.5) tt = true;
                        if (clubNumG.get(playersCopy.get(k).getClubId()) == 4 && largeSquadPr < 0.3) tt = true;
                    }

					if (!tt) pB1.add(playersCopy.get(k));
				}
			}			
			
			if (pB1.size() > 0) playersCopy.clear();
			else {				
				pB1.addAll(playersCopy);
				playersCopy.clear();
			}

			// highly rated players skip clubs of a high difficulty
			if(targets.get(b).getMarketValue() > 3){
				boolean askPrice;
                double fitClub = (Math.random());

				for (int k = 0; k < pB1.size(); k++) {
					if(targets.get(b).getMarketValue() == 5){
						if(pB1.get(k).getDifficulty() == 5 && fitClub < 0.90){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 4 && fitClub < 0.80){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 3 && fitClub < 0.50){
                            askPrice = true;
                        }else{
                        	askPrice = false;
                        }
                    }else if(targets.get(b).getMarketValue() == 4.5){
						if(pB1.get(k).getDifficulty() == 5 && fitClub < 0.85){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 4 && fitClub < 0.65){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 3 && fitClub < 0.40){
                            askPrice = true;
                        }else{
                        	askPrice = false;
                        }
                    }else if(targets.get(b).getMarketValue() == 4){
						if(pB1.get(k).getDifficulty() == 5 && fitClub < 0.75){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 4 && fitClub < 0.60){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 3 && fitClub < 0.30){
                            askPrice = true;
                        }else{
                        	askPrice = false;
                        }
                    }else if(targets.get(b).getMarketValue() == 3.5){
						if(pB1.get(k).getDifficulty() == 5 && fitClub < 0.45){
							askPrice = true;
                        }else if(pB1.get(k).getDifficulty() == 4 && fitClub < 0.20){
							askPrice = true;
                        }else{
                        	askPrice = false;
                        }
                    }else{
                    	askPrice = false;
                    }
					if (!askPrice) {
						playersCopy.add(pB1.get(k));
					}
				}					
			}
			
			// When the high-rating filter was skipped, pB1 still holds everyone and playersCopy is
			// empty, so this fallback moves them all across unchanged.
			if (playersCopy.size() > 0) pB1.clear();
			else {				
				playersCopy.addAll(pB1);
				pB1.clear();
			}

			// Again one draw for every club. Example: value 2 with fitClub 0.8 excludes difficulty
			// 1 (0.8 < 0.90) but keeps difficulty 2 (0.8 is not below 0.75). A value of 1 always
			// excludes difficulty 1 clubs.
			double fitClub = (Math.random());
			
			// low rated players skip clubs of a low difficulty
			for (int k = 0; k < playersCopy.size(); k++) {
				boolean tt;
				if(targets.get(b).getMarketValue() == 1){
					if(playersCopy.get(k).getDifficulty() == 1){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 2 && fitClub < 0.90){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 3 && fitClub < 0.50){
                        tt = true;
                    }else{
                    	tt = false;
                    }
                }else if(targets.get(b).getMarketValue() == 1.5){
					if(playersCopy.get(k).getDifficulty() == 1 && fitClub < 0.95){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 2 && fitClub < 0.85){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 3 && fitClub < 0.30){
                        tt = true;
                    }else{
                    	tt = false;
                    }
                }else if(targets.get(b).getMarketValue() == 2){
					if(playersCopy.get(k).getDifficulty() == 1 && fitClub < 0.90){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 2 && fitClub < 0.75){
						tt = true;
                    }else{
                    	tt = false;
                    }
                }else if(targets.get(b).getMarketValue() == 2.5){
					if(playersCopy.get(k).getDifficulty() == 1 && fitClub < 0.85){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 2 && fitClub < 0.55){
						tt = true;
                    }else{
                    	tt = false;
                    }
                }else if(targets.get(b).getMarketValue() == 3){
					if(playersCopy.get(k).getDifficulty() == 1 && fitClub < 0.60){
						tt = true;
                    }else if(playersCopy.get(k).getDifficulty() == 2 && fitClub < 0.30){
						tt = true;
                    }else{
                    	tt = false;
                    }
                }else{
                	tt = false;
                }
				if (!tt) {
					pB1.add(playersCopy.get(k));
				}
			}
			
			if (pB1.size() > 0) playersCopy.clear();
			else {
				pB1.addAll(playersCopy);
				playersCopy.clear();
			}
			
			// each remaining club makes a bid
			for (int k = 0; k < pB1.size(); k++) {
				double moneyTransfer = clubValue.get(pB1.get(k).getClubId());
				double agePlayer = Math.random() /5.0;
                // The club's season balance left after the new wage, times 26, divided by
                // 50,000,000.
                double ageSquadPr = (moneyTransfer - clubRating.get(pB1.get(k).getClubId())) *26.0/ 50000000;
                // The target's overall is divided by the bidder's rating (its players' average overall).
                // A zero rating gives infinity, which falls into the top band.
                double largeSquadPr = targets.get(b).getOverallRating() / teamRatings.get(pB1.get(k).getClubId());
                double playerDifferenceAge;

                // Maps ageSquadPr to 0 below −0.12, rising in steps to 0.65 at 0.5 and above.
                // Example: 100,000 − 50,000 = 50,000, times 26 is 1,300,000, giving 0.026 and so
                // 0.30.
                playerDifferenceAge = ageSquadPr < -0.12 ? 0.0 : ageSquadPr < -0.05 ? 0.20 : ageSquadPr < 0.0 ? 0.25 : ageSquadPr < 0.03 ? 0.30 : ageSquadPr < 0.06 ? 0.35 :
                        ageSquadPr < 0.10 ? 0.40 : ageSquadPr < 0.15 ? 0.45 : ageSquadPr < 0.25 ? 0.50 : ageSquadPr < 0.35 ? 0.55 : ageSquadPr < 0.50 ? 0.60 : ageSquadPr >= 0.5 ? 0.65 : 0;

                // squadShare peaks at 0.50 when the target rates 1.0 to 1.05 times the bidder's
                // average and falls off on both sides, to 0.10 below 0.6 and to 0.30 from 1.2.
                // Example: a ratio of 1.02 gives 0.50, and with 0.30 from above bidFactor is 0.50
                // + 0.30 + 0.102 = 0.902.
                double squadShare = largeSquadPr < 0.6 ? 0.10 : largeSquadPr < 0.8 ? 0.20 : largeSquadPr < 0.9 ? 0.25 : largeSquadPr < 0.93 ? 0.35 :
                        largeSquadPr < 0.96 ? 0.40 : largeSquadPr < 1.0 ? 0.45 : largeSquadPr < 1.05 ? 0.50 : largeSquadPr < 1.08 ? 0.45 :
                        largeSquadPr < 1.1 ? 0.40 : largeSquadPr < 1.2 ? 0.35 : largeSquadPr >= 1.2 ? 0.30 : 0;

                double bidFactor = squadShare + playerDifferenceAge + largeSquadPr / 10.0;

                int healthRating = ageDifference.get(pB1.get(k).getClubId());

                // Squad size adjusts the factor: under 19 ×1.05, 19 ×1.02, 24 ×0.95 and 25 ×0.85.
                // At 26 or more the factor is zeroed, which gives a bid of 0 that still counts,
                // because the check below drops only negative bids.
                if(healthRating < 19) bidFactor *= 1.05;
                else if(ageDifference.get(pB1.get(k).getClubId()) == 19) bidFactor *= 1.02;
                else if(ageDifference.get(pB1.get(k).getClubId()) == 24) bidFactor *= 0.95;
                else if(ageDifference.get(pB1.get(k).getClubId()) == 25) bidFactor *= 0.85;
				else if(ageDifference.get(pB1.get(k).getClubId()) >= 26) bidFactor = 0;

				if(pB1.get(k).getBalance()> 6 * 30 * 1000000 && ageDifference.get(pB1.get(k).getClubId()) < 21 && squadShare > 1.025) bidFactor += 0.05;

				// Example: 0.902 at squad 24 becomes 0.8569, and on an asking price of 8,000,000
				// that is 6,855,200; with a balance of 10,000,000 it passes the cap below and
				// rounds to 6,855,000.
				int bid = (int) Math.round(bidFactor * playerValue);

				// A bid above 82% of the club's balance is replaced by 50–60% of that balance.
				// Example: a balance of 5,000,000 turns 6,855,200 into 2,500,000 to 3,000,000. A
				// negative balance triggers this for any non-negative bid and yields a negative
				// bid, which the check below drops.
				if(bid > pB1.get(k).getBalance() * 0.82){
					bid = (int) Math.round(pB1.get(k).getBalance() * 0.50 * (agePlayer + 1));
				}
                // bid / 1000 is integer division, so this truncates to whole thousands: 2,734,567
                // becomes 2,734,000.
                bid = (Math.round(bid / 1000) * 1000);
				// Bids over 120% of the asking price are redrawn at 100–125% of it, without the
				// thousands rounding.
				if(bid > playerValue *1.2){
					bid = (int) Math.round(playerValue * (Math.random()/4.0 + 1));
				}
                // bidValue and bestBidder are parallel lists; they are always added to, removed
                // from and cleared together, so index k names the same bid in both.
                if (bid >= 0) {
					bidValue.add(bid);
					bestBidder.add(pB1.get(k));
				}
			}   
			
			if(bidValue.size() > 0 && bidValue.size() == bestBidder.size()){
				if(bidValue.size() > 5){
					// Cuts the bids down to five by repeatedly dropping the entry with the highest
					// fresh random draw, so the dropped bid is random, not the lowest.
					while(bidValue.size() > 5){
						int i0 = 0;
						double fitClub1 = 0;
						for(int k = 0; k < bidValue.size(); k++){
                            double did = (Math.random());
							if(did > fitClub1){
								fitClub1 = did;
								i0 = k;
							}
						}
						bidValue.remove(i0);
						bestBidder.remove(i0);
					}
				}

				// Keeps the highest bid. On a tie the earliest stays, because only a strictly
				// larger bid replaces it. From here on both lists hold exactly one entry.
				if(bidValue.size() > 1){
					int OfferValue = bidValue.get(0);
					Player Bidder = bestBidder.get(0);

					for(int k = 0; k < bidValue.size(); k++){
						if(bidValue.get(k) > OfferValue){
							OfferValue = bidValue.get(k);
							Bidder = bestBidder.get(k);
						}
                    }
                    bidValue.clear();
					bestBidder.clear();
					bidValue.add(OfferValue);
					bestBidder.add(Bidder);
				}

				ArrayList<FootballPlayer> targets1 = new ArrayList<>();			
				// The winning club's squad, counted by role: A for group 0, B for group 1, D for
				// group 2 and C for every other group.
				ArrayList<FootballPlayer> selectPlayer = gduDb.getSquadPlayers(bestBidder.get(0).getClubId());			
				int selectPlayerPositionA = 0,
					selectPlayerPositionB = 0,			
					selectPlayerPositionC = 0,			
					selectPlayerPositionD = 0;
				for(int k = 0; k < selectPlayer.size(); k++){
					if(selectPlayer.get(k).getPositionGroup() == 0) {
						selectPlayerPositionA += 1;
                    }else if(selectPlayer.get(k).getPositionGroup() == 1) {
                        selectPlayerPositionB += 1;
                    }else if(selectPlayer.get(k).getPositionGroup() == 2) {
                        selectPlayerPositionD += 1;
                    }
                    else {
						selectPlayerPositionC += 1;
                    }
                }
				// a bid well below the value is topped up with one of the bidder's players
				if(bidValue.get(0) < playerValue - 3000000){
					// positionSquad is the shortfall. A swap player must be unused, come from a
					// role where the bidder has a surplus (group 0 above 2, groups 1 and 2 above
					// 5, group 3 above 3) and be valued from the shortfall up to, but not
					// including, 125% of it. Example: asking 10,000,000 and a bid of 6,000,000
					// leave 4,000,000, so players valued 4,000,000 to 4,999,999 qualify.
					int positionSquad = playerValue - bidValue.get(0);
					for(int k = 0; k < selectPlayer.size(); k++){
						boolean selectedPlayer = false;	

						for(int j = 0; j < assignedIds.size();j++){
							if(assignedIds.get(j) == selectPlayer.get(k).getId()) selectedPlayer = true;
						}

						if(!selectedPlayer){			
							if(selectPlayer.get(k).getPositionGroup() == 0){		
								if(selectPlayerPositionA > 2){							
									if(selectPlayer.get(k).getMarketValue2() >= positionSquad && 
									   selectPlayer.get(k).getMarketValue2() < positionSquad * 1.25){
										targets1.add(selectPlayer.get(k));
									}
								}									
							}else if(selectPlayer.get(k).getPositionGroup() == 1){							
								if(selectPlayerPositionB > 5){							
									if(selectPlayer.get(k).getMarketValue2() >= positionSquad && 
											   selectPlayer.get(k).getMarketValue2() < positionSquad * 1.25){
										targets1.add(selectPlayer.get(k));
									}									
								}
							}else if(selectPlayer.get(k).getPositionGroup() == 2){
								if(selectPlayerPositionD > 5){
									if(selectPlayer.get(k).getMarketValue2() >= positionSquad && 
											   selectPlayer.get(k).getMarketValue2() < positionSquad * 1.25){
										targets1.add(selectPlayer.get(k));
									}
								}
							}else if(selectPlayer.get(k).getPositionGroup() == 3){
								if(selectPlayerPositionC > 3){
								
									if(selectPlayer.get(k).getMarketValue2() >= positionSquad && 
											   selectPlayer.get(k).getMarketValue2() < positionSquad * 1.25){
										targets1.add(selectPlayer.get(k));
									}
								}
							}
						}
					}				
					
					// One random eligible player remains, or none if nobody qualified.
					Collections.shuffle(targets1);			
					while(targets1.size() > 1) targets1.remove(0);

				}else if(bidValue.get(0) > playerValue * 0.9 && (bidValue.get(0) < playerValue &&
						bestBidder.get(0).getBalance() > playerValue * 1.25)){
					bidValue.set(0, playerValue);
                }

				// wageEstimate becomes the best and salaryPlayer the average overall rating among
				// the bidder's players in the target's group. selectPlayerPositionB is reused to
				// carry that group's count into computePrice.
				double salaryPlayer = 0.0,
					   wageEstimate = 0.0;
				for(int k = 0; k < selectPlayer.size(); k++){					
					if(selectPlayer.get(k).getPositionGroup() == targets.get(b).getPositionGroup()){
						if(selectPlayer.get(k).getOverallRating() > wageEstimate) wageEstimate = selectPlayer.get(k).getOverallRating();
						salaryPlayer += selectPlayer.get(k).getOverallRating();
					}
                }

				if(targets.get(b).getPositionGroup() == 0){
					salaryPlayer /= selectPlayerPositionA;
					selectPlayerPositionB = selectPlayerPositionA;
                }else if(targets.get(b).getPositionGroup() == 1){
					salaryPlayer /= selectPlayerPositionB;
                }else if(targets.get(b).getPositionGroup() == 2){
					salaryPlayer /= selectPlayerPositionD;
					selectPlayerPositionB = selectPlayerPositionD;
                }else{
					salaryPlayer /= selectPlayerPositionC;
					selectPlayerPositionB = selectPlayerPositionC;
                }
				
				// The new wage for the bidder's division, and the price from computePrice given
				// the asking price's margin over market value. Only when that wage exceeds the
				// estimate does riskLevel supply newSalary; otherwise it stays 0.
				int wage = targets.get(b).recomputeWage(playerDivision, bestBidder.get(0).getDivision());
				int estimatedsalary = targets.get(b).computePrice(
                        wage,
                        selectPlayerPositionB,
                        wageEstimate,
                        salaryPlayer,
                        playerValue - targets.get(b).getMarketValue2()
                );
				double newSalary = 0;

				if(wage > estimatedsalary){
					newSalary = targets.get(b).riskLevel(wage, estimatedsalary);
				}
				
				// Three outcomes: a swap offer when a swap player was found; a straight offer when
				// the bid reaches the asking price; otherwise a row with bidder 0, bid 0 and 1 as
				// the fifth argument. The first two deduct the bid from the bidder's balance in
				// memory and in GameDatabase, so later targets see the reduced balance.
				if(targets1.size() > 0){
					// Marks the swap player so no later offer reuses it.
					assignedIds.add(targets1.get(0).getId());

					transferDb.insertOffer(
                            targets.get(b).getId(),
                            bestBidder.get(0).getClubId(),
                            bidValue.get(0),
                            targets.get(b).getClubId(),
                            0,
                            playerValue,
                            estimatedsalary,
                            targets1.get(0).getId(),
                            targets.get(b).getMarketValue2(),
                            (int) newSalary,
                            targets1.get(0).recomputeWage(playerDivision, bestBidder.get(0).getDivision()),
                            targets1.get(0).getMarketValue2()
                    );
					bestBidder.get(0).setBalance(bestBidder.get(0).getBalance() - bidValue.get(0));
					gduDb.setCash(bestBidder.get(0).getBalance(), bestBidder.get(0).getClubId());
                }else if(bidValue.get(0).intValue() >= playerValue){
					transferDb.insertOffer(
                            targets.get(b).getId(),
                            bestBidder.get(0).getClubId(),
                            bidValue.get(0),
                            targets.get(b).getClubId(),
                            0,
                            playerValue,
                            estimatedsalary,
                           0,
                            targets.get(b).getMarketValue2(),
                            (int) newSalary,
                            0,
                            0
                    );
                    bestBidder.get(0).setBalance(bestBidder.get(0).getBalance() - bidValue.get(0));
					gduDb.setCash(bestBidder.get(0).getBalance(), bestBidder.get(0).getClubId());
                }else {
					transferDb.insertOffer(targets.get(b).getId(), 
							0, 
							0, 
							targets.get(b).getClubId(), 
							1, 
							playerValue, 
							0, 
							0, 
							targets.get(b).getMarketValue2(), 
							0, 
							0, 
							0);
				}
			}
			// Cleared for each target because both lists are declared outside the loop; a target
			// that drew no bids reaches here with them already empty.
			bidValue.clear();
			bestBidder.clear();
		}
		
		gduDb.close();
		transferDb.close();
	}
	
	/**
	 * Asking price: the market value times a multiplier chosen from the club's season balance plus
	 * the target's wage and from the squad size, with a random 0 to 0.125 added on most branches.
	 * A rating bonus follows, and the result is rounded to thousands.
	 */
	private int estimateValue(FootballPlayer target, HashMap<Integer, Double> clubValue, HashMap<Integer, Integer> ageDifference){
		double age = (Math.random() / 8.0);
        double multi = 1.0;
		double squadFormation = clubValue.get(target.getClubId()) + target.getWage();

		// A negative sum gives 1.22 for squads of 19 or fewer, 1.18 at 20, 1.05 at 24 and 0.95
		// above 24, each plus the random part. Squads of 21 to 23 get the random part only one
		// time in ten.
		if(squadFormation < 0){
			if(ageDifference.get(target.getClubId()) <= 19){
				multi = 1.22 + age;
            }else if(ageDifference.get(target.getClubId()) == 20){
				multi = 1.18 + age;
            }else if(ageDifference.get(target.getClubId()) == 24){
				multi = 1.05 + age;
            }else if(ageDifference.get(target.getClubId()) > 24){
				multi = 0.95 + age;
            }else {
				boolean i = Math.random() > 0.9;
				if(i){
					multi = 1.00 + age;
                }else{
					multi = 1.00;
                }
            }
	    }else{
			// A negative balance that the wage turns positive gives multipliers below 1: 0.80 at
			// 19 or fewer, 0.85 at 20, 0.90 at 21 and 0.94 at 22 or 23, each plus the random part.
			// Squads of 24 or more get the random part only one time in ten.
			if(clubValue.get(target.getClubId()) + target.getWage() > 0 && clubValue.get(target.getClubId()) < 0){
				if(ageDifference.get(target.getClubId()) <= 19){
					multi = 0.80 + age;
                }else if(ageDifference.get(target.getClubId()) == 20){
					multi = 0.85 + age;
                }else if(ageDifference.get(target.getClubId()) == 21){
					multi = 0.90 + age;
                }else if(ageDifference.get(target.getClubId()) >= 24){
					boolean i = (Math.random() > 0.9);
					if(i){
						multi = 1.00 + age;
                    }else{
						multi = 1.00;
                    }
                }else {
					multi = 0.94  + age;
                }
			}else if(clubValue.get(target.getClubId()) + target.getWage() > 500000 && clubValue.get(target.getClubId()) + target.getWage() < 1000000){
				if(ageDifference.get(target.getClubId()) <= 19){
					multi = 1.22 + age;
                }else if(ageDifference.get(target.getClubId()) == 20){
					multi = 1.28 + age;
                }else if(ageDifference.get(target.getClubId()) == 21){
					multi = 1.32 + age;
                }else if(ageDifference.get(target.getClubId()) == 22){
					multi = 1.38 + age;
                }else {
					multi = 1.42 + age;
                }
            }else if(clubValue.get(target.getClubId()) + target.getWage() > 1000000){
				if(ageDifference.get(target.getClubId()) <= 19){
					multi = 1.22 + age;
                }else if(ageDifference.get(target.getClubId()) == 20){
					multi = 1.27 + age;
                }else if(ageDifference.get(target.getClubId()) == 21){
					multi = 1.32 + age;
                }else if(ageDifference.get(target.getClubId()) == 22){
					multi = 1.38 + age;
                }else {
					multi = 1.43 + age;
                }
            }else {
				multi = 1.00 + age;
            }
        }
		
		// Multipliers within 2.5% of 1 snap to exactly 1.0, so 0.98 and 1.02 both become 1.0.
		if(multi < 1.025 && multi > 0.975) multi = 1.0;
		
		// Targets with a getMarketValue of 4 add 0.10, and those above 4 add 0.18.
		if(target.getMarketValue() == 4){
			multi += 0.10;
        }else if(target.getMarketValue() > 4){
			multi += 0.18;
        }
		
		// Rounds to the nearest thousand: a market value of 7,345,600 × 1.3 = 9,549,280 gives
		// 9,549,000.
		return (int) (Math.round((target.getMarketValue2() * multi) / 1000)) * 1000;
	}
	
	/**
	 * For every club, picks one random entry from each contract list whose level field equals the
	 * club's difficulty, and stores the picks per club id through updateScouting; a list with no
	 * match gives 0. The contract tables were just rewritten by saveClubData, which SetupTask runs
	 * first. The user's club settings are then reset.
	 */
	private void computeScoutRatings(){
		ContractDatabase compDb = new ContractDatabase(this);
		ArrayList<CoachBonus> competitions = compDb.getAllContracts();
		compDb.close();

		SponsorContractDbHelper csDb = new SponsorContractDbHelper(this);
		ArrayList<MatchRecord2> purchase = csDb.getType0Contracts();
		ArrayList<MatchRecord2> sale = csDb.getType1Contracts();
		csDb.close();
		
		FacilityDatabase coDb = new FacilityDatabase(this);
		ArrayList<ValueSet> sgDb = coDb.loadAllContracts();
		coDb.close();
		
		GameDatabase gduDB = new GameDatabase(this);
		ArrayList<Player> playerDB = gduDB.getPlayers();
		HashMap<Integer, Integer> srioDB = new HashMap<>();
		HashMap<Integer, Integer> scoutTarget1 = new HashMap<>();
		HashMap<Integer, Integer> scouting = new HashMap<>();
		HashMap<Integer, Integer> scoutSale1 = new HashMap<>();
		HashMap<Integer, Integer> scoutSale2 = new HashMap<>();
		
		int p1,
			p2,
			p3,
			p4,
			p5;

		// for every club one random entry of each list matching its difficulty is picked
		for (int i = 0; i < playerDB.size(); i++) {
            double SqProject = 0;
            p1 = 0;
			// Keeping the entry with the largest random draw chooses evenly among the matching
			// entries without building a sublist.
			for (int k = 0; k < competitions.size(); k++) {
				if (competitions.get(k).getDivisionOffer() == playerDB.get(i).getDifficulty()) {
					double SqProject1 = Math.random();

					if(SqProject < SqProject1){
						p1 = competitions.get(k).getId();
						SqProject = SqProject1;
                    }
				}
			}

            double srioG = 0;
            p2 = 0;
			for (int k = 0; k < sgDb.size(); k++) {
				if (sgDb.get(k).getSlot10() == playerDB.get(i).getDifficulty()) {
					double randomNumber = Math.random();

					if(srioG < randomNumber){
						p2 = sgDb.get(k).getSlot1();
						srioG = randomNumber;
                    }
				}
			}

            p3 = 0;
            double srio = 0;
			for (int j = 0; j < purchase.size(); j++) {
				if (purchase.get(j).getGoals() == playerDB.get(i).getDifficulty()) {
					double randomiser = (Math.random());
					if(srio < randomiser){
						p3 = purchase.get(j).getHome();
						srio = randomiser;
                    }
				}
			}

            // p4 and p5 are independent draws from the same sale list, so they can name the same
            // entry.
            p4 = 0;
            double season = 0;
			for (int j = 0; j < sale.size(); j++) {
				if (sale.get(j).getGoals() == playerDB.get(i).getDifficulty()) {
					double randomiser = (Math.random());
					if(season < randomiser){
						p4 = sale.get(j).getHome();
						season = randomiser;
                    }
				}
			}

            p5 = 0;
            double ageBoost = 0;
			for (int j = 0; j < sale.size(); j++) {
				if (sale.get(j).getGoals() == playerDB.get(i).getDifficulty()) {
					double randomiser = (Math.random());
					if(ageBoost < randomiser){
						p5 = sale.get(j).getHome();
						ageBoost = randomiser;
                    }
				}
			}

			srioDB.put(playerDB.get(i).getClubId(), p1);
			scoutTarget1.put(playerDB.get(i).getClubId(), p2);
			scouting.put(playerDB.get(i).getClubId(), p3);
			scoutSale1.put(playerDB.get(i).getClubId(), p4);
			scoutSale2.put(playerDB.get(i).getClubId(), p5);
		}

		gduDB.updateScouting(srioDB, scoutTarget1, scouting, scoutSale1, scoutSale2);
		gduDB.resetClubSettings(teamId, 0);
		gduDB.close();
	}
	
	/**
	 * Picks the player a club puts up for sale; playerId is used as a club id throughout. The
	 * squad is sorted by wage, highest first, and only the first squad-size entries are scored. A
	 * role is eligible only when the club's count in it passes a threshold. In deficit with a
	 * squad under 21, scores are random × wage, so higher earners are likelier to be picked;
	 * otherwise they are purely random. Group 0 gets a 1.13 weight. The highest score wins, and
	 * with none eligible the method returns null.
	 */
	private FootballPlayer pickTransferTarget(int playerId,
                                           HashMap<Integer, Integer> ageDifference,
                                           HashMap<Integer, Double> clubValue,
                                           HashMap<Integer, Integer> clubNum,
                                           HashMap<Integer, Integer> clubNumB,
                                           HashMap<Integer, Integer> clubNumC,
                                           HashMap<Integer, Integer> clubNumD,
                                           HashMap<Integer, Integer> clubNumE,
                                           HashMap<Integer, Integer> clubNumF,
                                           HashMap<Integer, Integer> clubNumG){
		GameDatabase gduDb = new GameDatabase(this);
		ArrayList<FootballPlayer> players = gduDb.getSquadPlayers(playerId);
        gduDb.close();

        Collections.sort(players, (Comparator) (o1, o2) -> {
            final FootballPlayer p1 = (FootballPlayer) o1;
            final FootballPlayer p2 = (FootballPlayer) o2;
            return p2.getWage() - p1.getWage();
        });
		
		int index = -1;

		// Thresholds: clubNum, clubNumB, clubNumC and clubNumF above 2, clubNumD above 3, clubNumE
		// and clubNumG above 1. Example: a group 0 player on 40,000 scores up to 45,200 in this
		// branch.
		if(clubValue.get(playerId) < 0 && ageDifference.get(playerId) < 21){
			double maximum = 0;
			for(int k = 0; k < ageDifference.get(playerId); k++){

				double f;
				if(players.get(k).getPositionGroup() == 0 && clubNum.get(playerId) > 2){
					f =  (Math.random() * 1.13) * players.get(k).getWage();
                }else if(players.get(k).getPositionGroup() == 1 && players.get(k).getSubPosition() == 0 && clubNumB.get(playerId) > 2){
					f = (Math.random()) * players.get(k).getWage();
                }else if(players.get(k).getPositionGroup() == 1 && players.get(k).getSubPosition() == 1 && clubNumC.get(playerId) > 2){
					f = (Math.random()) *  players.get(k).getWage();
                }else if(players.get(k).getPositionGroup() == 2 && players.get(k).getSubPosition() == 0 && clubNumD.get(playerId) > 3){
					f = (Math.random()) *  players.get(k).getWage();
                }else if(players.get(k).getPositionGroup() == 2 && players.get(k).getSubPosition() == 1&& clubNumE.get(playerId) > 1){
					f = (Math.random()) *  players.get(k).getWage();
                }else if(players.get(k).getPositionGroup() == 3 && players.get(k).getSubPosition() == 0 && clubNumF.get(playerId) > 2){
					f = (Math.random()) *  players.get(k).getWage();
                }else if(players.get(k).getPositionGroup() == 3 && players.get(k).getSubPosition() == 1 && clubNumG.get(playerId) > 1){
					f = (Math.random()) *  players.get(k).getWage();
                }else {
					f = 0;
                }

				if(f > maximum){
					maximum = f;
					index = k;
				}
			}

		}else {
			double maximum = 0;

			for (int j = 0; j < ageDifference.get(playerId); j++) {
				double f;

				if (players.get(j).getPositionGroup() == 0 && clubNum.get(playerId) > 2) {
					f = (Math.random() * 1.13);
				} else if (players.get(j).getPositionGroup() == 1 && players.get(j).getSubPosition() == 0 && clubNumB.get(playerId) > 2) {
					f = (Math.random());
				} else if (players.get(j).getPositionGroup() == 1 && players.get(j).getSubPosition() == 1 && clubNumC.get(playerId) > 2) {
					f = (Math.random());
				} else if (players.get(j).getPositionGroup() == 2 && players.get(j).getSubPosition() == 0 && clubNumD.get(playerId) > 3) {
					f = (Math.random());
				} else if (players.get(j).getPositionGroup() == 2 && players.get(j).getSubPosition() == 1 && clubNumE.get(playerId) > 1) {
					f = (Math.random());
				} else if (players.get(j).getPositionGroup() == 3 && players.get(j).getSubPosition() == 0 && clubNumF.get(playerId) > 2) {
					f = (Math.random());
				} else if (players.get(j).getPositionGroup() == 3 && players.get(j).getSubPosition() == 1 && clubNumG.get(playerId) > 1) {
					f = (Math.random());
				} else {
					f = 0;
				}

				if (f > maximum) {
					maximum = f;
					index = j;
				}
			}
		}
		
		// index stays −1 when every score was 0.
		if(index > -1) return players.get(index);
		else return null;
	}

    // returns the next slot after the highest one if all are taken, else the lowest free one
    private int nextFreeSlot(){
        ClubDatabase cDB = new ClubDatabase(this);
		ArrayList<TransferRecord> player = cDB.getAllInfo();
        cDB.close();
        int maxClub = 0;

		for (int i = 0; i < player.size(); i++) {
			if(player.get(i).getClubId() > maxClub) maxClub = player.get(i).getClubId();
		}
		
		int clubId = 1;
		
		// Example: ids 1, 2, 3 give max 3 = size, so slot 4. Ids 1, 3, 4 give max 4 ≠ 3, and the
		// downward scan ends on the lowest gap, 2. An empty table gives max 0 = size 0, so slot 1.
		if(maxClub == player.size()){
			clubId = maxClub + 1;
		}else{
			for (int i = maxClub; i > 0; i--) {
				boolean teamSlot = true;
				for (int j = 0; j < player.size(); j++) {
					if(player.get(j).getClubId() == i){
						teamSlot = false;
                    }
				}
				if(teamSlot) clubId = i;
			}
		}
		
		return clubId;		
    }

    /**
     * Writes the same link row, with teamId, slot i and the manager and team names, into
     * ClubDatabase and GameInfoDb; i is the slot from nextFreeSlot.
     */
    private void insertTeamLinks(int i){
        ClubDatabase cDb = new ClubDatabase(this);
        cDb.insertInfo(teamId, 1, 1, i, 0, 1, managerName, teamName);
        cDb.close();

		GameInfoDb cLB = new GameInfoDb(this);
		cLB.insertInfo(teamId, 1, 1, i, 0, 1, managerName, teamName);
        cLB.close();
    }

    /**
     * SetupTask passes teamId as i, after clearLinks has emptied GameInfoDb.
     */
    private void writeClubLinks(int i){
		GameInfoDb cLB = new GameInfoDb(this);
        cLB.updatePlayerIdSql(i);
		cLB.close();
    }

    /**
     * Called with teamId; difficultyMultiplier must already hold SetupTask's band value when this
     * runs.
     */
    private void saveManagerProfile(int i){
        GameDatabase gduDb = new GameDatabase(this);
        gduDb.resetManagerStats(i, 0);
        gduDb.setManagerBudget(1.0, i);
        gduDb.setManagerName(managerName, i);
        gduDb.setDifficulty(difficultyMultiplier, i);
        gduDb.setNationName(nationName, i);
        gduDb.close();
    }

    /**
     * Rewrites the player snapshot on the main thread before launching; the chosen team arrives in
     * teamPickerLauncher's callback.
     */
    private void openTeamChooser(){
		saveSnapshot();
        Intent intent = new Intent(this, Choose_team.class);
        teamPickerLauncher.launch(intent);
    }

    /**
     * finish() removes this screen, so back from the main menu does not return to setup.
     */
    private void openMainMenu(){
		startActivity(new Intent(this, MainMenu_2022.class));
		finish();
    }

    /**
     * Replaces the three contract tables with the lists from gameState, each cleared before
     * insertion; computeScoutRatings reads them back, so this must run first.
     */
    public void saveClubData(){
        ContractDatabase cDB = new ContractDatabase(this);
        cDB.clearContracts();
        cDB.insertContracts(gameState.data.getTvContracts());
        cDB.close();
        FacilityDatabase cDb = new FacilityDatabase(this);
        cDb.clearContracts();
        cDb.saveContracts(gameState.data.getSponsorStadiumContracts());
        cDb.close();

        SponsorContractDbHelper csDb = new SponsorContractDbHelper(this);
        csDb.deleteContracts();
        csDb.insertContracts(gameState.data.getSponsorOtherContracts());
        csDb.close();
    }

    /**
     * Empties GameInfoDb before writeClubLinks and insertTeamLinks add this game's rows.
     */
    public void clearLinks(){
        GameInfoDb clDB = new GameInfoDb(this);
        clDB.clearInfo();
		clDB.close();
		
    }

    /**
     * Clears the lineup and inserts a zero row; insertStaffMembers later copies the lineup into
     * the save slot.
     */
    public void resetStats(){
        LineupDbHelper lDb = new LineupDbHelper(this);
        lDb.clearLineup();
        lDb.insertZeroLineupRow();
        lDb.close();
    }

    /**
     * Replaces GameDatabase's managers with gameState's; used at startup and after each data-set
     * cycle.
     */
    public void saveGameState(){
        GameDatabase gdDb = new GameDatabase(this);
        gdDb.clearManagers();
        gdDb.insertManagers(gameState.data.getManagers());
        gdDb.close();
    }

    /**
     * Empties FixtureStore before createCupDraw inserts the cup ties.
     */
    public void clearSchedule(){
		FixtureStore lCb = new FixtureStore(this);
        lCb.clearResults();
        lCb.close();
    }

    /**
     * Replaces the result table with gameState.getResults; insertCoaches copies the same list into
     * the save slot.
     */
    public void saveFinances(){
        ResultDbHelper fDb = new ResultDbHelper(this);
        fDb.clearResults();
        fDb.saveResults(gameState.getResults());
        fDb.close();
    }

    /**
     * Replaces the stored tactics with the default set.
     */
    public void resetFacilities(){
        TacticsDatabaseHelper pDB = new TacticsDatabaseHelper(this);
        pDB.clearTactics();
        pDB.insertDefaultTactics();
        pDB.close();
    }

    /**
     * Copies the current lineup into FinanceWriter under slot i.
     */
    public void insertStaffMembers(int i){
		LineupDbHelper lDb = new LineupDbHelper(this);
        FinanceWriter fb = new FinanceWriter(this);
		fb.saveLineup(lDb.getLineup(), i);
        fb.close();
        lDb.close();
    }

    /**
     * Copies managers, finances and club rows from GameDatabase, plus gameState's stadiums and
     * players, into slot i. It reads GameDatabase after the transfer step has written bidders'
     * balances with setCash. One player list feeds both the initial history and the player table.
     */
    public void insertPlayerRecords(int i){
        SaveDatabaseHelper pDb = new SaveDatabaseHelper(this);
		GameDatabase lCd = new GameDatabase(this);
		pDb.replaceManagers(lCd.getManagers(), i);
        pDb.saveFinances(lCd.getFinances(), i);
        pDb.replaceStadiums(new ArrayList<>(gameState.data.getStadiums().values()), i);
        ArrayList playerArrayList = new ArrayList<>(gameState.data.getPlayers().values());
        pDb.insertInitialPlayerHistory(playerArrayList, 1, i);
        pDb.savePlayers(playerArrayList, i);
        pDb.replaceTeams(lCd.getPlayers(), i);
        pDb.close();
        lCd.close();
    }

    /**
     * Copies gameState's results into slot i.
     */
    public void insertCoaches(int i){
        ResultDatabaseHelper jpcDb = new ResultDatabaseHelper(this);
		jpcDb.replaceResults(gameState.getResults(), i);
		jpcDb.close();
    }

    /**
     * Copies the cup ties from createCupDraw into slot i; fixtures is still empty if the draw has
     * not run.
     */
    public void insertFixtures(int i){
		CupResultDatabase iDb = new CupResultDatabase(this);
        iDb.replaceFixtures(fixtures, i);
		iDb.close();
    }

    /**
     * Copies every offer written by simulateTransferMarket into slot i.
     */
    private void insertSeasonData(int i){
        TransferDatabase tDb = new TransferDatabase(this);
        TransferCentreDbHelper thDb = new TransferCentreDbHelper(this);
        thDb.saveOffers(tDb.getAllOffers(), i);
        thDb.close();
        tDb.close();
    }

    /**
     * Replaces slot i's tactics row with a fixed set of starting values.
     */
    public void insertSeasonHistory(int i){
        SaveTacticsDbHelper sthDb = new SaveTacticsDbHelper(this);
        sthDb.deleteTactics(i);
        sthDb.saveTactics(
                2,
                4,
                4,
                4,
                0,
                0,
                0,
                0,
                1,
                1,
                0,
                0,
                0,
                0,
                0,
                i
        );
        sthDb.close();
    }

    /**
     * Deletes old offers and rewrites gameState's players into GameDatabase; both the scouting and
     * transfer steps read GameDatabase afterwards.
     */
    public void clearTransferData(){
		TransferDatabase tDb = new TransferDatabase(this);
		tDb.deleteAllOffers();
		tDb.close();
		
		GameDatabase gduDb = new GameDatabase(this);
        gduDb.insertPlayers(gameState.data.getPlayers());
        gduDb.close();
    }

	/**
	 * Builds the save on a background thread. It holds the activity through a WeakReference, and
	 * each callback does nothing once the activity is gone or finishing.
	 */
	private static class SetupTask extends AsyncTask<Void, Void, Void> {
		private WeakReference<InsertName> activityRef;

		SetupTask(InsertName a) {
			activityRef = new WeakReference<>(a);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			InsertName a = activityRef.get();
			// The name and nationality go onto the loader's first manager before any table is
			// written.
			if (a != null && !a.isFinishing()) {
                ((ManagerInfo) a.dataLoader.getManagers().get(0)).setName(a.managerName);
				((ManagerInfo) a.dataLoader.getManagers().get(0)).setNote(a.nationName);
				// Difficulty band from teamId: below 25 gives 2.5, 25 to 42 gives 2.0, 43 to 56
				// gives 1.5, and 57 and up gives 1.0. Example: teamId 30 gives 2.0.
				if(a.teamId < 25){
					a.difficultyMultiplier = 2.5;
                }else if(a.teamId < 43){
					a.difficultyMultiplier = 2.0;
                }else if(a.teamId < 57){
					a.difficultyMultiplier = 1.5;
                }else {
					a.difficultyMultiplier = 1.0;
                }
				// Order matters: tables are rewritten or cleared first, then the scouting and
				// transfer steps read GameDatabase and the contract tables, then the cup draw
				// fills fixtures. Only after all of that is everything copied into the save slot.
				a.writeInsertData(3);
				a.saveFinances();
				a.clearSchedule();
				a.resetFacilities();
				a.saveClubData();
				a.clearLinks();
				a.resetStats();
				a.clearTransferData();
				a.saveManagerProfile(a.teamId);
				a.writeClubLinks(a.teamId);
				a.computeScoutRatings();
				a.collectTransferCandidates();
				a.createCupDraw();

				// One slot number is taken and used by every copy step below, so all save tables
				// for this game share it.
				int i = a.nextFreeSlot();
				a.insertTeamLinks(i);
				a.insertPlayerRecords(i);
				a.insertCoaches(i);
				a.insertFixtures(i);
				a.insertSeasonData(i);
				a.insertStaffMembers(i);
				a.insertSeasonHistory(i);

				a.busy = false;

				// openMainMenu calls finish(), so onPostExecute then finds the activity finishing
				// and skips re-enabling the buttons.
				a.openMainMenu();
			}
			return null;
		}

		/**
		 * Runs on the main thread before doInBackground: raises busy, shows progress and locks
		 * every button so no choice changes mid-build.
		 */
		@Override
		protected void onPreExecute() {
			InsertName a = activityRef.get();
			if (a != null && !a.isFinishing()) {
				a.busy = true;
				a.progressLayout.setVisibility(View.VISIBLE);
				a.changeNameButton.setClickable(false);
				a.nationalityButton.setClickable(false);
				a.chooseTeamButton.setClickable(false);
				a.doneButton.setClickable(false);
				a.chooseDbButton.setClickable(false);

			}
		}

		@Override
		protected void onPostExecute(Void result) {
			InsertName a = activityRef.get();
			if (a != null && !a.isFinishing()) {
				a.changeNameButton.setClickable(true);
				a.nationalityButton.setClickable(true);
				a.chooseTeamButton.setClickable(true);
				a.doneButton.setClickable(true);
				a.chooseDbButton.setClickable(true);
				a.progressLayout.setVisibility(View.GONE);		
			}
		}
	}
	
	/**
	 * Back is swallowed while busy, so the user cannot leave during a load or a build.
	 */
	@Override
	public void onBackPressed(){
		if(!busy){
			super.onBackPressed();
		}
	}
	
	/**
	 * Both dialogs are non-cancelable, so they close only through their close button, which runs
	 * applyManagerName or applyNationName.
	 */
	@Override
	public void onClick(View v) {
		if(v == changeNameButton){
		    nameDialog = new EditNameDialog(this, managerName, 0);
			nameDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
	    	nameDialog.show();
	    	nameDialog.setCancelable(false);			
			Button close = nameDialog.findViewById(R.id.bt_close);
		      close.setOnClickListener(this::applyManagerName);			
		}
	    	
		if(v == nationalityButton){
		    nationDialog = new NationalityDialog(this, nationName);
			nationDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
	    	nationDialog.show();
	    	nationDialog.setCancelable(false);			
			Button close = nationDialog.findViewById(R.id.bt_close);
		      close.setOnClickListener(this::applyNationName);			
		}		
	    	
		// Club tables are rewritten with Crashlytics type 2, and the player snapshot is refreshed,
		// before the chooser opens.
		if(v == chooseTeamButton){
			writeInsertData(2);
			openTeamChooser();
		}	
	    	
		// Locks all buttons, then runs runDbCycle on the io thread. onNext shows the label for the
		// new dbIndex and clears any chosen team, which disables done until the user picks again.
		// onComplete unlocks every button except done, whose state updateDoneButton has already
		// set.
		if(v == chooseDbButton){
			progressLayout.setVisibility(View.VISIBLE);
			changeNameButton.setClickable(false);
			nationalityButton.setClickable(false);
			chooseTeamButton.setClickable(false);
			doneButton.setClickable(false);
			chooseDbButton.setClickable(false);		
	    	
	    	io.reactivex.Observable.fromCallable(this::runDbCycle)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.Observer<Boolean>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    System.out.println("onSubscribe");
                }

                @Override
                public void onNext(Boolean success) {
                	if(success){
				        if(dbIndex == 0) dbNameView.setText(dbLabelFeb22);
				        else if(dbIndex == 1) dbNameView.setText(dbLabelSep22);
				        else if(dbIndex == 2) dbNameView.setText(dbLabelSep21);
				        else if(dbIndex == 3) dbNameView.setText(dbLabelSep20);
				        else if(dbIndex == 4) dbNameView.setText(dbLabelFeb19);

				        if(teamId > 0){
                    	    teamId = 0;
                    	    teamNameView.setText("");
                        }
				        updateDoneButton();
                	}
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    System.out.println("onComplete");
		            progressLayout.setVisibility(View.GONE);
		            busy = false;
	            	changeNameButton.setClickable(true);
					nationalityButton.setClickable(true);
					chooseTeamButton.setClickable(true);
					chooseDbButton.setClickable(true);
                }
            });
		}	
	    	
		// Normally both already exist from the startup load. Each is created here only if it is
		// still null, with the loader taking the current dbIndex.
		if(v == doneButton){
			if(dataLoader == null){
                dataLoader = new DataLoader(this, dbIndex);
			}
			if(gameState == null) {
                gameState = new GameManager(dataLoader);
			}
			new SetupTask(this).execute();
		}
	}

	/**
	 * Rechecks the done button whenever the screen resumes, for example on return from the team
	 * chooser.
	 */
	@Override 
	protected void onResume(){ 
		super.onResume();
		updateDoneButton();
	}
	
}
