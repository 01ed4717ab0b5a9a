/*
 * Declares each constant as a method returning its value, so every value comes from the
 * implementing class.
 */
package tv.freewheel.ad.interfaces;

/**
 * Stand-in for the FreeWheel ad SDK's constants interface; not the real library. Only the
 * constants that com.jalsator.ads.freewheel reads.
 */
public interface IConstants
{
	public String CAPABILITY_SLOT_TEMPLATE();
	public int CAPABILITY_STATUS_ON();

	public String PARAMETER_TRANSPARENT_BACKGROUND();
	public int PARAMETER_LEVEL_OVERRIDE();

	public String EVENT_REQUEST_COMPLETE();
	public String EVENT_SLOT_STARTED();
	public String EVENT_SLOT_ENDED();
	public String INFO_KEY_SUCCESS();

	public int TIME_POSITION_CLASS_DISPLAY();
	public int TIME_POSITION_CLASS_PREROLL();

	public String VIDEO_ASSET_DURATION_TYPE_EXACT();

	public String ACTIVITY_STATE_START();
	public String ACTIVITY_STATE_RESUME();
	public String ACTIVITY_STATE_PAUSE();
	public String ACTIVITY_STATE_RESTART();
	public String ACTIVITY_STATE_STOP();
	public String ACTIVITY_STATE_DESTROY();

	public int VIDEO_STATE_COMPLETED();
	public int VIDEO_STATE_PAUSED();
	public int VIDEO_STATE_PLAYING();
}
