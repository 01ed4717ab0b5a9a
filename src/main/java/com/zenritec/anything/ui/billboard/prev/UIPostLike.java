/*
 * Shows a post-like panel: a content card image, a title, an optional ad label and a go button.
 * setData() copies the post-like URL, text and ad flag from a content item. It also sizes the
 * image. Tapping the button posts a PostLikeEvent carrying the stored URL on the shared event bus
 * and plays a sound.
 */
package com.zenritec.anything.ui.billboard.prev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.PostLikeEvent;
import com.jalsator.sound.SoundManager;
import com.jalsator.widget.UIComponent;
import com.jalsator.widget.UIImage;
import com.google.inject.Inject;

public class UIPostLike extends UIComponent {

	public UIPostLike(Context p_context) {
		super(p_context);
	}

	public UIPostLike(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs, 0);
	}

	public UIPostLike(Context p_context, AttributeSet p_attrs, int p_defStyle) {
		super(p_context, p_attrs, p_defStyle);
	}

	/*
	 * UIComponent Specifics
	 */

	@Inject
	protected SoundManager m_soundMgr;
	
	protected TextView postLikeAd;
	protected TextView postLikeTitle;
	protected UIImage postLikeImage;
	protected String m_postLikeURL;
	
	@Override
	protected void init() {
		super.init();

		setContentView(R.layout.postlike_layout);

		ImageButton goBtn = (ImageButton) findViewById(R.id.postlike_goBtn);
		goBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
					// m_postLikeURL stays null until setData() is given a non-null content. A tap
					// before that posts an event with a null URL.
					EventManager.bus.post(new PostLikeEvent(m_postLikeURL));	
					m_soundMgr.playByResourceID(R.raw.sound_flip_cube);
			}
		});
		
		postLikeImage = (UIImage) findViewById(R.id.postlike_image);

		postLikeTitle = (TextView) findViewById(R.id.postlike_title);
		postLikeAd = (TextView) findViewById(R.id.postlike_ad);
	}
	
	public void setData(Content content) {
		// A null content leaves every field and view as it was.
		if (content != null) {
			m_postLikeURL = content.postLikeURL;
			postLikeImage.setURL(content.contentCardURL);
			// The image height is 40% of this view's current width, for example 500 px wide gives
			// 200 px. Before layout the width is 0, which gives a height of 0.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(this.getWidth()*0.4));
			lp.setMargins(10, 10, 10, 10);

			postLikeImage.setLayoutParams(lp);
			
			postLikeTitle.setText(content.postLikeText);
			
			// INVISIBLE rather than GONE keeps the ad label's space, so the layout doesn't shift
			// between ad and non-ad content.
			if (content.postLikeAD) {
				postLikeAd.setVisibility(View.VISIBLE);
			} else {
				postLikeAd.setVisibility(View.INVISIBLE);
			}
		}
	}
}
