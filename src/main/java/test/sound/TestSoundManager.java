/*
 * Cycles through a fixed list of sound lookup IDs, one per touch, so each can be heard through the
 * injected SoundManager. onCreate fills the list in playback order. Each ACTION_DOWN stops
 * anything playing, plays the entry at the current index and then advances the index, wrapping to
 * the start after the last entry.
 */
package test.sound;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.jalsator.app.BaseActivity;
import com.jalsator.sound.SoundManager;
import com.google.inject.Inject;

import java.util.ArrayList;

public class TestSoundManager extends BaseActivity
{
	/**
	 * Supplied by injection, so it must be set before the first touch arrives.
	 */
	@Inject protected SoundManager m_soundMgr;
	
	/**
	 * Index of the next sound to play; it starts at 0 as a field default.
	 */
	protected int m_soundIndex;
	protected ArrayList<String> m_sounds;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		m_sounds = new ArrayList<String>();
		
		m_sounds.add( "correct_1" );
		m_sounds.add( "background_1" );
		m_sounds.add( "incorrect_1" );
		m_sounds.add( "success_1" );
		m_sounds.add( "failed_1" );
		m_sounds.add( "background_2" );
		m_sounds.add( "submit_1" );
		m_sounds.add( "counter_1" );
		m_sounds.add( "complete_1" );
		m_sounds.add( "counter_ding_1" );
		m_sounds.add( "background_3" );
		m_sounds.add( "complete_2" );
		m_sounds.add( "camera_1" );
		m_sounds.add( "background_4" );
		m_sounds.add( "complete_3" );
		m_sounds.add( "reveal_1" );
		m_sounds.add( "background_5" );
		m_sounds.add( "background_6" );
		m_sounds.add( "complete_4" );
		m_sounds.add( "background_7" );
		m_sounds.add( "correct_2" );
		m_sounds.add( "failure_2" );
		m_sounds.add( "success_2" );
		m_sounds.add( "flip_cube" );
		m_sounds.add( "reveal_2" );
		m_sounds.add( "background_8" );
		m_sounds.add( "card_flip_1" );
		m_sounds.add( "correct_3" );
		m_sounds.add( "incorrect_2" );
		m_sounds.add( "failure_3" );
		m_sounds.add( "success_3" );
		m_sounds.add( "background_9" );
		m_sounds.add( "swipe_1" );
	}
	
	@Override 
	public boolean onTouchEvent( MotionEvent event )
	{
		switch( event.getAction() )
		{
		case MotionEvent.ACTION_DOWN:
			// The wrap check comes before use, so after the 33rd entry (index 32) the index is 33
			// and the next press resets it to 0.
			if( m_soundIndex >= m_sounds.size() ) m_soundIndex = 0;
			
			Log.d( "Sound Test", m_sounds.get( m_soundIndex ) );
			// Stopping first keeps sounds, including long background tracks, from overlapping.
			m_soundMgr.stopAll();
			m_soundMgr.playByLookupID( m_sounds.get( m_soundIndex ) );

			m_soundIndex++;
			
			break;
		} 
		
		// Other actions skip the switch entirely, and the base class decides the return value for
		// every event.
		return super.onTouchEvent( event );
	}
}
