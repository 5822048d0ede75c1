/*
 * Serves REST requests for the backup sets held in the service configuration. It lists or fetches
 * visible sets, applies partial updates, creates new sets and deletes them. Responses go through
 * one Gson instance built to leave out five bookkeeping fields, and a locked, empty default set
 * name is filled in before any set is written out. A PUT reads the body twice, once into a
 * BackupSetConfig for the values and once as a JSON tree to see which keys were sent, and copies
 * only those keys onto the stored set. Updates reorder the sets and then save, using the blocking
 * save only when a destination changed; POST always uses the blocking save and DELETE uses the
 * plain save.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.Computer;
import com.ixlatra.service.CPService;
import com.ixlatra.service.CPText;
import com.ixlatra.service.history.HistoryLogger;
import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.ixlatra.service.ui.http.MethodNotAllowedException;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.backup.config.BackupSetConfig;
import com.renrilin.backup.config.DestinationConfig;
import com.renrilin.core.CommandException;
import com.renrilin.io.path.PathSet;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.UniqueId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class BackupSetRestHandler extends ARestHandler {

    private static final long serialVersionUID = -5654910043104369202L;

    private static final Logger log = LoggerFactory.getLogger(BackupSetRestHandler.class);

    /**
     * Key of the array expected in the body when several sets are put in one request without an
     * id.
     */
    private static final String BACKUP_SETS = "backupSets";

    /**
     * Built once in the constructor and shared by every method, so reads and writes see the same
     * field exclusions.
     */
    private final Gson gson;

    public BackupSetRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
        RestJsonBuilder jsonBuilder = new RestJsonBuilder();
        jsonBuilder.excludeFields("publish", "convertVariables", "variablesConverted", "lastModified", "undetermined");
        this.gson = jsonBuilder.create();
    }

    @Override
    public HttpResponse get(final String id, final QueryParams query) throws CommandException {
        if (!LangUtils.hasValue(id)) {
            List<BackupSetConfig> sets = new ArrayList<BackupSetConfig>();
            for (BackupSetConfig backupSetConfig : getConfig().serviceBackup.backup.backupSets.values()) {
                if (backupSetConfig.isVisible()) {
                    // Naming runs before serialization, so the default set appears with its
                    // generated name when its stored name is locked and empty.
                    ensureDefaultBackupSetHasName(backupSetConfig);
                    sets.add(backupSetConfig);
                }
            }
            String json = gson.toJson(sets);
            return new HttpResponse(json);
        } else {
            try {
                long idLong = Long.parseLong(id);
                BackupSetConfig backupSetConfig = getConfig().serviceBackup.backup.backupSets.get(idLong);
                if (backupSetConfig == null || (backupSetConfig != null && !backupSetConfig.isVisible())) {
                    throw new BadRequestException("Unable to get backup set, no set for the given id. id=" + id);
                }
                ensureDefaultBackupSetHasName(backupSetConfig);
                String json = gson.toJson(backupSetConfig);
                return new HttpResponse(json);
            } catch (final NumberFormatException nfe) {
                throw new BadRequestException("Unable to get backup set, id is not a number. id=" + id);
            }
        }
    }

    /**
     * Acts only on the default set whose name is locked and has no value. It builds the name from
     * the localized pattern with this computer's name. The lock is lifted just for the write and
     * restored, so afterwards the name still reads as locked. The change is made to the in-memory
     * config object, and this method itself does not save it.
     */
    private void ensureDefaultBackupSetHasName(BackupSetConfig backupSetConfig) {
        if (backupSetConfig.isDefault() && backupSetConfig.name.isLocked() && !backupSetConfig.name.hasValue()) {
            String defaultName = CPText.getString("Settings.Backup.defaultBackupSetName", app.getMyComputer().getName());
            backupSetConfig.name.setLocked(false);
            backupSetConfig.name.setValue(defaultName);
            backupSetConfig.name.setLocked(true);
        }
    }

    @Override
    public HttpResponse put(String id, BodyParams params) throws CommandException {
        boolean blockForAuthorityUpdate = false;
        JsonElement rootElement = new JsonParser().parse(params.getRawJson());
        if (LangUtils.hasValue(id)) {
            blockForAuthorityUpdate = putSingleBackupSet(id, rootElement);
        } else {
            blockForAuthorityUpdate = putManyBackupSet(rootElement);
        }
        // Runs after every set in the request has been applied and before either save, so the
        // saved configuration holds the reordered sets.
        getConfig().serviceBackup.backup.backupSets.reorderBackupSets();
        if (blockForAuthorityUpdate) {
            saveConfigAndBlock();
        } else {
            app.saveConfig();
        }
        // The history entry is keyed by the UIController class name, not this handler's.
        HistoryLogger.info(UIController.class.getSimpleName() + ".configSaved");
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }

    /**
     * The id from the path replaces any id in the body. A non-numeric id makes Long.valueOf throw
     * NumberFormatException.
     */
    private boolean putSingleBackupSet(String id, JsonElement rootElement) throws CommandException {
        if (!LangUtils.hasValue(id)) {
            throw new BadRequestException("Unable to update backup set, missing id.");
        }
        BackupSetConfig newSet = gson.fromJson(rootElement, BackupSetConfig.class);
        newSet.setId(Long.valueOf(id));
        return updateBackupSet(newSet, rootElement.getAsJsonObject());
    }

    /**
     * Each element keeps the id it carries in its own body. The results are OR-ed, so one
     * destination change anywhere switches the whole request to the blocking save. For example,
     * three sets where only the second removes a destination give false | true | false = true.
     */
    private boolean putManyBackupSet(JsonElement rootElement) throws CommandException {
        boolean blockForAuthorityUpdate = false;
        JsonObject rootObject = rootElement.getAsJsonObject();
        JsonArray setsArray = rootObject.getAsJsonArray(BACKUP_SETS);
        if (setsArray == null) {
            throw new BadRequestException("Poorly formed request body. Expected an array of objects when putting many backup sets.");
        }
        Iterator<JsonElement> iter = setsArray.iterator();
        while (iter.hasNext()) {
            JsonElement setElement = iter.next();
            BackupSetConfig newSet = gson.fromJson(setElement, BackupSetConfig.class);
            blockForAuthorityUpdate |= updateBackupSet(newSet, setElement.getAsJsonObject());
        }
        return blockForAuthorityUpdate;
    }

    /**
     * Merges a parsed set into the stored set with the same id. newSet holds the parsed values and
     * jsonObject tells which keys the client sent, so Gson defaults for absent keys never
     * overwrite stored values. Returns true when a destination was removed, or when adding one
     * returned true, and put then uses the blocking save.
     */
    private boolean updateBackupSet(BackupSetConfig newSet, JsonObject jsonObject) throws CommandException {
        log.info("PUT to BackupSet {}", newSet.getId());
        BackupSetConfig set = getConfig().serviceBackup.backup.backupSets.get(newSet.getId());
        if (set == null) {
            throw new BadRequestException("Poorly formed request body, no backup set found with id=" + newSet.getId());
        }
        boolean blockForAuthorityUpdate = false;

        // Validation runs before any field is copied, so a rejected destinations list leaves the
        // stored set unchanged.
        validate(newSet, jsonObject);

        // Only destinations listed in the body are touched. Each is either removed, when flagged
        // as removed, or unlocked and added. Destinations not listed stay as they are.
        if (jsonObject.has("destinations")) {
            List<DestinationConfig> destinations = newSet.destinations.values();
            for (DestinationConfig dest : destinations) {
                ComputerGuid guid = ComputerGuid.of(dest.getId());
                if (dest.isRemoved()) {
                    // Any removal forces the blocking save, whatever remove does with it.
                    blockForAuthorityUpdate = true;
                    set.destinations.remove(dest);
                    // The history entry needs the computer's display name. Without one, only a
                    // warning is logged and the removal still stands.
                    Computer destComputer = app.getComputer(dest.getId());
                    if (destComputer != null) {
                        HistoryLogger.info("History.UseDestination.stop", destComputer.getDisplayName(), guid);
                    } else {
                        log.warn("Unable to log stop using, missing destination {}.", dest.getId());
                    }
                } else {
                    // Unlocked before it is stored. The boolean from add decides whether this
                    // destination forces the blocking save.
                    dest.setLocked(false);
                    blockForAuthorityUpdate |= set.destinations.add(dest);
                    Computer destComputer = app.getComputer(dest.getId());
                    if (destComputer != null) {
                        HistoryLogger.info("History.UseDestination.start", destComputer.getDisplayName(), guid);
                    } else {
                        log.warn("Unable to log start using, missing destination {}.", dest.getId());
                    }
                }
            }
        }

        if (jsonObject.has("backupPaths")) {
            log.info("Adding backupPaths");
            JsonObject backupPathsJsonObject = jsonObject.getAsJsonObject("backupPaths");
            // The path set is stored only after repairPathSet has produced a new set from it.
            // userExcludes is copied as sent.
            if (backupPathsJsonObject.has("pathSet")) {
                final PathSet pathSet = newSet.backupPaths.pathSet.getValue();
                final PathSet newPathSet = repairPathSet(pathSet);
                set.backupPaths.pathSet.setValue(newPathSet);
            }
            if (backupPathsJsonObject.has("userExcludes")) {
                set.backupPaths.userExcludes.setValue(newSet.backupPaths.userExcludes.getValue());
            }
        }

        // Each flat setting below is copied only when its key appears in the body, so omitting a
        // key keeps the current value.
        if (jsonObject.has("backupRunWindow")) {
            set.backupRunWindow.setValue(newSet.backupRunWindow.getValue());
        }
        if (jsonObject.has("name")) {
            set.name.setValue(newSet.name.getValue());
        }
        if (jsonObject.has("priority")) {
            set.priority.setValue(newSet.priority.getValue());
        }
        if (jsonObject.has("scanInterval")) {
            set.scanInterval.setValue(newSet.scanInterval.getValue());
        }
        if (jsonObject.has("scanTime")) {
            set.scanTime.setValue(newSet.scanTime.getValue());
        }

        // Nested keys are checked one by one, so a partial retentionPolicy object updates only the
        // settings it names.
        if (jsonObject.has("retentionPolicy")) {
            JsonObject policyJsonObject = jsonObject.getAsJsonObject("retentionPolicy");
            if (policyJsonObject.has("backupFrequency")) {
                set.retentionPolicy.backupFrequency.setValue(newSet.retentionPolicy.backupFrequency.getValue());
            }
            if (policyJsonObject.has("keepDeleted")) {
                set.retentionPolicy.keepDeleted.setValue(newSet.retentionPolicy.keepDeleted.getValue());
            }
            if (policyJsonObject.has("keepDeletedMinutes")) {
                set.retentionPolicy.keepDeletedMinutes.setValue(newSet.retentionPolicy.keepDeletedMinutes.getValue());
            }
            if (policyJsonObject.has("versionLastNinetyDaysInterval")) {
                set.retentionPolicy.versionLastNinetyDaysInterval.setValue(newSet.retentionPolicy.versionLastNinetyDaysInterval.getValue());
            }
            if (policyJsonObject.has("versionLastWeekInterval")) {
                set.retentionPolicy.versionLastWeekInterval.setValue(newSet.retentionPolicy.versionLastWeekInterval.getValue());
            }
            if (policyJsonObject.has("versionLastYearInterval")) {
                set.retentionPolicy.versionLastYearInterval.setValue(newSet.retentionPolicy.versionLastYearInterval.getValue());
            }
            if (policyJsonObject.has("versionPrevYearsInterval")) {
                set.retentionPolicy.versionPrevYearsInterval.setValue(newSet.retentionPolicy.versionPrevYearsInterval.getValue());
            }

        }

        if (jsonObject.has("compression")) {
            set.compression.setValue(newSet.compression.getValue());
        }
        if (jsonObject.has("watchFiles")) {
            set.watchFiles.setValue(newSet.watchFiles.getValue());
        }
        if (jsonObject.has("encryptionEnabled")) {
            set.encryptionEnabled.setValue(newSet.encryptionEnabled.getValue());
        }
        if (jsonObject.has("backupOpenFiles")) {
            set.backupOpenFiles.setValue(newSet.backupOpenFiles.getValue());
        }
        if (jsonObject.has("dataDeDuplication")) {
            set.dataDeDuplication.setValue(newSet.dataDeDuplication.getValue());
        }
        if (jsonObject.has("dataDeDupAutoMaxFileSizeForWan")) {
            set.dataDeDupAutoMaxFileSizeForWan.setValue(newSet.dataDeDupAutoMaxFileSizeForWan.getValue());
        }
        if (jsonObject.has("dataDeDupAutoMaxFileSize")) {
            set.dataDeDupAutoMaxFileSize.setValue(newSet.dataDeDupAutoMaxFileSize.getValue());
        }

        // Make sure to override any of the incoming os choices with the true os of the client
        set.backupPaths.pathSet.getValue().setOs(SystemProperties.getOs());

        return blockForAuthorityUpdate;
    }

    /**
     * Checks only requests that carry destinations. The authority peer must exist and be
     * connected, and every listed destination id, including those flagged as removed, must resolve
     * to a known computer. Either failure throws a CommandException before updateBackupSet changes
     * anything. Requests without destinations pass with no checks.
     */
    private void validate(final BackupSetConfig newSet, final JsonObject jsonObject) throws CommandException {

        if (jsonObject.has("destinations")) {
            RemotePeer cpcPeer = app.getPeer().getCPC();
            if (cpcPeer == null || !cpcPeer.isConnected()) {
                String msg = "Unable to update destinations, authority not online.";
                log.warn("Unable to update destinations, authority not online.");
                throw new CommandException(CPErrors.Global.CPC_UNAVAILABLE, "Unable to update destinations, authority not online.");
            }

            List<DestinationConfig> destinations = newSet.destinations.values();
            for (DestinationConfig dest : destinations) {
                Computer computer = app.getComputer(dest.getId());
                if (computer == null) {
                    String msg = "Unable to add destination " + dest.getId() + ", no computer found for destination in social network.";
                    log.warn(msg);
                    throw new CommandException(CPErrors.Global.SYSTEM, msg);
                }
            }
        }
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        BackupSetConfig newSet = gson.fromJson(params.getRawJson(), BackupSetConfig.class);
        newSet.setId(UniqueId.generateId());
        getConfig().serviceBackup.backup.backupSets.add(newSet);
        saveConfigAndBlock();

        String jsonResponse = gson.toJson(newSet);
        return new HttpResponse(jsonResponse);
    }

    @Override
    public HttpResponse delete(String id, Map<String, String[]> parameterMap) throws CommandException {
        if (!LangUtils.hasValue(id)) {
            throw new MethodNotAllowedException("delete all");
        }
        long idLong = Long.parseLong(id);
        if (idLong == 1L) {
            throw new BadRequestException("Unable to delete backup set, deleting the default backup set isn't supported.");
        }
        boolean removed = getConfig().serviceBackup.backup.backupSets.remove(idLong);
        if (!removed) {
            throw new BadRequestException("Unable to delete backup set, incorrect id - " + idLong);
        }
        app.saveConfig();
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }
}
