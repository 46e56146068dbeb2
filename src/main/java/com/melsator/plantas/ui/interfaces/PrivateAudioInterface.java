/*
 * Single callback asking the implementer to start playing its media player.
 */
package com.melsator.plantas.ui.interfaces;

public interface PrivateAudioInterface {
    void playMediaPlayer();
}
