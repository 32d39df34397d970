/*
 * Empty implementation of GamesSettingsApi that declares no members of its own.
 */
package games;

import gamesapi.GamesSettingsApi;

public final class GamesSettingsClient implements GamesSettingsApi {

}
