// Stand-in for the callback interface of the native zalmemex TVCore P2P engine; each event carries
// a JSON text.
package com.zalmemex.engine;

public interface TVListener {
    void onInited(String info);

    void onStart(String info);

    void onPrepared(String info);

    void onInfo(String info);

    void onStop(String info);

    void onQuit(String info);
}
