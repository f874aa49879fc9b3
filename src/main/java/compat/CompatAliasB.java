/*
 * Deprecated final subclass of ClassicBase that adds no members, so it behaves exactly as
 * ClassicBase.
 */
package compat;

import classic.ClassicBase;

@Deprecated
public final class CompatAliasB extends ClassicBase {
}
