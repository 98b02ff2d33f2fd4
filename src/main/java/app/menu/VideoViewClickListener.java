package app.menu;

import android.view.View;

import com.player.views.media.IjkVideoView;

/**
 * A click on any bound view calls onControlBarClick for the IjkVideoView given at construction,
 * with the clicked view as the second argument.
 */
public final class VideoViewClickListener implements View.OnClickListener {
    private final PlayerControls owner;
    private final IjkVideoView videoView;

    public VideoViewClickListener(PlayerControls playerControls, IjkVideoView ijkVideoView) {
        this.owner = playerControls;
        this.videoView = ijkVideoView;
    }

    private static String decodeVideoClickName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x3c3e1)); break; case 1: r.append((char) (c[i] ^ 0x58487661)); break; case 2: r.append((char) (c[i] ^ 0xfdaa2ea)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final void onClick(View view) {
        this.owner.onControlBarClick(this.videoView, view);
    }
}
