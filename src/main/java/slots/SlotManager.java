package slots;

import java.util.HashSet;
import java.util.Set;

// Hands out slots and takes them back.
public final class SlotManager {
    public final Set<Integer> used = new HashSet<>();

    public void release(SlotItem item) {
        used.remove(item.id);
    }
}
