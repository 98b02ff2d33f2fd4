/*
 * Keeps extra plugin instances tied to host objects, alongside the shared plugin registered
 * through Embrace. findPlugin first returns the shared plugin when it already belongs to the host.
 * Otherwise it searches per-name sets of host-plugin pairs and can create a new instance of the
 * shared plugin's class. releasePlugin removes a host's pairs. A single instance serves the whole
 * process.
 */
package com.elrevik.invasion;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

class EnhanceStoreV2 {

    /**
     * Uses the positional scheme with this class's keys: XOR for index mod 4 of 0 to 2, and
     * complement for 3.
     */
    static private String decodeText(String text) {
        StringBuilder decrypted = new StringBuilder();
        char[] encrypted = text.toCharArray();
        for(int i=0; i<encrypted.length; i++) {
            switch(i%4) {
                case 0: decrypted.append((char) (encrypted[i] ^ 0x34752)); break;
                case 1: decrypted.append((char) (encrypted[i] ^ 0x581d4b03)); break;
                case 2: decrypted.append((char) (encrypted[i] ^ 0x1d84ed05)); break;
                default: decrypted.append((char) ~encrypted[i]);
            }
        }
        return decrypted.toString();
    }

    private static final EnhanceStoreV2 INSTANCE = new EnhanceStoreV2();

    /**
     * Maps plugin name to a set of host-plugin pairs; copy-on-write sets let releasePlugin remove
     * entries while it iterates.
     */
    private final Map<String, Set<Store<?>>> storesByName = new ConcurrentHashMap<>();

    private EnhanceStoreV2() {
    }

    static EnhanceStoreV2 instance() {
        return INSTANCE;
    }

    /**
     * Pairs a host with its own plugin instance. Equality and hash use both fields, so a set holds
     * one pair per equal host and plugin.
     */
    static class Store<T> {
        private T host;
        private EnhancePlugin<T> plugin;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Store<?> store = (Store<?>) o;
            return Objects.equals(host, store.host) && Objects.equals(plugin, store.plugin);
        }

        @Override
        public int hashCode() {
            return Objects.hash(host, plugin);
        }

        static private String decodeText(String text) {
            StringBuilder decrypted = new StringBuilder();
            char[] encrypted = text.toCharArray();
            for(int i=0; i<encrypted.length; i++) {
                switch(i%4) {
                    case 0: decrypted.append((char) (encrypted[i] ^ 0x40873)); break;
                    case 1: decrypted.append((char) (encrypted[i] ^ 0x5863ad0a)); break;
                    case 2: decrypted.append((char) (encrypted[i] ^ 0x524d2feb)); break;
                    default: decrypted.append((char) ~encrypted[i]);
                }
            }
            return decrypted.toString();
        }
    }

    /**
     * Synchronized, so that two callers cannot both miss and create a copy for the same host.
     * Returns null when no shared plugin has this name, or when no copy exists and createIfAbsent
     * is false.
     */
    synchronized <T> EnhancePlugin<T> findPlugin(String pluginName, @NotNull T host, boolean createIfAbsent) {
        EnhancePlugin<T> targetPlugin = Embrace.findPlugin(pluginName);
        if (targetPlugin == null) {
            return null;
        }

        T targetHost = targetPlugin.getHost();
        if (targetHost != null && targetHost.equals(host)) {
            return targetPlugin;
        }

        Set<Store<?>> stores = storesByName.get(pluginName);
        if (stores == null) {
            // The set is created even when createIfAbsent is false, which leaves an empty entry
            // for the name.
            stores = new CopyOnWriteArraySet<>();
            storesByName.put(pluginName, stores);
        } else {
            for (Store<?> store : stores) {
                // Hosts are matched with equals, so an equal but distinct host object gets the
                // same copy.
                if (host.equals(store.host)) {
                    //noinspection unchecked
                    return (EnhancePlugin<T>) store.plugin;
                }
            }
        }

        if (!createIfAbsent) {
            return null;
        }

        // The copy is made from the shared plugin's runtime class through its no-argument
        // constructor. A failure always prints the trace and yields null.
        Class<? extends EnhancePlugin> clazz = targetPlugin.getClass();
        EnhancePlugin<T> plugin = null;
        try {
            //noinspection unchecked
            plugin = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (plugin == null) {
            return null;
        }

        Store<T> store = new Store<>();
        // Nothing here passes host to the new plugin; only the pair records it.
        store.host = host;
        store.plugin = plugin;
        stores.add(store);

        return plugin;
    }

    /**
     * Ignores unknown names and the shared plugin's own host, which findPlugin never stores as a
     * pair. Removes every pair whose host equals the argument, including a null host. Removing
     * during the loop works because the copy-on-write iterator walks a snapshot.
     */
    void releasePlugin(String pluginName, @NotNull Object host) {
        EnhancePlugin<?> targetPlugin = Embrace.findPlugin(pluginName);
        if (targetPlugin == null) {
            return;
        }

        Object targetHost = targetPlugin.getHost();
        if (targetHost != null && targetHost.equals(host)) {
            return;
        }

        Set<Store<?>> stores = storesByName.get(pluginName);
        if (stores == null) {
            return;
        }

        Iterator<Store<?>> iterator = stores.iterator();
        while (iterator.hasNext()) {
            Store<?> store = iterator.next();
            if (Objects.equals(host, store.host)) {
                stores.remove(store);
            }
        }
    }
}
