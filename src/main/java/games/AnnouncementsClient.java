/*
 * Empty implementation of AnnouncementsApi that declares no members of its own.
 */
package games;

import announcements.AnnouncementsApi;

public final class AnnouncementsClient implements AnnouncementsApi {

}
