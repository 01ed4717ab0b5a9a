/*
 * Downloads a zip archive over HTTP and unpacks it to device storage for manual testing. onCreate
 * starts the request and sets a UIWebView as content. The response handler accepts only the
 * "application/zip" content type, and on success it passes the raw bytes to viewWithExternal,
 * which extracts them under external storage.
 */
package test.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.zenritec.anything.ui.content.standard.UIWebView;
import com.jalsator.app.BaseActivity;
import com.jalsator.utils.ZipUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.ByteArrayInputStream;

import org.apache.http.Header;

public class TestZipUtil extends BaseActivity {
    protected UIWebView m_uiContent;

    protected void viewWithExternal(final String url, byte[] data)
    {
        // The folder name comes from String.hashCode of the URL, so the same URL always maps to
        // the same folder; hashCode can be negative, which puts a minus sign in the name.
        String path = "/" + url.hashCode() + "/";

        ZipUtil.unzipToExternal(Environment.getExternalStorageDirectory().getAbsolutePath() + path, new ByteArrayInputStream(data));
    }

    protected void viewWithInternal(final String url, byte[] data)
    {
        // No slashes here, because the name is an app-private directory name rather than a path.
        String path = "" + url.hashCode();

        ZipUtil.unzipToInternal(this, path, new ByteArrayInputStream(data));

        // getDir returns the named private directory and creates it if it does not exist yet.
        getDir(path, Context.MODE_PRIVATE);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		final AsyncHttpClient httpClient = new AsyncHttpClient();
		
		m_uiContent = new UIWebView( this );

        final String url = "http://cdn.example/app/content3/modules/erase/1.zip";
        // The content-type array limits which responses reach onSuccess; the url is final so the
        // anonymous handler can capture it.
        httpClient.get( url, new BinaryHttpResponseHandler( new String[] { "application/zip" } )
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
            {
                viewWithExternal( url, binaryData );
            }

            // Failures are ignored, so a bad download leaves storage untouched and gives no
            // feedback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) { }
        });
		
		setContentView( m_uiContent );
	}

}
