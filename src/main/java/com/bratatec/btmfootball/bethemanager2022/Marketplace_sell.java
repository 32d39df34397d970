/*
 * Lets the user pick a squad player to sell. Player and team data are loaded off the main thread
 * and shown in a goalkeeper list and an outfield list. The load runs through an RxJava Observable
 * whose callable fills the goalkeepers and fieldPlayers lists plus the team name, badge type and
 * colours. onNext then sorts those lists and paints the badge, and onComplete installs the
 * adapters and the switch listener. A tap goes through trySell, which refreshes the per-group
 * counts and canSell via updateSquadStatus, then shows either a refusal message or a confirmation
 * dialog whose Yes button leads to the negotiation activity for the player's position group.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Marketplace_sell extends AppCompatActivity {

    private int userId;
    private String teamName;
    private int badgeType = 0;
    private String primaryColor = "";
    private String secondaryColor = "";
    /**
     * Per-group counts rebuilt by updateSquadStatus on every tap: squad players minus those whose
     * ids TransferDatabase.getTeamPlayerIds returns. trySell reads them right after that rebuild.
     */
    private int goalkeeperCount = 0;
    private int defenderCount = 0;
    private int midfielderCount = 0;
    private int forwardCount = 0;

    private RecyclerView goalkeeperRecycler;
    private RecyclerView fieldPlayerRecycler;
    /**
     * These fields are assigned only in onComplete. After the switch is toggled, each RecyclerView
     * holds a different adapter, so negotiateSale notifies through getAdapter() rather than
     * through these fields.
     */
    private SellValuesAdapter goalkeeperAdapter;
    private SellValuesAdapter fieldPlayerAdapter;
    protected LinearLayout headerProgress;
    /**
     * Filled on the io thread by getPlayers, then sorted and read on the main thread. Click
     * positions index straight into these lists, which works because every adapter is built from
     * the same list object in the same order.
     */
    private final ArrayList<FootballPlayer> fieldPlayers = new ArrayList<>();
    private final ArrayList<FootballPlayer> goalkeepers = new ArrayList<>();

    private SwitchCompat attackSwitch;

    private LinearLayout goalkeeperStatsLayout;
    private LinearLayout fieldPlayerStatsLayout;
    private LinearLayout goalkeeperLayout;
    private LinearLayout fieldPlayerLayout;
    private TextView teamNameView;
    private CustomCircleView badgeSecondColorView;
    private ImageView teamBadgeView;
    /**
     * Set by updateSquadStatus: false when the tapped player's id is among the TransferDatabase
     * ids for this user.
     */
    private boolean canSell;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_sell);
        // Portrait is forced on every API level except Android O (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //force portrait mode
        }

        // Falls back to 0 when the extra is missing; this id scopes every database query below.
        userId = getIntent().getIntExtra("id_user", 0);

        attackSwitch = (SwitchCompat) findViewById(R.id.switch_att);
        goalkeeperStatsLayout = (LinearLayout) findViewById(R.id.linearLayout_stats_gk);
        fieldPlayerStatsLayout = (LinearLayout) findViewById(R.id.linearLayout_stats_fp);
        goalkeeperLayout = (LinearLayout) findViewById(R.id.linearLayout_gk);
        fieldPlayerLayout = (LinearLayout) findViewById(R.id.linearLayout_fp);
        teamNameView = (TextView) findViewById(R.id.TeamName);
        badgeSecondColorView = (CustomCircleView) findViewById(R.id.badgesecondcolor);
        teamBadgeView = (ImageView) findViewById(R.id.teamBadge);

        goalkeeperRecycler = findViewById(R.id.listview_gk);
        fieldPlayerRecycler = findViewById(R.id.listview_fp);

        headerProgress = findViewById(R.id.linlaHeaderProgress);
        headerProgress.setVisibility(View.VISIBLE);

        // Starts in the values view (stats layouts shown, attribute layouts hidden). This matches
        // the unchecked switch and the SellValuesAdapters that onComplete installs.
        goalkeeperStatsLayout.setVisibility(View.VISIBLE);
        goalkeeperLayout.setVisibility(View.INVISIBLE);
        fieldPlayerStatsLayout.setVisibility(View.VISIBLE);
        fieldPlayerLayout.setVisibility(View.INVISIBLE);

        //create and execute a background task
        Observable
                .fromCallable(() -> loadPlayers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {


                    // Orders by position group ascending, e.g. group 1 against group 3 gives 1 - 3
                    // = -2, so group 1 comes first.
                    private static int compareByPosition(final Object o1, final Object o2) {
                        final FootballPlayer first = (FootballPlayer) o1;
                        final FootballPlayer second = (FootballPlayer) o2;
                        return first.getPositionGroup() - second.getPositionGroup();
                    }

                    // Returns the subposition difference only for players in the same group, and 0
                    // for players in different groups.
                    private static int compareByPositionThenQuality(Object o1, Object o2) {
                        final FootballPlayer first = (FootballPlayer) o1;
                        final FootballPlayer second = (FootballPlayer) o2;
                        if (first.getPositionGroup() == second.getPositionGroup()) {

                            return first.getSubPosition() - second.getSubPosition();
                        }

                        return 0;
                    }

                    // Compares names only when both group and subposition match; any other pair
                    // compares as 0.
                    private static int compareByPositionQualityName(Object o1, Object o2) {
                        final FootballPlayer first = (FootballPlayer) o1;
                        final FootballPlayer second = (FootballPlayer) o2;
                        if (first.getPositionGroup() == second.getPositionGroup()
                                && first.getSubPosition() == second.getSubPosition()) {

                            return first.getName().compareTo(second.getName());
                        }

                        return 0;
                    }

                    // Builds fresh adapters and layout managers on every toggle. State is read
                    // from attackSwitch itself rather than from isChecked. Checked shows the
                    // attribute rows (GoalkeeperAdapter2, MarketplaceSellAdapter); unchecked
                    // restores the SellValuesAdapter rows.
                    private void onAttackSwitchChanged(CompoundButton button, boolean isChecked) {
                        if (attackSwitch.isChecked()) {
                            goalkeeperStatsLayout.setVisibility(View.INVISIBLE);
                            goalkeeperLayout.setVisibility(View.VISIBLE);
                            fieldPlayerStatsLayout.setVisibility(View.INVISIBLE);
                            fieldPlayerLayout.setVisibility(View.VISIBLE);

                            GoalkeeperAdapter2 goalkeeperAttributesAdapter = new GoalkeeperAdapter2(Marketplace_sell.this, goalkeepers);
                            goalkeeperRecycler.setHasFixedSize(true);
                            goalkeeperRecycler.setLayoutManager(new LinearLayoutManager(Marketplace_sell.this));
                            goalkeeperRecycler.setAdapter(goalkeeperAttributesAdapter);


                            MarketplaceSellAdapter fieldPlayerAttributesAdapter = new MarketplaceSellAdapter(Marketplace_sell.this, fieldPlayers);
                            fieldPlayerRecycler.setHasFixedSize(true);
                            fieldPlayerRecycler.setLayoutManager(new LinearLayoutManager(Marketplace_sell.this));
                            fieldPlayerRecycler.setAdapter(fieldPlayerAttributesAdapter);
                        } else {
                            goalkeeperStatsLayout.setVisibility(View.VISIBLE);
                            goalkeeperLayout.setVisibility(View.INVISIBLE);
                            fieldPlayerStatsLayout.setVisibility(View.VISIBLE);
                            fieldPlayerLayout.setVisibility(View.INVISIBLE);

                            SellValuesAdapter goalkeeperStatsAdapter = new SellValuesAdapter(Marketplace_sell.this, goalkeepers);
                            goalkeeperRecycler.setHasFixedSize(true);
                            goalkeeperRecycler.setLayoutManager(new LinearLayoutManager(Marketplace_sell.this));
                            goalkeeperRecycler.setAdapter(goalkeeperStatsAdapter);


                            SellValuesAdapter fieldPlayerStatsAdapter = new SellValuesAdapter(Marketplace_sell.this, fieldPlayers);
                            fieldPlayerRecycler.setHasFixedSize(true);
                            fieldPlayerRecycler.setLayoutManager(new LinearLayoutManager(Marketplace_sell.this));
                            fieldPlayerRecycler.setAdapter(fieldPlayerStatsAdapter);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable handle) {
                        System.out.println("onSubscribe");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // loadPlayers always returns true, so this branch runs whenever the load
                        // finished without throwing.
                        if (aBoolean) {
                            final Comparator<Object> byPosition = (first, second) -> compareByPosition(first, second);
                            final Comparator<Object> byPositionThenQuality = (first, second) -> compareByPositionThenQuality(first, second);
                            final Comparator<Object> byPositionQualityName = (first, second) -> compareByPositionQualityName(first, second);

                            // Collections.sort is stable, and the sorts run one after another with
                            // the comparators above. Field players get the group-only pass first;
                            // goalkeepers start from the subposition pass.
                            Collections.sort(fieldPlayers, byPosition);
                            Collections.sort(fieldPlayers, byPositionThenQuality);
                            Collections.sort(fieldPlayers, byPositionQualityName);
                            Collections.sort(goalkeepers, byPositionThenQuality);
                            Collections.sort(goalkeepers, byPositionQualityName);

                            // Badge types 0 and 2 tint the badge with the secondary colour and
                            // draw the circle in the primary colour; type 1 and any other value do
                            // the reverse. mutate() gives the drawable its own state, so the
                            // MULTIPLY filter does not tint other users of the same resource.
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse.
                            if (badgeType == 0) {
                                Drawable background = ContextCompat.getDrawable(Marketplace_sell.this, R.drawable.badge100_type0);
                                background.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
                                teamBadgeView.setImageDrawable(background);
                                badgeSecondColorView.setCircleColor(Color.parseColor(primaryColor));
                            } else if (badgeType == 1) {
                                Drawable background = ContextCompat.getDrawable(Marketplace_sell.this, R.drawable.badge100_type1);
                                background.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
                                teamBadgeView.setImageDrawable(background);
                                badgeSecondColorView.setCircleColor(Color.parseColor(secondaryColor));
                            } else if (badgeType == 2) {
                                Drawable background = ContextCompat.getDrawable(Marketplace_sell.this, R.drawable.badge100_type2);
                                background.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
                                teamBadgeView.setImageDrawable(background);
                                badgeSecondColorView.setCircleColor(Color.parseColor(primaryColor));
                            } else {
                                Drawable background = ContextCompat.getDrawable(Marketplace_sell.this, R.drawable.badge100_type3);
                                background.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
                                teamBadgeView.setImageDrawable(background);
                                badgeSecondColorView.setCircleColor(Color.parseColor(secondaryColor));
                            }
                            teamNameView.setText(teamName);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after onNext, so both lists are already filled
                        // and sorted when the adapters are built here.
                        goalkeeperAdapter = new SellValuesAdapter(Marketplace_sell.this, goalkeepers);
                        goalkeeperRecycler.setHasFixedSize(false);
                        goalkeeperRecycler.setLayoutManager(new LinearLayoutManager(Marketplace_sell.this));
                        goalkeeperRecycler.setAdapter(goalkeeperAdapter);

                        fieldPlayerAdapter = new SellValuesAdapter(Marketplace_sell.this, fieldPlayers);
                        fieldPlayerRecycler.setHasFixedSize(false);
                        fieldPlayerRecycler.setLayoutManager(new LinearLayoutManager(Marketplace_sell.this));
                        fieldPlayerRecycler.setAdapter(fieldPlayerAdapter);

                        // The listener is attached only now, so toggling the switch cannot rebuild
                        // adapters before the lists are loaded.
                        attackSwitch.setOnCheckedChangeListener((button, isChecked) -> onAttackSwitchChanged(button, isChecked));
                        headerProgress.setVisibility(View.GONE);
                        System.out.println("onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the stack trace is printed. The progress header stays
                        // visible and neither the adapters nor the switch listener are installed.
                        e.printStackTrace();
                    }
                });

        //recycler item listener
        attachRecyclerItemClick();

        // onComplete is posted to the main looper, which is still busy running onCreate, so no
        // listener exists yet. This call only sets the state and does not reach
        // onAttackSwitchChanged.
        attackSwitch.setChecked(false);

    }

    /**
     * Runs on the io scheduler thread; any exception from getPlayers goes to onError instead of
     * the return.
     */
    private Boolean loadPlayers() {

        getPlayers();

        return true;
    }

    /**
     * Checks run in order: canSell first, then total squad size, then the minimum for the player's
     * group. Each refusal shows its own message.
     */
    private void trySell(FootballPlayer player) {
        updateSquadStatus(player.getAge());
        if (!canSell) {
            showMessage(getResources().getString(R.string.SellError1, player.getName()));
        } else {
            // With 18 or fewer counted players, every sale is refused. Example: 19 counted players
            // with 3 goalkeepers lets a keeper through, because 3 is not below 3, and the
            // confirmation appears. With only 2 keepers, SellNow_1 is shown instead.
            if ((forwardCount + goalkeeperCount + midfielderCount + defenderCount) <= 18) {
                showMessage(getResources().getString(R.string.SellNow_0));
            } else {

                // A group outside 0-3 matches no branch and shows nothing, although
                // updateSquadStatus counts such players as forwards.
                if (player.getPositionGroup() == 0) {

                    if (goalkeeperCount < 3) {
                        showMessage(getResources().getString(R.string.SellNow_1));
                    } else {
                        showSellConfirmation(player);
                    }
                } else if (player.getPositionGroup() == 1) {

                    if (defenderCount < 6) {
                        showMessage(getResources().getString(R.string.SellNow_2));
                    } else {
                        showSellConfirmation(player);
                    }
                } else if (player.getPositionGroup() == 2) {

                    if (midfielderCount < 6) {
                        showMessage(getResources().getString(R.string.SellNow_3));
                    } else {
                        showSellConfirmation(player);
                    }
                } else if (player.getPositionGroup() == 3) {

                    if (forwardCount < 4) {
                        showMessage(getResources().getString(R.string.SellNow_4));
                    } else {
                        showSellConfirmation(player);
                    }
                }
            }
        }
    }


    /**
     * A group above 0 opens the outfield negotiation screen; 0 or below opens the goalkeeper one.
     * The matching player is removed from the local list first, so the rows no longer offer him
     * when the user returns. onResume does not reload anything.
     */
    private void negotiateSale(int playerId, int positionGroup) {

        if (positionGroup > 0) {
            Intent myIntent = new Intent(Marketplace_sell.this, Marketplace_sellNegotiation.class);
            myIntent.putExtra("player_id", playerId);
            // Linear search on the getAge() value; only the first match is removed.
            for (int i = 0; i < fieldPlayers.size(); i++) {
                if (fieldPlayers.get(i).getAge() == playerId) {
                    fieldPlayers.remove(i);
                    // The RecyclerView drops the row itself on notifyItemRemoved; i is an adapter
                    // position, not a child index, so removeViewAt(i) was removed here.
                    fieldPlayerRecycler.getAdapter().notifyItemRemoved(i);
                    // Rebinds rows from i onward, passing the list size after the removal as the
                    // count.
                    fieldPlayerRecycler.getAdapter().notifyItemRangeChanged(i, fieldPlayers.size());
                    break;
                }
            }
            // The negotiation screen opens even when no list entry matched.
            startActivity(myIntent);
        } else {
            Intent myIntent = new Intent(Marketplace_sell.this, Marketplace_sellNegotiationGK.class);
            myIntent.putExtra("player_id", playerId);
            for (int i = 0; i < goalkeepers.size(); i++) {
                if (goalkeepers.get(i).getAge() == playerId) {
                    goalkeepers.remove(i);
                    goalkeeperRecycler.getAdapter().notifyItemRemoved(i);
                    goalkeeperRecycler.getAdapter().notifyItemRangeChanged(i, goalkeepers.size());
                    break;
                }
            }
            startActivity(myIntent);
        }

    }

    /**
     * Called only from loadPlayers, once per activity instance, and it appends without clearing.
     * TransferDatabase is read and closed before GameDatabase is opened. Players whose getAge()
     * value appears in wl are left out of both lists.
     */
    private void getPlayers() {
        TransferDatabase transferDatabase = new TransferDatabase(Marketplace_sell.this);
        ArrayList<Integer> wl = transferDatabase.getTeamPlayerIds(userId);
        transferDatabase.close();

        GameDatabase playerDatabase = new GameDatabase(Marketplace_sell.this);
        ArrayList<FootballPlayer> outfieldPlayers = playerDatabase.getOutfieldPlayers(userId);
        ArrayList<FootballPlayer> goalkeepers_ = playerDatabase.getGoalkeepers(userId);
        teamName = playerDatabase.getTeamName(userId);
        badgeType = playerDatabase.getBadgeType(userId);
        primaryColor = playerDatabase.getPrimaryColor(userId);
        secondaryColor = playerDatabase.getSecondaryColor(userId);
        playerDatabase.close();

        boolean add;
        for (int i = 0; i < outfieldPlayers.size(); i++) {
            add = true;
            for (int y = 0; y < wl.size(); y++) {
                // The Integer is unboxed, so this compares values. The inner loop keeps going
                // after a match, so duplicate ids in wl change nothing.
                if (wl.get(y) == outfieldPlayers.get(i).getAge()) {
                    add = false;
                }
            }
            if (add) {
                fieldPlayers.add(outfieldPlayers.get(i));
            }
        }

        for (int i = 0; i < goalkeepers_.size(); i++) {
            add = true;
            for (int y = 0; y < wl.size(); y++) {
                if (wl.get(y) == goalkeepers_.get(i).getAge()) {
                    add = false;
                }
            }
            if (add) {
                goalkeepers.add(goalkeepers_.get(i));
            }
        }
    }

    /**
     * position is the tapped adapter row and indexes goalkeepers directly.
     */
    private void onGoalkeeperClicked(View view, final int position) {
        System.out.println("LOLOLOLOL");
        trySell(goalkeepers.get(position));
    }

    private void onFieldPlayerClicked(View view, final int position) {
        trySell(fieldPlayers.get(position));
    }

    /**
     * Not cancelable, so back and outside touches are ignored and the user must press No, Yes or
     * the profile button.
     */
    private void showSellConfirmation(FootballPlayer player) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.Info));
        alertDialog.setMessage(getResources().getString(R.string.playerprofile_areyousuresell, player.getName()));
        alertDialog.setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> cancelDialog(dialog, which));
        alertDialog.setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> confirmSell(player, dialog, which));
        alertDialog.setNeutralButton(getResources().getString(R.string.bt_player_profile), (dialog, which) -> openPlayerProfile(player, dialog, which));
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * The sale starts before the dialog is closed.
     */
    private void confirmSell(FootballPlayer player, DialogInterface dialog, int which) {
        negotiateSale(player.getAge(), player.getPositionGroup());
        dialog.cancel();
    }

    /**
     * Passes the getAge() value as player_id, the same key negotiateSale uses.
     */
    private void openPlayerProfile(FootballPlayer player, DialogInterface dialog, int which) {
        Intent player_info = new Intent(getApplicationContext(), PlayerProfile.class);
        player_info.putExtra("player_id", player.getAge());
        startActivity(player_info);
        dialog.cancel();
    }

    private void showMessage(String string) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.Info));
        alertDialog.setMessage(string);
        alertDialog.setNegativeButton(getResources().getString(R.string.bt_close), (dialog, which) -> dismissDialog(dialog, which));
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Attached in onCreate before any data arrives. The listeners live on the RecyclerViews, so
     * they keep working after onAttackSwitchChanged swaps adapters.
     */
    private void attachRecyclerItemClick() {
        goalkeeperRecycler.addOnItemTouchListener(new RecyclerItemClickListener(
                getApplicationContext(), (view, position) -> onGoalkeeperClicked(view, position)));

        fieldPlayerRecycler.addOnItemTouchListener(new RecyclerItemClickListener(
                getApplicationContext(), (view, position) -> onFieldPlayerClicked(view, position)));
    }

    /**
     * Only defers to super; the lists are not reloaded on return.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Recomputes everything from the databases on each tap instead of keeping counts in sync.
     * Example: 6 squad defenders with 2 of them among the TransferDatabase ids leaves
     * defenderCount at 4.
     */
    private void updateSquadStatus(int playerId) {
        goalkeeperCount = 0;
        defenderCount = 0;
        midfielderCount = 0;
        forwardCount = 0;
        // This database stays open through the transfer lookup because getPlayersByIds still needs
        // it; it is closed only afterwards.
        GameDatabase playerDatabase = new GameDatabase(this);
        ArrayList<FootballPlayer> players = playerDatabase.getSquadPlayers(userId);
        FootballPlayer player;
        for (int i = 0; i < players.size(); i++) {
            player = players.get(i);
            if (player.getPositionGroup() == 0) {
                goalkeeperCount++;
            } else if (player.getPositionGroup() == 1) {
                defenderCount++;
            } else if (player.getPositionGroup() == 2) {
                midfielderCount++;
            } else {
                forwardCount++;
            }
        }
        TransferDatabase transferDatabase = new TransferDatabase(this);
        ArrayList<Integer> playerTL = transferDatabase.getTeamPlayerIds(userId);
        transferDatabase.close();
        ArrayList<FootballPlayer> playersTL = playerDatabase.getPlayersByIds(playerTL);
        playerDatabase.close();

        // Reset to true on every call, then set false if playerId equals any listed id. The
        // Integer is unboxed, so the comparison is by value.
        canSell = true;
        for (int y = 0; y < playerTL.size(); y++) {
            if (playerTL.get(y) == playerId) {
                canSell = false;
            }
        }

        // Subtracts the listed players with the same group mapping used above, so any group other
        // than 0-2 is taken off the forwards.
        for (int y = 0; y < playersTL.size(); y++) {
            player = playersTL.get(y);
            if (player.getPositionGroup() == 0) {
                goalkeeperCount--;
            } else if (player.getPositionGroup() == 1) {
                defenderCount--;
            } else if (player.getPositionGroup() == 2) {
                midfielderCount--;
            } else {
                forwardCount--;
            }
        }
    }
}
