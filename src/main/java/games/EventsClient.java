/*
 * Empty implementation of EventsApi that declares no members of its own.
 */
package games;

import events.EventsApi;

public final class EventsClient implements EventsApi {

}
