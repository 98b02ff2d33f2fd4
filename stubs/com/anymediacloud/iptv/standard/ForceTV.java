// Stand-in for the native anymediacloud ForceTV P2P engine: it records the port it was started on
// and whether it is running.
package com.anymediacloud.iptv.standard;

public class ForceTV {
    public int port;
    public boolean running;

    /**
     * Only the port is recorded; no engine starts, and this stub opens nothing on that port.
     */
    public void start(int port) {
        this.port = port;
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
