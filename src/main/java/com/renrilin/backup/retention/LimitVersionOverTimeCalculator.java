package com.renrilin.backup.retention;

import com.renrilin.archive.IBasicVersion;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.Time;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

/**
 * Does the actual work of figuring out which versions to remove.
 * <p>
 * This class gets handed a set of archive versions (identified by timestamp) and a retention policy. It figures out
 * which versions to send back to remove based on the policy. A relatively simplistic explanation of this follows:
 * </p>
 * <p>
 * The idea here is the we work back from the point in time passed in (usually "now"), back in time. The policy has four
 * ranges for which it lets us keep some versions out of some period of
 * time (last week, last 90 days, last year, prev year). So, we take our compute backwards from now to figure out the
 * boundaries for these four ranges.
 * </p>
 * <p>
 * Then, we walk the list of version timestamps backwards from now and add each version to the appropriate <em>range</em>
 * as we come to those versions with timestamps pre-dating the start of a range. When we hit a version in a given range,
 * then we add that version to an appropriate <em>slice</em> in that range. A slice being a "bucket" of time that starts
 * immediately after the previous (chronologically) and spanning the interval for the range. The first version that lands
 * in a slice is retained. All others are marked for removal. If we run out of versions in a range, we move to next step,
 * for the next range.
 * </p>
 * <p>
 * At the end of it all, we have a list of versions that should be removed based on the policy (and the date and tz info
 * given when this object was created).
 * </p>
 */
public class LimitVersionOverTimeCalculator {

    private static final Logger log = LoggerFactory.getLogger(LimitVersionOverTimeCalculator.class);

    private final RetentionPolicy policy;
    private final boolean policyVersion2;
    private final boolean policyVersion3;
    private final boolean policyVersion4;
    private final long endOfDay;
    private final long beginningOfPrevYear;
    /**
     * Ordered newest first, and each range begins earlier than the one before it; range lookup
     * depends on that. Year ranges added for old versions stay here for later calls, since reset()
     * only clears their contents.
     */
    private final ArrayList<Range> ranges = new ArrayList<Range>();

    public LimitVersionOverTimeCalculator(
            RetentionPolicy policy,
            Date date, TimeZone timeZone,
            int lastWeekInterval,
            int lastNinetyDaysInterval,
            int lastYearInterval,
            int prevYearInterval) {
        this.policy = policy;
        this.policyVersion2 = (policy instanceof LimitVersionOverTimeRetentionPolicy2);
        // Checked with instanceof, and version 4 extends version 3, so a version 4 policy also
        // sets policyVersion3.
        this.policyVersion3 = (policy instanceof LimitVersionOverTimeRetentionPolicy3);
        this.policyVersion4 = (policy instanceof LimitVersionOverTimeRetentionPolicy4);
        final Date endOfDayDate = Time.getEndOfDayDatePart(date, false, timeZone);
        this.endOfDay = endOfDayDate.getTime();
        // Boundaries step back from endOfDay: 8 days, 90 days, 365 days and 730 days.
        final long beginningOfLastWeek = endOfDay - Duration.WEEK;
        final long beginningOfLast90 = endOfDay - Duration.NINETY_DAYS;
        final long beginningOfLastYear = endOfDay - Duration.YEAR;
        this.beginningOfPrevYear = endOfDay - (Duration.YEAR * 2);

        lastWeekInterval = adjustLastWeekIntervalIfNeeded(lastWeekInterval);

        setUpInitialRanges(
                beginningOfLastWeek, lastWeekInterval,
                beginningOfLast90, lastNinetyDaysInterval,
                beginningOfLastYear, lastYearInterval,
                beginningOfPrevYear, prevYearInterval);
        log.info("LVOT:: LimitVersionOverTimeCalculator(): date={}, endOfDayDate={}, timeZone={} ({}); {}",
                 date, endOfDayDate, timeZone.getDisplayName(), timeZone.getID(),
                 this);
    }

    private int adjustLastWeekIntervalIfNeeded(int lastWeekInterval) {
        // version 3: widen a seven-day interval to cover the whole eight-day first range
        if (policyVersion3 && (lastWeekInterval * 60000L) == 604800000L) {
            lastWeekInterval = 8 * 24 * 60;
            log.debug("LVOT:: Policy Version 3: lastWeekInterval={}; {}", lastWeekInterval, this);
        }
        return lastWeekInterval;
    }

    private void setUpInitialRanges(
            long beginningOfLastWeek, int lastWeekInterval,
            long beginningOfLast90, int lastNinetyDaysInterval,
            long beginningOfLastYear, int lastYearInterval,
            long beginningOfPrevYear, int prevYearInterval) {

        // Each duration is the gap to the next range's beginning, so keep counts cover just that
        // span: 8, 90-8 = 82, 365-90 = 275 and 365 days.
        final Range lastWeek = new Range(beginningOfLastWeek, Duration.WEEK, lastWeekInterval);
        final Range last90 = new Range(beginningOfLast90, Duration.NINETY_DAYS - Duration.WEEK, lastNinetyDaysInterval);
        final Range lastYear = new Range(beginningOfLastYear, Duration.YEAR - Duration.NINETY_DAYS, lastYearInterval);
        final Range prevYear = new Range(beginningOfPrevYear, Duration.YEAR, prevYearInterval);

        ranges.add(lastWeek);
        ranges.add(last90);
        ranges.add(lastYear);
        ranges.add(prevYear);
    }

    public long getEndOfDay() {
        return endOfDay;
    }

    public long getBeginningOfPrevYear() {
        return beginningOfPrevYear;
    }

    public void reset() {
        for (Range range : ranges) {
            range.reset();
        }
    }

    /**
     * Expects versionDatas oldest first. Under policy 2 deleted entries are removed from the
     * passed list itself. An empty list, or one that is empty after that filter, returns an empty
     * result.
     */
    public <V extends IBasicVersion> Collection<V> getVersionsToRemove(ArrayList<V> versionDatas) {
        ArrayList<V> toRemove = new ArrayList<V>();
        versionDatas = excludeDeletedVersionsIfNeeded(versionDatas);
        if (versionDatas.isEmpty()) {
            return toRemove;
        }
        List<VrVersion<V>> vrVersions = getVrVersionList(versionDatas);
        // Must run before assignment, or versions older than the last range would make range
        // lookup throw.
        addRangesForAdditionalYearsIfNecessary(vrVersions);
        addVersionsToRanges(vrVersions);
        processRangesIndividually(toRemove);
        retainAtLeastOneVersionIfNeeded(toRemove, versionDatas);
        return toRemove;
    }

    private <V extends IBasicVersion> ArrayList<VrVersion<V>> getVrVersionList(ArrayList<V> versions) {
        ArrayList<VrVersion<V>> vrVersions = Lists.newArrayListWithCapacity(versions.size());
        // Without policy 4, or with timestamps already non-decreasing, actual timestamps are used
        // unchanged.
        if (!policyVersion4 || isVersionListTotallyOrdered(versions)) {
            for (V version : versions) {
                vrVersions.add(new VrVersion<V>(version.getVersionTimestamp(), version));
            }
            return vrVersions;
        }
        // Uses the wall clock, not the date given to the constructor.
        final long now = System.currentTimeMillis() - 1000L;
        long previousTs = 0L;
        long previousActualTs = 0L;
        boolean hitOOOVersion = false;
        for (V version : versions) {
            final long ts = version.getVersionTimestamp();
            // Strictly greater, so a timestamp equal to the previous one starts the corrected run.
            // After that, every later version is corrected.
            if (ts > previousTs && !hitOOOVersion) {
                vrVersions.add(new VrVersion<V>(ts, version));
                previousTs = ts;
                previousActualTs = ts;
                continue;
            }
            hitOOOVersion = true;
            // Example: actual 10000, 20000, 15000, 18000 become 10000, 20000, 21000, 24000. Gaps
            // of at least 1000 ms are kept, and smaller or negative gaps become 1000 ms.
            final long correctedTs = getCorrectedTs(previousTs, previousActualTs, ts);
            vrVersions.add(new VrVersion<V>(correctedTs, version));
            previousTs = correctedTs;
            previousActualTs = ts;
        }
        return moveVersionsBack(vrVersions, now);
    }

    private <V extends IBasicVersion> boolean isVersionListTotallyOrdered(ArrayList<V> versions) {
        // Equal timestamps count as ordered here.
        long lastTs = 0L;
        for (V version : versions) {
            final long currentTs = version.getVersionTimestamp();
            if (currentTs < lastTs) {
                return false;
            }
            lastTs = currentTs;
        }
        return true;
    }

    /*
     * Once we hit the first out of order timestamp, every following version gets an adjusted timestamp, so that all
     * versions end up on a continuous, ascending timestamp set that may differ from the actual timestamps.
     *
     * We assume 1000 ms between versions
     */
    private long getCorrectedTs(long previousAdjustedTs, long previousActualTs, long currentActualTs) {
        return 1000L + previousAdjustedTs + getPreviousTsOffset(previousActualTs, currentActualTs);
    }

    /*
     * Move the timestamp back to the current time if necessary
     */
    private <V extends IBasicVersion> ArrayList<VrVersion<V>> moveVersionsBack(ArrayList<VrVersion<V>> versions, long nowTs) {
        // Needs a non-empty list, which the early return for an empty input ensures.
        if (versions.get(versions.size() - 1).vrTimeStamp <= nowTs) {
            return versions;
        }
        // Example: newest is 5000 ms past nowTs, offset is 6000, so the newest lands 1000 ms
        // before nowTs. Spacing between versions is kept.
        final long offset = versions.get(versions.size() - 1).vrTimeStamp - nowTs + 1000L;
        for (VrVersion<V> version : versions) {
            version.vrTimeStamp -= offset;
        }
        return versions;
    }

    /*
     *  Compute the offset to apply to the previous ts. add the difference of the last two actual times,
     *  subtract 1000
     */
    private long getPreviousTsOffset(long previousActualTs, long currentActualTs) {
        // A gap under 1000 ms clamps to 0, so the next corrected timestamp is still at least 1000
        // ms later.
        final long potentialOffset = currentActualTs - previousActualTs - 1000L;
        return Math.max(potentialOffset, 0L);
    }

    /*
     * Virtual version class for ordering; policy 4 may give it an adjusted timestamp
     */
    private class VrVersion<V> {
        public long vrTimeStamp;
        public V version;
        public VrVersion(long vrTimeStamp, V version) {
            this.version = version;
            this.vrTimeStamp = vrTimeStamp;
        }
    }

    private <V extends IBasicVersion> void addVersionsToRanges(List<VrVersion<V>> vrVersions) {
        // Walks newest to oldest, so each range receives its versions newest first.
        ListIterator<VrVersion<V>> it = vrVersions.listIterator(vrVersions.size());
        // Note: There must be always at least one element.
        int rangeIndex = 0;
        Range currentRange = ranges.get(rangeIndex);
        while (it.hasPrevious()) {
            VrVersion<V> version = it.previous();
            try {
                // rangeIndex stays 0 here, so each search steps from index 1. Since beginnings
                // fall as the index grows, it still lands on the first range starting at or before
                // the version.
                currentRange = findCorrectRangeForVersion(version, currentRange, rangeIndex);
            } catch (RuntimeException e) {
                log.warn("addVersionsToRanges failed. Some versions may not be considered for reduction. msg={}, "
                                + "version={}, currentRange={}, rangeIndex={}, ranges={}",
                                e.getMessage(), version, currentRange, rangeIndex, ranges);
                // Older versions not yet placed stay outside every range and so are never marked
                // for removal.
                return;
            }

            currentRange.addVersion(version);
        }
    }

    private <V extends IBasicVersion> Range findCorrectRangeForVersion(VrVersion<V> version, Range currentRange, int rangeIndex) {
        // Throws only when a version predates every range.
        while (version.vrTimeStamp < currentRange.getBeginningOfRange()) {
            rangeIndex++;
            if (rangeIndex < ranges.size()) {
                currentRange = ranges.get(rangeIndex);
            } else {
                throw new RuntimeException("LVOT: Range index greater than number of ranges!"); // should never happen
            }
        }
        return currentRange;
    }

    private <V extends IBasicVersion> void processRangesIndividually(ArrayList<V> toRemove) {
        for (Range range : ranges) {
            // A range holding no more than its keep count retains all its versions and is not
            // reset here.
            if (range.getNumVersionsInRange() <= range.getNumVersionsToKeep()) {
                continue;
            }
            range.appendVersionsToRemoveIfNeeded(toRemove);
        }
    }

    /**
     * Remove deleted versions, if the policy is version 2.
     *
     * @param versionDatas input list
     * @return the filtered list
     */
    private <V extends IBasicVersion> ArrayList<V> excludeDeletedVersionsIfNeeded(ArrayList<V> versionDatas) {
        if (!policyVersion2) {
            return versionDatas;
        }
        Iterator<V> iter = versionDatas.iterator();
        while (iter.hasNext()) {
            V versionData = iter.next();
            boolean isDeleted = versionData.isDeleted();
            if (isDeleted) {
                iter.remove();
            }
        }
        return versionDatas;
    }

    /**
     * Remove one from a list of versions to remove if the policy is version 2 AND if every version is gone.
     *
     * @param toRemove       versions to delete
     * @param versionDatas   all version datas that came into the algorithm, after excluding deleted ones
     */
    private <V extends IBasicVersion> void retainAtLeastOneVersionIfNeeded(ArrayList<V> toRemove, ArrayList<V> versionDatas) {
        if (policyVersion2 && toRemove.size() > 0 && toRemove.size() >= versionDatas.size()) {
            // Keeps the first entry appended, which comes from the newest range that removed
            // anything.
            toRemove.remove(0);
        }
    }

    private <V extends IBasicVersion> void addRangesForAdditionalYearsIfNecessary(List<VrVersion<V>> vrVersions) {
        final VrVersion<V> oldestVersion = vrVersions.get(0);
        final long versionTs = oldestVersion.vrTimeStamp;
        final Range lastRange = ranges.get(ranges.size() - 1);
        if (versionTs < lastRange.getBeginningOfRange()) {
            // one more year-long range for each (partial) year the oldest version predates the last range
            final int numToAdd = (int) Math.ceil((lastRange.getBeginningOfRange() - versionTs) / (double) Duration.YEAR);
            addRangesForAdditionalYears(numToAdd, lastRange);
        }
    }

    private void addRangesForAdditionalYears(int numRangesToAdd, Range lastRange) {
        for (int i = 0; i < numRangesToAdd; i++) {
            // lastRange is fixed for the loop, so new ranges begin one, two, ... years before it.
            final long beginningOfYear = lastRange.getBeginningOfRange() - (1 + i) * Duration.YEAR;
            // Inherits the interval and keep count of the last range.
            final Range prevYear = new Range(beginningOfYear, lastRange);
            ranges.add(prevYear);
        }
    }

    private class Range<V extends IBasicVersion> {
        /**
         * Newest first, in the order addVersionsToRanges supplies them.
         */
        private ArrayList<VrVersion<V>> versions = new ArrayList<VrVersion<V>>(); // input parameter
        private final long beginningOfRange;
        private final long interval;
        private final long numVersionsToKeep;

        // State information used as we process through the list and apply the rules for this range
        private ArrayList<Slice<V>> slices = new ArrayList<Slice<V>>();
        private int numVersionsKept = 0;
        private int numExtraVersions = 0;
        /**
         * Long.MAX_VALUE makes the first version always open a new bucket.
         */
        private long startOfSlice = Long.MAX_VALUE;
        private Slice slice = null;

        public Range(long beginningOfRangeMs, long durationMs, int intervalMinutes) {
            this.beginningOfRange = beginningOfRangeMs;
            if (intervalMinutes > 0) {
                this.interval = intervalMinutes * 60000L;
                long quotient = durationMs / interval;
                long remainder = durationMs % interval;
                // Ceiling of duration / interval. Example: 82 days at 1440 minutes gives 82; 8
                // days at 15 minutes gives 768.
                this.numVersionsToKeep = quotient + (remainder > 0 ? 1 : 0);
            } else if (intervalMinutes == -1) {
                // -1 means no versions are kept in this range
                this.interval = -1L;
                this.numVersionsToKeep = 0L;
            } else {
                // Zero or any negative other than -1 means unlimited: nothing in this range is
                // removed.
                this.interval = 0L;
                this.numVersionsToKeep = Long.MAX_VALUE;
            }
        }

        public Range(long beginningOfRangeMs, Range other) {
            this.beginningOfRange = beginningOfRangeMs;
            this.interval = other.interval;
            this.numVersionsToKeep = other.numVersionsToKeep;
        }

        public int getNumVersionsInRange() {
            return versions.size();
        }

        public long getBeginningOfRange() {
            return beginningOfRange;
        }

        public long getNumVersionsToKeep() {
            return numVersionsToKeep;
        }

        public void reset() {
            versions = new ArrayList<VrVersion<V>>();
            slices = new ArrayList<Slice<V>>();
            numVersionsKept = 0;
            numExtraVersions = 0;
            startOfSlice = Long.MAX_VALUE;
            slice = null;
        }

        public void addVersion(VrVersion<V> version) {
            // Unlimited ranges collect no versions. Their keep count of Long.MAX_VALUE also skips
            // them in processing.
            if (interval == 0) {
                log.trace("LVOT:: Version skipped, UNLIMITED: {}; {}", version, this);
                return;
            }
            versions.add(version);
        }

        private void addVersionsToSlices() {
            for (VrVersion<V> version : versions) {
                addVersionToSlice(version);
            }
        }

        public void addVersionToSlice(VrVersion<V> version) {
            // Buckets are interval-wide and aligned to beginningOfRange. The newest version in a
            // bucket is kept, and older ones in the same bucket become extras in its slice.
            if (version.vrTimeStamp < startOfSlice) {
                setUpStateForNewSliceAndIncrementVersionsKept(version.vrTimeStamp);
            } else {
                addToSlice(version);
            }
            log.trace("LVOT:: {}, {}, {}, {}, {}",
                      slice == null ? "First-retained" : slice.size(),
                      todIfTrace(version.vrTimeStamp), version, this);
        }

        private void setUpStateForNewSliceAndIncrementVersionsKept(long versionTimestamp) {
            // Example: beginning 0, interval 60 min, version at 150 min gives a bucket start of
            // 120 min.
            final long numIntervals = (versionTimestamp - beginningOfRange) / interval;
            this.startOfSlice = beginningOfRange + (interval * numIntervals);
            // The Slice is created only when an extra arrives, so buckets holding just their kept
            // version have no Slice.
            this.slice = null;
            numVersionsKept++;
        }

        private void addToSlice(VrVersion<V> version) {
            appendNewSliceIfNeeded();
            slice.add(version);
            numExtraVersions++;
        }

        private void appendNewSliceIfNeeded() {
            if (slice != null) {
                return;
            }
            slice = new Slice<V>();
            slices.add(slice);
        }

        public void appendVersionsToRemoveIfNeeded(ArrayList<V> toRemove) {
            try {
                if (interval == -1L) {
                    log.trace("LVOT:: AppendToRemove: NO VERSIONS; {}", this);
                    for (VrVersion<V> vrVersion : versions) {
                        toRemove.add(vrVersion.version); // nuke them all
                    }
                } else {
                    appendVersionsToRemove(toRemove);
                }
            } finally {
                // Clears per-run state so the calculator can be used again.
                reset();
            }
        }

        private void appendVersionsToRemove(ArrayList<V> toRemove) {
            addVersionsToSlices();
            // numVersionsKept here counts one retained version per bucket.
            if (retainedEnoughVersions()) {
                appendAllVersionsToRemoveFromSlices(toRemove);
            } else {
                retainExtraVersionsAndAppendRemainingToRemove(toRemove);
            }
        }

        private boolean retainedEnoughVersions() {
            return numVersionsKept >= numVersionsToKeep;
        }

        /**
         * Slices hold only extras, so each bucket's retained version survives.
         */
        private void appendAllVersionsToRemoveFromSlices(ArrayList<V> toRemove) {
            log.trace("LVOT:: AppendToRemove: AT LIMIT; {}", this);
            final int numSlices = slices.size();
            for (int i = 0; i < numSlices; i++) {
                Slice<V> slice = slices.get(i);
                toRemove.addAll(slice.toVersionList());
            }
        }

        private void retainExtraVersionsAndAppendRemainingToRemove(ArrayList<V> toRemove) {
            log.trace("LVOT:: AppendToRemove: ROOM FOR MORE; {}", this);
            distributeExtras(toRemove);
        }

        private void distributeExtras(ArrayList<V> toRemove) {
            final int numSlices = slices.size();
            precalculateNumToKeepPerSlice(numSlices);
            removeVersionsUniformlyAcrossAllSlices(numSlices, toRemove);
        }

        private void precalculateNumToKeepPerSlice(int numSlices) {
            int currentSliceIndex = 0;
            // Ends because a range is only processed when it holds more versions than its keep
            // count, so enough extras exist to reach it.
            while (!retainedEnoughVersions()) {
                Slice slice = slices.get(currentSliceIndex);
                boolean hasMore = slice.hasMoreAvailableVersions();
                if (hasMore) {
                    slice.incrementNumToKeep();
                    numVersionsKept++;
                }
                currentSliceIndex++;
                // Round-robin from the newest slice, one more kept extra per slice per pass,
                // wrapping at the end.
                currentSliceIndex = currentSliceIndex == numSlices ? 0 : currentSliceIndex;
            }
        }

        private void removeVersionsUniformlyAcrossAllSlices(int numSlices, ArrayList<V> toRemove) {
            // if there are more slices than versions to keep, some slices won't have any and
            // some will have less than other. We put extras in slices from newest to oldest.
            for (int i = 0; i < numSlices; i++) {
                Slice<V> slice = slices.get(i);
                int totalNumExtraVersions = slice.size();
                int numToKeep = slice.getNumToKeep();
                if (numToKeep == 0) {
                    toRemove.addAll(slice.toVersionList());
                } else if (numToKeep == 1 && totalNumExtraVersions > 1) {
                    // Slice entries are newest first, so the last index is the oldest.
                    removeAllExceptOldest(slice, totalNumExtraVersions, toRemove);
                } else {
                    removeVersionsUniformlyWithinSlice(slice, totalNumExtraVersions, numToKeep, toRemove);
                }
            }
        }

        private void removeAllExceptOldest(Slice<V> slice, int numVersionsInSlice, ArrayList<V> toRemove) {
            for (int j = 0; j < numVersionsInSlice - 1; j++) { // retain oldest
                VrVersion<V> version = slice.get(j);
                toRemove.add(version.version);
            }
        }

        private void removeVersionsUniformlyWithinSlice(Slice<V> slice, int numVersionsInSlice, int numVersionsToKeep, ArrayList<V> toRemove) {
            final int numToRemove = numVersionsInSlice - numVersionsToKeep;
            if (numToRemove <= 0) {
                return;
            }
            int numLeft = numVersionsInSlice;
            int numLeftToKeep = numVersionsToKeep;
            int count = 0;
            // Example: 10 versions, keep 3. The spacing is 10/3 = 3, then 7/2 = 3, then 4/1 = 4,
            // so indices 2, 5 and 9 are kept and the other 7 removed.
            int nextVersionNum = numLeft / numLeftToKeep;

            for (int j = 0; j < numVersionsInSlice; j++) {
                VrVersion<V> version = slice.get(j);
                count++;
                numLeft--;
                // Once numLeftToKeep reaches 0, every remaining version is removed.
                if (count < nextVersionNum || numLeftToKeep <= 0) {
                    // leftover gets evenly distributed across windows
                    toRemove.add(version.version);
                    continue;
                }
                // we are keeping this one, reset counters
                numLeftToKeep--;
                count = 0;
                if (numLeftToKeep > 0) {
                    nextVersionNum = numLeft / numLeftToKeep;
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Range[ ");
            builder.append("beginningOfRange=").append(tod(beginningOfRange));
            builder.append(", interval=").append(interval);
            builder.append(", numVersionsToKeep=").append(numVersionsToKeep);

            // state variables during processing
            builder.append(", numVersionsKept=").append(numVersionsKept);
            builder.append(", numExtraVersions=").append(numExtraVersions);
            builder.append(", startOfSlice=").append(startOfSlice == Long.MAX_VALUE ? "NA" : tod(startOfSlice));
            builder.append(", #slices=").append(slices.size());
            builder.append("]");
            return builder.toString();
        }
    }

    private class Slice<V extends IBasicVersion> extends ArrayList<VrVersion<V>> {

        private static final long serialVersionUID = 6602875557903635500L;

        /**
         * Extras to keep in addition to the bucket's retained version.
         */
        private int numToKeep;

        public int getNumToKeep() {
            return numToKeep;
        }

        public void incrementNumToKeep() {
            numToKeep++;
        }

        public boolean hasMoreAvailableVersions() {
            return size() > numToKeep;
        }

        public ArrayList<V> toVersionList() {
            ArrayList<V> versionList = Lists.newArrayListWithCapacity(size());
            for (VrVersion<V> version : this) {
                versionList.add(version.version);
            }
            return versionList;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("Slice [")
                    .append("numToKeep=").append(numToKeep)
                    .append(", ").append(super.toString())
                    .append("]")
                    .toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName()).append("[ ");
        builder.append("policy=").append(policy);
        builder.append(", endOfDay=").append(tod(endOfDay));
        builder.append(", ranges=(").append(ranges.size()).append(")").append(ranges);
        builder.append("]");
        return builder.toString();
    }

    private static String tod(long tz) {
        // Date.toString formats in the JVM default zone, not the calculator's timeZone.
        return new Date(tz).toString();
    }

    private static String todIfTrace(long timestamp) {
        // Avoids formatting a date when trace output is off.
        if (log.isTraceEnabled()) {
            return tod(timestamp);
        }
        return null;
    }

    private interface Duration {
        /**
         * Eight days, not seven; the version 3 interval adjustment depends on this.
         */
        long WEEK = 86400000L * 8;
        long NINETY_DAYS = 86400000L * 90;
        long YEAR = 86400000L * 365;
    }

}
