package app.recovery.core.sched;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every live ActorGroup by id.
 */
public final class ActorRegistry {
    private static final Map<Long, ActorGroup> GROUPS = new ConcurrentHashMap<>();

    private ActorRegistry() {
    }

    public static void register(ActorGroup group) {
        GROUPS.put(group.getId(), group);
    }

    /** Forgets the group and returns it (null if unknown); it is not cancelled here. */
    public static ActorGroup remove(long id) {
        return GROUPS.remove(id);
    }
}
