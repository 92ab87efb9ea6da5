// Stand-in for the OS Deployer core's utility API: the members of the product's implementation that the server calls.
package com.me.osd.server.api;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public interface OSDUtilAPI {

    String getMediaVersionConfProperty();

    String getToolVersionConfProperty();

    JSONObject getADAuthInfo(JSONObject obj) throws Exception;

    void makeServerChangesForHTTPRepositoriesAddition(Hashtable httpShareRepositories) throws Exception;

    void makeServerChangesForHTTPRepositoriesRemoval(String[] httpShareRepositories, boolean isDynamicChangeRequired) throws Exception;

    Boolean isThreadPoolLimitReached(String poolName);

    String getWebSocketAuthEnabledMsgText();

    JSONObject getComponentChecksum() throws JSONException;

    Long getSGSStatusLastSyncTime();

    Long getSGSStatusSyncFrequency();
}
