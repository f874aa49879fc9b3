package clientbase;

/**
 * Gives access to the signed-in account.
 */
public interface AccountAccessor {
}
