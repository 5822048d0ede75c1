/*
 * Tests the backup set list of BackupConfig and a set's list of destinations. The first test
 * replaces path variables, adds a set and reorders the list. It then checks that ${user.home} was
 * replaced in the added set's path and that the default set stays first. The second test checks
 * that a destination id can be added only once and can be removed with an equal object.
 */
package com.renrilin.backup.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrilin.io.path.Path;

import org.junit.Test;

public class BackupConfigTest {

    @Test
    public void setsKeepDefaultFirstAndConvertUserHome() {
        BackupConfig config = new BackupConfig();
        BackupConfig.BackupSets sets = config.backupSets;
        BackupSetConfig added = new BackupSetConfig();
        added.setId(5000L);
        added.backupPaths.pathSet.addPath(new Path("${user.home}/Documents", true));
        // Called before the set is added, yet the assertion on the added path below shows
        // /home/ann in its place, so a set added after conversion also has its variables replaced.
        sets.convertVariables("/home/ann");
        assertTrue(sets.add(added));
        sets.reorderBackupSets();

        assertTrue(sets.isPathVariablesReplaced());
        assertEquals("/home/ann/Documents", added.backupPaths.pathSet.getValue().getAllPaths().iterator().next().getSafePath());
        // reorderBackupSets leaves the default set at index 0, ahead of the added one.
        assertTrue(sets.values().get(0).isDefault());
        // The default set and the added set.
        assertEquals(2, sets.values().size());

        // After a second conversion, adding a fresh BackupSetConfig returns false, and the
        // replaced flag reads false afterwards.
        sets.convertVariables("/home/ann");
        assertFalse(sets.add(new BackupSetConfig()));
        assertFalse(sets.isPathVariablesReplaced());
    }

    @Test
    public void destinationIsNewOnlyOnce() {
        BackupSetConfig set = new BackupSetConfig();
        // The second DestinationConfig with id 42 is not added and a third one removes the first,
        // so the list compares destinations by value, not by object.
        assertTrue(set.destinations.add(new DestinationConfig(42L)));
        assertFalse(set.destinations.add(new DestinationConfig(42L)));
        assertTrue(set.destinations.remove(new DestinationConfig(42L)));
        assertTrue(set.destinations.values().isEmpty());
    }
}
