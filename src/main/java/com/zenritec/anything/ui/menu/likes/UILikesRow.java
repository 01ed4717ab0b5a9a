/*
 * Row of like tiles inflated from likes_row. Its methods reach into the first child LinearLayout
 * and address a UILikeDisplay by its position there.
 */
package com.zenritec.anything.ui.menu.likes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.jalsator.widget.UIComponent;

public class UILikesRow extends UIComponent
{

	public UILikesRow(Context p_context)
	{
		super(p_context);
	}

	public UILikesRow(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	public UILikesRow(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();		
		
		setContentView(R.layout.likes_row);
	}
	
	/**
	 * Index is the tile's position in that layout, and UILikes passes 0 to 2. The cast fails if
	 * the child at that index is not a UILikeDisplay.
	 */
	public void setDataAtIndex(Integer index, Content content)
	{
		LinearLayout row = (LinearLayout)this.getChildAt(0);
		UILikeDisplay like = (UILikeDisplay)row.getChildAt(index);
		
		like.setData(content);		
	}
	
	public void setFirstRow()
	{
		LinearLayout row = (LinearLayout)this.getChildAt(0);
		UILikeDisplay like = (UILikeDisplay)row.getChildAt(0);
		
		like.setFirstTile();
	}
	
}
