/*
 * Empty implementation of QuestsApi that declares no members of its own.
 */
package games;

import quests.QuestsApi;

public final class QuestsClient implements QuestsApi {

}
