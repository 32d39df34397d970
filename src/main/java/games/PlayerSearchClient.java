/*
 * Empty implementation of PlayerSearchApi that declares no members of its own.
 */
package games;

import gamesdata.PlayerSearchApi;

public final class PlayerSearchClient implements PlayerSearchApi {

}
