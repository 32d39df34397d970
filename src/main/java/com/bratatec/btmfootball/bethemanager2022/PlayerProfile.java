/*
 * Shows one footballer's profile and lets the user's team buy him. onCreate reads the player, the
 * team ids and the transfer state. It then fills the header, prices the player and chooses which
 * fragment to show in the tab container. refreshPrice sets the price and, unless the player
 * already belongs to the user's team, runs updateBuyState, which counts both squads and enables or
 * disables the buy button. The button opens a confirmation dialog, and confirming runs executeBuy.
 * That method writes the move, both teams' cash and the transfer statistics, first to the live
 * game database and then, with the save id, to the savegame, before it closes the screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Activity for a single player. The buy-eligibility fields below are shared state: the count
 * helpers fill them, updateBuyState reads them, and price has to be set by refreshPrice before
 * either updateBuyState or executeBuy runs.
 */
@SuppressLint("UseSparseArrays")
public class PlayerProfile extends AppCompatActivity implements View.OnClickListener {

	// Default
	protected TextView playerNameView;
	protected TextView teamNameView;
	protected TextView positionView;
	protected TextView starsView;
	protected TextView nationView;
	protected ImageView teamBadgeView;
	protected ImageView flagView;
	protected TextView valueView;
	protected TextView salaryView;
	protected TextView buyInfoView;
	protected Button buyButton;
	protected LinearLayout progressLayout;
	/**
	 * Taken from the "player_id" intent extra, or 0 when the extra is missing, and passed to every
	 * profile fragment as "id_player".
	 */
	private int playerId;
	/**
	 * Loaded once by loadPlayer. Almost every other method reads it, so it has to be set before
	 * any of them run.
	 */
	private FootballPlayer player;
	private String teamName;
	/**
	 * Compared with player.getPlayerId() to tell whether the player already belongs to the user's
	 * team.
	 */
	private int userTeamId;
	private int transferWindow;
	/**
	 * Only values 1 and 14 let updateBuyState evaluate a purchase. It is also stored with each
	 * offer and transfer record.
	 */
	private int transferStatus;
	private CustomCircleView badgeCircle;
	private FragmentManager fragmentManager;


	// BUY & SELL
	int clubId;
	/**
	 * These flags start as true. The checks in updateBuyState and confirmBuy only clear them.
	 */
	boolean canAfford = true;
	boolean isBuyOpen = true;
	boolean notInSquad = true;
	long budget = 0;// team cash
	/**
	 * Per-group counts for the user's squad, excluding players on the user's transfer list, filled
	 * by countSquadPositions.
	 */
	int squadGoalkeepers = 0;
	int squadDefenders = 0;
	int squadMidfielders = 0;
	int squadForwards = 0;
	boolean positionsOk = true;
	/**
	 * Per-group counts for the selling team's squad, filled by countTeamPositions.
	 */
	int teamGoalkeepers = 0;
	int teamDefenders = 0;
	int teamMidfielders = 0;
	int teamForwards = 0;
	/**
	 * Number of ids on the user's transfer list. It is added back to the squad counts for the
	 * 25-player limit.
	 */
	int squadSize = 0;
	int excludedCount = 0;
	/**
	 * Transfer price in whole currency units, rounded by refreshPrice to a multiple of 100,000.
	 */
	int price = 0;


	/**
	 * Builds the header from the database, then selects the first tab's fragment. The order
	 * matters: loadPlayer must run before loadTeamInfo and refreshPrice because both read player,
	 * and the GameInfoDb values must already be loaded because refreshPrice and updateBuyState
	 * compare against them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Force Profile Activity to stay in portrait mode
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// INFO SCREEN AND LIST OF PLAYERS
		setContentView(R.layout.activity_player_profile);
		badgeCircle = findViewById(R.id.badgesecondcolor);
		playerNameView = findViewById(R.id.player_name);
		teamNameView = findViewById(R.id.player_team_name);
		positionView = findViewById(R.id.player_position);
		starsView = findViewById(R.id.player_stars);
		nationView = findViewById(R.id.player_nation);
		teamBadgeView = findViewById(R.id.player_teamBadge);
		flagView = findViewById(R.id.player_flag);
		valueView = findViewById(R.id.player_value);
		salaryView = findViewById(R.id.player_salary);
		buyInfoView = findViewById(R.id.buySell_info);
		progressLayout = findViewById(R.id.linlaHeaderProgress);
		NavigationTabStrip playerTabsStrip = findViewById(R.id.playerprofile_tabstrip);
		playerTabsStrip.setTabIndex(0, true);
		// The progress header starts hidden.
		progressLayout.setVisibility(View.GONE);

		// Internal data
		buyButton = findViewById(R.id.bt_buy_sell);
		buyButton.setOnClickListener(this);
		final Intent intent = getIntent();
		playerId = intent.getIntExtra("player_id", 0);

		// Buying is disabled when the profile is opened for a player exchange
		boolean isPlayerToExchange = intent.getBooleanExtra("isplayertoexchange", false);

		// Set up currencies
		final NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);

		// Font Awesome
		Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
		String fontAwesomeEmptyStarIcon = getString(R.string.font_awesome_empty_stars_icon);
		String fontAwesomeFullStarIcon = getString(R.string.font_awesome_full_stars_icon);
		String fontAwesomeHalfStarIcon = getString(R.string.font_awesome_half_stars_icon);
		starsView.setTypeface(font);

		// Get user team id
		GameInfoDb gameInfo = new GameInfoDb(this);
		// These four values are read once here and closed at once. Later methods use the copies
		// held in the fields.
		userTeamId = gameInfo.getPlayerId();
		transferWindow = gameInfo.getDay();
		transferStatus = gameInfo.getWeek();
		clubId = gameInfo.getSeason();
		gameInfo.close();
		loadPlayer();
		loadTeamInfo();
		refreshPrice();
		// This runs after refreshPrice, so it disables the button even when updateBuyState had
		// left it enabled.
		if (isPlayerToExchange) {
			buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
			buyButton.setClickable(false);
		}

		// Set label values
		playerNameView.setText(player.getName());
		nationView.setText(player.getNotes()); // Nationality

		// Player position
		positionView.setText(player.getSubPositionName(this));

		// Player value
		valueView.setText(numberFormat.format(player.getMarketValue2()));

		// Player Wage
		salaryView.setText(numberFormat.format(player.getWage()));

		// Player information
		buyInfoView.setText("");

		// Player stars rating
		if (player.getMarketValue() == 1) {
			// The rating sets five icons, full stars first, then a half star, then empty stars.
			// For example, 3.5 gives three full, one half and one empty. A value that is not a
			// whole or half step from 1 to 5 leaves the view's text unchanged.
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 2) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 3) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 4) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 5) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon);
		} else if (player.getMarketValue() == 1.5) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeHalfStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 2.5) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeHalfStarIcon + fontAwesomeEmptyStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 3.5) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeHalfStarIcon + fontAwesomeEmptyStarIcon);
		} else if (player.getMarketValue() == 4.5) {
			starsView.setText(fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeFullStarIcon + fontAwesomeHalfStarIcon);
		}

		// Nationality
		NationalityDatabaseHelper dbHelper = new NationalityDatabaseHelper(this);
		// Looks up the drawable name for the nationality text and resolves it by name in this
		// package's drawable resources.
		String nationalityImage = dbHelper.getNationalityImage(player.getNotes());
		dbHelper.close();
		Resources res = getResources();
		@SuppressWarnings("deprecation")
		Drawable drawable = res.getDrawable(res.getIdentifier(nationalityImage, "drawable", getPackageName()));
		flagView.setVisibility(View.VISIBLE);
		flagView.setImageDrawable(drawable);

		// Default Player profile
		fragmentManager = getSupportFragmentManager();
		// Tab 0 shows PlayerProfileFragment2 for position groups above 0 and PlayerStatsFragment2
		// for group 0. Tab 1 shows PlayerProfileFragment3, and any other index shows
		// PlayerProfileFragment. Each fragment receives the same "id_player" argument.
		playerTabsStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
			@Override
			public void onStartTabSelected(String title, int index) {
				if (index == 0) {
					if (player.getPositionGroup()>0) {
						FragmentTransaction ft = fragmentManager.beginTransaction();
						Fragment fragment = PlayerProfileFragment2.newInstance();
						Bundle args = new Bundle();
						args.putInt("id_player", playerId);
						fragment.setArguments(args);
						ft.replace(R.id.container_playerProfile, fragment).commit();
					} else {
						FragmentTransaction ft = fragmentManager.beginTransaction();
						Fragment fragment = PlayerStatsFragment2.newInstance();
						Bundle args = new Bundle();
						args.putInt("id_player", playerId);
						fragment.setArguments(args);
						ft.replace(R.id.container_playerProfile, fragment).commit();
					}
				} else if (index == 1) {
					FragmentTransaction ft = fragmentManager.beginTransaction();
					Fragment fragment = PlayerProfileFragment3.newInstance();
					Bundle args = new Bundle();
					args.putInt("id_player", playerId);
					fragment.setArguments(args);
					ft.replace(R.id.container_playerProfile, fragment).commit();
				} else {
					FragmentTransaction ft = fragmentManager.beginTransaction();
					Fragment fragment = PlayerProfileFragment.newInstance();
					Bundle args = new Bundle();
					args.putInt("id_player", playerId);
					fragment.setArguments(args);
					ft.replace(R.id.container_playerProfile, fragment).commit();
				}

			}

			@Override
			public void onEndTabSelected(String title, int index) {
			}
		});

		// The listener was attached after setTabIndex(0, true), so it did not fire for the first
		// tab. The tab-0 choice is repeated here to fill the container on start.
		if (player.getPositionGroup()>0) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment fragment = PlayerProfileFragment2.newInstance();
			Bundle args = new Bundle();
			args.putInt("id_player", playerId);
			fragment.setArguments(args);
			ft.replace(R.id.container_playerProfile, fragment).commit();
		} else {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment fragment = PlayerStatsFragment2.newInstance();
			Bundle args = new Bundle();
			args.putInt("id_player", playerId);
			fragment.setArguments(args);
			ft.replace(R.id.container_playerProfile, fragment).commit();
		}

	}

	/**
	 * Only the buy button is handled. Once updateBuyState or the exchange check makes it
	 * unclickable, this is not reached from it.
	 */
	@Override
	public void onClick(View view) {
		if (view == buyButton) {
			showBuyDialog();
		}
	}

	/**
	 * Derives the price from the market value and the star rating, then refreshes the buy state.
	 * For a player on the user's own team the button is hidden instead, and price and buy state
	 * are left untouched.
	 */
	private void refreshPrice() {
		double buyPrice;
		NumberFormat buyPriceNF = NumberFormat.getInstance();
		buyPriceNF.setMaximumFractionDigits(1);
		buyPriceNF.setMinimumFractionDigits(1);
		// Default multiplier. It stays in force for ratings the chain below does not match, such
		// as 5.
		buyPrice = player.getMarketValue2() * 3.824;
		if (player.getPlayerId() == userTeamId) {
			// Hide Buy Button on own Squad
			buyButton.setVisibility(View.INVISIBLE);
		} else {
			// weight transfer price depending on player rating
			if (player.getMarketValue() < 2) {
				// Ratings below 2 (1 and 1.5) use the lowest multiplier. Each branch after it
				// covers the next band up to 4.5.
				buyPrice = player.getMarketValue2() * 2.024;
			} else if (player.getMarketValue() < 3) {
				buyPrice = player.getMarketValue2() * 2.548;
			} else if (player.getMarketValue() < 4) {
				buyPrice = player.getMarketValue2() * 2.848;
			} else if (player.getMarketValue() == 4) {
				buyPrice = player.getMarketValue2() * 3.278;
			} else if (player.getMarketValue() == 4.5) {
				buyPrice = player.getMarketValue2() * 3.448;
			}

			// Rounds to one decimal in millions. For example, a value of 1,000,000 at rating 3.5
			// gives 2,848,000, which divides by 100,000 to 28.48, rounds to 28 and becomes 2.8.
			// Price then becomes 2,800,000, and the button shows 2.8.
			buyPrice = Math.round(buyPrice / 100000) / 10.;
			price = (int) Math.round(buyPrice * 100000 * 10);
			buyButton.setText(getResources().getString(R.string.playerprofile_bt_buy, buyPriceNF.format(buyPrice)));
			updateBuyState();
		}
	}

	/**
	 * Recomputes every count, then either leaves the button enabled with a purchase summary or
	 * disables it with the reason. Several checks write to message, and the last failing one wins,
	 * in this order: squad full, position minimum, selling-team size, affordability, already
	 * listed.
	 */
	private void updateBuyState() {

		// These calls refill the squad counts, notInSquad and budget, which the checks below
		// depend on.
		loadSquadSize();
		countSquadPositions();
		countTeamPositions();

		// Each entry is matched by getPlayerId() against this player's id. A match blocks the
		// purchase.
		TransferDatabase dbHelper = new TransferDatabase(this);
		// Get the list of seller IDs from the database
		ArrayList<MatchResult> confirmedSellersIds = dbHelper.getDistinctPlayerSellers();
		dbHelper.close();

		// Player information
		String message = "";
		NumberFormat symbolNF = NumberFormat.getInstance();
		symbolNF.setMaximumFractionDigits(0);
		symbolNF.setMinimumFractionDigits(0);
		// Status 27 is not 1 or 14, so it also reaches the closed branch at the end.
		if (transferStatus == 27) {
			isBuyOpen = false;
			message = getResources().getString(R.string.BuyNow_closed);
		}

		if (transferStatus == 1 || transferStatus == 14) {
			// Once transferWindow reaches 9, the buy is refused however the other checks would
			// turn out.
			if (transferWindow >= 9) {
				message = getResources().getString(R.string.BuyNow_closed);
				buyInfoView.setText(message);
				buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
				buyButton.setClickable(false);
			} else {
				// Budget comes from countTeamPositions. For example, 2,000,000 in cash against a
				// price of 2,800,000 blocks the buy.
				if (budget < price)
					canAfford = false;
				// When every id on the user's transfer list maps to one loaded player, this sum
				// equals the user's full squad size. A squad of 25 or more blocks the buy.
				if (squadForwards + squadMidfielders + squadDefenders + squadGoalkeepers + squadSize >= 25) {
					message = getResources().getString(R.string.BuyNow_8);
					isBuyOpen = false;
				}
				// Minimum count per position group in the selling team
				if (player.getPositionGroup() == 0) {
					// The selling team must keep minimums per group: 3 in group 0, 6 in groups 1
					// and 2, and 4 in group 3. The check uses the count before the sale, so a team
					// with exactly 3 in group 0 can still sell one.
					if (teamGoalkeepers < 3) {
						positionsOk = false;
						message = getResources().getString(R.string.BuyNow_4, teamName);
					}
				} else if (player.getPositionGroup() == 1) {
					if (teamDefenders < 6) {
						positionsOk = false;
						message = getResources().getString(R.string.BuyNow_5, teamName);
					}
				} else if (player.getPositionGroup() == 2) {
					if (teamMidfielders < 6) {
						positionsOk = false;
						message = getResources().getString(R.string.BuyNow_6, teamName);
					}
				} else if (player.getPositionGroup() == 3) {
					if (teamForwards < 4) {
						positionsOk = false;
						message = getResources().getString(R.string.BuyNow_7, teamName);
					}
				}

				// Squad limit
				if (teamGoalkeepers + teamDefenders + teamMidfielders + teamForwards - excludedCount < 19) {
					// Reached when the selling team's total, less excludedCount, is under 19.
					message = getResources().getString(R.string.BuyNow_10, teamName);
					positionsOk = false;
				}

				// Set up message
				if (!canAfford) {
					// This overrides any earlier message, so lack of funds is reported ahead of
					// squad or position problems.
					message = getResources().getString(R.string.BuyNow_3);
				}

				// Iterate through the sellerIdList
				for (int i = 0; i < confirmedSellersIds.size(); i++) {
					// Check if the current seller entry matches this player's id
					if (confirmedSellersIds.get(i).getPlayerId() == playerId) {
						// The listed-player message is set last, so it overrides every earlier
						// message.
						notInSquad = false;
						message = getResources().getString(R.string.BuyError1, player.getName());
					}
				}

				// Set Buy button state according to status and if user can afford the player
				if (notInSquad && canAfford && isBuyOpen && positionsOk) {
					// All four flags hold, so the button stays enabled and the formatted price is
					// shown.
					String purchaseInfo = getResources().getString(R.string.BuyNow_0, player.getName(), symbolNF.format(price));
					buyInfoView.setText(purchaseInfo);
				} else {
					// show not allowed info string
					buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
					buyButton.setClickable(false);
					buyInfoView.setText(message);
				}
			}
		} else {
			String buyInfoNow = getResources().getString(R.string.BuyNow_closed);
			buyInfoView.setText(buyInfoNow);
			buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
			buyButton.setClickable(false);
		}
	}

	/**
	 * Asks for confirmation with the player's name and price. The dialog cannot be dismissed by
	 * back or outside taps, so the user must choose Yes or No.
	 */
	private void showBuyDialog() {
		final NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);
		// The same own-team check as refreshPrice, so a hidden button could never open the dialog
		// for the user's own player.
		if (player.getPlayerId() != userTeamId) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getResources().getString(R.string.Info));
			alertDialog.setMessage(getResources().getString(R.string.playerprofile_areyousurebuy, player.getName(), numberFormat.format(price)));
			alertDialog.setNegativeButton(
					getResources().getString(R.string.No),
					PlayerProfile::cancelDialog);
			alertDialog.setPositiveButton(
					getResources().getString(R.string.Yes),
					this::confirmBuy);
			alertDialog.setCancelable(false);
			alertDialog.create().show();
		}
	}

	/**
	 * Carries out the purchase. The same changes are written first to the live GameDatabase and
	 * then to the savegame under gameId. Cash, totals and counts are read once, and the computed
	 * values are reused for both writes, so the two stay equal.
	 */
	private void executeBuy() {

		GameInfoDb gameInfoDb = new GameInfoDb(this);
		TransferDatabase transferCentreDbHelper2 = new TransferDatabase(this);
		GameDatabase db = new GameDatabase(this);
		SaveDatabaseHelper dbH = new SaveDatabaseHelper(this);
		TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);

		// The savegame id has to be read here, because gameInfoDb is closed before the savegame
		// writes below.
		int gameId = gameInfoDb.getSavegameId();

		// team and manager to player
		db.setPlayerTeam(player.getAge(), userTeamId);

		// Team cash update for the selling team
		long cashBudget = db.getCash(player.getPlayerId());
		// The seller's cash rises by the price. The user's cash falls by the same amount further
		// down.
		db.setCash(cashBudget + price, player.getPlayerId());

		// Update biggest transfer out
		int topTransferOutValue = db.getTransfersOut(player.getPlayerId());
		int totalTransferOutValue = db.getTransferOutValue(player.getPlayerId());
		double playerSpending2 = db.getPlayerSpend(player.getPlayerId());
		// Spend totals are kept in millions with one decimal. For example, a price of 2,800,000
		// gives Math.round(28.0) / 10, which is 2.8.
		playerSpending2 = playerSpending2 + (double) Math.round((double) price / 100000) / 10;
		db.setTransferOutValue(totalTransferOutValue + price, player.getPlayerId());
		db.setPlayerSpend(playerSpending2, player.getPlayerId());

		// The seller's record transfer is replaced only by a strictly larger price, so an equal
		// price keeps the earlier record.
		if (price > topTransferOutValue) {
			db.setTransferOutCount(price, player.getPlayerId());

			db.setTransferOutTeam(player.getAge(), player.getPlayerId());

		}

		// Team cash Update user
		long userteamcashBudget = db.getCash(userTeamId);
		// The user's cash is not checked here. The affordability check happens earlier, in
		// updateBuyState.
		db.setCash(userteamcashBudget - price, userTeamId);

		// Update biggest transfer for user team
		int topTransferValueTeam = db.getTeamTransfersOut(userTeamId);
		int totalTransferValueTeam = db.getTeamTransferValue(userTeamId);
		double userTeamTransferSpedn = db.getTeamSpend(userTeamId);
		userTeamTransferSpedn = userTeamTransferSpedn + (double) Math.round((double) price / 100000) / 10;

		db.setTeamTransferValue(totalTransferValueTeam + price, userTeamId);

		// The same strictly-greater rule as for the seller's record, applied to the user's team.
		if (price > topTransferValueTeam) {
			db.setTeamTransferOutCount(price, userTeamId);

			db.setTeamTransferOutTeam(player.getAge(), userTeamId);

		}

		// Update spend/transfer in for user team
		userTeamTransferSpedn = db.getTeamSpend(userTeamId);
		// The user's spend is read again from the database and increased by the price in millions.
		// This value is written to the database and to the savegame.
		userTeamTransferSpedn = userTeamTransferSpedn + (double) Math.round((double) price / 100000) / 10;

		double userTeamTransferCount = db.getTeamTransferCount(userTeamId);
		userTeamTransferCount = userTeamTransferCount + 1;
		// Transfer counts are stored as doubles and rise by one per completed buy.
		db.setTeamTransferCount(userTeamTransferCount, userTeamId);
		db.setTeamSpend(userTeamTransferSpedn, userTeamId);

		// Update spend/transfer out for seller
		double playerOutTransferIn = db.getPlayerTransferCount(player.getPlayerId());
		playerOutTransferIn = playerOutTransferIn + 1;
		db.setPlayerTransferCount(playerOutTransferIn, player.getPlayerId());
		// The seller's spend already includes this sale from the update above.
		db.setPlayerSpend(playerSpending2, player.getPlayerId());

		int offerTypeStatus = transferStatus;

		// Insert the offer
		transferCentreDbHelper2.insertOffer(clubId, offerTypeStatus, player.getPlayerId(), userTeamId, db.getPlayerValue(player.getAge()), price, player.getAge(), 0, player.getMarketValue2(), 0, 0, 0);

		// Add player to transfer list
		db.recordTransfer(clubId, transferStatus, player.getAge(), player.getPlayerId(), userTeamId, db.getPlayerValue(player.getAge()), price);
		// These calls record the move in the live database. The player's value from getPlayerValue
		// is stored with it, and his fatigue is reset to 0.0.
		db.markPlayerTransferred(playerId);

		db.recordPlayerMove(userTeamId, playerId, clubId, price, player.getPositionGroup());
		db.updateFatigue(playerId, 0.0);

		// DB close
		gameInfoDb.close();
		// Only gameInfoDb and transferCentreDbHelper2 are closed at this point. db stays open
		// because the savegame writes below still call db.getPlayerValue.
		transferCentreDbHelper2.close();

		// Save to the savegame
		dbH.setPlayerTeam(player.getAge(), userTeamId, gameId);
		// Reuses the cash values computed above, so the savegame gets the same balances as the
		// live database.
		dbH.setCash(cashBudget + price, player.getPlayerId(), gameId);
		dbH.setCash(userteamcashBudget - price, userTeamId, gameId);
		dbH.setTransfersOut(totalTransferOutValue + price, player.getPlayerId(), gameId);
		dbH.setManagerTransferOut(playerSpending2, player.getPlayerId(), gameId);
		// Uses the top-transfer value read before the live update, so this test matches the live
		// one.
		if (price > topTransferOutValue) {

			dbH.setTopTransferOut(price, player.getPlayerId(), gameId);
			dbH.setTopTransferOutId(player.getAge(), player.getPlayerId(), gameId);
		}

		dbH.insertTransfer(clubId, transferStatus, player.getAge(), player.getPlayerId(), userTeamId, db.getPlayerValue(player.getAge()), price, gameId);
		dbH.setManagerPlayersIn(userTeamTransferCount, userTeamId, gameId);
		dbH.setManagerTransferIn(userTeamTransferSpedn, userTeamId, gameId);
		dbH.setManagerPlayersOut(playerOutTransferIn, player.getPlayerId(), gameId);
		dbH.setManagerTransferOut(playerSpending2, player.getPlayerId(), gameId);

		// Record the player's move
		dbH.clearActualPlayerHistory(playerId, gameId);
		// The player's history in the savegame is cleared before the new move is inserted, and his
		// squad harmony there is set to 0.0.
		dbH.insertPlayerHistory(userTeamId, playerId, clubId, price, player.getPositionGroup(), gameId);
		dbH.setSquadHarmony(playerId, 0.0, gameId);

		// Save the offer to the savegame
		transferCentreDbHelper.insertOffer(clubId, offerTypeStatus, player.getPlayerId(), userTeamId, db.getPlayerValue(player.getAge()), price, player.getAge(), 0, player.getMarketValue2(), 0, 0, 0, gameId);
		// The offer row in the savegame repeats the live insert, with gameId added.
		transferCentreDbHelper.close();

		// Save it and Close it all
		dbH.close();
		// The screen closes as soon as the writes finish, so it never shows the player in his new
		// state.
		finish();

	}

	/**
	 * Sets the team name, the badge and the circle colour from the player's current team. Both
	 * colour strings must be in a format that Color.parseColor accepts, or it throws
	 * IllegalArgumentException.
	 */
	private void loadTeamInfo() {

		// Get Team Information
		GameDatabase db = new GameDatabase(this);
		teamName = db.getTeamName(player.getPlayerId());

		// Colour Shapes for team badges and kits
		int shapetc = db.getBadgeType(player.getPlayerId());
		String primarycolour = db.getPrimaryColor(player.getPlayerId());
		String secondarycolour = db.getSecondaryColor(player.getPlayerId());
		db.close();
		// Badge types 0 and 2 tint the badge with the secondary colour and fill the circle with
		// the primary colour. Type 1 and any other value swap the two colours.
		if (shapetc == 0) {
			@SuppressWarnings("deprecation")
			Drawable myFabImage = getResources().getDrawable(R.drawable.badge100_type0);
			// mutate() gives this drawable its own state, so the colour filter does not spread to
			// other users of the same badge resource.
			myFabImage.mutate().setColorFilter(Color.parseColor(secondarycolour), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(myFabImage);
			badgeCircle.setCircleColor(Color.parseColor(primarycolour));
		} else if (shapetc == 1) {
			@SuppressWarnings("deprecation")
			Drawable myFabImage = getResources().getDrawable(R.drawable.badge100_type1);
			myFabImage.mutate().setColorFilter(Color.parseColor(primarycolour), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(myFabImage);
			badgeCircle.setCircleColor(Color.parseColor(secondarycolour));
		} else if (shapetc == 2) {
			@SuppressWarnings("deprecation")
			Drawable myFabImage = getResources().getDrawable(R.drawable.badge100_type2);
			myFabImage.mutate().setColorFilter(Color.parseColor(secondarycolour), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(myFabImage);
			badgeCircle.setCircleColor(Color.parseColor(primarycolour));
		} else {
			@SuppressWarnings("deprecation")
			Drawable myFabImage = getResources().getDrawable(R.drawable.badge100_type3);
			myFabImage.mutate().setColorFilter(Color.parseColor(primarycolour), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(myFabImage);
			badgeCircle.setCircleColor(Color.parseColor(secondarycolour));
		}
		teamNameView.setText(teamName);

	}

	/**
	 * Stores the number of ids on the user's transfer list, which is later added to the squad-size
	 * total.
	 */
	private void loadSquadSize() {
		TransferDatabase dbHelper = new TransferDatabase(this);
		squadSize = dbHelper.getTeamPlayerIds(userTeamId).size();
		dbHelper.close();
	}

	/**
	 * Loads the player for playerId into the shared player field.
	 */
	private void loadPlayer() {
		GameDatabase db = new GameDatabase(this);
		player = db.getPlayer(playerId);
		db.close();
	}

	/**
	 * Negative-button handler. It only closes the dialog and changes no state.
	 */
	private static void cancelDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	/**
	 * Positive-button handler. notInSquad is cleared before the purchase runs, and executeBuy
	 * finishes the activity before the dialog is cancelled.
	 */
	private void confirmBuy(DialogInterface dialog, int which) {
		notInSquad = false;
		executeBuy();
		dialog.cancel();
	}

	/**
	 * Counts the selling team's squad by position group and loads the user's cash into budget. The
	 * counters are reset first, so repeated calls do not add up.
	 */
	private void countTeamPositions() {

		teamGoalkeepers = 0;
		teamDefenders = 0;
		teamMidfielders = 0;
		teamForwards = 0;

		GameDatabase db = new GameDatabase(this);
		final ArrayList<FootballPlayer> listCount = db.getSquadPlayers(player.getPlayerId());

		for (int f = 0; f < listCount.size(); f++) {
			if (listCount.get(f).getPositionGroup() == 0) {
				teamGoalkeepers++;
			} else if (listCount.get(f).getPositionGroup() == 1) {
				teamDefenders++;
			} else if (listCount.get(f).getPositionGroup() == 2) {
				teamMidfielders++;
			} else {
				// Any group other than 0, 1 or 2 is counted as a forward.
				teamForwards++;
			}
		}

		// The cash read here is the user team's, not the selling team's.
		budget = db.getCash(userTeamId);
		db.close();
	}

	/**
	 * Counts the user's squad by group, then subtracts each player on the user's transfer list. It
	 * also resets notInSquad to true and clears it when this player's id is on that list.
	 */
	private void countSquadPositions() {
		squadGoalkeepers = 0;
		squadDefenders = 0;
		squadMidfielders = 0;
		squadForwards = 0;

		final GameDatabase db = new GameDatabase(this);
		final ArrayList<FootballPlayer> list = db.getSquadPlayers(userTeamId);

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPositionGroup() == 0) {
				squadGoalkeepers++;
			} else if (list.get(i).getPositionGroup() == 1) {
				squadDefenders++;
			} else if (list.get(i).getPositionGroup() == 2) {
				squadMidfielders++;
			} else {
				squadForwards++;
			}
		}

		final TransferDatabase dbHelper = new TransferDatabase(this);
		final ArrayList<Integer> listSt = dbHelper.getTeamPlayerIds(userTeamId);
		dbHelper.close();

		// db is still open here because it resolves the listed ids to players. It is closed only
		// after this lookup.
		final ArrayList<FootballPlayer> teamMates = db.getPlayersByIds(listSt);
		db.close();

		// Reset before the scan, so a previous false result does not stay stuck.
		notInSquad = true;

		for (int st = 0; st < listSt.size(); st++) {
			if (listSt.get(st) == playerId) {
				notInSquad = false;
			}
		}

		// Players already listed are not counted per position
		for (int j = 0; j < teamMates.size(); j++) {
			// Subtracts by the same group rule used for counting, so a listed forward lowers
			// squadForwards by one.
			if (teamMates.get(j).getPositionGroup() == 0) {
				squadGoalkeepers--;
			} else if (teamMates.get(j).getPositionGroup() == 1) {
				squadDefenders--;
			} else if (teamMates.get(j).getPositionGroup() == 2) {
				squadMidfielders--;
			} else {
				squadForwards--;
			}
		}
	}

}
