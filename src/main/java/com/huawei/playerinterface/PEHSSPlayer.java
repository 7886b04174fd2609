/*
 * HSS variant of PowerPlayer that overrides start and seeking on the PE player, choosing the path
 * by the content type in the inherited playerPara. Content type 2 seeks relative to the live
 * position that PE reports and records a time-shift offset, while type 0 seeks from the start but
 * keeps clear of the end. Seeks of type 0 or 2 notify seek start and are bracketed by info
 * messages 3 and 4; types 1 and 3 are refused.
 */
package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

@SuppressWarnings("deprecation")
public class PEHSSPlayer extends PowerPlayer {

	private static final String TAG = "HAPlayer_PEHSSPlayer";		

	/**
	 * Passes 1 as the third argument, as the DASH player does, but leaves mediaType unset.
	 */
	public PEHSSPlayer(Context context, int codecType){
		super(context, codecType, 1);
	}

    @Override
    public void start() {
        PlayerLog.d(TAG, " start()");
        DmpBase.writeDiagTrace(1009,
                "|");
        if (null == pePlayer) {
            PlayerLog.e(TAG, " start() :failed, pePlayer is null");
            DmpBase.writeDiagTrace(1113,
                    "|");
            return;
        }
        playerPara.setStarted(true);
        // Before prepare, or while already playing, start only sets the started flag and returns,
        // so the closing info message is not sent.
        if ((playerStatus < STATUS_PREPARED)
                || (PEPlayer.PE_STATE_PLAYING == pePlayer
                        .pePlayer_GetState())) {
            return;
        }
        PlayerLog.d(TAG, " start():playerState = "
                + pePlayer.pePlayer_GetState());
        // Types 2 and 0 both call play and notify listeners; any other type falls through without
        // playing.
        switch (playerPara.getContentType()) {
            case 2:
                pePlayer.pePlayer_Play();
                /* PE start play, update the states */
                notifyStartPlaying(this);
                break;
            case 0:
                pePlayer.pePlayer_Play();
                /* PE start play, update the states */
                notifyStartPlaying(this);
                break;
            default:
                break;
        }
        // Sent after every start that passes the checks above, whatever the content type.
        sendInfoMessage(3,
                100, 0, null);
    }

	@Override
	protected void seekToOnly(int timestamp) {
		PlayerLog.d(TAG, "seekToOnly(): timeStamp =" + timestamp);

            if ((playerPara.getContentType() == 3)
                    || (playerPara.getContentType() == 1)) {
                PlayerLog.i(TAG, "AD player not support seek");
                return;
            }

            PlayerLog.d(TAG, "seekTo(): playerPara.contentType "
                    + playerPara.getContentType());

            int targetSeekTime = timestamp;

            // make vod and timeshift seek more accurate
            if (targetSeekTime > 2) {
                targetSeekTime -= 1;
            }
            notifySeekStart(this);
            sendInfoMessage(3,0,0,null);

            if (playerPara
                    .getContentType() == 2) {
                int seektime = (Integer) pePlayer
                        .pePlayer_GetInfo(PEPlayer.PE_INFO_LIVE_POSITION);
                setTimeShiftOffset(targetSeekTime);
                // The target is offset from the live position: live 5000, duration 3600 and
                // timestamp 601 give target 600 and a seek to 5000 - 3600 - 1 + 600 = 1999. The PE
                // result is not checked, and info message 4 always follows.
                seektime = seektime - playerPara.getDuration() - 1
                        + targetSeekTime;
                pePlayer.pePlayer_SeekTo(seektime);
                sendInfoMessage(4,0,0,null);

            } else if (playerPara
                    .getContentType() == 0) {
                // keep the target at least 1000 before the end
                if (targetSeekTime > playerPara
                        .getDuration()
                        - 1000) {
                    targetSeekTime = playerPara.getDuration()
                            - 1000;
                }
                // With duration 10000, a timestamp of 9500 becomes 9499 and is clamped to 9000;
                // the seek result is not checked before the time is stored.
                pePlayer.pePlayer_SeekTo(targetSeekTime);
            playerPara.setSeekTime(targetSeekTime);
                PlayerLog.d(TAG, "seekTo():vod send seekcomplete to listener");
                sendInfoMessage(4,0,0,null);
            }
    }

}
