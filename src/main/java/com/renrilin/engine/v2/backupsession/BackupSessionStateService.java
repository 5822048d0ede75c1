/*
 * Keeps an in-memory registry of backup sessions keyed by session id, with an index from each plan
 * to its session ids and a set of known plans. startUp seeds the plan set with the security plan
 * from the detection context, if one is present. putIfAbsent then adds sessions and registers
 * their plans, and shutDown clears all three collections together. Public reads are synchronized
 * and return new sets, so callers never hold the internal collections.
 */
package com.renrilin.engine.v2.backupsession;

import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This is the Backup Session State Service which manages the state of Backup Sessions.<br>
 * <br>
 * <P>
 * The Backup Session State Service will retrieve the Security Plan and provide access to it as well as all current Backup Session information
 * associated with it.
 *
 */
@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class BackupSessionStateService extends AbstractIdleService implements
    IAuthorizedService {

  private static final Logger
      log =
      LoggerFactory.getLogger(BackupSessionStateService.class, "V2E::");

  private final IDetectionContextProvider detectionContextProvider;
  /**
   * Primary store; each id added here through putIfAbsent is also added to plansToBackupSessions
   * under the plan taken from that id.
   */
  private final Map<BackupSessionId, BackupSession> backupSessions;
  /**
   * A plan gets an entry only when its first session is added, so a lookup for a plan with no
   * sessions returns null.
   */
  private final Map<PlanUid, Set<BackupSessionId>> plansToBackupSessions;
  /**
   * Holds the startup security plan plus every plan that has had a session added, so it can hold
   * plans that have no sessions.
   */
  private final Set<PlanUid> allPlans;

  @Inject
  public BackupSessionStateService(IDetectionContextProvider detectionContextProvider) {
    this.detectionContextProvider = detectionContextProvider;
    backupSessions = new HashMap<BackupSessionId, BackupSession>();
    plansToBackupSessions = new HashMap<PlanUid, Set<BackupSessionId>>();
    allPlans = new HashSet<PlanUid>();
  }

  @Override
  public void startUp() {
    log.info("Starting");

    loadV2EnginePlans();
  }

  @Override
  public void shutDown() {
    log.info("Stopping");

    backupSessions.clear();
    plansToBackupSessions.clear();
    allPlans.clear();
  }

  /**
   * Only the caller's own security plan is loaded; with none present, allPlans stays empty until
   * sessions arrive.
   */
  private void loadV2EnginePlans() {

    Optional<PlanUid> securityPlan = detectionContextProvider.getMySecurityPlanUid();

    if (!securityPlan.isPresent()) {
      log.debug("No security plan is present");
      return;
    }

    Set<PlanUid> planUids = Sets.newHashSet(securityPlan.get());

    log.debug("Loading plans={}", planUids);

    allPlans.addAll(planUids);
  }

  public synchronized Set<PlanUid> getAllPlanUids() {
    return new HashSet<PlanUid>(allPlans);
  }

  public synchronized Optional<BackupSession> getBackupSession(BackupSessionId backupSessionId) {
    return Optional.fromNullable(backupSessions.get(backupSessionId));
  }

  public synchronized Set<BackupSessionId> getBackupSessionIds(PlanUid planUid) {
    return getBackupSessionIds(Sets.newHashSet(planUid));
  }

  public synchronized Set<BackupSessionId> getBackupSessionIds(Set<PlanUid> planUids) {
    Set<BackupSessionId> backupSessionIds = new HashSet<BackupSessionId>();
    for (PlanUid planUid : planUids) {
      // A plan with no sessions yields null and is skipped, so an unknown plan adds nothing and an
      // empty input gives an empty set.
      Set<BackupSessionId> backupSessionIdsForPlans = plansToBackupSessions.get(planUid);
      if (backupSessionIdsForPlans != null) {
        backupSessionIds.addAll(backupSessionIdsForPlans);
      }
    }
    return backupSessionIds;
  }

  /**
   * Returns the session actually stored: the existing one when the id is already present (the
   * argument is then dropped), otherwise the argument itself.
   */
  synchronized BackupSession putIfAbsent(BackupSession backupSession) {
    BackupSessionId backupSessionId = backupSession.getId();

    if (backupSessions.containsKey(backupSessionId)) {
      log.info("BackupSession already exists, returning existing. {}", backupSessionId);
      return backupSessions.get(backupSessionId);
    }

    PlanUid planUid = backupSessionId.getPlanUid();
    Set<BackupSessionId> backupSessionsForPlan = plansToBackupSessions.get(planUid);
    // The first session for a plan creates its id set and adds the plan to allPlans; since
    // allPlans is a set, adding the startup plan again leaves one entry.
    if (backupSessionsForPlan == null) {
      backupSessionsForPlan = new HashSet<BackupSessionId>();
      plansToBackupSessions.put(planUid, backupSessionsForPlan);
      allPlans.add(planUid);
    }

    log.info("Adding new BackupSession. {}", backupSessionId);
    backupSessionsForPlan.add(backupSessionId);
    backupSessions.put(backupSessionId, backupSession);

    return backupSession;
  }

  public long getScheduledBackupTimestamp(BackupSessionId backupSessionId) {
    Optional<BackupSession> backupSessionRef = getBackupSession(backupSessionId);

    if (!backupSessionRef.isPresent()) {
      log.warn("No BackupSession found for {}", backupSessionId);
      // -1 means no session exists, so callers must check for it before treating the value as a
      // timestamp.
      return -1;
    }

    BackupSession backupSession = backupSessionRef.get();
    return backupSession.getScheduledExecutionTimestamp();
  }

  int getBackupSessionIdCount() {
    return backupSessions.keySet().size();
  }

}
