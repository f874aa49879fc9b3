// Stand-in for kotlinx.coroutines' internal Symbol, the marker compared by identity (LockFreeSegment.REMOVED_MARKER); the unused kind is left from the class it was merged with.
package kotlinx.coroutines.internal;

public final class Symbol {
    private final String symbol;

    public Symbol(int kind, String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
