/*
 * A slot known only by its int id, which SlotManager.release removes.
 */
package slots;

public final class SlotItem {
    public int id;
}
