/*
 * One tile in the likes grid. It shows a content item's action word and card image, and a click
 * posts an InsertContentEvent for that item on the event bus. UILikesRow fills the tile through
 * setData, or turns it into the first-tile title through setFirstTile.
 */
package com.zenritec.anything.ui.menu.likes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.InsertContentEvent;
import com.jalsator.widget.UIComponent;
import com.jalsator.widget.UIImage;
import com.jalsator.widget.UIText;

public class UILikeDisplay extends UIComponent
{
	protected LinearLayout m_banner;
	protected UIText m_text;
	protected UIImage m_image;
	protected Content m_content;
	/**
	 * Stays false until setData runs, so a click on an empty tile or the title tile posts nothing.
	 */
	protected Boolean m_hasContent = false;

	
	public UILikeDisplay(Context p_context)
	{
		super(p_context);
	}

	public UILikeDisplay(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	public UILikeDisplay(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();		
		
		setContentView(R.layout.like_display);
		
		m_banner = (LinearLayout)findViewById(R.id.likes_banner);
		m_text = (UIText)findViewById(R.id.text);
		m_image = (UIImage)findViewById(R.id.image);

		EventManager.bus.register(this);
		
		this.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(m_hasContent)
					EventManager.bus.post(new InsertContentEvent(m_content));
			}
		});
	}
		
	public void setData(Content content)
	{
		// The same object means no update; a different but equal object still redraws.
		if(content == m_content) return;
		m_content = content;
		
		m_text.setText(content.actionWord);		
		
		m_banner.setVisibility(View.VISIBLE);
		m_image.setURL(content.contentCardURL);
		m_image.setVisibility(View.VISIBLE);
		
		m_hasContent = true;
	}

	/**
	 * Shows the title and hides the banner and image, leaving m_hasContent as it was.
	 */
	public void setFirstTile()
	{
		((UIText)findViewById(R.id.first_item_title)).setVisibility(View.VISIBLE);
		m_banner.setVisibility(View.GONE);
		m_image.setVisibility(View.GONE);
	}

}
