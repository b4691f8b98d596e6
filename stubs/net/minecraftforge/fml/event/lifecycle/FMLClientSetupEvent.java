// Plain stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (client setup on the mod bus).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    public void runEnqueued() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
