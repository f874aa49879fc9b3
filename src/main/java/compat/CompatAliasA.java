/*
 * Deprecated final subclass of LegacyBase that adds no members, so it behaves exactly as
 * LegacyBase.
 */
package compat;

import legacy.LegacyBase;

@Deprecated
public final class CompatAliasA extends LegacyBase {
}
