package com.elrevik.invasion.plugin;

import android.app.Application;

import java.util.Map;

/**
 * The enhance plugin
 */
public interface EnhancePlugin<T> {

    /**
     * @return The name of this plugin
     */
    String pluginName();

    /**
     * @return The version of this plugin
     */
    int pluginVersion();

    /**
     * Initializes the plugin with its host
     *
     * @param host The host instance
     */
    void init(T host);

    /**
     * Notifies the plugin of the application
     *
     * @param app The application
     */
    void onAppInit(Application app);

    /**
     * @return The host instance
     */
    T getHost();

    /**
     * Passes the configs to this plugin
     *
     * @param configs The configs
     */
    void setConfigs(Map<String, ?> configs);

    /**
     * @return The related configs for this plugin
     */
    Map<String, ?> getConfigs();

    /**
     * Use method params to invoke this plugin
     */
    void invoke(MethodParam param);

    /**
     * This method indicates whether the plugin is compatible with the current enhancement framework
     *
     * @return true if compatible, otherwise false
     */
    boolean isCompatible();

    /**
     * Name-based call with a direct result. BaseEnhancePlugin answers null for every name unless
     * overridden. It also treats pluginVersion below 102 as incompatible, and it accepts a null
     * host in init.
     */
    Object invoke(String method, Object... params);
}
