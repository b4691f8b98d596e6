// Plain stand-in for Forge's net.minecraftforge.eventbus.api.Event (base of every bus event, with a cancel flag).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public void setCanceled(boolean cancel) { canceled = cancel; }
    public boolean isCanceled() { return canceled; }
}
