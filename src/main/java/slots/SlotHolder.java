/*
 * Pairs an Owner, whose manager starts as a new SlotManager, with a set of pending slot ids.
 */
package slots;

import java.util.HashSet;
import java.util.Set;

public final class SlotHolder {
    public final Owner owner = new Owner();
    public final Set<Integer> pending = new HashSet<>();

    public static final class Owner {
        public Object manager = new SlotManager();
    }
}
