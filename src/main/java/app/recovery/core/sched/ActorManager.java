package app.recovery.core.sched;

import java.util.Map;

/**
 * Makes actor groups by type: TYPE_SERIAL groups have one thread (tasks run in order), TYPE_POOL
 * groups have POOL_THREADS threads.
 */
public class ActorManager {
    public static final int TYPE_SERIAL = 1;
    public static final int TYPE_POOL = 2;
    public static final int POOL_THREADS = 2;

    private static final ActorManager INSTANCE = new ActorManager();

    public static ActorManager getInstance() {
        return INSTANCE;
    }

    public static int threadsFor(int type) {
        return type == TYPE_SERIAL ? 1 : POOL_THREADS;
    }

    /** A new group of this type, registered in ActorRegistry. */
    public ActorGroup create(int type, String name) {
        ActorGroup group = new ActorGroup(type, name, threadsFor(type));
        ActorRegistry.register(group);
        return group;
    }

    /**
     * The live (not cancelled) group in groups with this type and name; when there is none, a new one
     * is created, registered and put into groups under its id.
     */
    public ActorGroup getOrCreate(Map<Long, ActorGroup> groups, int type, String name) {
        synchronized (groups) {
            for (ActorGroup group : groups.values()) {
                if (!group.isCancelled() && group.getType() == type && group.getName().equals(name)) {
                    return group;
                }
            }
            ActorGroup group = create(type, name);
            groups.put(group.getId(), group);
            return group;
        }
    }
}
