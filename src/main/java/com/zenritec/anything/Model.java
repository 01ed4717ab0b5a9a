/*
 * Holds the content feed and display settings. The list, the current index, the previous item and
 * the intro flag are kept in preferences so they survive restarts. getCurrentContent and
 * advanceContent walk the list, which is refilled from the content list service when few items
 * remain and trimmed from the front once enough have been passed. An intro item comes first until
 * preferences mark it done. Single items can be inserted at the current position and are dropped
 * on the next advance.
 */
package com.zenritec.anything;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zenritec.anything.config.AdtechConfig;
import com.zenritec.anything.config.AppConfig;
import com.zenritec.anything.config.IntroConfig;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.data.ContentList;
import com.zenritec.anything.preferences.AppPrefs;
import com.zenritec.anything.preferences.LikesManager;
import com.zenritec.anything.services.ContentListService;
import com.zenritec.anything.services.ContentService;
import com.jalsator.data.AsyncDataHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class Model {

    ///////////////////////////////////////
    //	VARIABLES
    ///////////////////////////////////////

    private static final int kRELOAD_THRESHOLD = 5;
    /**
     * kRELOAD_THRESHOLD is how close the index may get to the list's end before another page is
     * fetched; once the index passes kMAX_OLD_ITEMS, the oldest items are trimmed.
     */
    private static final int kMAX_OLD_ITEMS      = 10;

    protected static final String TAG = "Model";

    protected Context m_context;
    protected float m_displayWidth;
    protected float m_displayHeight;
    protected Integer m_contentIndex = 0;

    protected String m_faqPath;
    protected String m_legalPath;
    protected String m_termsOfUsePath;
    protected String m_privacyPolicyPath;

    protected String m_introLikeContentURL;

    protected Content m_introContent;
    protected Boolean m_configComplete = false;
    protected Boolean m_introComplete = false;
    protected IntroConfig m_introConfig;

    /**
     * Set when getCurrentContent hands out the intro or insertContent adds an item; advanceContent
     * checks both flags to choose its path.
     */
    protected Boolean m_showingIntro = false;
    protected Boolean m_showingInsertedContent = false;

    //Dependencies
    protected ContentListService m_contentListService;
    protected ContentService m_contentService;
    protected AppPrefs m_appPrefs;
    protected ContentList m_contentList;
    protected LikesManager m_likesManager;
    protected AdtechConfig m_adtechConfig;

    

    ///////////////////////////////////////
    //	CONSTRUCTOR
    ///////////////////////////////////////

    public AdtechConfig getAdtechConfig() {
        return m_adtechConfig;
    }

    public void setAdtechConfig(AdtechConfig p_adtechConfig) {
        m_adtechConfig = p_adtechConfig;
    }

    public Model(Context p_context, ContentListService p_contentListService, ContentService p_contentService )
    {
        m_contentListService = p_contentListService;
        m_contentService = p_contentService;	
        m_appPrefs = new AppPrefs( p_context );
        // The saved index is restored here, but the list stays empty until loadContentList fills
        // it, so regular items must not be read before that.
        m_contentIndex = m_appPrefs.getContentIndex();
        m_contentList = new ContentList();
        m_likesManager = new LikesManager( p_context );

        m_context = p_context;
        
        createIntroContent();
    }

    ///////////////////////////////////////
    //	PUBLIC METHODS
    ///////////////////////////////////////


    protected void createIntroContent()
    {
        Content introContent = new Content();
        introContent.contentID = "cfYAVDfCTebK";
        introContent.actionWord = "STRETCH";
        introContent.contentURL = m_context.getString(R.string.jake_intro);
        introContent.contentCardURL = "http://i.cdn.turner.com/toon/cnanything/fyYFetPYT6_CNA_ContentCard_AT_Jake_1.jpg";
        introContent.sponsorFlag = false;
        introContent.postLikeAD = false;
        introContent.adSlot = false;

        setIntroContent( introContent );

        // If the intro is still pending but the content service returns false from moving the
        // intro file, the intro is marked complete so it is skipped.
        if ( !getIntroContentComplete() ) {
            if( !m_contentService.moveIntro(introContent.contentURL) ) {
                setIntroContentComplete();
            }
        }


    }

    /**
     * Copies the config's paths, intro like URL and ad settings, and replaces the intro item built
     * in the constructor.
     */
    public void setAppConfig( AppConfig p_appConfig ) {
        setFaqPath( p_appConfig.faqPath );
        setLegalPath( p_appConfig.legalPath );
        setPrivacyPolicyPath( p_appConfig.privacyPolicyPath );
        setTermsOfUsePath( p_appConfig.termsOfUsePath );
        setIntroLikeContentURL( p_appConfig.introLikeContentURL );
        setAdtechConfig(p_appConfig.adtech);
        setIntroContent(p_appConfig.introContent);
    }

    //Get like list
    public ArrayList<Content> getLikes() {
        return m_likesManager.getLikes();
    }

    //Get previous
    public Content getPreviousContent()
    {
        return m_appPrefs.getPreviousContent();
    }


    //Get current
    public Content getCurrentContent() {


        // While preferences say the intro is unfinished, the intro is returned instead of a list
        // item, and m_showingIntro is set as a side effect that advanceContent relies on.
        if( !getIntroContentComplete() ) {
            m_showingIntro = true;
            return m_introContent;
        }

        return m_contentList.items.get( m_contentIndex );
    }

    //Get content list
    public ArrayList<Content> getContentList() {
        // Returns a shallow copy, so callers can change the list without changing the model's own
        // list, though the items are shared.
        return (ArrayList<Content>)m_contentList.items.clone();
    }

	public void setFaqPath( String p_path) {m_faqPath = p_path; }
	public String getFaqPath() { return m_faqPath; }

    public void setPrivacyPolicyPath( String p_path ) { m_privacyPolicyPath = p_path; }
    public String getPrivacyPolicyPath() { return m_privacyPolicyPath; }

    public void setTermsOfUsePath( String p_path ) { m_termsOfUsePath = p_path; }
    public String getTermsOfUsePath() { return m_termsOfUsePath; }

    public void setLegalPath( String p_path ) { m_legalPath = p_path; }
    public String getLegalPath() { return m_legalPath; }

    public Boolean getAcceptedTerms() { return m_appPrefs.getAcceptedTerms(); }
    public void setAcceptedTerms( boolean p_value ) { m_appPrefs.setAcceptedTerms( p_value ); }

    public String getActivityData(String p_hash)
    {
        return m_appPrefs.getActivityData(p_hash);
    }

    public void setActivityData(String p_hash, String p_data)
    {
        m_appPrefs.setActivityData(p_hash, p_data);
    }

    public void setConfigComplete( Boolean p_flag ) {
        m_configComplete = p_flag;
    }

    public boolean getConfigComplete() {
        return m_configComplete;
    }

    public void setIntroComplete( Boolean p_flag ) {
        m_introComplete = p_flag;
    }

    public boolean getIntroComplete() {
        return m_introComplete;
    }

    public float 	getDisplayWidth()
    {
        return m_displayWidth;
    }

    public void 	setDisplayWidth(float p_value)
    {
        m_displayWidth = p_value;
    }

    public float 	getDisplayHeight()
    {
        return m_displayHeight;
    }

    public void setDisplayHeight(float p_value)
    {
        m_displayHeight = p_value;
    }

    public void setIntroContent( Content p_content ) {
        m_introContent = p_content;
    }

    public Content getIntroContent() { return m_introContent; }

    public void setIntroLikeContentURL( String p_url ) {
        m_introLikeContentURL = p_url;
    }

    public String getIntroLikeContentURL() { return m_introLikeContentURL; }

    public Boolean getIntroContentComplete() { return m_appPrefs.getIntroContentComplete(); }
    public void setIntroContentComplete() { m_appPrefs.setIntroContentComplete(); }

    public void setPreviousBitmap( Context p_context, Bitmap p_bitmap ) {

        // The old file is deleted first. The new file gets a millisecond-timestamp name, which is
        // saved to preferences before the write, so a failed write still leaves that name stored.
        deleteOldBitmap( p_context );

        String bitmapName = "previous_" + (new Date()).getTime() + ".png";
        m_appPrefs.setPreviousBitmapName( bitmapName );

        try {
            File path = p_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File bitmapFile = new File(path, bitmapName);
            FileOutputStream out = new FileOutputStream(bitmapFile);
            p_bitmap.compress(Bitmap.CompressFormat.PNG, 20, out);
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteOldBitmap( Context p_context ) {

        String bitmapName = m_appPrefs.getPreviousBitmapName();

        if( bitmapName == null ) return;

        try {
            File path = p_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File bitmapFile = new File(path, bitmapName);
            if( bitmapFile.exists() ) bitmapFile.delete();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String getPreviousBitmapPath( Context p_context ) {

        String result = null;
        // If no name is stored, constructing the File throws, the exception is printed and null is
        // returned.
        String bitmapName = m_appPrefs.getPreviousBitmapName();

        try {
            File path = p_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File bitmapFile = new File(path, bitmapName);
            result = "file://" + bitmapFile.getPath();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void advanceContent( Context p_context, AsyncDataHandler p_handler ) {

        // The intro is deleted from storage and becomes the previous item; the index does not
        // move, so the next getCurrentContent call again checks the intro flag in preferences.
        if( m_showingIntro ) {
            m_contentService.deleteStoredContent( m_introContent.contentURL );
            m_showingIntro = false;
            m_appPrefs.setPreviousContent( m_introContent );
            return;
        }

        // The inserted item is recorded as previous and removed at the current index, so the item
        // it displaced becomes current again without the index moving.
        if( m_showingInsertedContent ) {
            m_appPrefs.setPreviousContent( getCurrentContent() );
            removeCurrentContent();
            m_showingInsertedContent = false;
            return;
        }

        m_appPrefs.setPreviousContent( getCurrentContent() );

        //Increment
        m_contentIndex++;

        //Check remaining content
        checkRemainingContent(p_context, p_handler);

        // Trimming runs after the reload check. Example: the index reaches 11, the first 8 items
        // are removed and the index drops to 3, still pointing at the same item.
        if( m_contentIndex > kMAX_OLD_ITEMS ) {
            for (int i = 0; i < 8; i++) {
                m_contentList.items.remove(0);
                m_contentIndex--;
            }

            // On a regular advance the list is saved only when trimmed; the index every time.
            m_appPrefs.setContentList(m_contentList);
        }

        m_appPrefs.setContentIndex( m_contentIndex );
    }

    /**
     * Fetches when five or fewer items remain from the index onward. Example: with 20 items, index
     * 15 gives 15 >= 15 and loads, while index 14 does not.
     */
    protected void checkRemainingContent( Context p_context, AsyncDataHandler p_handler ) {

        //Load more content if we're getting close to the end
        if( m_contentIndex >= m_contentList.items.size() - kRELOAD_THRESHOLD) {
            loadMoreContent( p_context, p_handler);
        }

    }

    public Boolean isContentLiked( String p_url ) {

        String urlHash = "";

        // The intro's like is keyed by the config's intro like URL, not the intro's own URL. Keys
        // are the decimal text of String.hashCode; "ab" gives 97*31+98 = 3105, stored as "3105".
        if( p_url.equals( m_introContent.contentURL ) ) {
            urlHash = "" + m_introLikeContentURL.hashCode();
        } else {
            urlHash = "" + p_url.hashCode();
        }

        return m_likesManager.has(urlHash);
    }

    public void insertContent( Content p_content ) {

        // At most one inserted item exists: an earlier one is removed before the new one goes in
        // at the current index, which makes the new one the current item.
        if( m_showingInsertedContent ) {
            removeCurrentContent();
        }

        m_showingInsertedContent = true;
        m_contentList.items.add(m_contentIndex, p_content);
    }

    public void loadContentList( Context p_context, AsyncDataHandler p_handler ) {

        // Look for existing content
        ContentList items = m_appPrefs.getContentList();
        // Stored items are appended and success is reported at once with no data; only an empty
        // store triggers a network load.
        if( items.items.size() > 0 ) {
            addContent( items );
            p_handler.dispatchSuccessAndFinished(null);
        } else {
            //Load from web
            loadMoreContent( p_context, p_handler);
        }
    }

    public void removeCurrentContent() {

        // intValue() selects remove(int); passing the Integer would call remove(Object) and search
        // for an equal element instead.
        m_contentList.items.remove(m_contentIndex.intValue());
        m_appPrefs.setContentList( m_contentList );
        // The reload check gets a null handler, so a load started here reports its result to no
        // one.
        checkRemainingContent(m_context, null);

    }

    public void verifyLikes( ArrayList<String> p_likes ) {
        m_likesManager.verify(p_likes);
    }

    ///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////	
	
	protected void addContent( ContentList p_items ) {

        m_contentList.items.addAll( p_items.items );

        //Store
        m_appPrefs.setContentList( m_contentList );

	}
	
	protected void loadMoreContent( Context p_context, final AsyncDataHandler p_handler ) {

        m_contentListService.load( p_context, m_appPrefs.getPlaylistID(), m_appPrefs.getContentOffset(), new AsyncDataHandler() {

            @Override
            public void onFinished() {
                if( succeeded ) {
                    ContentList items = (ContentList)this.data;
                    Integer offset = m_appPrefs.getContentOffset();
                    // The offset grows only while the playlist stays the same. Example: offset 20,
                    // same playlist ID and 10 items returned gives 30; a different ID resets it to
                    // 10. The new ID is saved after the comparison, so the comparison uses the old
                    // ID.
                    if( m_appPrefs.getPlaylistID().equals(items.playlistID) ) {
                        offset += items.items.size();
                    } else {
                        offset = items.items.size();
                    }

                    m_appPrefs.setContentOffset(offset);
                    addContent(items);
                    m_appPrefs.setPlaylistID(items.playlistID);

                    if( p_handler != null ) p_handler.dispatchSuccessAndFinished(null);
                } else {
                    // Both failure paths leave the offset, playlist and list unchanged; the
                    // caller's handler, if there is one, gets an error with no data.
                    if( p_handler != null ) p_handler.dispatchErrorAndFinished(null);
                }
            }

            @Override
            public void onFailed(Throwable p_error) {
                if( p_handler != null ) p_handler.dispatchErrorAndFinished(null);
            }
        });
	}

}
