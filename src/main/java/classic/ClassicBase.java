package classic;

/**
 * Base class of the deprecated alias compat.CompatAliasB.
 */
public class ClassicBase {
}
