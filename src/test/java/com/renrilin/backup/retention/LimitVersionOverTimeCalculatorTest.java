/*
 * Tests LimitVersionOverTimeCalculator, which takes a retention policy, a time for now, a time
 * zone and one limit for each range (last week, last 90 days, last year, previous years) and
 * returns the versions to remove. V is a minimal version with a timestamp and a deleted flag; v
 * builds one a given time before NOW, and remove runs the calculator on a modifiable copy of the
 * versions. The assertions show that a limit of 0 removes nothing and that -1 lets a range keep
 * nothing.
 */
package com.renrilin.backup.retention;

import static org.junit.Assert.assertEquals;

import com.renrilin.archive.IBasicVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

import org.junit.Test;

public class LimitVersionOverTimeCalculatorTest {
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;
    /**
     * 7 × 24 × 60 = 10080, the number of minutes in a week, used as a limit for a range.
     */
    private static final int WEEKLY = 7 * 24 * 60;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    // noon, so "now" and its end of day fall on the same date
    private static final long NOW = 1700000000000L - 1700000000000L % DAY + 12 * HOUR;

    private static class V implements IBasicVersion {
        final long ts;
        final boolean deleted;

        V(long ts, boolean deleted) {
            this.ts = ts;
            this.deleted = deleted;
        }

        @Override
        public long getVersionTimestamp() {
            return ts;
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String toString() {
            // Names a version by its age in whole hours, for example "3h ago", so a failed
            // assertion is readable.
            return (NOW - ts) / HOUR + "h ago";
        }
    }

    private static V v(long ago) {
        return new V(NOW - ago, false);
    }

    private static Collection<V> remove(RetentionPolicy policy, int lastWeek, int last90, int lastYear, int prevYear, V... versions) {
        LimitVersionOverTimeCalculator calc = new LimitVersionOverTimeCalculator(policy, new Date(NOW), UTC,
                lastWeek, last90, lastYear, prevYear);
        // Copied into an ArrayList, so the calculator receives a list that can be changed.
        return calc.getVersionsToRemove(new ArrayList<>(Arrays.asList(versions)));
    }

    @Test
    public void keepsNewestOfTheWeekAllOfSparseRangesAndNothingBeyondTheLastYearWithNone() {
        // Two versions are older than a year (800 and 500 days), two are about 30 days old and one
        // hour apart, and three are a few hours old.
        V twoYearsAgo = v(800 * DAY), prevYear = v(500 * DAY), month1 = v(30 * DAY + 2 * HOUR), month2 = v(30 * DAY + HOUR);
        V recent1 = v(3 * HOUR), recent2 = v(2 * HOUR), recent3 = v(HOUR);
        // With WEEKLY for the last week, only the newest of the three recent versions stays. Both
        // versions from about 30 days ago stay under the 1440 limit. Both versions older than a
        // year go, because previous years have -1.
        Collection<V> removed = remove(new LimitVersionOverTimeRetentionPolicy4(), WEEKLY, 1440, WEEKLY, -1,
                twoYearsAgo, prevYear, month1, month2, recent1, recent2, recent3);
        assertEquals(new HashSet<>(Arrays.asList(recent1, recent2, prevYear, twoYearsAgo)), new HashSet<>(removed));
    }

    @Test
    public void policy2KeepsAnExtraVersionPerWeekWherePolicy3KeepsOne() {
        // a, b and c are 3, 2 and 1 hours old, so all three fall within the last week.
        V a = v(3 * HOUR), b = v(2 * HOUR), c = v(HOUR);
        // two weekly slots in the eight-day range: the newest, then the oldest extra
        assertEquals(Arrays.asList(b), new ArrayList<>(remove(new LimitVersionOverTimeRetentionPolicy2(), WEEKLY, 0, 0, 0, a, b, c)));
        // version 3 widens a weekly interval to the whole range: only the newest stays
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(remove(new LimitVersionOverTimeRetentionPolicy3(), WEEKLY, 0, 0, 0, a, b, c)));
    }

    @Test
    public void policy2IgnoresDeletedVersionsAndNeverRemovesTheLastOne() {
        // The oldest version is marked deleted. With -1 everywhere, policy 2 removes only b and
        // keeps the deleted version and the newest one, c.
        V deleted = new V(NOW - 3 * HOUR, true), b = v(2 * HOUR), c = v(HOUR);
        assertEquals(Arrays.asList(b), new ArrayList<>(remove(new LimitVersionOverTimeRetentionPolicy2(), -1, -1, -1, -1, deleted, b, c)));
        // without policy 2, a range that keeps nothing loses every version
        assertEquals(3, remove(new LimitVersionOverTimeRetentionPolicy3(), -1, -1, -1, -1, deleted, b, c).size());
    }

    @Test
    public void unlimitedRangesRemoveNothing() {
        // 0 in every range removes nothing, even a version 400 days old.
        assertEquals(0, remove(new LimitVersionOverTimeRetentionPolicy4(), 0, 0, 0, 0, v(HOUR), v(2 * HOUR), v(400 * DAY)).size());
    }
}
