/*
 * DASH variant of PowerPlayer that overrides seeking, time-zone setup and start to drive the PE
 * player, choosing each path by the content type it reads from the inherited playerPara. A seek
 * notifies the seek listeners and sends info message 3 before the move and info message 4 after
 * it. For content type 2 the position is counted back from the duration and stored as a time-shift
 * offset. start() only acts once the player is prepared and not already playing.
 */
package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

/**
 * PowerPlayer with a third constructor argument of 1 and mediaType set to DASH.
 */
public class PEDashPlayer extends PowerPlayer{	
	private static final String TAG = "Haplayer_PEDashPlayer";	
	
	public PEDashPlayer(Context context, int codecType) {
		super(context, codecType,1);
		mediaType = NetMedia.DASH;
		PlayerLog.i(TAG, "create PEDashPalayer object");		
	}
	
	@Override
	protected void seekToOnly(int timestamp) {
		PlayerLog.d(TAG, "seekToOnly(): timeStamp =" + timestamp);

            // Content types 1 and 3 return before any listener call or info message, so no seek
            // start is reported for them.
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

            // Content types other than 0 to 3 get the seek start and info message 3, but no seek
            // and no info message 4.
            if (playerPara
                    .getContentType() == 2) {
    			 // The floor tests the caller's timestamp, not the decremented value: timestamp 50
    			 // gives target 100 and a seek to duration - 100, while 300 gives 299 and a seek
    			 // to duration - 299.
    			 if (timestamp<100){              					
    				 targetSeekTime=100;   						
    			 } 
                // Only a PE return of 0 stores the seek time and the offset; any other return
                // sends info message 3 with extra 100. Info message 4 follows either way.
                if (pePlayer
                        .pePlayer_SeekTo(playerPara
                                .getDuration()
                                - targetSeekTime) == 0) {
                    // The seek is success
                    playerPara
                            .setSeekTime(targetSeekTime);
                    setTimeShiftOffset(targetSeekTime);
                } else {
                    // seek fail
                    PlayerLog.d(TAG,
                            "seekTo failed");
                    sendInfoMessage(3,100,0,null);
                }
                sendInfoMessage(4,0,0,null);
            } else if (playerPara
                    .getContentType() == 0) {
                // For content type 0 the PE result is not checked; the seek time is stored and
                // info message 4 is sent regardless.
                pePlayer.pePlayer_SeekTo(targetSeekTime);
            	playerPara.setSeekTime(targetSeekTime);
                PlayerLog.d(TAG, "seekTo():vod send seekcomplete to listener");	
                sendInfoMessage(4,0,0,null);              
            }
   }
	
	@Override
	protected void setTimeZoneSecond(int timezone) {
		PlayerLog.i(TAG,	"setPe PE_CONFIG_SET_TIME_ZONE_SECOND:" + (timezone));
		// Passes the seconds value unchanged to the PE time-zone config.
		pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_SET_TIME_ZONE_SECOND, timezone);
	}

    @Override
    public void start() {
        PlayerLog.d(TAG, " start()");
       DmpBase.writeDiagTrace(1009,"|");
        if (null == pePlayer) {
            PlayerLog.e(TAG, " start() :failed, pePlayer is null");
            DmpBase.writeDiagTrace( 1113, "|");
            return;
        }
        // The started flag is set before the state checks, so it is recorded even when start
        // returns early below.
        playerPara.setStarted(true);
        if ((playerStatus < STATUS_PREPARED)
                || (PEPlayer.PE_STATE_PLAYING == pePlayer
                        .pePlayer_GetState())) {
            return;
        }
        PlayerLog.d(TAG, " start():playerState = "
                + pePlayer.pePlayer_GetState());
        // Type 1 only notifies listeners without calling play, type 2 repositions first, type 0
        // plays directly, and other types do nothing.
        switch (playerPara.getContentType()) {
            case 1:
                notifyStartPlaying (this);
                break;
            case 2:
                // A position past the duration restarts from 0, and a position of exactly 0 jumps
                // to duration - 1; for example, duration 3600 and position 0 seek to 3599.
                if (getPlayPosition() > playerPara
                        .getDuration()) {
                    PlayerLog.d(TAG, " start():position:"
                                    + getPlayPosition()
                                    + " duration:"
                                    + playerPara.getDuration());
                    pePlayer.pePlayer_SeekTo(0);
                } else {
                    if (getPlayPosition() == 0) {
                        pePlayer
                                .pePlayer_SeekTo(playerPara
                                                .getDuration()
                                                - 1);
                    }
                }
                pePlayer.pePlayer_Play();
                // Only this branch calls setPlaying(true); type 0 plays without it.
                setPlaying(true);
                notifyStartPlaying (this);
                break;
            case 0:
 				PlayerLog.d(TAG, " start():playerstate is PEState.PE_STATE_PAUSE,call -> playerClient.PEPlayer_Play();");
 				pePlayer.pePlayer_Play();
                notifyStartPlaying(this);
                break;
            default:
                break;
        }
    }

   
}
