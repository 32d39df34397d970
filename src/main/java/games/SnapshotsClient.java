/*
 * Empty implementation of SnapshotsApi that declares no members of its own.
 */
package games;

import snapshots.SnapshotsApi;

public final class SnapshotsClient implements SnapshotsApi {

}
