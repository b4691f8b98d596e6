// Plain stand-in for Forge's net.minecraftforge.eventbus.EventBus (listeners called in registration order).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Object> action) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override public void register(Object target) {
        // Only a Class is accepted and only its static @SubscribeEvent methods are registered,
        // while Forge also takes an instance and registers its non-static ones.
        for (Method method : ((Class<?>) target).getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            listeners.add(new Listener(params[0], event -> invoke(method, event)));
        }
    }

    @Override public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, event -> listener.accept(type.cast(event))));
    }

    // As on the host, a cancelled event is not passed on to the listeners after the one that cancelled it.
    @Override public boolean post(Event event) {
        // Listeners run in registration order alone, with none of Forge's priorities.
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            if (listener.type().isInstance(event)) listener.action().accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
