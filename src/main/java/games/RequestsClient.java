/*
 * Empty implementation of RequestsApi that declares no members of its own.
 */
package games;

import requests.RequestsApi;

public final class RequestsClient implements RequestsApi {

}
