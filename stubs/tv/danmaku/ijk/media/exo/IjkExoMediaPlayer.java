// Stand-in for ijkplayer's ExoPlayer-backed IjkExoMediaPlayer: the shared player stand-in, made
// from a Context.
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * Unlike ijkplayer's class, nothing here runs ExoPlayer.
 */
public class IjkExoMediaPlayer extends AbstractMediaPlayer {
    public IjkExoMediaPlayer(Context context) {
        super(context);
    }
}
