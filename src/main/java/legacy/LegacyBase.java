package legacy;

/**
 * Base class of the deprecated alias compat.CompatAliasA.
 */
public class LegacyBase {
}
