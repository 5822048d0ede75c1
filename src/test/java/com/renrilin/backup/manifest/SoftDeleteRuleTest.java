/*
 * Checks that the default rule soft deletes with code DELETED unless the system property is
 * "false". With "false" the rule hard deletes and has no code, while a forced rule soft deletes
 * whatever the property says. The @After clears the property so that other tests see the default
 * again.
 */
package com.renrilin.backup.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SoftDeleteRuleTest {
    /**
     * defaultDeleteCode reads this property when it is called, which is why the rule is built
     * again after the property is set.
     */
    private static final String PROPERTY = "c42.soft.delete.archives";

    @After
    public void unset() {
        System.clearProperty(PROPERTY);
    }

    @Test
    public void softDeletesByDefaultAndHardDeletesWhenThePropertyIsOff() {
        SoftDeleteRule rule = SoftDeleteRule.defaultDeleteCode();
        assertTrue(rule.shouldSoftDelete());
        assertEquals(SoftDeleteCode.DELETED, rule.getSoftDeleteCode());

        System.setProperty(PROPERTY, "false");
        rule = SoftDeleteRule.defaultDeleteCode();
        assertFalse(rule.shouldSoftDelete());
        assertNull(rule.getSoftDeleteCode());
        // a forced rule does not read the property
        assertTrue(SoftDeleteRule.forceSoftDelete(SoftDeleteCode.DELETED).shouldSoftDelete());
    }
}
