/*
 * Checks that CompatAliasA and CompatAliasB have LegacyBase and ClassicBase as their direct
 * superclasses, with no class in between.
 */
package compat;

import static org.junit.Assert.assertSame;

import classic.ClassicBase;
import legacy.LegacyBase;

import org.junit.Test;

public class CompatAliasTest {

    @Test
    public void aliasesAreTheirBases() {
        LegacyBase legacy = new CompatAliasA();
        ClassicBase classic = new CompatAliasB();
        assertSame(LegacyBase.class, legacy.getClass().getSuperclass());
        assertSame(ClassicBase.class, classic.getClass().getSuperclass());
    }
}
