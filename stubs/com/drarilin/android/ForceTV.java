// Stand-in for the native ForceTV P2P engine the drarilin services start: it records the engine
// name and port it was started with and whether it is running.
package com.drarilin.android;

public class ForceTV {
    public String name;
    public int port;
    public boolean running;

    /**
     * Only the name and port are recorded; no engine starts, and this stub serves nothing on that
     * port.
     */
    public void start(String name, int port) {
        this.name = name;
        this.port = port;
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
