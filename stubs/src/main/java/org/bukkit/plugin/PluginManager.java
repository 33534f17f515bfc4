/* Stand-in for the Bukkit server API, which no registry serves. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    /** Keeps each @EventHandler method of the listener that takes one event. */
    public void registerEvents(Listener listener, Plugin plugin){
        for(Method method : listener.getClass().getMethods()){
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1){
                listeners.add(listener);
                handlers.add(method);
            }
        }
    }

    /** Hands the event to every handler whose parameter is of its type. */
    public void callEvent(Object event){
        for(int i = 0; i < handlers.size(); i++){
            if(handlers.get(i).getParameterTypes()[0].isInstance(event)){
                try {
                    handlers.get(i).invoke(listeners.get(i), event);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
