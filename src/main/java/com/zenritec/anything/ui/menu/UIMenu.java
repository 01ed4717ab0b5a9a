/*
 * Shows one menu page at a time and switches pages with a cube-style rotation when UINav reports a
 * section. onDataSelected makes sure the Legal and Help pages are in the holder, syncs the nav,
 * and looks up the target page. animateCube then rotates and slides the old page out while the new
 * one comes in. The direction depends on whether the new index is lower than the current one.
 * reset removes Legal and Help again and returns to the Likes page with its transforms cleared.
 */
package com.zenritec.anything.ui.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenritec.anything.R;
import com.zenritec.anything.ui.menu.help.UIHelp;
import com.zenritec.anything.ui.menu.legal.UILegal;
import com.jalsator.delegates.SelectedDataHandler;
import com.jalsator.sound.SoundManager;
import com.jalsator.widget.UIComponent;
import com.google.inject.Inject;

import java.util.HashMap;

public class UIMenu extends UIComponent implements SelectedDataHandler 
{	
	public static int DOWN = 1;
	public static int UP = 2;
	protected Integer currentPageIndex;
	protected Integer nextPageIndex;
	protected UIMenuPage currentPage; 
	protected UIMenuPage nextPage; 
	protected UINav m_uinav;
	@Inject protected SoundManager m_soundMgr;
	/**
	 * Maps each MenuSection key to its page view; only LIKES, HELP and LEGAL are stored.
	 */
	protected HashMap<Integer, View> menuPages;

	public UIMenu(Context p_context) 
	{
		super(p_context);
	}
	
	public UIMenu(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UIMenu(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();
		
		setContentView(R.layout.menu);
		
		menuPages = new HashMap<Integer, View>();
		
		// MORE_APPS has no page here, so a lookup for it gives null.
		menuPages.put(MenuSection.LIKES, findViewById(R.id.likes));
		menuPages.put(MenuSection.LEGAL, findViewById(R.id.legal));
		menuPages.put(MenuSection.HELP, findViewById(R.id.help));
		
		currentPageIndex = MenuSection.LIKES;
		// Views stored here are cast to UIMenuPage, so the layout views must be of that type.
		currentPage = (UIMenuPage)menuPages.get(currentPageIndex);
		
		m_uinav = (UINav)findViewById(R.id.nav); 
		m_uinav.setSelectedHandler(this);
		m_uinav.setSection(MenuSection.LIKES);
	}

	@Override
	public void onDataSelected(Object p_data) 
	{
		FrameLayout menuHolder = (FrameLayout)findViewById(R.id.menuHolder);
		
		//The Legal and Help pages are only added to the holder once they are first viewed.
		if(menuHolder.findViewById(R.id.legal) == null)
		{
			UILegal uiLegal = (UILegal)menuPages.get(MenuSection.LEGAL);
			menuHolder.addView(uiLegal);
		}
		if(menuHolder.findViewById(R.id.help) == null)
		{
			UIHelp uiHelp = (UIHelp)menuPages.get(MenuSection.HELP);
			menuHolder.addView(uiHelp);
		}
		
		// p_data arrives as the boxed int that UINav passes from performSelection.
		nextPageIndex = (Integer)p_data;
		// If the click came from UINav, that button is already selected, so this call changes
		// nothing.
		m_uinav.setSection(nextPageIndex);
		nextPage = (UIMenuPage)menuPages.get(nextPageIndex);
		
		animateCube();
	}
	
	protected void animateCube()
	{
		// getWidth returns an int, so the halving is integer division: a width of 301 gives a
		// pivot of 150.
		float nextPivotX = nextPage.getWidth()/2;
		float nextPivotY = nextPage.getHeight();
		// Forward case with a height of 800: the next page moves from y -800 to 0 and rotates 90
		// to 0 about its bottom edge. The current page moves from 0 to 800 and rotates 0 to -90
		// about its top edge.
		float nextFromY = -nextPage.getHeight();
		float nextToY = 0F;
		float nextFromRotationValue = 90F;
		float nextToRotationValue = 0F; 
		
		float currentPivotX = currentPage.getWidth()/2; 
		float currentPivotY = 0F;
		float currentFromY = 0F; 
		float currentToY = currentPage.getHeight();	
		float currentFromRotationValue = 0F; 
		float currentToRotationValue = -90F;
		
		// Backward mirrors the forward case: the next page comes from below and the old page
		// leaves upward. An equal index takes the forward path.
		if (nextPageIndex < currentPageIndex)
		{
			nextPivotY = 0F;
			nextFromY = nextPage.getHeight();
			nextFromRotationValue = -90F;
			
			currentPivotY = currentPage.getHeight();
			currentToY = -currentPage.getHeight();
			currentToRotationValue = 90F;
		}

		// Pivots are set before the animators start so each page turns about the edge it shares
		// with the other.
		currentPage.setPivotX(currentPivotX);
		currentPage.setPivotY(currentPivotY);
		ObjectAnimator cubeAnimatorRotationX = ObjectAnimator.ofFloat(currentPage, "rotationX", currentFromRotationValue, currentToRotationValue);
		ObjectAnimator cubeAnimatorSlideY = ObjectAnimator.ofFloat(currentPage, "y", currentFromY, currentToY);
		
		// The page may have been hidden at the end of an earlier turn, so it is shown again here.
		nextPage.setVisibility(VISIBLE);
		nextPage.setPivotX(nextPivotX);
		nextPage.setPivotY(nextPivotY);
		ObjectAnimator cubeAnimatorNextRotationX = ObjectAnimator.ofFloat(nextPage, "rotationX", nextFromRotationValue, nextToRotationValue);
		ObjectAnimator cubeAnimatorNextSlideY= ObjectAnimator.ofFloat(nextPage, "y", nextFromY, nextToY);
		
		// A final copy is kept because currentPage is replaced before the animation ends.
		final UIMenuPage fromPage = currentPage;
		AnimatorSet animSet = new AnimatorSet();
		// All four animators run together over 400 ms.
		animSet.setDuration(400);
		animSet.playTogether(cubeAnimatorRotationX, cubeAnimatorSlideY, cubeAnimatorNextRotationX, cubeAnimatorNextSlideY);
		animSet.addListener(new Animator.AnimatorListener() 
		{
		    @Override
		    public void onAnimationStart(Animator animation) 
		    {  
		    }

		    @Override
		    public void onAnimationRepeat(Animator animation) 
		    {
		    }

		    @Override
		    public void onAnimationEnd(Animator animation) 
		    {
				// The page turned away from is hidden, unless a later selection turned back to it.
				if (fromPage != currentPage) fromPage.setVisibility(INVISIBLE);
		    }

		    @Override
		    public void onAnimationCancel(Animator animation) 
		    {
		    }
		});	
		
		animSet.start();
		
		// currentPageIndex still holds the old value here; it advances once the sound is chosen,
		// so a selection made before the animation ends turns from the page now coming in.
		if (nextPageIndex < currentPageIndex)
		{
			m_soundMgr.playByResourceID(R.raw.sound_menucuberotateback_favorites);
		}
		else
		{ 
			m_soundMgr.playByResourceID(R.raw.sound_menucuberotateforward_favorites);
		}
		
		currentPage = nextPage;
		currentPageIndex = nextPageIndex;
	}
	
	/**
	 * Because Legal and Help are removed here, the next onDataSelected adds them back to the
	 * holder.
	 */
	public void reset()
	{
		//Resetting & removing the Legal page from the FrameLayout
		UILegal legalPage = (UILegal)menuPages.get(MenuSection.LEGAL);
		legalPage.setVisibility(INVISIBLE);
		legalPage.remove();
		
		//Resetting & removing the Help page from the FrameLayout
		UIHelp helpPage = (UIHelp)menuPages.get(MenuSection.HELP);
		helpPage.setVisibility(INVISIBLE);
		helpPage.remove();
		
		//Resetting the Menu to the default.
		currentPageIndex = MenuSection.LIKES;
		m_uinav.setSection(currentPageIndex);
		currentPage = (UIMenuPage)menuPages.get(currentPageIndex);
		currentPage.setVisibility(VISIBLE);
		// Clears any y offset and rotation left on the page by an earlier cube turn.
		currentPage.setY(0);
		currentPage.setRotationX(0);
	}
}
