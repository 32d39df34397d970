/*
 * Empty implementation of StatsApi that declares no members of its own.
 */
package games;

import gamesapi.StatsApi;

public final class StatsGamesClient implements StatsApi {

}
