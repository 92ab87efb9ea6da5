/*
 * On-premise implementation of the OSD utility API. It reads product properties, reports AD login
 * domains and component checksums, checks thread pool saturation, and throws
 * UnsupportedOperationException for update calls that only apply in the cloud. Its main job is
 * hosting HTTP share repositories. Adding or removing repositories changes the mapped repository
 * table, turns it into alias/directory pairs, and renders nginx location blocks from templates in
 * replicationSettings.conf. When a secure gateway is configured, it also edits
 * nginx-proxy.conf.template. After the conf files are written, the web server type decides whether
 * to flag a restart (Apache) or reload nginx, and then a status code is stored for each
 * repository.
 */
package com.me.osdonpremise.server.util;

import com.adventnet.i18n.I18N;
import com.adventnet.taskengine.util.PersistenceUtil;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.util.DCMetaDataUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.server.metrack.METrackerUtil;
import com.me.devicemanagement.onpremise.server.websockets.WebSocketUtil;
import com.me.devicemanagement.onpremise.start.StartupUtil;
import com.me.devicemanagement.onpremise.start.util.NginxServerUtils;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.devicemanagement.onpremise.webclient.admin.UserController;
import com.me.ems.onpremise.security.securegatewayserver.core.SecureGatewayServerUtils;
import com.me.osd.server.admin.OSDShareRepository;
import com.me.osd.server.api.OSDUtilAPI;
import com.me.osd.server.constants.OSDConstants;
import com.me.osd.server.util.OSDRemoteOfficeUtil;
import com.me.osd.server.util.OSDUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OSDUtilImpl implements OSDUtilAPI {

    /**
     * Every method in this class logs to the shared logger named OSDLogger.
     */
    private Logger osdLogger = Logger.getLogger("OSDLogger");

    /**
     * On premise there are no device OAuth parameters, so each call returns a new, empty
     * Properties.
     */
    public Properties getDeviceOAuthParams() {
        return new Properties();
    }

    public String getMediaVersionConfProperty() {
        return OSDUtil.getInstance().getOSDProductProperty("osdMediaVersion");
    }

    public void updateMediaVersionConfProperty(String mediaVersion) {
        throw new UnsupportedOperationException("Only for Cloud");
    }

    public String getToolVersionConfProperty() {
        return OSDUtil.getInstance().getOSDProductProperty("osdSDToolVersion");
    }

    public void updateToolVersionConfProperty(String toolVersion) {
        throw new UnsupportedOperationException("Only for Cloud");
    }

    /**
     * Fills the caller's JSON object and returns that same object. The AD flag is true only when
     * the domain map is non-null and non-empty. Domain names are the map keys, in TreeMap order.
     * The default domain is added only when it is set and is not "dcLocal" in any letter case.
     * Example: keys {corp, lab} and DEFAULT_DOMAIN "corp" give flag true, list [corp, lab] and
     * default "corp".
     */
    public JSONObject getADAuthInfo(JSONObject obj) throws Exception {
        TreeMap domainList = UserController.getADDomainNamesForLoginPage();
        Boolean isADAuthAvailable = domainList != null && !domainList.isEmpty();
        obj.put("IS_AD_AUTH_AVAILABLE", isADAuthAvailable);
        if (isADAuthAvailable) {
            obj.put("AD_AUTH_DOMAIN_LIST", domainList.keySet().toArray());
            String defaultDomain = SyMUtil.getSyMParameter("DEFAULT_DOMAIN");
            if (defaultDomain != null && !defaultDomain.equalsIgnoreCase("dcLocal")) {
                obj.put("DEFAULT_AD_AUTH_DOMAIN", defaultDomain);
            }
        }
        return obj;
    }

    /**
     * Conf templates are rewritten before the web server is touched. On Apache the repositories
     * get status 2 and a server restart is flagged instead of a reload. On nginx or nginxCustom
     * the settings are refreshed, nginx is reloaded, and status 1 is stored. For any other server
     * name, only the templates change. Exceptions are logged and swallowed here, so callers never
     * see them.
     */
    public void makeServerChangesForHTTPRepositoriesAddition(Hashtable httpShareRepositories) throws Exception {
        try {
            osdLogger.log(Level.INFO, "Adding HTTP repositories in conf template files...");
            updateReplicationListingForConfTemplateFilesAddition(httpShareRepositories, OSDRemoteOfficeUtil.getInstance().getAlreadyMappedHTTPRepositories());
            if (WebServerUtil.getWebServerName().equalsIgnoreCase("apache")) {
                osdLogger.log(Level.INFO, "Server running in Apache");
                OSDShareRepository.getInstance().updateHTTPStatusOfShareRepositories(httpShareRepositories.keySet().toArray(), 2);
                OSDUtil.getInstance().updateOSDParameter("IS_SERVER_RESTART_REQUIRED", "true");
            } else if (WebServerUtil.getWebServerName().equalsIgnoreCase("nginx") || WebServerUtil.getWebServerName().equalsIgnoreCase("nginxCustom")) {
                osdLogger.log(Level.INFO, "Adding HTTP repositories in nginx conf files..");
                WebServerUtil.refreshWebServerSettings();
                osdLogger.log(Level.INFO, "Reloading nginx server...");
                NginxServerUtils.reloadNginxServer();
                // Waits five seconds after the reload request, so status 1 is written only after
                // nginx has had time to apply the new configuration.
                Thread.sleep(5000);
                OSDShareRepository.getInstance().updateHTTPStatusOfShareRepositories(httpShareRepositories.keySet().toArray(), 1);
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Exception while making server changes for HTTP Repositories addition..." + e);
        }
    }

    /**
     * Mirrors the addition flow, but nginx is reloaded only when isDynamicChangeRequired is true.
     * Apache only logs. Exceptions are logged and not rethrown.
     */
    @Override
    public void makeServerChangesForHTTPRepositoriesRemoval(String[] httpShareRepositories, boolean isDynamicChangeRequired) throws Exception {
        try {
            osdLogger.log(Level.INFO, "Removing HTTP repositories in conf template files...");
            updateReplicationListingForConfTemplateFilesRemoval(httpShareRepositories, OSDRemoteOfficeUtil.getInstance().getAlreadyMappedHTTPRepositories());
            if (WebServerUtil.getWebServerName().equalsIgnoreCase("apache")) {
                osdLogger.log(Level.INFO, "Server running in Apache");
            } else if (WebServerUtil.getWebServerName().equalsIgnoreCase("nginx") || WebServerUtil.getWebServerName().equalsIgnoreCase("nginxCustom")) {
                if (isDynamicChangeRequired) {
                    osdLogger.log(Level.INFO, "Removing HTTP repositories in nginx server..");
                    WebServerUtil.refreshWebServerSettings();
                    osdLogger.log(Level.INFO, "Reloading nginx server...");
                    NginxServerUtils.reloadNginxServer();
                } else {
                    osdLogger.log(Level.INFO, "Server running in nginx, dynamic reload not required.");
                }
            }
            // Runs for every server type, including Apache and nginx without a reload, so removed
            // repositories always end with status 0 unless an earlier step threw.
            OSDShareRepository.getInstance().updateHTTPStatusOfShareRepositories(httpShareRepositories, 0);
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Exception while making server changes for HTTP Repositories removal..." + e);
        }
    }

    /**
     * Merges the new repositories into the given mapped table. The full nginx location listing is
     * then rebuilt from the merged table, not patched, so the file always reflects every mapped
     * repository. The gateway proxy template is updated only for the added aliases. Failures are
     * logged and rethrown.
     */
    public void updateReplicationListingForConfTemplateFilesAddition(Hashtable httpShareRepositories, Hashtable mappedHTTPRepos) throws Exception {
        try {
            osdLogger.log(Level.INFO, "Going to update conf files for repository host addition : {0}", new Object[]{httpShareRepositories.keySet().toArray()});
            // Mutates the table passed in. A new repository whose name is already mapped
            // overwrites the old path.
            mappedHTTPRepos.putAll(httpShareRepositories);
            String settingsFilename = SyMUtil.getInstallationDir() + File.separator + "conf" + File.separator + "OSDeployer" + File.separator + "replicationSettings.conf";
            Properties replicationSettingsProps = OSDUtil.getInstance().getProperties(settingsFilename);
            Hashtable<String, String> aliasAndDirectoriesHash = getAliasAndDirectories(mappedHTTPRepos);
            generateReplicationListingForNGINXConfUpdate(replicationSettingsProps, aliasAndDirectoriesHash);
            if (isSGSConfigured()) {
                generateReplicationListingForSGSNGINXProxyConfUpdate(replicationSettingsProps, aliasAndDirectoriesHash);
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in updateReplicationListingForConfTemplateFilesAddition : Conf template files for OSD are not updated..", e);
            throw e;
        }
    }

    /**
     * Removes the given names from the mapped table; names that are not present are ignored. The
     * nginx listing is regenerated from what remains. The gateway template is edited by name,
     * because its blocks are removed one repository at a time rather than rebuilt.
     */
    public void updateReplicationListingForConfTemplateFilesRemoval(String[] httpShareRepositoriesToBeRemoved, Hashtable mappedHTTPRepos) throws Exception {
        try {
            osdLogger.log(Level.INFO, "Going to update conf files for repository host removal : {0}", new Object[]{httpShareRepositoriesToBeRemoved});
            for (String httpShareRepo : httpShareRepositoriesToBeRemoved) {
                mappedHTTPRepos.remove(httpShareRepo);
            }
            String settingsFilename = SyMUtil.getInstallationDir() + File.separator + "conf" + File.separator + "OSDeployer" + File.separator + "replicationSettings.conf";
            Properties replicationSettingsProps = OSDUtil.getInstance().getProperties(settingsFilename);
            Hashtable<String, String> aliasAndDirectoriesHash = getAliasAndDirectories(mappedHTTPRepos);
            generateReplicationListingForNGINXConfUpdate(replicationSettingsProps, aliasAndDirectoriesHash);
            if (isSGSConfigured()) {
                generateReplicationListingForSGSNGINXProxyConfRemoval(replicationSettingsProps, httpShareRepositoriesToBeRemoved);
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in updateReplicationListingForConfTemplateFilesRemoval : Conf template files for OSD are not updated..", e);
            throw e;
        }
    }

    /**
     * Turns repository name/path entries into nginx alias keys with a leading slash and directory
     * values with forward slashes. Example: "repo1" -> "D:\Share\OSD" becomes "/repo1" ->
     * "D:/Share/OSD/". A null path makes toString throw; that exception is logged and rethrown.
     */
    public Hashtable<String, String> getAliasAndDirectories(Hashtable httpRepositories) throws Exception {
        Hashtable<String, String> aliasAndDirectoriesHash = new Hashtable<String, String>();
        try {
            for (Object repoObject : httpRepositories.keySet()) {
                String repoName = repoObject.toString();
                String repoPath = httpRepositories.get(repoName).toString();
                // The regex "\\\\" matches a single backslash, so every Windows separator becomes
                // "/".
                repoPath = repoPath.replaceAll("\\\\", "/");
                // Appends "/" only when the path does not already end with one. For an empty path,
                // lastIndexOf gives -1 and length-1 is also -1, so "" is kept unchanged.
                repoPath = repoPath.lastIndexOf("/") == (repoPath.length() - 1) ? repoPath : repoPath + "/";
                aliasAndDirectoriesHash.put("/" + repoName, repoPath);
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in getAliasAndDirectories : ", e);
            throw e;
        }
        return aliasAndDirectoriesHash;
    }

    /**
     * Renders one block per alias from the nginx.http.location_listing_structure template, with
     * {0} as the alias and {1} as the directory, each followed by a newline. Blocks come out in
     * HashSet order, not sorted. An empty table writes an empty listing, which clears all OSD
     * locations. If the template property is missing, MessageFormat throws, false is returned and
     * nothing is written.
     */
    public Boolean generateReplicationListingForNGINXConfUpdate(Properties replicationSettings, Hashtable<String, String> aliasAndDirectoriesHash) {
        String locationString;
        osdLogger.log(Level.INFO, "Going to update nginx conf files for repository host addition");
        StringBuilder locationList = new StringBuilder();
        try {
            HashSet<String> aliases = new HashSet<String>(aliasAndDirectoriesHash.keySet());
            for (String alias : aliases) {
                String directory = aliasAndDirectoriesHash.get(alias);
                locationString = replicationSettings.getProperty("nginx.http.location_listing_structure");
                // MessageFormat applies its own quoting rules, so literal braces or apostrophes in
                // the template must be escaped in MessageFormat syntax.
                locationString = new MessageFormat(locationString).format(new Object[]{alias, directory});
                locationString = replaceClientCertAuthLevel(locationString);
                locationList.append(locationString).append("\n");
            }
            generateNGINXReplicationFilesForOSD(locationList);
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in generateReplicationListingForNGINXConfUpdate : ", e);
            return false;
        }
        return true;
    }

    /**
     * Replaces the %client.cert.auth.level% placeholder with the web server's
     * client.cert.auth.level setting. If the setting is null or empty, or the lookup throws, the
     * string is returned as it was, with the placeholder still in it.
     */
    private String replaceClientCertAuthLevel(String locationString) {
        String replacedLocationString = locationString;
        try {
            String clientCertAuthLevel = WebServerUtil.getWebServerSettings().getProperty("client.cert.auth.level");
            if (clientCertAuthLevel != null && !clientCertAuthLevel.isEmpty()) {
                replacedLocationString = replacedLocationString.replace("%client.cert.auth.level%", clientCertAuthLevel);
            }
        } catch (Exception e) {
            osdLogger.log(Level.SEVERE, "unable to replace client cert auth level for OSD", e);
        }

        return replacedLocationString;
    }

    /**
     * Reads the current proxy template. For each alias whose "alias/" text already appears, it
     * first strips the existing block or blocks, so the alias is never hosted twice. It then
     * writes the remaining content, a newline, and freshly rendered blocks for every alias. Any
     * failure returns false and leaves the file untouched.
     */
    public Boolean generateReplicationListingForSGSNGINXProxyConfUpdate(Properties replicationSettings, Hashtable<String, String> aliasAndDirectoriesHash) {
        String existingLocations;
        osdLogger.log(Level.INFO, "Going to update sgs conf files for repository host addition");
        StringBuilder locationList = new StringBuilder();
        try {
            existingLocations = getNginxProxyFileContent();
            HashSet<String> aliases = new HashSet<String>(aliasAndDirectoriesHash.keySet());
            for (String alias : aliases) {
                if (existingLocations.contains(alias + "/")) {
                    osdLogger.log(Level.INFO, "Removing repo in sgs hosting as it is already hosted : {0}", new Object[]{alias});
                    existingLocations = removeSGSNGINXProxyHosting(existingLocations, alias + "/");
                }
                osdLogger.log(Level.INFO, "Adding new repo in sgs hosting : {0}", new Object[]{alias});
                String locationString = getSGSNGINXProxyLocationString(replicationSettings, alias);
                locationList.append(locationString).append("\n");
            }
            generateSGSNGINXProxyReplicationFilesForOSD(existingLocations + "\n" + locationList.toString());
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in generateReplicationListingForSGSNGINXProxyConfUpdate : ", e);
            return false;
        }
        return true;
    }

    /**
     * Incoming names have no leading slash, unlike the aliases in the update path, so "/" is
     * prepended before rendering. First the exact rendered block is deleted. Then any remaining
     * block for that alias is cut out by brace matching, which covers blocks that no longer match
     * the current template text. The result is written even if nothing changed.
     */
    public Boolean generateReplicationListingForSGSNGINXProxyConfRemoval(Properties replicationSettings, String[] httpShareRepositoriesToBeRemoved) {
        String existingLocations;
        osdLogger.log(Level.INFO, "Going to update sgs conf files for repository host removal");
        try {
            existingLocations = getNginxProxyFileContent();
            for (String alias : httpShareRepositoriesToBeRemoved) {
                osdLogger.log(Level.INFO, "Removing repo in sgs hosting : {0}", new Object[]{alias});
                alias = "/" + alias;
                String locationString = getSGSNGINXProxyLocationString(replicationSettings, alias);
                // Pattern.quote makes the rendered block match literally, so regex characters in
                // the template are not treated as patterns.
                existingLocations = existingLocations.replaceAll(Pattern.quote(locationString), "");
                if (existingLocations.contains(alias + "/")) {
                    osdLogger.log(Level.INFO, "Removing repo in sgs hosting as it again found : {0}", new Object[]{alias});
                    existingLocations = removeSGSNGINXProxyHosting(existingLocations, alias + "/");
                }
            }
            generateSGSNGINXProxyReplicationFilesForOSD(existingLocations);
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in generateReplicationListingForSGSNGINXProxyConfRemoval : ", e);
            return false;
        }
        return true;
    }

    /**
     * Formats the sgs.nginx.http.location_listing_structure template with the alias as {0}. If the
     * property is missing, the exception propagates to the caller's catch.
     */
    private String getSGSNGINXProxyLocationString(Properties replicationSettings, String alias) throws Exception {
        String locationString = replicationSettings.getProperty("sgs.nginx.http.location_listing_structure");
        locationString = new MessageFormat(locationString).format(new Object[]{alias});
        return locationString;
    }

    /**
     * Finds the block that starts with location "alias" and cuts it out through its matching
     * closing brace. Example: location "/r/" { a { b } } counts 1, 2, 1, 0, and the cut ends just
     * after the last brace. Every identical copy of that block is removed. Any failure, such as a
     * header with no closing brace leaving endIndex at -1, is logged and returns the text
     * unchanged.
     */
    private String removeSGSNGINXProxyHosting(String existingLocations, String alias) {
        try {
            int count = -1;
            if (existingLocations.contains(alias)) {
                int startIndex = existingLocations.indexOf("location \"" + alias + "\"");
                int endIndex = -1;
                // Find the end of the location block by matching braces
                for (int i = startIndex; i < existingLocations.length(); i++) {
                    if (existingLocations.charAt(i) == '{') {
                        // -1 means no opening brace has been seen yet, so the header text before
                        // the first "{" never ends the scan early.
                        count = count == -1 ? 1 : count + 1;
                    } else if (existingLocations.charAt(i) == '}') {
                        count--;
                    }
                    if (count == 0) {
                        endIndex = i + 1;
                        break;
                    }
                }
                String contentToRemove = existingLocations.substring(startIndex, endIndex);
                osdLogger.log(Level.INFO, "Content to remove from SGS nginx proxy conf : {0}", contentToRemove);
                existingLocations = existingLocations.replaceAll(Pattern.quote(contentToRemove), "");
                // Recurses while the alias still appears, so blocks with different bodies for the
                // same alias are each removed on a later call.
                if (existingLocations.contains(alias)) {
                    existingLocations = removeSGSNGINXProxyHosting(existingLocations, alias);
                }
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in removeSGSNGINXProxyHosting : ", e);
        }
        return existingLocations;
    }

    /**
     * Writes the listing under the installation directory only when OSDUtil.serverInstallationPath
     * accepts that path. The file is then copied over the copies in the nginx and nginxCustom
     * folders. A missing target folder makes Files.copy throw; the error is logged and rethrown,
     * and by then the first copy may already have been replaced.
     */
    public void generateNGINXReplicationFilesForOSD(StringBuilder locationList) throws Exception {
        osdLogger.log(Level.INFO, "Generating nginx conf files for repo hosting");
        try {
            String serverInstallationDirectory = SyMUtil.getInstallationDir();
            String osdLocationListingsFile = serverInstallationDirectory + File.separator + WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE;
            if (OSDUtil.getInstance().serverInstallationPath(osdLocationListingsFile)) {
                OSDUtil.getInstance().writeStringToFile(osdLocationListingsFile, locationList.toString());
                Path sourcePath = Paths.get(osdLocationListingsFile);
                Path nginxConfPath = Paths.get(serverInstallationDirectory + File.separator + "nginx" + File.separator + WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE);
                Path nginxCustomConfPath = Paths.get(serverInstallationDirectory + File.separator + "nginxCustom" + File.separator + WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE);
                Files.copy(sourcePath, nginxConfPath, StandardCopyOption.REPLACE_EXISTING);
                Files.copy(sourcePath, nginxCustomConfPath, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Caught exception in generateNGINXReplicationFilesForOSD : ", e);
            throw e;
        }
    }

    /**
     * Resolves the gateway proxy template under the canonical server home, at
     * conf/security/nginx-proxy.conf.template.
     */
    public String getNginxProxyFilePath() throws Exception {
        try {
            return WebServerUtil.getServerHomeCanonicalPath() + File.separator + "conf" + File.separator + "security" + File.separator + "nginx-proxy.conf.template";
        } catch (Exception exception) {
            osdLogger.log(Level.WARNING, "Caught exception in getNginxProxyFilePath : ", exception);
            throw exception;
        }
    }

    /**
     * Only an IOException is logged here; other exceptions from the file access API propagate
     * without a log entry.
     */
    public String getNginxProxyFileContent() throws Exception {
        try {
            return ApiFactoryProvider.getFileAccessAPI().readFileIntoString(getNginxProxyFilePath());
        } catch (IOException e) {
            osdLogger.log(Level.WARNING, "Caught exception in getNginxProxyFileContent : ", e);
            throw e;
        }
    }

    /**
     * Replaces the whole proxy template with the given text. This happens only when the file
     * exists and OSDUtil.serverInstallationPath accepts the path; otherwise nothing is written and
     * no sync is requested. enableNeedDataSync runs after a successful write, so the gateway picks
     * up the new template on its next data sync.
     */
    public void generateSGSNGINXProxyReplicationFilesForOSD(String locationList) throws Exception {
        osdLogger.log(Level.INFO, "Generating sgs conf files for repo hosting");
        try {
            String nginxProxyFilePath = getNginxProxyFilePath();
            if (ApiFactoryProvider.getFileAccessAPI().isFileExists(nginxProxyFilePath)
                    && OSDUtil.getInstance().serverInstallationPath(nginxProxyFilePath)) {
                OSDUtil.getInstance().writeStringToFile(nginxProxyFilePath, locationList);
                SecureGatewayServerUtils.enableNeedDataSync();
            }
        } catch (IOException e) {
            osdLogger.log(Level.WARNING, "Caught exception in generateSGSNGINXProxyReplicationFilesForOSD : ", e);
            throw e;
        }
    }

    public String getDCOSArchitecture() {
        return com.me.devicemanagement.onpremise.server.util.SyMUtil.getDCOSArchitecture();
    }

    public Boolean isDCProduct64bit() throws Exception {
        return StartupUtil.isDCProduct64bit();
    }

    /**
     * Reports the pool as full when the core size is positive and the active count equals it.
     * Example: core 5 with 5 active gives true; core 0 always gives false. getActiveCount is an
     * approximation. Any exception, including a missing executor, returns true, so callers treat
     * an unknown state as saturated.
     */
    public Boolean isThreadPoolLimitReached(String poolName) {
        try {
            ScheduledThreadPoolExecutor executor = PersistenceUtil.getExecutor(poolName);
            int activeThreadcount = executor.getActiveCount();
            int poolSize = executor.getCorePoolSize();
            if (poolSize > 0 && poolSize == activeThreadcount) {
                osdLogger.log(Level.INFO, " -- THREAD POOL LIMIT REACHED FOR --" + poolName);
                return true;
            }
        } catch (Exception e) {
            osdLogger.log(Level.SEVERE, "Exception in threadPoolLimitCheck: ", e);
            return true;
        }
        return false;
    }

    public String getMEDCTrackId() {
        return METrackerUtil.getMEDCTrackId();
    }

    /**
     * Uses the same case-insensitive names, nginx and nginxCustom, that the repository methods use
     * to choose the nginx branch.
     */
    public boolean isServerRunningInNGINX() throws Exception {
        return (WebServerUtil.getWebServerName().equalsIgnoreCase("nginx") || WebServerUtil.getWebServerName().equalsIgnoreCase("nginxCustom"));
    }

    /**
     * Starts from the expired message. When OSD is still inside the period where no WebSocket auth
     * is needed, the expiring message is used instead, with the remaining day count as its
     * argument.
     */
    public String getWebSocketAuthEnabledMsgText() {
        String messageText = I18N.getMsg("osd.media.WS_AUTH_MSG_EXPIRED_CONTENT", new Object[0]);
        new WebSocketUtil();
        boolean isCustomerWithinTrialPeriod = WebSocketUtil.isOSDWithinNoAuthPeriod();
        Long thresholdDays = WebSocketUtil.getDiffDays();
        if (isCustomerWithinTrialPeriod) {
            messageText = I18N.getMsg("osd.media.WS_AUTH_MSG_EXPIRING_CONTENT", new Object[]{thresholdDays});
        }
        return messageText;
    }

    /**
     * Each value is read from the product property named component_arch_checksum, for example
     * PXE-Server_64bit_checksum, and stored under the key without the suffix. With org.json, a
     * null property value leaves that key out of the result.
     */
    public JSONObject getComponentChecksum() throws JSONException {
        String checksum = "_checksum";
        JSONObject checksumObj = new JSONObject();
        try {
            checksumObj.put("OSD-RemoteOffice_32bit", OSDUtil.getInstance().getOSDProductProperty("OSD-RemoteOffice" + "_" + "32bit" + checksum));
            checksumObj.put("OSD-RemoteOffice_64bit", OSDUtil.getInstance().getOSDProductProperty("OSD-RemoteOffice" + "_" + "64bit" + checksum));
            checksumObj.put("PXE-Server_32bit", OSDUtil.getInstance().getOSDProductProperty("PXE-Server" + "_" + "32bit" + checksum));
            checksumObj.put("PXE-Server_64bit", OSDUtil.getInstance().getOSDProductProperty("PXE-Server" + "_" + "64bit" + checksum));
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "", e);
            throw e;
        }
        return checksumObj;
    }

    /**
     * Returns a file system path, the client data parent directory plus "agent", not a network
     * URL.
     */
    public String getOSDAgentDownloadURL() {
        return DCMetaDataUtil.getInstance().getClientDataParentDir() + File.separator + "agent";
    }

    /**
     * On premise no file path is treated as a CDN path, so this returns false for any input.
     */
    public boolean isCDNFilePath(String filepath) {
        return false;
    }

    /**
     * There is no accounts OAuth URL on premise, so an empty string is returned.
     */
    public String getAccountsOauthUrl() {
        return "";
    }

    /**
     * On premise, checksums come from the product properties read by getComponentChecksum, so they
     * cannot be updated here.
     */
    public void updateOSDComponentCheckSum(String component, String checksum) {
        throw new UnsupportedOperationException("For OP Checksum are taken from files directly");
    }

    public void updateOSDComponentCDNURL(String component, String cdnURL) {
        throw new UnsupportedOperationException("Only for Cloud");
    }

    public void updateDSMasterMetaData() {
        throw new UnsupportedOperationException("Only for Cloud");
    }

    /**
     * Decides whether the repository methods also rewrite the gateway nginx proxy template.
     */
    public Boolean isSGSConfigured() {
        return SecureGatewayServerUtils.isSecureGatewayServerConfigured();
    }

    /**
     * Defaults to one minute before now. Example: a clock at 1,000,000 ms gives 940,000. The
     * default is used when the statusLastSync entry is missing, null, or the lookup throws, and a
     * null details map also falls into that catch.
     */
    public Long getSGSStatusLastSyncTime() {
        Long lastSync = System.currentTimeMillis() - (60 * 1000);
        try {
            Map<String, Long> syncDetails = SecureGatewayServerUtils.getSyncDetails();
            osdLogger.log(Level.INFO, "SGS Sync Details : {0}", syncDetails);
            if (syncDetails.getOrDefault("statusLastSync", null) != null) {
                lastSync = syncDetails.get("statusLastSync");
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Exception while getting SGS last sync time : {0}", e);
        }
        return lastSync;
    }

    /**
     * Uses OSDConstants.LONG_ONE when statusSyncFrequency is missing, null or cannot be read; the
     * value is passed through in whatever unit SecureGatewayServerUtils stores it.
     */
    public Long getSGSStatusSyncFrequency() {
        Long syncFrequency = OSDConstants.LONG_ONE;
        try {
            Map<String, Long> syncDetails = SecureGatewayServerUtils.getSyncDetails();
            osdLogger.log(Level.INFO, "SGS Sync Details : {0}", syncDetails);
            if (syncDetails.getOrDefault("statusSyncFrequency", null) != null) {
                syncFrequency = syncDetails.get("statusSyncFrequency");
            }
        } catch (Exception e) {
            osdLogger.log(Level.WARNING, "Exception while getting SGS sync frequency : {0}", e);
        }
        return syncFrequency;
    }
}
