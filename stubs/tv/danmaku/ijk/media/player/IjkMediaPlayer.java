// Stand-in for ijkplayer's native IjkMediaPlayer: the shared player stand-in; decoder options are
// accepted and have nothing to tune.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public IjkMediaPlayer() {
        super(null);
    }

    /**
     * Ignores every option, whereas ijkplayer passes them to its native player.
     */
    public void setOption(int category, String name, long value) {
    }
}
