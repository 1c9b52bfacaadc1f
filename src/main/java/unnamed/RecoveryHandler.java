/*
 * Decides what happens once the server recovers no poster frames.
 */
package unnamed;

abstract class RecoveryHandler {
    public abstract void onResult(String currencyId);
}
