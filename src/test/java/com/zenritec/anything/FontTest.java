/*
 * Checks that the two fonts named by string resources are registered in FontRegistry and that text
 * shows them. The retry dialog's title and button must use the very Typeface instance the registry
 * holds. A UIText with an unknown face name, or with no face attribute at all, falls back to a
 * plain TextView's typeface.
 */
package com.zenritec.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.jalsator.text.FontRegistry;
import com.jalsator.widget.UIText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the app registers its two fonts, and text naming a font face shows it. */
public class FontTest extends AppTestBase
{
	@Test
	public void retryDialogTitleShowsTheRegisteredFace()
	{
		// With the server stopped, launching past the intro ends on the retry dialog.
		m_server.stop();
		launch();
		endIntroVideo();
		waitFor("retry dialog", () -> m_activity.findViewById(R.id.title) != null);

		Typeface cn = FontRegistry.get(m_activity.getString(R.string.font_CN));
		assertNotNull(FontRegistry.get(m_activity.getString(R.string.font_AVENIR_NEXT_ROUNDED_STD_MED)));
		// assertSame requires the exact registered instance, not an equal copy.
		assertSame(cn, ((TextView) m_activity.findViewById(R.id.title)).getTypeface());
		assertSame(cn, ((TextView) m_activity.findViewById(R.id.ui_button0)).getTypeface());
	}

	@Test
	public void unregisteredOrMissingFaceKeepsTheDefault()
	{
		Context context = RuntimeEnvironment.getApplication();
		UIText unknown = new UIText(context, Robolectric.buildAttributeSet().addAttribute(R.attr.fontFace, "NoSuchFont").build());
		UIText none = new UIText(context, Robolectric.buildAttributeSet().build());
		// A plain TextView's typeface is the default that both UIText views must match.
		Typeface plain = new TextView(context).getTypeface();

		assertEquals(plain, unknown.getTypeface());
		assertEquals(plain, none.getTypeface());
	}
}
